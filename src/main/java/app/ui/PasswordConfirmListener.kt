/*
 * Handles the confirm button of a password or PIN dialog: it hashes what was typed and compares
 * the result with a hash stored in the host activity's preferences. The action code decides which
 * binding payload is cast to and which activity type activity is cast to. Action 0 checks a PIN
 * and action 1 a password on AppLockActivity; action 2 checks a password and any other action a
 * PIN on SettingsActivity. On a match, option selects the follow-up step, the dialog is dismissed
 * and onClick returns. On an empty field or a mismatch, the device vibrates for 100 ms and an
 * error toast appears, and the dialog stays open.
 */
package app.ui

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import androidx.core.content.edit
import app.layout.PasswordDialogBinding
import app.layout.BackupPasswordBinding as PinDialogBinding
import n6.hash
import app.database.NotesDatabase
import app.database.NotesDatabase2
import androidx.appcompat.app.AppCompatActivity as ActivityHost
import androidx.appcompat.app.AlertDialog as LoadingDialog
import com.wellavik.smartnotes.AppLockActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SettingsActivity

/**PasswordDialog : PinCodeDialog click listener*/
class PasswordConfirmListener : View.OnClickListener {
    /**
     * Selects the branch in onClick. It must agree with both the payload's binding type and the
     * constructor used, since each branch casts both and throws ClassCastException on a mismatch.
     */
    val action: Int
    /**
     * The dialog's view binding: PasswordDialogBinding for actions 1 and 2, and
     * BackupPasswordBinding (imported as PinDialogBinding) for action 0 and any other value.
     */
    val payload: Any
    val activity: ActivityHost
    /**
     * On AppLockActivity it picks the secondPassword key instead of password. On SettingsActivity
     * it is not used in the comparison and is only passed to checkFingerprint as isChecked.
     */
    val useSecond: Boolean
    /**
     * Chooses the follow-up after a correct entry. AppLockActivity branches handle 0, 1 and 2;
     * SettingsActivity branches handle 0 and the activity's optionOne, optionTwo and optionThree.
     */
    val option: Int
    /**
     * Dismissed only after a correct entry; it is also handed to checkFingerprint.
     */
    val dialog: LoadingDialog

    /**
     * Used with AppLockActivity hosts. Here useSecond comes before option, whereas the
     * SettingsActivity constructor takes it after dialog.
     */
    constructor(
        payload: Any,
        activity: AppLockActivity,
        useSecond: Boolean,
        option: Int,
        dialog: LoadingDialog,
        action: Int
    ) {
        this.action = action
        this.payload = payload
        this.activity = activity
        this.useSecond = useSecond
        this.option = option
        this.dialog = dialog
    }

    constructor(
        payload: Any,
        activity: SettingsActivity,
        option: Int,
        dialog: LoadingDialog,
        useSecond: Boolean,
        action: Int
    ) {
        this.action = action
        this.payload = payload
        this.activity = activity
        this.option = option
        this.dialog = dialog
        this.useSecond = useSecond
    }

