/*
 * Handles the keyboard's Done action for three screens chosen by mode: 0 casts the host to
 * MainActivity, 1 to RecentlyDeleted and any other value to WidgetActivity, so mode must match the
 * host's real class or the cast throws. In modes 0 and 1 the typed password is passed through
 * hash() and compared with a string read from shared preferences; on a match the keyboard is
 * hidden and the screen's exit animation runs. Returning true marks Done as handled, and any other
 * action returns false so default handling goes on.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import n6.hash
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.RecentlyDeleted
import com.wellavik.smartnotes.WidgetActivity
import app.ui.WidgetUiTask as WidgetRefreshRunnable

class EditorActionListener(val host: AppCompatActivity, val mode: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, i1: Int, event: KeyEvent?): Boolean {
        return when (mode) {

            // MainActivity: unlock with the main or the second password
            0 -> {
                val main = host as MainActivity
                if (i1 == EditorInfo.IME_ACTION_DONE) {
                    // Branches are tried in order, main password first and then the second
                    // password; if lockInfoText contains the locked string, every input falls
                    // through to onPasswordFailed, as does empty or unmatched input.
                    when {
                        !main.binding.passwordInput.text.isNullOrEmpty()
                                && hash(main.binding.passwordInput.text.toString()) == main.pref.getString("password", "")
                                && !main.binding.lockInfoText.text.contains(main.getString(R.string.locked), false) -> {
                            val imm = main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(main.binding.passwordInput.windowToken, 0)
                            main.animateOutNotes()
                        }
                        // The second password is checked only when a non-empty value is stored
                        // under secondPassword; otherwise a non-matching input goes to
                        // onPasswordFailed.
                        !main.binding.passwordInput.text.isNullOrEmpty()
                                && !main.pref.getString("secondPassword", "").isNullOrEmpty()
                                && hash(main.binding.passwordInput.text.toString()) == main.pref.getString("secondPassword", "")
                                && !main.binding.lockInfoText.text.contains(main.getString(R.string.locked), false) -> {
                            val imm = main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(main.binding.passwordInput.windowToken, 0)
                            // Unlike the main-password branch, this one passes the typed text on
                            // to animateSearchOut.
                            main.animateSearchOut(main.binding.passwordInput.text)
                        }
                        else -> main.onPasswordFailed()
                    }
                    return true
                }
                false
            }

            // RecentlyDeleted password field
            1 -> {
                val rd = host as RecentlyDeleted
                if (i1 == EditorInfo.IME_ACTION_DONE) {
                    when {
                        !rd.binding.passwordOfDeleted.text.isNullOrEmpty()
                                && hash(rd.binding.passwordOfDeleted.text.toString())
                                == rd.getSharedPreferences("id_count", 0).getString("password", "") -> {
                            val imm = rd.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(rd.binding.passwordOfDeleted.windowToken, 0)
                            rd.animateOutAndFinish()
                        }

                        // With an empty field neither branch matches, so nothing happens, but Done
                        // is still consumed by the return below.
                        !rd.binding.passwordOfDeleted.text.isNullOrEmpty() ->
                            rd.vibrateAndClearInputs()
                    }
                    return true
                }
                false
            }

            // WidgetActivity
            else -> {
                val wa = host as WidgetActivity
                if (i1 == EditorInfo.IME_ACTION_DONE) {
                    // Posting to the main looper queues the work to run after this callback
                    // returns; the value 5 is passed through to WidgetUiTask unchanged.
                    Handler(Looper.getMainLooper()).post(WidgetRefreshRunnable(wa, 5))
                    return true
                }
                false
            }
        }
    }
}
