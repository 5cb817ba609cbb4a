/*
 * Handles two kinds of taps, chosen by which constructor built the listener: opening an attached
 * file URI from the note editor, and moving the selected notes into a category picked from a
 * dialog list. The move branch reads the main list adapter's selection and rebuilds the category
 * labels from the same preference strings the category dialog writes. It then updates each
 * selected note in the plain or secret database and replaces the adapter's note lists with the
 * result.
 */
package app.ui

import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import app.database.NotesDatabase
import app.database.NotesDatabase2
import app.notes.list.CategoryAdapter
import app.notes.list.ItemViewHolder
import chatmodels.NoteRecord
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern

class NoteClickListener : View.OnClickListener {
    private var position: Int = 0
    private var target: Any? = null
    private var data: Any? = null
    private var mode = 1

    /**
     * Mode 0: data holds the editor's attachment URIs and position picks the one to open.
     */
    constructor(data: ArrayList<Uri>, position: Int, context: WriteActivity) {
        this.mode = 0
        this.data = data
        this.position = position
        target = context
    }

    /**
     * Mode 1: data is the category adapter, target is the tapped row, and position is its index in
     * the adapter's labels.
     */
    constructor(adapter: CategoryAdapter, viewHolder: ItemViewHolder, position: Int) {
        this.mode = 1
        data = adapter
        this.position = position
        target = viewHolder
    }

