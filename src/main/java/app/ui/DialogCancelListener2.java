/*
 * Cancel handler that dismisses the AlertDialog it was built with when a dialog it listens to is
 * cancelled. Kind only picks which activity's static value is read before that. Every branch, for
 * 0 through 3 and any other value, ends in the same dismiss call and return, so the visible
 * outcome is identical for all kinds.
 */
package app.ui;

import android.content.DialogInterface;

import com.wellavik.smartnotes.SecretSettingsActivity;
import com.wellavik.smartnotes.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final AlertDialog dialog;
    public final int kind;

    /**
     * The dialog passed here is the one dismissed, so it need not be the same object the cancel
     * event arrives from.
     */
    public DialogCancelListener2(AlertDialog alertDialog2, int kind) {
        this.kind = kind;
        this.dialog = alertDialog2;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        AlertDialog dialog2 = this.dialog;
        switch (kind) {
            case 0: {
                int flag = SecretSettingsActivity.initialFlag;
                dialog2.dismiss();
                return;
            }
            case 1: {
                int flag = SecretSettingsActivity.initialFlag;
                dialog2.dismiss();
                return;
            }
            case 2: {
                int flag = SecretSettingsActivity.initialFlag;
                dialog2.dismiss();
                return;
            }
            case 3: {
                int state = SettingsActivity.DEFAULT_STATE;
                dialog2.dismiss();
                return;
            }
            default: {
                int state = SettingsActivity.DEFAULT_STATE;
                dialog2.dismiss();
                return;
            }
        }
    }
}
