/*
 * Feeds a RecyclerView of category rows: two fixed entries first, then the user's categories, then
 * the default ones, each drawn as a name with a bookmark icon and, on some rows, edit and delete
 * buttons. The constructor builds the ordered name list and reads the saved selected row from the
 * preferences. onCreateViewHolder inflates and themes each row once, and onBindViewHolder fills it
 * for a position on every bind. Icons come from iconMap, looked up either by the row's name or,
 * for user rows, by the icon key at the matching index of extraCategories. Taps on a row, its
 * delete button and its edit button each go to a CategoryClickListener built from this adapter and
 * the holder.
 */
package app.notes.list

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CategoryViewBinding
import app.database.NotesDatabase
import app.database.NotesDatabase2 as SecretNotesDatabase
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R

class HeaderCategoryAdapter(
    val mainActivity: MainActivity,  val context: MainActivity,  val defaultCategories: ArrayList<String>,  val userCategories: ArrayList<String>,
    val extraCategories: ArrayList<String>,  val pref: SharedPreferences,  var pinnedItems: MutableList<chatmodels.NoteRecord>,  val intent: Intent,  val menu: Menu?,
    val showIcons: Boolean,  val database: NotesDatabase,  val secretDb: SecretNotesDatabase,  val darkTheme: Boolean,
    val callback: NoteListAdapter) : RecyclerView.Adapter<CategoryHolder>() {

    /**
     * Positions 0 and 1 always hold the all-notes and no-category entries, so user categories
     * start at index 2 and defaults at index userCategories.size + 2; the index offsets in
     * onBindViewHolder rely on this order. E.g. user ["Ideas"] and defaults ["Work"] give 0 = all
     * notes, 1 = no category, 2 = Ideas, 3 = Work.
     */
    var categoryNames = listOf(
        context.resources.getString(R.string.allNotes),
        context.resources.getString(R.string.nothing)
    ) + userCategories + defaultCategories

    /**
     * Read once at construction; with nothing saved, row 0 (all notes) is drawn as selected.
     */
    var selectedPosition = pref.getInt("selected_item", 0)

    val inflater: LayoutInflater

    init {
        inflater =
            mainActivity.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Keys are either localized category names, resolved at construction so they follow the
     * current locale, or the icon keys f1 to f12 stored for user categories. The no-category name
     * and f1 map to the same drawable.
     */
    val iconMap: Map<String, Int> = mapOf(
        Pair(context.resources.getString(R.string.travels), R.drawable.ic_bookmark_border_travels_24dp),
        Pair(context.resources.getString(R.string.allNotes), R.drawable.ic_turned_in_black_24dp),
        Pair(context.resources.getString(R.string.music), R.drawable.ic_bookmark_border_red_24dp),
        Pair(context.resources.getString(R.string.programing), R.drawable.ic_bookmark_border_blue_24dp),
        Pair(context.resources.getString(R.string.writing), R.drawable.ic_bookmark_border_milk_24dp),
        Pair(context.resources.getString(R.string.work), R.drawable.ic_bookmark_border_white_blue_24dp),
        Pair(context.resources.getString(R.string.home), R.drawable.ic_bookmark_border_orange_24dp),
        Pair(context.resources.getString(R.string.study), R.drawable.ic_bookmark_border_pink_24dp),
        Pair(context.resources.getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp),
        Pair(context.resources.getString(R.string.myCategory), R.drawable.ic_bookmark_add_black_24dp),
        Pair("f1", R.drawable.ic_bookmark_border_black_24dp),
        Pair("f2", R.drawable.ic_turned_in_piink_24dp),
        Pair("f3", R.drawable.ic_turned_in_piiinkkkk_24dp),
        Pair("f4", R.drawable.ic_turned_in_bluuuue_24dp),
        Pair("f5", R.drawable.ic_turned_in_bluuuuue2_24dp),
        Pair("f6", R.drawable.ic_turned_in_blueeeeeee3_24dp),
        Pair("f7", R.drawable.ic_turned_in_blueeeeee4_24dp),
        Pair("f8", R.drawable.ic_turned_in_whiiiite_24dp),
        Pair("f9", R.drawable.ic_turned_in_whiiite2_24dp),
        Pair("f10", R.drawable.ic_turned_in_miiiilk_24dp),
        Pair("f11", R.drawable.ic_turned_in_greeen_24dp),
        Pair("f12", R.drawable.ic_turned_in_greeen2_24dp)
    )

    override fun getItemCount(): Int {
        return categoryNames.size
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {

        val item = holder.binding

        val editCategory = item.editCateg
        val deleteCategory = item.deleteCateg

        // Set on every bind, false as well as true, because holders are recycled and a reused row
        // would otherwise keep the selected state of its previous position.
        item.root.isSelected = selectedPosition == position

        val categoryName = item.text
        val imageView = item.img

        val catList = arrayOf("f1","f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "f10", "f11", "f12")

        // Edit and delete are shown only when the row's name is itself one of the keys f1 to f12;
        // every other name hides them. INVISIBLE rather than GONE keeps the buttons' space in the
        // row.
        if (!catList.asList().contains(categoryNames[holder.adapterPosition])) {
            editCategory.visibility = View.INVISIBLE
            deleteCategory.visibility = View.INVISIBLE
        }else {
            deleteCategory.visibility = View.VISIBLE
            editCategory.visibility = View.VISIBLE
        }

        with(holder.adapter) {
            categoryName.text = categoryNames[position]
            // Names missing from iconMap, such as user category names, fall back to the
            // no-category icon here; user rows then get their own icon in the loop below.
            imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    iconMap.getOrElse(
                        categoryNames[position],
                        { iconMap[context.resources.getString(R.string.nothing)]!! })
                )
            )
            // Only these three rows get a white tint in dark theme; every other row clears its
            // filter so a recycled holder does not keep the tint of its previous row.
            if (darkTheme && (categoryNames[position] == context.resources.getString(R.string.nothing) || categoryNames[position] == context.resources.getString(R.string.myCategory) || categoryNames[position] == context.resources.getString(R.string.allNotes))) {
                imageView.setColorFilter(Color.WHITE)
            } else imageView.clearColorFilter()
        }

        if (extraCategories.isNotEmpty()) {
            for (i in 0 until extraCategories.size) {
                    // extraCategories is read in step with userCategories: entry i holds the icon
                    // key for the row at index i + 2. E.g. extraCategories = [f3, f7] gives row 2
                    // the f3 icon and row 3 the f7 icon, both with edit and delete shown; an
                    // unknown key falls back to f1.
                    if (holder.adapterPosition == i + 2) {
                        editCategory.visibility = View.VISIBLE
                        deleteCategory.visibility = View.VISIBLE

                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                holder.adapter.context,
                                holder.adapter.iconMap.getOrElse(extraCategories[i],
                                    { holder.adapter.iconMap["f1"]!! })
                            )
                        )
                        // f1 uses the same dark drawable as the no-category icon, so it gets the
                        // same white tint in dark theme.
                        if (holder.adapter.darkTheme && extraCategories[i] == "f1" ) {
                            imageView.setColorFilter(Color.WHITE)
                        } else imageView.clearColorFilter()

                    }

                // Runs after the per-row branch in each pass, so it wins: the two fixed rows never
                // show edit or delete, and neither does any row at index userCategories.size + 3
                // or above. E.g. with 2 user categories, rows 0, 1 and 5 onward are hidden. These
                // overrides only run when extraCategories is non-empty.
                if (holder.adapterPosition in 0..1) {
                    editCategory.visibility = View.INVISIBLE
                    deleteCategory.visibility = View.INVISIBLE
                }else if (holder.adapterPosition <= holder.adapter.categoryNames.size && holder.adapterPosition >= holder.adapter.userCategories.size + 3){
                    editCategory.visibility = View.INVISIBLE
                    deleteCategory.visibility = View.INVISIBLE
                }


            }
        }

        // Listeners are replaced on every bind so each one holds the holder it is currently
        // attached to.
        holder.binding.root.setOnClickListener(
            CategoryClickListener(
                holder,
                holder.adapter
            )
        )

        // Delete and edit share one listener class and differ only in the trailing 1 or 2
        // argument.
        deleteCategory.setOnClickListener(
            CategoryClickListener(
                holder.adapter, holder, 1
            )
        )
        editCategory.setOnClickListener(
            CategoryClickListener(
                holder.adapter, holder, 2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {

        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        val view = inflater.inflate(R.layout.header_layout, null, false)

        // id of the first child view that could not be found
        var missingId = R.id.delete_categ
        // Each lookup is nested inside the previous one, and missingId is advanced just before it,
        // so when a lookup returns null the exception below names exactly that view.
        val deleteCateg = ViewBindings.findChildViewById<ImageView>(view, R.id.delete_categ)
        if (deleteCateg != null) {
            missingId = R.id.edit_categ
            val editCateg = ViewBindings.findChildViewById<ImageView>(view, R.id.edit_categ)
            if (editCateg != null) {
                val layout = view as LinearLayout
                missingId = R.id.img
                val img = ViewBindings.findChildViewById<ImageView>(view, R.id.img)
                if (img != null) {
                    missingId = R.id.linearLayout
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) != null) {
                        missingId = R.id.text
                        val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
                        if (text != null) {
                            val viewo = CategoryViewBinding(layout, deleteCateg, editCateg, layout, img, text)

                            // Dark backgrounds and text colour are set once per created holder
                            // rather than per bind, since they are the same for every row.
                            if (darkTheme) {
                                layout.background =
                                    context.resources.getDrawable(R.drawable.dark_special_draw)
                                text.setTextColor(context.resources.getColor(R.color.white))
                                deleteCateg.background =
                                    context.resources.getDrawable(R.drawable.dark_delete_image)
                                editCateg.background = context.resources.getDrawable(R.drawable.dark_delete_image)
                            }

                            return CategoryHolder(this, viewo)
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null; no holder is created and the
        // missing view's resource name is put in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
