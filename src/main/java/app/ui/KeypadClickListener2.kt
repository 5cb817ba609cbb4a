package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import n6.hash
import com.wellavik.smartnotes.RecentlyDeleted

/**
 * Action codes map to keys out of digit order: 0 to 3 give 6 to 9, 5 gives 1, 6 gives 0, 10 to 12
 * give 2 to 4, and any other code gives 5.
 */
class KeypadClickListener2(val activity: RecentlyDeleted, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Every digit goes to both pinInput and confirmInput, so the two fields stay equal in
            // length and content.
            0  -> { activity.binding.pinInput.append("6"); activity.binding.confirmInput.append("6") }
            1  -> { activity.binding.pinInput.append("7"); activity.binding.confirmInput.append("7") }
            2  -> { activity.binding.pinInput.append("8"); activity.binding.confirmInput.append("8") }
            3  -> { activity.binding.pinInput.append("9"); activity.binding.confirmInput.append("9") }
            4  -> activity.biometricPrompt.authenticate(activity.promptInfo)
            5  -> { activity.binding.pinInput.append("1"); activity.binding.confirmInput.append("1") }
            6  -> { activity.binding.pinInput.append("0"); activity.binding.confirmInput.append("0") }
            7 -> {
                // The same cursor position from pinInput is used to edit confirmInput, which
                // relies on both fields holding the same text.
                val pos = activity.binding.pinInput.selectionStart
                // With pos 3 on "1234", the character at index 2 is removed, giving "124" with the
                // cursor at 2.
                if (pos > 1) {
                    activity.binding.pinInput.setText(
                        activity.binding.pinInput.text?.delete(pos - 1, pos)
                    )
                    activity.binding.confirmInput.setText(
                        activity.binding.confirmInput.text?.delete(pos - 1, pos)
                    )
                    activity.binding.pinInput.setSelection(pos - 1)
                    activity.binding.confirmInput.setSelection(pos - 1)
                } else if (pos == 1) {
                    activity.binding.pinInput.setText("")
                    activity.binding.confirmInput.setText("")
                }
            }
            // This repeats the Done check for the password field, so tapping the button and
            // pressing Done act the same.
            8 -> {
                if (!activity.binding.passwordInput.text.isNullOrEmpty() &&
                    hash(activity.binding.passwordInput.text.toString()) ==
                    activity.getSharedPreferences("id_count", 0).getString("password", "")
                ) {
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
                    activity.animateOutAndFinish()
                } else if (!activity.binding.passwordInput.text.isNullOrEmpty()) {
                    activity.vibrateAndClearInputs()
                }
            }
            9  -> activity.biometricPrompt.authenticate(activity.promptInfo)
            10 -> { activity.binding.pinInput.append("2"); activity.binding.confirmInput.append("2") }
            11 -> { activity.binding.pinInput.append("3"); activity.binding.confirmInput.append("3") }
            12 -> { activity.binding.pinInput.append("4"); activity.binding.confirmInput.append("4") }
            else -> { activity.binding.pinInput.append("5"); activity.binding.confirmInput.append("5") }
        }
    }
}
