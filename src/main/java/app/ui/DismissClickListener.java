/*
 * Closes the dialog on click; all three branches call dismiss, and mode 0 only passes the dialog
 * to Checks.checkNotNull first.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import runtime.Checks;

/** Dismisses the given dialog when clicked. */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Decides only whether the extra check runs; every value other than 0 takes the plain dismiss.
     */
    public final int mode;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dialog = this.dialog;
                Checks.checkNotNull(dialog);
                dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
