/*
 * Cancel listener that dismisses its stored AlertDialog when a cancel is reported; case 0 and the
 * default branch both call dismiss, so every kind value behaves the same.
 */
package app.notes.list;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final AlertDialog dialog;

    public DismissOnCancelListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
