/*
 * Every click cancels the stored dialog, whatever kind or activity it was built with; cancel also
 * dismisses it from the screen.
 */
package app.ui

import android.app.Dialog
import android.view.View

/**
 * A dialog's button that closes it the way a tap outside does (kind 2: the cancel button of the
 * move-to-category dialog), so that the dialog's cancel listener runs.
 */
class DialogButtonClickListener(val kind: Int, val activity: Any, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.cancel()
    }
}
