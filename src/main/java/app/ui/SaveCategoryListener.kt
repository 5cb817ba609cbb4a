/*
 * Handles the save button of a dialog that names a category and picks its color, with two
 * behaviours chosen by mode. With mode 0 it checks the name, color and checkbox and, when all are
 * set, puts a new category at the front of a WriteActivity's category and color lists and rebuilds
 * its spinner. With any other mode it edits the category behind a CategoryHolder in a
 * HeaderCategoryAdapter. That edit stores names, name lengths and colors in shared preferences,
 * rebuilds the adapter's names, recolors matching notes and reloads the visible note list through
 * the adapter's callback. Missing input only shows a toast and leaves the dialog open.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.q_2
import app.notes.list.CategoryAdapter2 as CategoryAdapter
import app.notes.list.HeaderCategoryAdapter as CategoryAdapter3
import app.notes.list.CategoryHolder
import app.layout.ColorCategoryBinding
import chatmodels.NoteRecord
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import kotlin.jvm.internal.Ref

/**
 * target and extra are untyped and cast according to mode: mode 0 expects a WriteActivity and an
 * ArrayList<String>, any other mode expects a HeaderCategoryAdapter and a CategoryHolder, and then
 * dialog must be an AlertDialog, so a mismatch throws ClassCastException on click. colorRef and
 * checkRef are shared Ref boxes whose element is read at click time, so the dialog can change the
 * chosen color and checkbox after this listener is built.
 */
