package app.ui;

import android.app.AlertDialog;
import android.view.View;

import runtime.Checks;

/** Dismisses the given dialog when clicked. */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every mode dismisses the dialog, and only mode 0 checks that it is not null first.
        switch (this.mode) {
            case 0:
                AlertDialog dialog = this.dialog;
                // A null dialog fails here, before dismiss is reached.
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
