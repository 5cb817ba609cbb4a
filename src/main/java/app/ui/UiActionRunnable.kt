/*
 * Runs one of five main-screen UI steps selected by the action code, typically posted through a
 * Handler; action 3 itself schedules action 4 after 100 ms.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.wellavik.smartnotes.MainActivity

class UiActionRunnable(
    private val activity: MainActivity,
    private val action: Int
) : Runnable{
    override fun run() {
        when(action){
            0->{
                // The list's touch listener is swapped to ConsumeTouchListener(1) before the
                // progress dialog is dismissed and the list is shown.
                activity.binding.content.notesRecycler.setOnTouchListener(ConsumeTouchListener(1))
                activity.progress.dismiss()
                activity.binding.content.notesRecycler.visibility = View.VISIBLE
            }
            1->{
                activity.binding.content.addNoteFab.hide()
                activity.binding.content.addNoteFab.translationY = 0f
                activity.binding.content.speechFab.isClickable = false
            }
            2->{
                // Leaving secret mode clears the secret database password and FLAG_SECURE and
                // reloads the normal notes with animation. It then copies "limit" (default -1)
                // into "true_limit" and reloads categories.
                activity.secretMode=false
                activity.binding.secretModeBar.visibility = View.GONE
                activity.secretDb.password=""
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                activity.loadNotes(emptyList(),
                    animate = true,
                    secret = false,
                    query = ""
                )
                activity.pref.edit()
                    .putInt("true_limit",
                        activity.pref.getInt("limit", -1)
                    )
                    .apply()
                activity.loadCategories()
            }
            3->{
                // After unlock the lock screen is hidden, and the soft keyboard is closed using
                // the password field's window token.
                activity.loggedIn=true
                activity.binding.lockScreen.visibility = View.GONE
                Handler().postDelayed(UiActionRunnable(activity, 4),100)
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
            }
            else->{
                activity.binding.content.notesRecycler.setOnTouchListener(ConsumeTouchListener(2))
            }
        }
    }
}