class SaveCategoryListener(
    private val binding: ColorCategoryBinding,
    private val colorRef: Ref.ObjectRef<String>,
    private val checkRef: Ref.ObjectRef<CheckBox>,
    private val target: Any,
    private val extra: Any,
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only 0 selects the create path; every other value, not just 1, takes the edit path
        // below.
        when (mode) {
            0 -> {
                val writeActivity = target as WriteActivity
                val categories = writeActivity.categories as ArrayList<String>
                val categoryNames = extra as ArrayList<String>
                val dialog2 = dialog

                // colorRef holding "nan" is treated as no color chosen, and the branches below
                // combine that with an empty or non-empty name to pick either the save or a toast.
                val writtenCategory = binding.categoryNameInput.text.toString()

                val messageId: Int
                if (writtenCategory.length > 0 && colorRef.element != "nan") {
                    // checkRef.element must be non-null here, otherwise the !! throws
                    // NullPointerException before any toast is shown.
                    if (checkRef.element!!.isChecked) {
                        val categoryColors = writeActivity.categoryColors
                        // Category and color are inserted at index 0 together, so both lists stay
                        // aligned index by index.
                        categories.add(0, writtenCategory)
                        categoryColors.add(0, colorRef.element)
                        // A fresh adapter is built from the lists just changed instead of
                        // notifying the old one, so the spinner shows the new category
                        // immediately.
                        writeActivity.binding.categorySpinner.setAdapter(
                            CategoryAdapter(
                                writeActivity,
                                writeActivity,
                                categoryNames,
                                categories,
                                categoryColors,
                                writeActivity.getString(R.string.nothing),
                                writeActivity.darkMode
                            )
                        )
                        // The spinner selection and writeActivity.categoryPosition are both set to
                        // 1, keeping the activity's stored position equal to what the spinner
                        // shows.
                        writeActivity.binding.categorySpinner.setSelection(1)
                        writeActivity.categoryPosition = 1
                        writeActivity.showCategory(writeActivity.getString(R.string.nothing))
                        dialog2.dismiss()
                        return
                    }
                    // Reached with a name and a color but the checkbox unchecked, which gives the
                    // same chooseColor message as a missing color.
                    messageId = R.string.chooseColor
                } else if (writtenCategory.length == 0 && colorRef.element != "nan") {
                    // With a color but an empty name the message depends on the checkbox: checked
                    // asks only for a name, unchecked asks for both.
                    messageId = if (checkRef.element!!.isChecked) R.string.writeCategoryName
                    else R.string.chooseAndWrite
                } else {
                    // Here the color is "nan": a written name gets chooseColor, an empty name gets
                    // chooseAndWrite.
                    messageId = if (writtenCategory.length > 0 && colorRef.element == "nan") R.string.chooseColor
                    else R.string.chooseAndWrite
                }
                // Every failing case ends here without dismissing the dialog, so the user can
                // correct the input and press save again.
                Toast.makeText(writeActivity, writeActivity.getString(messageId), Toast.LENGTH_SHORT).show()
                return
            }

            else -> {
                val categoryAdapter = target as CategoryAdapter3
                val intent = categoryAdapter.intent
                val categoryColors = categoryAdapter.extraCategories
                val context = categoryAdapter.context
                // h is the row being edited; its positions index the adapter's list, which begins
                // with the allNotes and nothing entries.
                val h = extra as CategoryHolder
                val alertDialog = dialog as AlertDialog
                val writtenCategory = binding.categoryNameInput.text.toString()

                // The validation mirrors mode 0, but here the toasts are shown branch by branch
                // further down.
                if (writtenCategory.length > 0 && colorRef.element != "nan") {
                    if (checkRef.element!!.isChecked) {
                        val dbHelper = categoryAdapter.database
                        val secretDbHelper = categoryAdapter.secretDb
                        val i = categoryAdapter.showIcons
                        val prefs = categoryAdapter.pref
                        val categoryNames = categoryAdapter.userCategories

                        // Subtracting 2 skips the allNotes and nothing rows: a holder at adapter
                        // position 3 edits userCategories[1] and extraCategories[1]. A position
                        // below 2 would give a negative index and throw.
                        categoryColors[h.adapterPosition - 2] = colorRef.element
                        categoryNames[h.adapterPosition - 2] = writtenCategory

                        var indexesOfCategories = ""
                        var namesOfCategories = ""
                        var colorsOfCategories = ""

                        // The guard is needed because substring(1) on an empty string throws; with
                        // no categories all three preference values are stored as empty strings.
                        if (categoryNames.isNotEmpty()) {
                            for (i2 in categoryNames.indices) {
                                // Each pass prepends a space, so after the loop the leading space
                                // is cut. Example: names ["Ideas", "To do"] give "Ideas To do"
                                // with lengths "5 5" and their two colors space-joined.
                                indexesOfCategories = "$indexesOfCategories ${categoryNames[i2].length}"
                                namesOfCategories = "$namesOfCategories ${categoryNames[i2]}"
                                colorsOfCategories = "$colorsOfCategories ${categoryColors[i2]}"
                            }
                            indexesOfCategories = indexesOfCategories.substring(1)
                            namesOfCategories = namesOfCategories.substring(1)
                            colorsOfCategories = colorsOfCategories.substring(1)
                        }

                        // apply() updates the in-memory preferences at once, so the getString
                        // reads below already see these values although the disk write may still
                        // be pending.
                        with(prefs.edit()) {
                            putString("categories", namesOfCategories)
                            putString("categoriesIndx", indexesOfCategories)
                            putString("colors", colorsOfCategories)
                            apply()
                        }

                        // The adapter's list is rebuilt as allNotes, nothing, the edited user
                        // categories, then defaultCategories, matching the offset of 2 used above.
                        categoryAdapter.categoryNames = arrayOf(
                            context.resources.getString(R.string.allNotes),
                            context.resources.getString(R.string.nothing)
                        ).toList() +
                                categoryNames +
                                categoryAdapter.defaultCategories

                        categoryAdapter.notifyItemChanged(h.layoutPosition)

                        // Every row is refreshed after the edited one, so rows showing the renamed
                        // category pick up the new text too.
                        for (index in categoryAdapter.categoryNames.indices) {
                            categoryAdapter.notifyItemChanged(index)
                        }
                        var keyValuesStr = ""
                        // The names are read back from preferences and parsed rather than reused
                        // from categoryNames, so this list is exactly what was just stored.
                        val categoriesToString = prefs.getString("categories", "")!!
                        val categoriesList: MutableList<String> = mutableListOf()
                        if (categoriesToString.isNotEmpty()) {
                            // names are stored joined by spaces, their lengths are kept in "categoriesIndx"
                            val indices = prefs.getString("categoriesIndx", "")!!
                            val indicesOfCategories = indices.split(" ")

                            keyValuesStr = prefs.getString("categories", "")!!
                            for (i3 in indicesOfCategories) {
                                // Parsing takes each stored length and then skips that many
                                // characters plus the separator. With "Ideas To do" and lengths "5
                                // 5": take 5 gives "Ideas", substring(6) leaves "To do", take 5
                                // gives "To do", and substring(min(6, 5)) leaves "". Names that
                                // contain spaces survive because lengths decide the cut.
                                val keyValue = keyValuesStr.take(i3.toInt())
                                categoriesList.add(keyValue)
                                keyValuesStr = keyValuesStr.substring(minOf(i3.toInt() + 1, keyValuesStr.length))
                            }
                        }
                        // This list's size drives the pinOrder mapping below, so it differs by
                        // setting: 2 + user categories + 8 defaults when show_default_categories
                        // is true, 2 + user categories + 1 otherwise.
                        val categoryNames2 = if (prefs.getBoolean(
                                "show_default_categories",
                                true
                            )
                        ) {
                            arrayOf(
                                context.resources.getString(R.string.allNotes),
                                context.resources.getString(R.string.nothing)
                            ).toList() +
                                    categoriesList +
                                    arrayOf(
                                        context.resources.getString(R.string.travels),
                                        context.resources.getString(R.string.music),
                                        context.resources.getString(R.string.programing),
                                        context.resources.getString(R.string.writing),
                                        context.resources.getString(R.string.work),
                                        context.resources.getString(R.string.home),
                                        context.resources.getString(R.string.study),
                                        context.resources.getString(R.string.myCategory)
                                    ).toList()
                        } else {
                            arrayOf(
                                context.resources.getString(R.string.allNotes),
                                context.resources.getString(R.string.nothing)
                            ).toList() +
                                    categoriesList +
                                    listOf(context.resources.getString(R.string.myCategory))
                        }
                        categoryAdapter.pinnedItems =
                            emptyList<NoteRecord>().toMutableList()

                        // Notes with flags equal to 1 are left out of the list to recolor.
                        var itemsToShow = emptyList<NoteRecord>().toMutableList()

                        val items = dbHelper.getAllNotes()
                        for (item in items) {
                            if (item.flags != 1) {
                                itemsToShow.add(item)
                            }
                        }
                        // When the adapter's showIcons flag is set, the list filtered above is
                        // replaced entirely by the decrypted notes from secretDb, and updates go
                        // to that database.
                        if (i) {
                            itemsToShow = secretDbHelper.getAllNotesDecrypted().toMutableList()
                        }

                        for (m in itemsToShow) {
                            // A note's category row is derived from pinOrder: 0 or null maps to
                            // row 1, the nothing entry; otherwise it is size minus pinOrder. With
                            // 2 user categories and defaults shown, size is 12, so pinOrder 3 maps
                            // to row 9.
                            val newPosition = categoryNames2.size - (m.pinOrder ?: 0)
                            val cat0 = if ((m.pinOrder ?: 0) == 0) 1 else newPosition
                            // Only notes whose derived row equals the edited holder's position
                            // take the new color and are written back to the same database they
                            // were read from.
                            if (cat0 == h.adapterPosition) {
                                m.userCategoryColor = colorRef.element
                                if (i) {
                                    secretDbHelper.updateNote(m)
                                } else {
                                    dbHelper.updateNote(m)
                                }
                            }
                        }
                        val selectedCategoryPosition = categoryAdapter.selectedPosition
                        val mainActivity = categoryAdapter.mainActivity
                        val updateData = categoryAdapter.callback
                        // Selected position 0 is the allNotes row, so every note is reloaded
                        // instead of filtering by category.
                        if (selectedCategoryPosition == 0) {
                            categoryAdapter.pinnedItems = emptyList<NoteRecord>().toMutableList()
                            val items2 = dbHelper.getAllNotes()
                            for (item in items2) {
                                if (item.flags != 1) {
                                    categoryAdapter.pinnedItems.add(item)
                                }
                            }
                            if (i) {
                                categoryAdapter.pinnedItems = secretDbHelper.getAllNotesDecrypted().toMutableList()
                            }
                            // sortedWith is stable, so when both sorts run the q_2(22) order
                            // decides and the q_2(21) order only breaks its ties.
                            if (prefs.getBoolean("sortingByEditing", false)) {
                                categoryAdapter.pinnedItems =
                                    categoryAdapter.pinnedItems.sortedWith(q_2(21)).toMutableList()
                            }
                            categoryAdapter.pinnedItems =
                                categoryAdapter.pinnedItems.sortedWith(q_2(22)).toMutableList()

                            val noteNamesList = categoryAdapter.pinnedItems.map { it.name!! }
                            // The callback is nullable; when it is null the list is not refreshed,
                            // but the title below is still set. Passing -1 as the position marks
                            // the all-notes view.
                            updateData?.updateData(
                                categoryAdapter.pinnedItems.toMutableList(),
                                intent,
                                categoryAdapter.menu,
                                -1,
                                null,
                                categoryAdapter.darkTheme,
                                categoryAdapter.showIcons
                            )
                            val viewPagerTextView =
                                mainActivity.binding.content.categoryTitle as TextView
                            viewPagerTextView.setText(context.resources.getString(R.string.allNotes))
                        } else {
                            // The same preference parse and list build run again here to map notes
                            // to the currently selected row rather than the edited one.
                            val categoriesList2: MutableList<String> = mutableListOf()
                            val categoriesToString3 = prefs.getString("categories", "")!!
                            if (categoriesToString3.isNotEmpty()) {
                                val indices = prefs.getString("categoriesIndx", "")!!
                                val indicesOfCategories = indices.split(" ")

                                keyValuesStr = prefs.getString("categories", "")!!
                                for (i4 in indicesOfCategories) {
                                    val keyValue = keyValuesStr.take(i4.toInt())
                                    categoriesList2.add(keyValue)
                                    keyValuesStr = keyValuesStr.substring(minOf(i4.toInt() + 1, keyValuesStr.length))
                                }
                            }
                            val categoryNames2 = if (prefs.getBoolean(
                                    "show_default_categories",
                                    true
                                )
                            ) {
                                arrayOf(
                                    context.resources.getString(R.string.allNotes),
                                    context.resources.getString(R.string.nothing)
                                ).toList() +
                                        categoriesList2 +
                                        arrayOf(
                                            context.resources.getString(R.string.travels),
                                            context.resources.getString(R.string.music),
                                            context.resources.getString(R.string.programing),
                                            context.resources.getString(R.string.writing),
                                            context.resources.getString(R.string.work),
                                            context.resources.getString(R.string.home),
                                            context.resources.getString(R.string.study),
                                            context.resources.getString(R.string.myCategory)
                                        ).toList()
                            } else {
                                arrayOf(
                                    context.resources.getString(R.string.allNotes),
                                    context.resources.getString(R.string.nothing)
                                ).toList() +
                                        categoriesList2 +
                                        listOf(context.resources.getString(R.string.myCategory))
                            }

                            var itemsToShow2 = emptyList<NoteRecord>().toMutableList()

                            // pinnedItems is refilled with all notes, or the decrypted secret
                            // notes when showIcons is set, and then filtered into itemsToShow2.
                            categoryAdapter.pinnedItems = emptyList<NoteRecord>().toMutableList()
                            val items3 = dbHelper.getAllNotes()
                            for (item in items3) {
                                if (item.flags != 1) {
                                    categoryAdapter.pinnedItems.add(item)
                                }
                            }
                            if (i) {
                                categoryAdapter.pinnedItems = secretDbHelper.getAllNotesDecrypted().toMutableList()
                            }

                            for (m in categoryAdapter.pinnedItems) {
                                val newPosition = categoryNames2.size - (m.pinOrder ?: 0)
                                val cat0 = if ((m.pinOrder ?: 0) == 0) 1 else newPosition
                                // Only notes whose derived row, computed as in the recolor loop,
                                // equals the selected row are shown.
                                if (cat0 == selectedCategoryPosition) {
                                    itemsToShow2.add(m)
                                }
                            }
                            if (prefs.getBoolean("sortingByEditing", false)) {
                                itemsToShow2 =
                                    itemsToShow2.sortedWith(q_2(23)).toMutableList()
                            }
                            // As in the all-notes case, this second stable sort dominates and the
                            // optional q_2(23) sort only settles ties.
                            itemsToShow2 = itemsToShow2.sortedWith(q_2(24)).toMutableList()
                            val noteNamesList2 =
                                itemsToShow2.map { it.name!! }
                            updateData?.updateData(
                                itemsToShow2.toMutableList(),
                                intent,
                                categoryAdapter.menu,
                                selectedCategoryPosition,
                                null,
                                categoryAdapter.darkTheme,
                                categoryAdapter.showIcons
                            )
                            val viewPagerTextView =
                                mainActivity.binding.content.categoryTitle as TextView
                            // The title is looked up in the freshly built list, so renaming the
                            // selected category shows its new name at once; a selected position
                            // beyond that list would throw IndexOutOfBoundsException.
                            viewPagerTextView.setText(categoryNames2[selectedCategoryPosition])
                        }
                        // The dialog closes only after the save succeeded; every toast path below
                        // leaves it open.
                        alertDialog.dismiss()
                    } else {
                        // With a name and color but the checkbox unchecked, the same chooseColor
                        // message is shown as when no color was picked.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.chooseColor),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (writtenCategory.length == 0 && colorRef.element != "nan") {
                    // A color without a name asks only for the name when checked, otherwise for
                    // both name and color.
                    if (checkRef.element!!.isChecked) {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.writeCategoryName),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.chooseAndWrite),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (writtenCategory.length > 0 && colorRef.element == "nan") {
                    // A written name with no color chosen only asks for the color, and checkRef is
                    // not read on this path.
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.chooseColor),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.chooseAndWrite),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Every path of the edit mode returns here; no result is passed back, and all
                // effects are on preferences, databases and views.
                return
            }
        }
    }
}