    /**
     * The clicked view p0 is never read; all input comes from the payload's fields.
     */
    override fun onClick(p0: View) {
        if (action == 0){
            (payload as PinDialogBinding).run {
                val activity = activity as AppLockActivity
                // All four PIN fields must be non-empty. If any one is empty, no hash is computed
                // and the failure feedback below runs.
                if (firstText.text.length > 0 && thirdText.text.length > 0 &&
                    (extraView as android.widget.EditText).text.length > 0 && secondText.text.length > 0
                ) {
                    // The fields are joined in the order focus moves through them (first, third,
                    // second, extra), the order the keypads type a code in. A
                    // missing key defaults to "", which is compared with the hash.
                    if (activity.prefs.getString(
                            if (useSecond) "secondPassword" else "password",
                            ""
                        ) ==
                        hash("${firstText.text}${thirdText.text}${secondText.text}${(extraView as android.widget.EditText).text}")
                    ) {
                        // Option 0 clears both stored hashes, the fingerprint flag and limit
                        // settings, and empties the secret space, whose code is gone.
                        if (option == 0) {
                            // The KTX edit block applies the chained changes when it returns,
                            // using apply() because commit defaults to false.
                            activity.prefs.edit {
                                putString("password", "").putString("secondPassword", "")
                                    .putBoolean("fingerActivated", false).putInt("limit", -1)
                                    .putLong("limitTime", 0)
                                    .putInt("lockMethod", 0)
                            }
                            NotesDatabase2(activity, "").deleteAllNotes()
                            activity.selectedLockMethod = 0
                        } else if (option == 1) {
                            // Options 1 and 2 pass the typed code in plain form, not its hash, to
                            // the setup dialogs together with useSecond.
                            activity.showPasswordSetupDialog(
                                useSecond,
                                "${firstText.text}${thirdText.text}${secondText.text}${(extraView as android.widget.EditText).text}"
                            )
                        } else if (option == 2) {
                            activity.showPinSetupDialog(
                                useSecond,
                                "${firstText.text}${thirdText.text}${secondText.text}${(extraView as android.widget.EditText).text}"
                            )
                        }
                        // An option outside 0 to 2 still counts as success: the dialog is
                        // dismissed with no other effect.
                        dialog.dismiss()
                        return
                    }
                }
                // Reached on an empty field or a wrong code. Getting the system vibrator and
                // calling vibrate(100) gives a single 100 ms pulse.
                with(
                    activity
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                ) { vibrate(100) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.incorrect_pin_code),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (action == 1) {
            (payload as PasswordDialogBinding).run {
                val activity = activity as AppLockActivity
                // Empty input is treated as a wrong password without being hashed.
                if (passwordInput.text.length > 0){
                    if (activity.prefs.getString(
                            if (useSecond) "secondPassword" else "password",
                            ""
                        )
                        == hash(passwordInput.text.toString())
                    ) {
                        // Same three options as the PIN branch above, with passwordInput's text as
                        // the typed secret.
                        if (option == 0) {
                            activity.prefs.edit {
                                putString("password", "").putString("secondPassword", "")
                                    .putBoolean("fingerActivated", false).putInt("limit", -1)
                                    .putLong("limitTime", 0)
                                    .putInt("lockMethod", 0)
                            }
                            // Same reset as in the PIN branch: the stored hashes and lock settings
                            // are cleared, and the NotesDatabase2 instance's notes are deleted.
                            NotesDatabase2(activity, "").deleteAllNotes()
                            activity.selectedLockMethod = 0
                        } else if (option == 1) {
                            activity.showPasswordSetupDialog(
                                useSecond,
                                passwordInput.text.toString()
                            )
                        } else if (option == 2) {
                            activity.showPinSetupDialog(
                                useSecond,
                                passwordInput.text.toString()
                            )
                        }
                        dialog.dismiss()
                        return
                    }
                }
                with(
                    activity
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                ) { vibrate(100) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.incorrect_password),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        else if (action == 2) {
            (payload as PasswordDialogBinding).run {
                val activity = activity as SettingsActivity
                if (passwordInput.text.length > 0){
                    // SettingsActivity branches read from pref and always check the password key,
                    // whatever useSecond holds.
                    if (activity.pref.getString("password", "")
                        == hash(passwordInput.text.toString())
                    ) {
                        // Arms are tested top to bottom, so if one of the activity's option values
                        // equals 0, showLockDialog runs instead. An option that matches no arm
                        // still dismisses the dialog.
                        when (option) {
                            0 -> {
                                activity.showLockDialog()
                            }
                            activity.optionThree -> {
                                activity.checkFingerprint(dialog,isChecked = useSecond)
                            }
                            activity.optionOne -> {
                                activity.showPasswordLimitDialog()
                            }
                            activity.optionTwo -> {
                                // optionTwo only resets limit to -1 and limitTime to 0, leaving
                                // the stored hashes in place.
                                activity.pref.edit { putInt("limit", -1).putLong("limitTime", 0) }
                            }
                        }
                        dialog.dismiss()
                        return
                    }
                }
                with(
                    activity
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                ) { vibrate(100) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.incorrect_password),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        else {
            (payload as PinDialogBinding).run {
                val activity = activity as SettingsActivity
                // The fields are joined in the same order as in action 0, but the result is
                // compared only with the password key.
                if (firstText.text.length > 0 && thirdText.text.length > 0 &&
                    (extraView as android.widget.EditText).text.length > 0 && secondText.text.length > 0
                ) {
                    if (activity.pref.getString(
                            "password",
                            ""
                        ) == hash("${firstText.text}${thirdText.text}${secondText.text}${(extraView as android.widget.EditText).text}")
                    ) {
                        // Same option dispatch as the password branch on SettingsActivity, so the
                        // same first-match order applies.
                        when (option) {
                            0 -> {
                                activity.showLockDialog()
                            }
                            activity.optionThree -> {
                                activity.checkFingerprint(dialog, isChecked = useSecond)
                            }
                            activity.optionOne -> {
                                activity.showPasswordLimitDialog()
                            }
                            activity.optionTwo -> {
                                activity.pref.edit { putInt("limit", -1).putLong("limitTime", 0) }
                            }
                        }
                        dialog.dismiss()
                        return
                    }
                }
                // Same failure feedback as the other branches, with the PIN-specific message.
                with(
                    activity
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                ) { vibrate(100) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.incorrect_pin_code),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
