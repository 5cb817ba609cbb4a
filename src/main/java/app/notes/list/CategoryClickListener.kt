/*
 * Handles clicks on rows of the category drawer list, picking one of three jobs from the action
 * code given at construction. Code 0 selects a category: it filters and sorts the notes, hands
 * them to the note list callback and stores the selection, or opens the add-category dialog for
 * the myCategory row. Code 1 deletes a user category: it moves that category's notes, shifts the
 * pinOrder of other notes, rewrites the space-joined preference strings and refreshes the adapter.
 * Any other code opens the same dialog for editing. All state lives on the owning adapter and in
 * its SharedPreferences, and the category list has to be built here in the same order the adapter
 * uses.
 */
package app.notes.list

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.q_2
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R
import app.database.NotesDatabase
import app.database.NotesDatabase2
import kotlin.jvm.internal.Ref
import app.layout.ColorCategoryBinding
import chatmodels.NoteRecord
import app.ui.DialogClickListener2 as AddCategoryListener
import app.ui.DismissClickListener
import app.ui.FontOptionClickListener as OptionClickListener
import app.notes.list.FilterClickListener as ColorOptionClickListener
import app.notes.list.DismissOnCancelListener as DialogCancelListener
import app.notes.list.HeaderCategoryAdapter as CategoryAdapter3
import app.ui.SaveCategoryListener

/**
 * Holds only the row holder, the owning adapter and the action code. onClick reads everything else
 * from the adapter when it runs, so each click sees the adapter's current lists and preferences.
 */
