/*
 * Fills a RecyclerView with category rows: a "nothing" entry, then the custom categories, then the
 * built-in ones. Each row is bound to a text label, an icon and a background that depends on dark
 * mode, and it gets a NoteClickListener built from the adapter, the holder and the row position.
 * Icons are looked up in iconMap by label. Rows 1 to tagIds.size instead take the icon key stored
 * in tagIds.
 */
package app.notes.list

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import app.database.NotesDatabase2
import app.layout.SpinnerItemBinding
import app.ui.NoteClickListener
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R

/**
 * tagIds is read in step with customCategories: tagIds[i] gives the icon key for the row at
 * position i + 1, which shows customCategories[i].
 */
class CategoryAdapter(@JvmField val activity: MainActivity,
                             val context: Context,
                             categories: ArrayList<String>,
                             customCategories: ArrayList<String>,
                             val tagIds: ArrayList<String>,
                             val darkMode: Boolean,
                             val selectable: Boolean,
                             val listener: NoteListAdapter?,
                             val dialog: AlertDialog,
                             @JvmField val menu: Menu,
                             val secretDb: NotesDatabase2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // "nothing" comes first, then the custom categories, then the built-in ones
    val labels: List<String> = listOf(context.resources.getString(R.string.nothing)) + customCategories + categories
    val prefs: SharedPreferences = context.getSharedPreferences("id_count", Context.MODE_PRIVATE)
    /**
     * The LayoutInflater comes from the activity and is used for every row created in
     * onCreateViewHolder.
     */
    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Built-in rows are keyed by their localized label text, so a label only finds its icon if it
     * matches these strings exactly. Custom rows are keyed by the stored keys "f1" to "f12".
     */
    val iconMap: Map<String, Int> = mapOf(
        context.resources.getString(R.string.travels) to R.drawable.ic_bookmark_border_travels_24dp,
        context.resources.getString(R.string.allNotes) to R.drawable.ic_turned_in_black_24dp,
        context.resources.getString(R.string.music) to R.drawable.ic_bookmark_border_red_24dp,
        context.resources.getString(R.string.programing) to R.drawable.ic_bookmark_border_blue_24dp,
        context.resources.getString(R.string.writing) to R.drawable.ic_bookmark_border_milk_24dp,
        context.resources.getString(R.string.work) to R.drawable.ic_bookmark_border_white_blue_24dp,
        context.resources.getString(R.string.home) to R.drawable.ic_bookmark_border_orange_24dp,
        context.resources.getString(R.string.study) to R.drawable.ic_bookmark_border_pink_24dp,
        context.resources.getString(R.string.nothing) to R.drawable.ic_bookmark_border_black_24dp,
        context.resources.getString(R.string.myCategory) to R.drawable.ic_add_circle_outline_black_24dp,
        "f1" to R.drawable.ic_bookmark_border_black_24dp,
        "f2" to R.drawable.ic_turned_in_piink_24dp,
        "f3" to R.drawable.ic_turned_in_piiinkkkk_24dp,
        "f4" to R.drawable.ic_turned_in_bluuuue_24dp,
        "f5" to R.drawable.ic_turned_in_bluuuuue2_24dp,
        "f6" to R.drawable.ic_turned_in_blueeeeeee3_24dp,
        "f7" to R.drawable.ic_turned_in_blueeeeee4_24dp,
        "f8" to R.drawable.ic_turned_in_whiiiite_24dp,
        "f9" to R.drawable.ic_turned_in_whiiite2_24dp,
        "f10" to R.drawable.ic_turned_in_miiiilk_24dp,
        "f11" to R.drawable.ic_turned_in_greeen_24dp,
        "f12" to R.drawable.ic_turned_in_greeen2_24dp
    )
    /**
     * The count is 1 + custom + built-in. For example, 2 custom and 8 built-in categories give 11
     * rows.
     */
    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpinnerItemBinding.inflate(inflater)
        // The holder keeps a reference to this adapter, and onBindViewHolder reads labels, tagIds,
        // iconMap and darkMode through it.
        return ItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val lab = itemViewHolder.binding.textView
        val layout = itemViewHolder.binding.layout
        val adapter = itemViewHolder.adapter
        val labels = adapter.labels
        val tagIds = adapter.tagIds
        lab.text = labels[position]
        val iconView = itemViewHolder.binding.imageView
        val context = adapter.context
        val iconMap = adapter.iconMap
        // A label with no entry in iconMap falls back to the "nothing" icon. The !! holds because
        // that key is always in the map.
        var iconId: Int = iconMap[labels[position]] ?: iconMap[context.resources.getString(R.string.nothing)]!!
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconId))
        layout.isClickable = true
        layout.isFocusable = true
        // Dark mode switches both the background and the text colour. Light mode only sets the
        // background.
        if (adapter.darkMode) {
            layout.background = AppCompatResources.getDrawable(context, R.drawable.dark_draw)
            lab.setTextColor(Color.WHITE) }
        else layout.background = AppCompatResources.getDrawable(context, R.drawable.draw)
        // rows after the first one (custom categories) use the icon key stored for them
        if (tagIds.isNotEmpty()) for (i in tagIds.indices) if (position == i + 1) {
            iconId = iconMap[tagIds[i]] ?: iconMap["f1"]!!
            iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconId)) }
        // The listener is given the position as it was when the row was bound.
        layout.setOnClickListener(NoteClickListener(adapter, itemViewHolder, position))
    }
}
