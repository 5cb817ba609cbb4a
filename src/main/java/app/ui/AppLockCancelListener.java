/*
 * Handles cancellation of an app-lock dialog. It sets the activity's pending-selection flag, asks
 * the activity to restore its lock-method choice, and dismisses the stored dialog. The mode is
 * kept, but every mode runs these same three steps in the same order.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import com.wellavik.smartnotes.AppLockActivity;

/**
 * OnCancelListener for the AppLock dialogs.
 * It marks the selection as pending, restores the lock method selection and dismisses the dialog.
 */
public final class AppLockCancelListener implements DialogInterface.OnCancelListener {
    private final int mode;
    private final AppLockActivity activity;

    /**
     * This is the dialog dismissed on cancel; the DialogInterface passed to onCancel is not used.
     */
    private final AlertDialog dialog;

    public AppLockCancelListener(AppLockActivity activity, AlertDialog dialog, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                // The flag is set before restoreLockMethodSelection runs, so it is already true
                // when that call executes.
                activity.pendingSelection = true;
                activity.restoreLockMethodSelection();
                this.dialog.dismiss();
                return;
            case 1:
                activity.pendingSelection = true;
                activity.restoreLockMethodSelection();
                this.dialog.dismiss();
                return;
            case 2:
                activity.pendingSelection = true;
                activity.restoreLockMethodSelection();
                this.dialog.dismiss();
                return;
            default:
                activity.pendingSelection = true;
                activity.restoreLockMethodSelection();
                this.dialog.dismiss();
                return;
        }
    }
}
