/*
 * Handles a click in a lock-method dialog by setting the activity's pendingSelection flag, calling
 * restoreLockMethodSelection and then dismissing the dialog.
 */
package app.ui;

import android.view.View;

import com.wellavik.smartnotes.AppLockActivity;

import androidx.appcompat.app.AlertDialog;

public final class AppLockClickListener implements View.OnClickListener {
    public final int mode;
    public final AppLockActivity activity;
    public final AlertDialog dialog;

    public AppLockClickListener(AppLockActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;

        // Mode 0 and every other mode run the same three steps, so the mode value does not change
        // the outcome.
        switch (mode) {
            case 0:
                this.activity.pendingSelection = true;
                this.activity.restoreLockMethodSelection();
                this.dialog.dismiss();
                return;
        }

        this.activity.pendingSelection = true;
        this.activity.restoreLockMethodSelection();
        this.dialog.dismiss();
    }
}
