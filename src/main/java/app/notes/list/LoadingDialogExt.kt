/*
 * Toggles the dialog with a single boolean call; false dismisses the dialog rather than hiding it.
 */
package app.notes.list

import androidx.appcompat.app.AlertDialog

/**
 * Shows the loading dialog when show is true and dismisses it otherwise (BackupListAdapter's
 * restore shows it before the work and hides it after).
 */
fun AlertDialog.showHide(show: Boolean) {
    if (show) show() else dismiss()
}
