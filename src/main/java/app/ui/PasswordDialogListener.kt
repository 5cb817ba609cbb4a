/*
 * Handles the confirm button of a two-step password dialog on the settings screen. The first
 * non-empty entry is held in passwordState, and the dialog switches its title and button to the
 * confirm texts. A second entry equal to the first is passed through hashPassword and stored in
 * the activity's preferences, under password in mode 0 or secondPassword otherwise, and the dialog
 * closes. Each rejected entry vibrates for 100 ms and shows a short toast. An entry whose
 * hashPassword result equals the other key's saved value is never taken as a first entry.
 */
package app.ui

import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SettingsActivity
import androidx.appcompat.app.AlertDialog as h_2
import kotlin.jvm.internal.Ref
import app.layout.PasswordDialogBinding as p2_2
import n6.hashPassword

// Mode 0 sets the main password, any other mode sets the second password.
// The first entry is kept in passwordState until it is confirmed.
class PasswordDialogListener(
    private val dialogViews: p2_2,
    private val passwordState: Ref.ObjectRef<String?>,
    private val settingsActivity: SettingsActivity,
    private val dialog: h_2,
    private val mode: Int
) : View.OnClickListener {
    /**
     * passwordState is a Ref, so the value written here is still there on the next tap: null means
     * no first entry yet, anything else is the entry waiting for confirmation.
     */
    override fun onClick(v: View) {
        if (mode != 0) {
            val passwordInput = dialogViews.passwordInput as EditText
            if (passwordInput.text.length > 0) {
                // A match stores the hash of the held entry, which here equals the typed text;
                // isNullOrEmpty keeps a null held entry from passing.
                if (!passwordState.element.isNullOrEmpty()
                    && passwordState.element == passwordInput.text.toString()
                ) {
                    val prefs = settingsActivity.pref
                    val editor = prefs.edit()
                    editor.putString("secondPassword", hashPassword(passwordState.element!!))
                    editor.apply()
                    // Once a second password is set, its row and info text on the settings screen
                    // are hidden.
                    settingsActivity.binding.secondPassword.visibility = View.GONE
                    settingsActivity.binding.secondSpaceInfo.visibility = View.GONE
                    dialog.dismiss()
                } else {
                    // Only a first entry arrives here with a null state. A confirmation that
                    // differs keeps the held entry, so the user must retype it rather than start
                    // over: held "abc" with typed "abd" skips this block and falls to the checks
                    // below.
                    if (passwordState.element == null) {
                        val passwordHash = hashPassword(passwordInput.text.toString())
                        val prefs = settingsActivity.pref
                        // A first entry equal to the saved main password is refused; it falls
                        // through and shows the same-password toast instead of asking for
                        // confirmation.
                        if (passwordHash != prefs.getString("password", "")) {
                            passwordState.element = passwordInput.text.toString()
                            (dialogViews.titleText as TextView).setText(R.string.Confirm_password)
                            (dialogViews.confirmButton as Button).setText(R.string.add)
                            passwordInput.setText("")
                            passwordInput.requestFocus()
                            return
                        }
                    }

                    val passwordHash = hashPassword(passwordInput.text.toString())
                    val prefs = settingsActivity.pref
                    // Reached by a first entry equal to the main password or by a mismatched
                    // confirmation; a mismatched confirmation that equals the main password also
                    // gets the same-password toast.
                    if (passwordHash == prefs.getString("password", "")) {
                        val vibrator = settingsActivity.getSystemService("vibrator") as Vibrator
                        vibrator.vibrate(100L)
                        Toast.makeText(
                            settingsActivity,
                            settingsActivity.getString(R.string.Password__is_the_same),
                            0
                        ).show()
                    } else {
                        val vibrator = settingsActivity.getSystemService("vibrator") as Vibrator
                        vibrator.vibrate(100L)
                        Toast.makeText(
                            settingsActivity,
                            settingsActivity.getString(R.string.incorrect_password),
                            0
                        ).show()
                    }
                }
            } else {
                // An empty field is rejected with the incorrect-password toast and passwordState
                // is left untouched.
                val vibrator = settingsActivity.getSystemService("vibrator") as Vibrator
                vibrator.vibrate(100L)
                Toast.makeText(
                    settingsActivity,
                    settingsActivity.getString(R.string.incorrect_password),
                    0
                ).show()
            }
        } else {
            val passwordInput = dialogViews.passwordInput as EditText
            if (passwordInput.text.length > 0) {
                if (!passwordState.element.isNullOrEmpty()
                    && passwordState.element == passwordInput.text.toString()
                ) {
                    val prefs = settingsActivity.pref
                    val editor = prefs.edit()
                    // Mode 0 only writes the hash and closes; unlike the second password, no
                    // settings rows are hidden.
                    editor.putString("password", hashPassword(passwordState.element!!))
                    editor.apply()
                    dialog.dismiss()
                } else {
                    if (passwordState.element == null) {
                        val passwordHash = hashPassword(passwordInput.text.toString())
                        val prefs = settingsActivity.pref
                        // Here the first entry is checked against the saved second password, the
                        // mirror of the other branch.
                        if (passwordHash != prefs.getString("secondPassword", "")) {
                            passwordState.element = passwordInput.text.toString()
                            (dialogViews.titleText as TextView).setText(R.string.Confirm_password)
                            (dialogViews.confirmButton as Button).setText(R.string.add)
                            passwordInput.setText("")
                            passwordInput.requestFocus()
                            return
                        }
                    }

                    // Mode 0 has one message for every rejection: a mismatched confirmation and a
                    // first entry equal to the second password both show incorrect_password.
                    val vibrator = settingsActivity.getSystemService("vibrator") as Vibrator
                    vibrator.vibrate(100L)
                    Toast.makeText(
                        settingsActivity,
                        settingsActivity.getString(R.string.incorrect_password),
                        0
                    ).show()
                }
            } else {
                val vibrator = settingsActivity.getSystemService("vibrator") as Vibrator
                vibrator.vibrate(100L)
                Toast.makeText(
                    settingsActivity,
                    settingsActivity.getString(R.string.incorrect_password),
                    0
                ).show()
            }
        }
    }
}