class CategoryClickListener private constructor(
    val holder: CategoryHolder,
    val owner: CategoryAdapter3,
    val action: Int
) : View.OnClickListener {

    /**
     * Listener for a plain row tap, which always uses action 0.
     */
    constructor(holder: CategoryHolder, owner: CategoryAdapter3) : this(holder, owner, 0)

    /**
     * Takes the owner first so it has a different signature from the private constructor it calls.
     * Passing 1 gives the delete path and any other value gives the edit dialog.
     */
    constructor(owner: CategoryAdapter3, holder: CategoryHolder, action: Int) : this(holder, owner, action)

    /**
     * Rows are found by holder.adapterPosition, read when the click happens. Every index below
     * assumes drawer position 0 is "all notes", 1 is "nothing" and user categories start at 2.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val adapter = owner
                val intent: Intent = adapter.intent
                val binding = holder.binding
                val categoryName = (binding.text as TextView).text.toString()
                val context = adapter.context
                val darkTheme = adapter.darkTheme
                val prefs: SharedPreferences = adapter.pref
                val mainActivity: MainActivity = adapter.mainActivity
                // The myCategory row acts as an "add" button and opens a dialog. Any other row
                // filters the note list.
                if (categoryName != context.resources.getString(R.string.myCategory)) {
                    // This is the drawer row. It is matched against the row a note maps to and
                    // used to index the categories list.
                    val position = holder.adapterPosition
                    val callback: NoteListAdapter? = adapter.callback
                    val secretDatabase: NotesDatabase2 = adapter.secretDb
                    val showIcons = adapter.showIcons
                    val database: NotesDatabase = adapter.database
                    // For "all notes" the list is not filtered by category. It is passed on with
                    // position -1 and no category restriction.
                    if (categoryName == context.resources.getString(R.string.allNotes)) {
                        adapter.pinnedItems = ArrayList()
                        val allNotes = database.getAllNotes()
                        val size = allNotes.size
                        var index = 0
                        while (index < size) {
                            val item = allNotes[index]
                            index++
                            val note: NoteRecord = item
                            val flags = note.flags
                            // Notes with a null flags value are kept. Only a flags value equal to
                            // 1 leaves a note out.
                            if (flags == null || flags.toInt() != 1) {
                                adapter.pinnedItems.add(note)
                            }
                        }
                        // When showIcons is set, the filtered list is thrown away and replaced by
                        // every decrypted note from the secret database.
                        if (showIcons) {
                            adapter.pinnedItems = secretDatabase.getAllNotesDecrypted().toMutableList()
                        }
                        // The optional q_2(17) sort runs before the q_2(18) sort, so q_2(17) only
                        // decides the order where q_2(18) finds items equal, as long as sortedWith
                        // keeps ties stable.
                        if (prefs.getBoolean("sortingByEditing", false)) {
                            adapter.pinnedItems = adapter.pinnedItems.sortedWith(q_2(17)).toMutableList()
                        }
                        val sortedNotes = adapter.pinnedItems.sortedWith(q_2(18)).toMutableList()
                        adapter.pinnedItems = sortedNotes
                        // The callback gets the list in reverse of the sorted order. The -1 tells
                        // it that no single category is selected.
                        callback?.updateData(sortedNotes.reversed(), intent, adapter.menu, -1, null, adapter.darkTheme, adapter.showIcons)
                        mainActivity.binding.content.categoryTitle.text = context.resources.getString(R.string.allNotes)
                    } else {
                        val savedNames = ArrayList<String>()
                        // The two keys are read together because the names cannot be separated
                        // without the lengths. Both strings are written by the delete path below,
                        // joined with single spaces.
                        val savedCategories = prefs.getString("categories", "")!!
                        if (savedCategories.length > 0) {
                            // "categories" holds the names joined together, "categoriesIndx" the length of each name
                            val savedIndexes = prefs.getString("categoriesIndx", "")!!
                            val indexes = savedIndexes.split(" ")
                            var remaining = prefs.getString("categories", "")!!
                            for (length in indexes) {
                                savedNames.add(remaining.take(length.toInt()))
                                // Skips the name and the single space after it. Example: "Gym
                                // Cars" with lengths "3 4" gives "Gym" and leaves "Cars", which
                                // gives "Cars" and leaves "". minOf stops the substring from
                                // running past the end of the last name.
                                remaining = remaining.substring(minOf(length.toInt() + 1, remaining.length))
                            }
                        }
                        val categories: List<String>
                        // This list has to match the drawer's row order exactly, because
                        // categories[position] sets the title and its size is used to decode each
                        // note's pinOrder. If show_default_categories is missing, it counts as
                        // true.
                        if (prefs.getBoolean("show_default_categories", true)) {
                            categories = listOf(context.resources.getString(R.string.allNotes), context.resources.getString(R.string.nothing)) + savedNames + listOf(
                                    context.resources.getString(R.string.travels),
                                    context.resources.getString(R.string.music),
                                    context.resources.getString(R.string.programing),
                                    context.resources.getString(R.string.writing),
                                    context.resources.getString(R.string.work),
                                    context.resources.getString(R.string.home),
                                    context.resources.getString(R.string.study),
                                    context.resources.getString(R.string.myCategory)
                            )
                        } else {
                            // With the defaults hidden, only myCategory follows the saved names,
                            // so the list is shorter and the pinOrder mapping changes with it.
                            categories = listOf(context.resources.getString(R.string.allNotes), context.resources.getString(R.string.nothing)) + savedNames + listOf(context.resources.getString(R.string.myCategory))
                        }
                        val categoryNotes = ArrayList<NoteRecord>()
                        adapter.pinnedItems = ArrayList()
                        val allNotes = database.getAllNotes()
                        val size = allNotes.size
                        var index = 0
                        while (index < size) {
                            val item = allNotes[index]
                            index++
                            val note: NoteRecord = item
                            val flags = note.flags
                            if (flags == null || flags.toInt() != 1) {
                                adapter.pinnedItems.add(note)
                            }
                        }
                        if (showIcons) {
                            adapter.pinnedItems = secretDatabase.getAllNotesDecrypted().toMutableList()
                        }
                        // The notes are taken from the adapter after the flags filter and the
                        // showIcons swap, so a category only shows notes that survived those
                        // steps.
                        val notes = adapter.pinnedItems
                        val notesCount = notes.size
                        var noteIndex = 0
                        while (noteIndex < notesCount) {
                            val item = notes[noteIndex]
                            noteIndex++
                            val note: NoteRecord = item
                            val categoryCount = categories.size
                            val storedIndex = note.pinOrder
                            // pinOrder counts from the end of the categories list. Example:
                            // defaults hidden and one saved name gives [allNotes, nothing, X,
                            // myCategory], size 4, so pinOrder 2 maps to row 2, which is X.
                            var itemPosition = categoryCount - (storedIndex?.toInt() ?: 0)
                            val currentIndex = note.pinOrder
                            // A pinOrder of 0 or null means no category, so the note belongs to
                            // the "nothing" row at position 1 and not to a row counted from the
                            // end.
                            if ((currentIndex?.toInt() ?: 0) == 0) {
                                itemPosition = 1
                            }
                            if (itemPosition == position) {
                                categoryNotes.add(note)
                            }
                        }
                        // Same two-step sort as the all-notes path, using q_2(19) as the optional
                        // first sort and q_2(20) as the final one.
                        val filteredNotes = (
                            if (prefs.getBoolean("sortingByEditing", false))
                                categoryNotes.sortedWith(q_2(19)).toMutableList()
                            else categoryNotes
                        ).sortedWith(q_2(20)).toMutableList()
                        val noteNames = ArrayList<String>()
                        for (note in filteredNotes.reversed()) {
                            val name = note.name!!
                            noteNames.add(name)
                        }
                        // Unlike the all-notes path, the real drawer position is passed so the
                        // callback knows which category is shown.
                        callback?.updateData(filteredNotes.reversed(), intent, adapter.menu, position, null, adapter.darkTheme, adapter.showIcons)
                        // position indexes the list built above, so this depends on that list
                        // having the same length and order as the drawer.
                        mainActivity.binding.content.categoryTitle.text = categories[position]
                    }
                    // The old selected row is redrawn first, then the new one, so that only the
                    // new row shows as selected.
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = holder.adapterPosition
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    val editor = prefs.edit()
                    // Saves the selected row under "selected_item". The delete path later resets
                    // this to 0.
                    editor.putInt("selected_item", adapter.selectedPosition)
                    editor.apply()
                    // The drawer only closes after a category is chosen. The add-dialog branch
                    // leaves it open.
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.drawerContent)
                } else {
                    // Ref.ObjectRef boxes are shared by every checkbox listener and the save
                    // listener, so a value set by one listener is seen by the others. The colour
                    // starts as "nan" until a checkbox sets it.
                    val selectedColor = Ref.ObjectRef<String>()
                    selectedColor.element = "nan"
                    val selectedButton = Ref.ObjectRef<String>()
                    val builder = AlertDialog.Builder(context)
                    val dialogBinding = ColorCategoryBinding.inflateChooseColorCategory(adapter.inflater)
                    val checkBox = dialogBinding.checkBox1
                    val saveButton = dialogBinding.addButton
                    val nameInput = dialogBinding.categoryNameInput
                    val cancelButton = dialogBinding.cancelButton
                    // Dark-theme styling for the dialog. Without it, the default light resources
                    // are used.
                    if (darkTheme) {
                        dialogBinding.parentLayout.background = AppCompatResources.getDrawable(context, R.drawable.dark_back)
                        nameInput.setTextColor(ContextCompat.getColor(context, R.color.white))
                        nameInput.setHintTextColor(ContextCompat.getColor(context, R.color.searchColor))
                        dialogBinding.colorLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                        cancelButton.background = AppCompatResources.getDrawable(context, R.drawable.dark_back)
                        saveButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_background))
                        // As ARGB ints, -1 is opaque white and -16777216 is opaque black.
                        checkBox.backgroundTintList = ColorStateList.valueOf(-1)
                        checkBox.buttonTintList = ColorStateList.valueOf(-16777216)
                    }
                    // system_accent1_300 is a platform colour that exists only from API 31, hence
                    // the SDK check. Light theme also gets the accent on the buttons, while both
                    // themes get it as a text highlight with alpha 60 out of 255.
                    if (Build.VERSION.SDK_INT >= 31 && prefs.getBoolean("adaptiveColors", false)) {
                        if (!darkTheme) {
                            cancelButton.setTextColor(ContextCompat.getColor(context, android.R.color.system_accent1_300))
                            saveButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.system_accent1_300))
                        }
                        nameInput.highlightColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, android.R.color.system_accent1_300), 60)
                    }
                    builder.setView(dialogBinding.rootLayout)
                    val dialog = builder.create()
                    val window: Window = dialog.window!!
                    // A fully transparent ColorDrawable lets the inflated layout's own background
                    // and shape show in place of the default dialog frame. The window is only
                    // available after create(), which is why this follows it.
                    window.setBackgroundDrawable(ColorDrawable(0))
                    dialog.show()
                    // Each of the twelve checkboxes gets a listener with its own numeric code, all
                    // sharing the same two Ref boxes and the binding. Checkboxes 1, 2, 11 and 12
                    // use ColorOptionClickListener, and the rest use OptionClickListener.
                    checkBox.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 2))
                    dialogBinding.checkBox2.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 5))
                    dialogBinding.checkBox3.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 12))
                    dialogBinding.checkBox4.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 13))
                    dialogBinding.checkBox5.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 14))
                    dialogBinding.checkBox6.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 15))
                    dialogBinding.checkBox7.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 16))
                    dialogBinding.checkBox8.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 17))
                    dialogBinding.checkBox9.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 18))
                    dialogBinding.checkBox10.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 19))
                    dialogBinding.checkBox11.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 3))
                    dialogBinding.checkBox12.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 4))
                    // Dismissing by back or outside tap and pressing the cancel button are handled
                    // separately, each with its own code.
                    dialog.setOnCancelListener(DialogCancelListener(dialog, 1))
                    cancelButton.setOnClickListener(DismissClickListener(dialog, 2))
                    // The save button gets the adapter as well as the shared boxes, so that
                    // listener can add the new category to the adapter's lists.
                    saveButton.setOnClickListener(AddCategoryListener(dialogBinding, selectedColor, selectedButton, adapter, dialog, 2))
                }
            }
            // Deletes the user category on the holder's row. The order matters: notes are
            // rewritten first, then the note list, then the adapter lists and preferences, and
            // finally the drawer views.
            1 -> {
                val adapter = owner
                val prefs: SharedPreferences = adapter.pref
                val database = adapter.database
                val userCats = adapter.userCategories
                val context = adapter.context
                val categories: List<String>
                // This list matches the drawer without "all notes", so it has the same size as the
                // one the notes' pinOrder values were computed against.
                if (prefs.getBoolean("show_default_categories", true)) {
                    categories = listOf(context.resources.getString(R.string.nothing)) + userCats + listOf(
                            context.resources.getString(R.string.travels),
                            context.resources.getString(R.string.music),
                            context.resources.getString(R.string.programing),
                            context.resources.getString(R.string.writing),
                            context.resources.getString(R.string.work),
                            context.resources.getString(R.string.home),
                            context.resources.getString(R.string.study),
                            context.resources.getString(R.string.myCategory)
                    )
                } else {
                    categories = listOf(context.resources.getString(R.string.nothing)) + userCats + listOf(context.resources.getString(R.string.myCategory))
                }
                val notes = adapter.database.getAllNotes()
                val size = notes.size
                var index = 0
                var categoriesValue = ""
                // categoriesValue is reset to "" on every pass, so it is empty when the loop
                // breaks. If no user categories remain, that empty string is what gets stored
                // under "categories".
                while (true) {
                    categoriesValue = ""
                    if (index >= size) {
                        break
                    }
                    val item = notes[index]
                    index++
                    val note: NoteRecord = item
                    val storedIndex = note.pinOrder
                    val storedValue = storedIndex?.toInt() ?: 0
                    // Same mapping as the open path but against a list without "all notes", so
                    // indices here are one lower than drawer positions; that is why holder.adapterPosition - 1
                    // is compared below.
                    var categoryIndex = categories.size - storedValue
                    // Example with defaults hidden and users [A,B,C]: the list is
                    // [nothing,A,B,C,myCategory], size 5, so A has pinOrder 4, B has 3 and C has
                    // 2. Deleting B (drawer row 3, compared as 2) resets B's notes, turns A's 4
                    // into 3, and leaves C's 2 alone. In the new size-4 list, 4−3=1 is A and 4−2=2
                    // is C.
                    if (storedValue == 0) {
                        categoryIndex = 0
                    }
                    // Notes of the removed category fall back to "nothing"
                    if (categoryIndex == holder.adapterPosition - 1) {
                        note.userCategoryColor = ""
                        note.category = context.resources.getString(R.string.nothing)
                        note.pinOrder = 0
                        database.updateNote(note)
                        continue
                    }
                    // Notes in categories above the removed one keep their row: the list is one
                    // shorter, so their pinOrder (counted from the end) drops by one.
                    if (categoryIndex < holder.adapterPosition - 1 && categoryIndex != 0) {
                        note.pinOrder = storedValue - 1
                        database.updateNote(note)
                    }
                }
                // Rebuilt from the database after the updates above, so notes moved to "nothing"
                // already carry their new values.
                adapter.pinnedItems = ArrayList()
                val allNotes = database.getAllNotes()
                val allCount = allNotes.size
                var allIndex = 0
                while (allIndex < allCount) {
                    val item = allNotes[allIndex]
                    allIndex++
                    val note: NoteRecord = item
                    val flags = note.flags
                    if (flags == null || flags.toInt() != 1) {
                        adapter.pinnedItems.add(note)
                    }
                }
                if (adapter.showIcons) {
                    adapter.pinnedItems = adapter.secretDb.getAllNotesDecrypted().toMutableList()
                }
                val noteNames = ArrayList<String>()
                for (note in adapter.pinnedItems.reversed()) {
                    val name = note.name!!
                    noteNames.add(name)
                }
                if (prefs.getBoolean("sortingByEditing", false)) {
                    adapter.pinnedItems = adapter.pinnedItems.sortedWith(q_2(15)).toMutableList()
                }
                val sortedNotes = adapter.pinnedItems.sortedWith(q_2(16)).toMutableList()
                adapter.pinnedItems = sortedNotes
                val callback: NoteListAdapter? = adapter.callback
                // Position -1 returns the note list to all notes, which matches the selection
                // reset to row 0 further down.
                callback?.updateData(sortedNotes.reversed(), adapter.intent, adapter.menu, -1, null, adapter.darkTheme, adapter.showIcons)
                // Both lists are indexed by drawer position minus 2, because user categories start
                // after "all notes" and "nothing". Example: deleting drawer row 3 removes index 1
                // from each list. The two lists are kept parallel, with a name and its colour at
                // the same index.
                adapter.extraCategories.removeAt(holder.adapterPosition - 2)
                adapter.userCategories.removeAt(holder.adapterPosition - 2)
                val colorsValue: String
                val indexesValue: String
                // Example: remaining names ["Gym","Cars"] give categoriesIndx "3 4" and categories
                // "Gym Cars", and colors is written in the same order. This is the format the
                // selection path splits by lengths.
                if (adapter.userCategories.isNotEmpty()) {
                    val count = adapter.userCategories.size
                    var joinedNames = ""
                    var joinedColors = ""
                    // Name lengths are collected first; the same variable then takes the joined names
                    for (i in 0 until count) {
                        val length = adapter.userCategories[i].length
                        categoriesValue = categoriesValue + " " + length
                        val name = adapter.userCategories[i]
                        joinedNames = joinedNames + " " + name
                        val color = adapter.extraCategories[i]
                        joinedColors = joinedColors + " " + color
                    }
                    // Each value was built with a leading space, and substring(1) removes it.
                    indexesValue = categoriesValue.substring(1)
                    categoriesValue = joinedNames.substring(1)
                    colorsValue = joinedColors.substring(1)
                } else {
                    // When the last user category is deleted, all three keys are written as empty
                    // strings. The selection path skips parsing when "categories" is empty.
                    indexesValue = ""
                    colorsValue = ""
                }
                val editor = prefs.edit()
                editor.putString("categories", categoriesValue)
                editor.putString("categoriesIndx", indexesValue)
                editor.putString("colors", colorsValue)
                editor.apply()
                // Rebuilt drawer names: "all notes", "nothing", remaining user names, then default
                // entries.
                adapter.categoryNames = listOf(context.resources.getString(R.string.allNotes), context.resources.getString(R.string.nothing)) + adapter.userCategories + adapter.defaultCategories
                // Item is removed by holder.layoutPosition while the lists above used
                // holder.adapterPosition, so both must still refer to the same row here.
                adapter.notifyItemRemoved(holder.layoutPosition)
                // Every remaining row is redrawn because rows after the removed one have moved,
                // and any row text or state tied to position must be refreshed.
                val nameCount = adapter.categoryNames.size
                for (i in 0 until nameCount) {
                    adapter.notifyItemChanged(i)
                }
                // Selection goes back to "all notes" at row 0 and is saved, so a stored index can
                // never point past the shortened list.
                adapter.selectedPosition = 0
                adapter.notifyItemChanged(0)
                val selectionEditor = prefs.edit()
                selectionEditor.putInt("selected_item", adapter.selectedPosition)
                selectionEditor.apply()
                val activity = adapter.mainActivity
                activity.binding.content.categoryTitle.text = context.resources.getString(R.string.allNotes)
            }
            else -> {
                // Edit dialog for the holder's category. It uses the same layout and theming as
                // the add dialog, but a different set of listener codes.
                val selectedColor = Ref.ObjectRef<String>()
                selectedColor.element = "nan"
                // Unlike the add dialog, the button box here holds a CheckBox and not a String.
                val selectedButton = Ref.ObjectRef<android.widget.CheckBox>()
                val adapter = owner
                val context = adapter.context
                val builder = AlertDialog.Builder(context)
                val dialogBinding = ColorCategoryBinding.inflateChooseColorCategory(adapter.inflater)
                val checkBox = dialogBinding.checkBox1
                val nameInput = dialogBinding.categoryNameInput
                val saveButton = dialogBinding.addButton
                val cancelButton = dialogBinding.cancelButton
                val darkTheme = adapter.darkTheme
                if (darkTheme) {
                    dialogBinding.parentLayout.background = AppCompatResources.getDrawable(context, R.drawable.dark_back)
                    nameInput.setTextColor(ContextCompat.getColor(context, R.color.white))
                    nameInput.setHintTextColor(ContextCompat.getColor(context, R.color.searchColor))
                    dialogBinding.colorLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
                    cancelButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                    cancelButton.background = AppCompatResources.getDrawable(context, R.drawable.dark_back)
                    saveButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_background))
                    checkBox.backgroundTintList = ColorStateList.valueOf(-1)
                    checkBox.buttonTintList = ColorStateList.valueOf(-16777216)
                }
                if (Build.VERSION.SDK_INT >= 31 && adapter.pref.getBoolean("adaptiveColors", false)) {
                    if (!darkTheme) {
                        cancelButton.setTextColor(ContextCompat.getColor(context, android.R.color.system_accent1_300))
                        saveButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.system_accent1_300))
                    }
                    nameInput.highlightColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, android.R.color.system_accent1_300), 60)
                }
                // The same layout serves both adding and editing, so the save button's label is
                // changed to mark edit mode.
                saveButton.setText(R.string.edit)
                builder.setView(dialogBinding.rootLayout)
                val dialog = builder.create()
                val window: Window = dialog.window!!
                window.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
                // Codes 20 to 29 go to OptionClickListener, and codes 0 and 1 go to
                // ColorOptionClickListener on checkboxes 9 and 10. They all share the same boxes,
                // as in the add dialog.
                checkBox.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 20))
                dialogBinding.checkBox2.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 23))
                dialogBinding.checkBox3.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 24))
                dialogBinding.checkBox4.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 25))
                dialogBinding.checkBox5.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 26))
                dialogBinding.checkBox6.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 27))
                dialogBinding.checkBox7.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 28))
                dialogBinding.checkBox8.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 29))
                dialogBinding.checkBox9.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 0))
                dialogBinding.checkBox10.setOnClickListener(ColorOptionClickListener(selectedColor, selectedButton, dialogBinding, 1))
                dialogBinding.checkBox11.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 21))
                dialogBinding.checkBox12.setOnClickListener(OptionClickListener(selectedColor, selectedButton, dialogBinding, 22))
                dialog.setOnCancelListener(DialogCancelListener(dialog, 0))
                cancelButton.setOnClickListener(DismissClickListener(dialog, 1))
                // Unlike the add path, the holder is passed as well, so the save listener can tell
                // which category row is being edited.
                saveButton.setOnClickListener(SaveCategoryListener(dialogBinding, selectedColor, selectedButton, adapter, holder, dialog, 1))
            }
        }
    }
}
