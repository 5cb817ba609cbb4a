/*
 * Runs one piece of UI work on a WidgetActivity, chosen by action: 0 applies dark colors, 4
 * applies light colors, 2 shows the content view, 3 hides the overlay, and 1 or any other value
 * checks the typed password. The check compares the hashPassword result of the field's text with
 * the password stored in the id_count preferences. A match hides the keyboard and opens the note;
 * a non-empty mismatch shows the error.
 */
package app.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WidgetActivity
import n6.hashPassword
import androidx.core.content.ContextCompat

class WidgetUiTask(
    private val activity: WidgetActivity,
    private val action: Int
) : Runnable {
    override fun run() {
        // Assigned only on a matching password, right before it hides the keyboard.
        val inputMethodManager: InputMethodManager
        when (action) {
            // Dark theme colors
            0 -> {
                activity.binding.root.setBackgroundColor(activity.getColor(R.color.dark_background))
                val statusBarColor = ContextCompat.getColor(activity, R.color.dark_statusBarColor)
                activity.window.setStatusBarColor(statusBarColor)
                activity.binding.statusBarView.setBackgroundColor(activity.getColor(R.color.dark_statusBarColor))
                activity.binding.bottomBar.setBackgroundColor(activity.getColor(R.color.dark_statusBarColor))
                activity.binding.titleText.setTextColor(activity.getColor(R.color.white))
                activity.window.setBackgroundDrawableResource(R.color.dark_colorPrimary)
                activity.binding.contentView.setBackgroundColor(activity.getColor(R.color.dark_colorPrimary))
                // Setting 0 clears every system UI flag on the root view, including any light
                // status bar flag, so the status bar icons no longer use the light-bar style over
                // the dark color.
                activity.binding.root.systemUiVisibility = 0
                activity.window.setNavigationBarColor(activity.getColor(R.color.dark_background))
            }

            // Password check
            1 -> {
                // The text is hashed only when the field is non-empty; a null text also skips
                // this, because null compared with false is not equal.
                if (activity.binding.passwordInput.text?.isEmpty() == false) {
                    val passwordHash = hashPassword(activity.binding.passwordInput.text.toString())
                    val prefs = activity.getSharedPreferences("id_count", 0)
                    if (passwordHash == prefs.getString("password", "")) {
                        inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
                        // On a match the keyboard is hidden before openNote runs, and the return
                        // skips the error below.
                        activity.openNote()
                        return
                    }
                }

                // Getting here means an empty field or a mismatch; only a mismatch shows the
                // error, so an empty submit does nothing.
                if (activity.binding.passwordInput.text?.isEmpty() == false) {
                    activity.showPasswordError()
                }
            }

            2 -> activity.binding.contentView.visibility = View.VISIBLE
            3 -> activity.binding.overlay.visibility = View.GONE
            // Light theme colors
            4 -> {
                activity.window.setBackgroundDrawableResource(R.drawable.light_splash_background)
                val statusBarColor = ContextCompat.getColor(activity, R.color.statusBarColor)
                activity.window.setStatusBarColor(statusBarColor)
                // From Android 8.0 (API 26, VERSION_CODES.O) the navigation bar is white; older
                // versions get the oldNavigationBar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.window.setNavigationBarColor(activity.getColor(R.color.white))
                } else {
                    activity.window.setNavigationBarColor(activity.getColor(R.color.oldNavigationBar))
                }

                // Black password text against the light window background set above.
                activity.binding.passwordInput.setTextColor(Color.BLACK)
            }

            else -> {
                // Any action outside 0 to 4 runs the same password check as action 1.
                if (activity.binding.passwordInput.text?.isEmpty() == false) {
                    val passwordHash = hashPassword(activity.binding.passwordInput.text.toString())
                    val prefs = activity.getSharedPreferences("id_count", 0)
                    if (passwordHash == prefs.getString("password", "")) {
                        inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
                        activity.openNote()
                        return
                    }
                }

                if (activity.binding.passwordInput.text?.isEmpty() == false) {
                    activity.showPasswordError()
                }
            }
        }
    }
}
