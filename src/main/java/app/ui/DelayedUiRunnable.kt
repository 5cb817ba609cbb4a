/*
 * Runnable run later on the RecentlyDeleted screen, where action picks one of two UI steps: 0
 * reloads the notes list, makes it visible and shows every menu item, and any other value hides
 * the soft keyboard and the enterPasswordFone overlay.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.iterator
import com.wellavik.smartnotes.RecentlyDeleted

class DelayedUiRunnable(
    val activity: RecentlyDeleted,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            // Show the notes list and the menu items
            0 -> {
                activity.loadNotesList()
                activity.binding.recentlyDeletedList.visibility = View.VISIBLE
                val menu = activity.menu
                // The menu is nullable, and when it is null the list is still shown but no menu
                // items change.
                if (menu != null) {
                    for (item in menu) item.isVisible = true
                }
            }
            // Hide the keyboard and the lock overlay
            else -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.passwordOfDeleted.windowToken, 0)
                activity.binding.enterPasswordFone.visibility = View.GONE
            }
        }
    }
}