    override fun onClick(view: View) {
        when (mode) {
            0 ->{
                (data as ArrayList<Uri>).let {
                    // URIs under the app's own provider path get FLAG_GRANT_READ_URI_PERMISSION so
                    // the viewer can read them. matches() needs the whole string, which the
                    // trailing .* allows. Other URIs open with a plain ACTION_VIEW.
                    val pattern = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                    val matcher = pattern.matcher(it[position].toString())
                    if (matcher.matches()) {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        i.data = it[position]
                        (target as WriteActivity).startActivity(i)
                    } else {
                        (target as WriteActivity).startActivity(Intent(Intent.ACTION_VIEW, it[position]))
                    }
                }
            }
            else ->{
                (data as CategoryAdapter).let {
                    val activity = it.activity
                    val viewHolder = target as ItemViewHolder
                    // Starting the icon animation is optional. A failed cast or missing drawable
                    // is printed and the move goes on.
                    try{
                        (activity.binding.content.editCategoryIcon as ImageView).drawable.run {
                            (this as AnimatedVectorDrawable).start()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    val dialog = it.dialog
                    val secretDb = it.secretDb
                    val prefs = it.prefs
                    val adapter = it.listener
                    val context = it.context
                    dialog.dismiss()
                    // The dialog is dismissed first, and AnimationRunnable(4, it) runs 210 ms
                    // later on the current thread's looper.
                    Handler().postDelayed(
                        AnimationRunnable(4,it),
                        210
                    )
                    // Selection mode ends and each row is redrawn before the move.
                    // selectedPositions is still read below and cleared only afterwards.
                    adapter?.inSelectionMode = false
                    for (n in adapter?.filteredNotes?.indices ?: 0..0) {
                        adapter?.notifyItemChanged(n)
                    }
                    val notes: MutableList<NoteRecord> = adapter?.filteredNotes ?: ArrayList()
                    val selectedNotes = mutableListOf<NoteRecord>()
                    val array: MutableList<Int> = adapter?.selectedPositions ?: ArrayList()
                    // descending order so that removing by index stays valid
                    array.sort()
                    Collections.reverse(array)
                    // selectedNotes keeps the selected notes in ascending list order, taken from
                    // filteredNotes before anything is removed.
                    for (n in adapter?.filteredNotes?.indices ?: 0..0) {
                        if ((adapter?.selectedPositions ?: listOf()).contains(n)) {
                            selectedNotes.add(adapter!!.filteredNotes!![n])
                        }
                    }

                    val categories = mutableListOf<String>()
                    // Parses the strings written by the category dialog. With categoriesIndx "4 7"
                    // and categories "Work My list", take(4) gives "Work" and the rest becomes "My
                    // list". take(7) then gives "My list", and minOf keeps substring inside the
                    // string.
                    val indexString = prefs.getString("categoriesIndx", "")!!
                    if (prefs.getString("categories", "")!!.length > 0) {
                        var categoryList = indexString.split(" ")
                        var categoryString = prefs.getString("categories", "")!!
                        for (indx in categoryList) {
                            categories.add(categoryString.take(indx.toInt()))
                            categoryString = categoryString.substring(minOf(indx.toInt() + 1, categoryString.length))
                        }
                    }
                    // The label list is two fixed labels, then user categories, then eight
                    // built-in labels, or only myCategory when show_default_categories is false.
                    // Its size feeds selectInt.
                    val labels =
                        if (prefs.getBoolean("show_default_categories", true)) listOf(
                            context.resources.getString(R.string.allNotes),
                            context.resources.getString(R.string.nothing)
                        ) + categories + listOf(
                            context.resources.getString(R.string.travels),
                            context.resources.getString(R.string.music),
                            context.resources.getString(R.string.programing),
                            context.resources.getString(R.string.writing),
                            context.resources.getString(R.string.work),
                            context.resources.getString(R.string.home),
                            context.resources.getString(R.string.study),
                            context.resources.getString(R.string.myCategory)
                        ) else listOf(
                            context.resources.getString(R.string.allNotes),
                            context.resources.getString(R.string.nothing)
                        ) + categories + listOf(context.resources.getString(R.string.myCategory))

                    for (note in selectedNotes) {
                        // Counts positions from the end of labels; viewHolder.adapterPosition of 0 maps to
                        // category index 0.
                        var selectInt = labels.size - viewHolder.adapterPosition - 1
                        if (viewHolder.adapterPosition == 0) {
                            selectInt = 0
                        }
                        // For example, 12 labels and adapterPosition 3 give pinOrder 8, while
                        // position 0 gives 0.
                        note.pinOrder = selectInt
                        // The category name comes from the adapter's own labels at position, not
                        // from the local labels list.
                        note.category = it.labels[position]
                        var subCategory:String
                        try {
                            // The color is looked up one slot before adapterPosition. An
                            // out-of-range index, including -1 for position 0, stores an empty
                            // string.
                            subCategory = it.tagIds[viewHolder.adapterPosition - 1]
                        } catch (E: IndexOutOfBoundsException) {
                            subCategory = ""
                        }
                        note.userCategoryColor = subCategory
                        // In secret mode the note is saved to the secret database first. The
                        // in-memory copy is then passed through applyPassword with that database's
                        // password and put back at its index in notes. Otherwise only the plain
                        // database is updated.
                        if (it.selectable) {
                            secretDb.updateNote(note)
                            val indx = notes.indexOf(note)
                            NotesDatabase2.applyPassword(secretDb.password, note)
                            notes[indx] = note
                        } else {
                            NotesDatabase(context, null).updateNote(note)
                        }
                    }
                    // Moved notes are removed from the view only when a specific category is shown
                    // that differs from the target, i.e. selected_item is neither 0 nor adapterPosition + 1.
                    if (prefs.getInt(
                            "selected_item",
                            0
                        ) != 0 && prefs.getInt(
                            "selected_item",
                            0
                        ) != viewHolder.adapterPosition + 1
                    ) {
                        for (o in array) {
                            notes.removeAt(o)
                        }
                    }
                    adapter?.selectedPositions?.run {
                        clear()
                    }
                    adapter?.run {
                        // Both adapter lists get separate copies of the resulting notes.
                        adapter.notes = notes.toMutableList() as ArrayList<NoteRecord>
                        adapter.filteredNotes = notes.toMutableList() as ArrayList<NoteRecord>
                    }

                    // The drawer is unlocked once the move is done.
                    activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            }
        }
    }
}
