/*
 * Drives the confirm button of a two-step code setup dialog, either as a four-field PIN form (kind
 * 0) or as a single-field password form (any other kind). The first valid click stores the entry
 * in passwordHolder.items, which keeps it across clicks. The second click compares against it. On
 * a match it does one of three things: it re-encrypts the notes and saves both codes (secondMode),
 * hands the code on as pendingCode and opens the next dialog (fromSecret), or saves the hash as
 * the only code. A rejected first entry resets items to null, so the next click counts as a first
 * entry again.
 */
package app.ui

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import app.database.NotesDatabase2
import app.layout.BackupPasswordBinding
import app.layout.PasswordDialogBinding
import androidx.appcompat.app.AlertDialog as AlertDialog2
import com.wellavik.smartnotes.AppLockActivity
import com.wellavik.smartnotes.R
import runtime.ListHolder
import app.util.ViewUtils
import n6.hashPassword

/**
 * payload is cast to BackupPasswordBinding for kind 0 and to PasswordDialogBinding otherwise. key
 * is handed to reencryptNote and reencryptFiles once the second code is confirmed.
 */
class PasswordConfirmListener2(
    val payload: Any,
    val passwordHolder: ListHolder,
    val secondMode: Boolean,
    val activity: AppLockActivity,
    val key: String,
    val dialog: AlertDialog2,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each click runs one step, and the step is decided by what the fields hold and whether
     * passwordHolder.items already has a first entry.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The four fields are joined in the order focus moves through them (first, third,
                // second, extra), the order the keypads type a code in. That order
                // has to match the join in the first-entry branch, or a correct repeat will never
                // match.
                val binding = payload as BackupPasswordBinding
                // All four PIN fields must be non-empty. If any is empty, the outer else only
                // vibrates and shows a toast, and passwordHolder is left unchanged.
                when {
                    binding.firstText.length() > 0 &&
                        binding.thirdText.length() > 0 &&
                        (binding.extraView as android.widget.EditText).length() > 0 &&
                        binding.secondText.length() > 0 -> {
                        // This compares against the stored first entry. On the first click
                        // passwordHolder.items is null, so it can't match and the flow falls
                        // through to the else branch.
                        when (passwordHolder.items) {
                            "${binding.firstText.text}${binding.thirdText.text}${binding.secondText.text}${(binding.extraView as android.widget.EditText).text}" -> {
                                // In secondMode a match means the second code is confirmed, so the
                                // stored notes are converted before anything is saved.
                                if (secondMode) {
                                    val loadingDialog = ViewUtils.createProgressDialog(activity, activity.darkTheme, activity.adaptiveColors, activity.layoutInflater)
                                    loadingDialog.show()
                                    // The database is opened with the confirmed second code. Each
                                    // note goes through reencryptNote with key and is written back
                                    // with updateNote one at a time, while the progress dialog is
                                    // showing.
                                    val db2 = NotesDatabase2(activity, passwordHolder.items as String)
                                    val allNotes = db2.getAllNotes()
                                    allNotes.forEach {
                                        reencryptNote(key, it)
                                        db2.updateNote(it)
                                    }
                                    // The notes' text files go under the new code too.
                                    db2.reencryptFiles(activity, key)
                                    loadingDialog.dismiss()
                                    // Both codes are stored only as hashes: the second under
                                    // secondPassword and the pending main code under password,
                                    // with lockMethod 2 for the PIN form. pendingCode!! throws if
                                    // no main code was set by the earlier step.
                                    activity.prefs.edit().putString("secondPassword", hashPassword(passwordHolder.items as String)).putInt("lockMethod", 2).putString("password", hashPassword(activity.pendingCode!!)).apply()
                                    activity.selectedLockMethod = 2
                                } else {
                                    // In the secret flow nothing is saved yet. The confirmed main
                                    // code waits in pendingCode while showCodeEntryDialog(2, true)
                                    // opens the next step.
                                    if (activity.fromSecret) {
                                        activity.pendingCode = passwordHolder.items as String
                                        activity.showCodeEntryDialog(2, true)
                                    } else {
                                        // Plain setup stores just the main code's hash and sets
                                        // lockMethod 2.
                                        activity.prefs.edit().putString("password", hashPassword(passwordHolder.items as String)).putInt("lockMethod", 2).apply()
                                        activity.selectedLockMethod = 2
                                    }
                                }
                                // The dialog closes on every matching path, including the hand-off
                                // to the next step.
                                dialog.dismiss()
                                // Outside the secret flow, the secondPassword entry is blanked and
                                // deleteAllNotes is called on a fresh NotesDatabase2.
                                if (!activity.fromSecret) {
                                    activity.prefs.edit().putString("secondPassword", "").apply()
                                    NotesDatabase2(activity, "").deleteAllNotes()
                                }
                            }
                            else -> {
                                // First entry: remember it and ask for it again
                                if (passwordHolder.items == null) {
                                    // Example: typing 1, 2, 3, 4 into first, third, second and
                                    // extra stores "1234". Typing 1 into first, 2 into second, 3
                                    // into third and 4 into extra stores "1324".
                                    passwordHolder.items = "${binding.firstText.text}${binding.thirdText.text}${binding.secondText.text}${(binding.extraView as android.widget.EditText).text}"
                                    if (secondMode) {
                                        // On a clash with the main code, items goes back to null.
                                        // The next click then counts as a first entry again, and
                                        // the fields keep what was typed because the clearing
                                        // below is skipped.
                                        if (hashPassword(passwordHolder.items as String) == activity.prefs.getString("password", "") || passwordHolder.items == activity.pendingCode) {
                                            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                                            Toast.makeText(activity, activity.getString(R.string.Pin_code__is_the_same), Toast.LENGTH_SHORT).show()
                                            passwordHolder.items = null
                                        }
                                    } else {
                                        // A main code is refused when its hash equals the stored
                                        // secondPassword. The toast names the clash in the secret
                                        // flow and reads as a wrong password otherwise.
                                        if (hashPassword(passwordHolder.items as String) == activity.prefs.getString("secondPassword", "")) {
                                            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)

                                            Toast.makeText(activity, if (activity.fromSecret) activity.getString(R.string.Pin_code__is_the_same_second) else activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                                            passwordHolder.items = null
                                        }
                                    }
                                    // Only an accepted first entry moves the dialog to its confirm
                                    // state. The prompt and button are relabelled, the four fields
                                    // are cleared, and focus returns to firstText so the repeat is
                                    // typed in the same order.
                                    if (passwordHolder.items != null) {
                                        binding.statusText.setText(R.string.Confirm_pin_code)
                                        binding.addButton.setText(R.string.add)
                                        binding.firstText.setText("")
                                        binding.thirdText.setText("")
                                        (binding.extraView as android.widget.EditText).setText("")
                                        binding.secondText.setText("")
                                        binding.firstText.requestFocus()
                                    }
                                } else {
                                    (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                                    // A repeat that differs from the stored first entry keeps that
                                    // entry, so the next click is compared with it again.
                                    Toast.makeText(activity, activity.getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    else -> {
                        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                        Toast.makeText(activity, activity.getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // The password form repeats the PIN logic on the single passwordInput, with
                // lockMethod 1 and password-worded messages.
                val binding = payload as PasswordDialogBinding
                when {
                    binding.passwordInput.length() > 0 -> {
                        // items is null on the first click and a String afterwards. The field text
                        // is a non-null String, so it can only ever match a stored entry.
                        when (passwordHolder.items) {
                            binding.passwordInput.text.toString() -> {
                                if (secondMode) {
                                    val loadingDialog = ViewUtils.createProgressDialog(activity, activity.darkTheme, activity.adaptiveColors, activity.layoutInflater)
                                    loadingDialog.show()
                                    val db2 = NotesDatabase2(activity, passwordHolder.items as String)
                                    val allNotes = db2.getAllNotes()
                                    allNotes.forEach {
                                        reencryptNote(key, it)
                                        db2.updateNote(it)
                                    }
                                    // The notes' text files go under the new code too.
                                    db2.reencryptFiles(activity, key)
                                    loadingDialog.dismiss()
                                    // Same save as the PIN branch, but with lockMethod 1 marking
                                    // the password form.
                                    activity.prefs.edit().putString("secondPassword", hashPassword(passwordHolder.items as String)).putInt("lockMethod", 1).putString("password", hashPassword(activity.pendingCode!!)).apply()
                                    activity.selectedLockMethod = 1
                                } else {
                                    if (activity.fromSecret) {
                                        // pendingCode holds the plain main code until the next
                                        // step, and showCodeEntryDialog gets 1 here instead of 2.
                                        activity.pendingCode = passwordHolder.items as String
                                        activity.showCodeEntryDialog(1, true)
                                    } else {
                                        activity.prefs.edit().putString("password", hashPassword(passwordHolder.items as String)).putInt("lockMethod", 1).apply()
                                        activity.selectedLockMethod = 1
                                    }
                                }
                                dialog.dismiss()
                                if (!activity.fromSecret) {
                                    activity.prefs.edit().putString("secondPassword", "").apply()
                                    NotesDatabase2(activity, "").deleteAllNotes()
                                }
                            }

                            else -> {
                                // First entry: remember it and ask for it again
                                if (passwordHolder.items == null) {
                                    // The raw text is kept without trimming, so leading or
                                    // trailing spaces are part of the code.
                                    passwordHolder.items = binding.passwordInput.text.toString()
                                    if (secondMode) {
                                        // As in the PIN branch, a match with the unsaved
                                        // pendingCode is rejected too. In the secret flow the main
                                        // code is not hashed into prefs yet, so the hash check
                                        // alone would miss it.
                                        if (hashPassword(passwordHolder.items as String) == activity.prefs.getString("password", "") || passwordHolder.items == activity.pendingCode) {
                                            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                                            Toast.makeText(activity, activity.getString(R.string.Password__is_the_same), Toast.LENGTH_SHORT).show()
                                            passwordHolder.items = null
                                        }
                                    } else {
                                        if (hashPassword(passwordHolder.items as String) == activity.prefs.getString("secondPassword", "")) {
                                            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)

                                            Toast.makeText(activity, if (activity.fromSecret) activity.getString(R.string.Password__is_the_same_second) else activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                                            passwordHolder.items = null
                                        }
                                    }
                                    // Only an accepted first entry relabels the dialog for
                                    // confirmation and clears the field for the repeat.
                                    if (passwordHolder.items != null) {
                                        binding.titleText.setText(R.string.Confirm_password)
                                        binding.confirmButton.setText(R.string.add)
                                        binding.passwordInput.setText("")
                                        binding.passwordInput.requestFocus()
                                    }
                                } else {
                                    (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                                    // A mismatched repeat keeps the first entry, as in the PIN
                                    // form.
                                    Toast.makeText(activity, activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    else -> {
                        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                        // An empty field is rejected without touching passwordHolder.
                        Toast.makeText(activity, activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
