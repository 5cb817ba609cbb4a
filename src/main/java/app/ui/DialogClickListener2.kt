/*
 * Handles the confirm button of three dialogs, chosen by the action code given at construction:
 * setting a new text password, setting a new four-field PIN, and adding a colored user category.
 * Both password branches use two clicks. The first valid entry is kept in the shared holder
 * reference and the dialog switches to a confirm prompt. A matching second entry opens the secret
 * database with it, writes back every note, calls reencryptFiles and stores the new hash. The
 * category branch writes the category lists into preferences and refreshes the header adapter.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SecretSettingsActivity
import app.database.NotesDatabase2
import app.database.NotesDatabase2 as SecretNotesDatabase
import app.layout.PasswordDialogBinding
import app.layout.BackupPasswordBinding
import app.layout.ColorCategoryBinding
import app.notes.list.HeaderCategoryAdapter as CategoryAdapter3
import kotlin.jvm.internal.Ref
import app.util.ViewUtils.createProgressDialog as LoadingDialog

/**
 * owner, context and extra are untyped and are cast to different types in each branch, so the
 * caller must pass the set that matches action. holder outlives single clicks: it keeps the first
 * password entry, or in the category branch the value saved under "colors", where "nan" blocks
 * saving.
 */
class DialogClickListener2(
    private val owner: Any,
    private val holder: Ref.ObjectRef<String>,
    private val context: Any,
    private val extra : Any,
    private val dialog: Dialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0: holder.element is null until a first entry is accepted, and the second
            // entry must then equal it.
            0 -> {
                owner as PasswordDialogBinding
                context as SecretSettingsActivity
                extra as String
                val code = (owner.passwordInput as EditText).getText().toString()
                if (code.isNotEmpty()) {
                    // A non-empty holder equal to the current text means this is the confirming
                    // click, so the candidate becomes the new password.
                    if (holder.element!=null && holder.element.length != 0 && holder.element == (owner.passwordInput as EditText).getText().toString()) {
                        val loadingDialog = LoadingDialog(
                            context,
                            context.darkMode,
                            context.adaptiveColors,
                            context.layoutInflater
                        )
                        loadingDialog.show()
                        // The database is opened with the confirmed candidate. Each note it
                        // returns is passed through applyPassword with extra and written back one
                        // at a time while the loading dialog is shown.
                        val db = SecretNotesDatabase(context, holder.element!!)
                        val noteList = db.allNotes
                        var i = 0
                        while (i < noteList.size) {
                            NotesDatabase2.applyPassword(extra, noteList[i])
                            db.updateNote(noteList[i])
                            i++
                        }
                        // The notes' text files go under the new code too.
                        db.reencryptFiles(context, extra)
                        loadingDialog.dismiss()
                        // Stores the hash of the new password, a "realLock" time 5000 ms in the
                        // past; the new password itself is not stored.
                        context.pref.edit()
                            .putString("secondPassword", NotesDatabase2.hashPassword(holder.element!!))
                            .putLong(
                                "realLock",
                                System.currentTimeMillis() - 5000
                            )
                            .apply()
                        dialog.dismiss()
                    } else {
                        // A wrong confirmation, with holder already set, is rejected without
                        // clearing holder, so the retyped text is still compared to the first
                        // entry. A first entry whose hash equals the stored "password" preference
                        // is rejected too, which keeps the two passwords different.
                        if (holder.element!=null || NotesDatabase2.hashPassword(code) == context.pref.getString("password", "")) {
                            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                100
                            )
                            Toast.makeText(
                                context,
                                context.getString(R.string.incorrect_password),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // For an accepted first entry, the dialog is relabeled for
                            // confirmation and the input is cleared and focused for the second
                            // click.
                            holder.element = code
                            owner.titleText.setText(R.string.Confirm_password)
                            owner.confirmButton.setText(R.string.add)
                            (owner.passwordInput as EditText).setText("")
                            (owner.passwordInput as EditText).requestFocus()
                        }
                    }
                } else {
                    (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                    Toast.makeText(
                        context,
                        context.getString(R.string.incorrect_password),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Action 1 follows the same two-click flow as action 0, with the PIN split over four
            // fields and PIN-specific messages.
            1 -> {
                owner as BackupPasswordBinding
                context as SecretSettingsActivity
                extra as String
                // The PIN is joined as firstText, thirdText, extraView, secondText in that order.
                // For example, 1, 2, 3, 4 typed there gives "1234", and the same order is used at
                // every comparison.
                val d1 = owner.firstText.getText().toString()
                val d2 = owner.thirdText.getText().toString()
                val d3 = (owner.extraView as android.widget.EditText).getText().toString()
                val d4 = owner.secondText.getText().toString()
                // Every field must be non-empty. Otherwise the click only vibrates for 100 ms and
                // shows the incorrect PIN message.
                if (d1.length > 0 && d2.length > 0 && d3.length > 0 && d4.length > 0) {
                    if (holder.element!=null && holder.element!!.length != 0 && holder.element == d1 + d2 + d3 + d4) {
                        val loadingDialog = LoadingDialog(
                            context,
                            context.darkMode,
                            context.adaptiveColors,
                            context.layoutInflater
                        )
                        loadingDialog.show()
                        val db = SecretNotesDatabase(context, holder.element!!)
                        val noteList = db.allNotes
                        var i = 0
                        while (i < noteList.size) {
                            NotesDatabase2.applyPassword(extra, noteList[i])
                            db.updateNote(noteList[i])
                            i++
                        }
                        // The notes' text files go under the new code too.
                        db.reencryptFiles(context, extra)
                        loadingDialog.dismiss()
                        context.pref.edit()
                            .putString(
                                "secondPassword",
                                NotesDatabase2.hashPassword(holder.element!!)
                            )
                            .putLong(
                                "realLock",
                                System.currentTimeMillis() - 5000
                            )
                            .apply()
                        dialog.dismiss()
                    } else {
                        // This uses the same rejection rule as action 0: a wrong confirmation, or
                        // a first PIN matching the stored "password" hash.
                        if (holder.element!=null || NotesDatabase2.hashPassword(d1 + d2 + d3 + d4) == context.pref.getString(
                                "password",
                                ""
                            )
                        ) {
                            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                100
                            )
                            Toast.makeText(
                                context,
                                context.getString(R.string.incorrect_pin_code),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Returning here ends onClick so the candidate in holder is not
                            // overwritten.
                            return
                        }
                        // For an accepted first PIN, all four fields are cleared and focus goes
                        // back to firstText.
                        holder.element = d1 + d2 + d3 + d4
                        owner.statusText.setText(R.string.Confirm_password)
                        owner.addButton.setText(R.string.add)
                        owner.firstText.setText("")
                        owner.thirdText.setText("")
                        (owner.extraView as android.widget.EditText).setText("")
                        owner.secondText.setText("")
                        owner.firstText.requestFocus()
                    }
                } else {
                    (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                    Toast.makeText(
                        context,
                        context.getString(R.string.incorrect_pin_code),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Any other action adds a user category from the color dialog.
                owner as ColorCategoryBinding
                extra as CategoryAdapter3
                // Here the context argument is a reference holding the CheckBox, and the name
                // context is then reused for the adapter's Context.
                val checkBox = context as Ref.ObjectRef<*>
                val context: Context = extra.context
                dialog as AlertDialog
                val txt = owner.categoryNameInput.text.toString()
                // Saving needs a name, a holder value other than "nan" and a checked checkbox.
                // Each missing piece leads to its own message below.
                if (txt.isNotEmpty() && holder.element != "nan") {
                    if ((checkBox.element as CheckBox).isChecked) {
                        val categories = extra.userCategories
                        val prefs = extra.pref
                        val extraCategories = extra.extraCategories
                        // The new category and its color go to index 0 of two parallel lists. The
                        // loop below reads both with the same index, so extraCategories must be at
                        // least as long as categories.
                        categories.add(0, txt)
                        extraCategories.add(0, holder.element)
                        var categoriesSTR = ""
                        var colorsSTR = ""
                        var indexSTR = ""
                        if (!categories.isEmpty()) {
                            var i = 0
                            while (i < categories.size) {
                                // Each name is stored with its length in a parallel string. For
                                // example, names "Work" and "My list" give categoriesIndx "4 7"
                                // and categories "Work My list", and the lengths let the reader
                                // cut out names that contain spaces.
                                indexSTR = indexSTR + " " + categories[i].length
                                categoriesSTR = categoriesSTR + " " + categories[i]
                                colorsSTR = colorsSTR + " " + extraCategories[i]
                                i++
                            }
                            // drop the leading separator
                            indexSTR = indexSTR.substring(1)
                            categoriesSTR = categoriesSTR.substring(1)
                            colorsSTR = colorsSTR.substring(1)
                        }
                        prefs.edit().apply {
                            putString("categories", categoriesSTR)
                            putString("categoriesIndx", indexSTR)
                            putString("colors", colorsSTR)
                            apply()
                        }
                        // Header entries are rebuilt as the two fixed labels, then user
                        // categories, then defaultCategories. The new category therefore lands at
                        // position 2, which is what notifyItemInserted reports.
                        extra.categoryNames =
                            listOf(
                                context.resources.getString(R.string.allNotes),
                                context.resources.getString(R.string.nothing)
                            ) + categories + extra.defaultCategories
                        extra.notifyItemInserted(2)
                        // Every row is also redrawn, since the insert shifts all later positions.
                        for (i in 0 until extra.categoryNames.size) {
                            extra.notifyItemChanged(i)
                        }

                        // Selection resets to position 0, which is stored as "selected_item", and
                        // the main title is set to the allNotes label.
                        extra.selectedPosition = 0
                        extra.notifyItemChanged(0)
                        prefs.edit()
                            .putInt("selected_item", extra.selectedPosition).apply()
                        ((extra.mainActivity as MainActivity).binding.content.categoryTitle as TextView).text =
                            context.resources.getString(R.string.allNotes)
                        dialog.dismiss()
                    } else {
                        // This case has a name and a color but an unchecked checkbox.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.chooseColor),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // No name with a color set gives a message that depends on the checkbox. A
                    // name without a color asks for a color, and neither asks for both.
                    if (txt.isEmpty() && holder.element != "nan") {
                        if ((checkBox.element as CheckBox).isChecked) {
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
                    } else if (txt.isNotEmpty() && holder.element == "nan") {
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
                }
            }
        }
    }
}
