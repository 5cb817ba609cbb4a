/*
 * Click handler for the RecentlyDeleted keypad, where action picks the key: most values append one
 * digit, 4 and 9 start biometric authentication, 7 deletes one character and 8 checks the typed
 * password. The mapping from action to digit is not in numeric order; for example, 0 appends "6",
 * 5 appends "1" and any value not listed appends "5".
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import n6.hash
import com.wellavik.smartnotes.RecentlyDeleted

class KeypadClickListener2(val activity: RecentlyDeleted, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Every digit goes to both pinCodeOfDeleted and darkPinCode, so the two fields stay equal in
            // length and content.
            0  -> { activity.binding.pinCodeOfDeleted.append("6"); activity.binding.darkPinCode.append("6") }
            1  -> { activity.binding.pinCodeOfDeleted.append("7"); activity.binding.darkPinCode.append("7") }
            2  -> { activity.binding.pinCodeOfDeleted.append("8"); activity.binding.darkPinCode.append("8") }
            3  -> { activity.binding.pinCodeOfDeleted.append("9"); activity.binding.darkPinCode.append("9") }
            // Starts biometric authentication with the activity's prompt settings; action 9 does
            // the same.
            4  -> activity.biometricPrompt.authenticate(activity.promptInfo)
            5  -> { activity.binding.pinCodeOfDeleted.append("1"); activity.binding.darkPinCode.append("1") }
            6  -> { activity.binding.pinCodeOfDeleted.append("0"); activity.binding.darkPinCode.append("0") }
            7 -> {
                // The same cursor position from pinCodeOfDeleted is used to edit darkPinCode, which
                // relies on both fields holding the same text.
                val pos = activity.binding.pinCodeOfDeleted.selectionStart
                // For pos > 1 the character before the cursor is removed from both fields and the
                // cursor moves back one; for example, "1234" with the cursor at 3 becomes "124"
                // with the cursor at 2.
                if (pos > 1) {
                    activity.binding.pinCodeOfDeleted.setText(
                        activity.binding.pinCodeOfDeleted.text?.delete(pos - 1, pos)
                    )
                    activity.binding.darkPinCode.setText(
                        activity.binding.darkPinCode.text?.delete(pos - 1, pos)
                    )
                    activity.binding.pinCodeOfDeleted.setSelection(pos - 1)
                    activity.binding.darkPinCode.setSelection(pos - 1)
                } else if (pos == 1) {
                    // With the cursor after the first character both fields are cleared, and at
                    // position 0 nothing is deleted.
                    activity.binding.pinCodeOfDeleted.setText("")
                    activity.binding.darkPinCode.setText("")
                }
            }
            8 -> {
                // This is the same check as the Done action on passwordOfDeleted: a hash() match
                // hides the keyboard and runs animateOutAndFinish, a mismatch vibrates and clears
                // the inputs, and an empty field does nothing.
                if (!activity.binding.passwordOfDeleted.text.isNullOrEmpty() &&
                    hash(activity.binding.passwordOfDeleted.text.toString()) ==
                    activity.getSharedPreferences("id_count", 0).getString("password", "")
                ) {
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.binding.passwordOfDeleted.windowToken, 0)
                    activity.animateOutAndFinish()
                } else if (!activity.binding.passwordOfDeleted.text.isNullOrEmpty()) {
                    activity.vibrateAndClearInputs()
                }
            }
            9  -> activity.biometricPrompt.authenticate(activity.promptInfo)
            10 -> { activity.binding.pinCodeOfDeleted.append("2"); activity.binding.darkPinCode.append("2") }
            11 -> { activity.binding.pinCodeOfDeleted.append("3"); activity.binding.darkPinCode.append("3") }
            12 -> { activity.binding.pinCodeOfDeleted.append("4"); activity.binding.darkPinCode.append("4") }
            else -> { activity.binding.pinCodeOfDeleted.append("5"); activity.binding.darkPinCode.append("5") }
        }
    }
}
