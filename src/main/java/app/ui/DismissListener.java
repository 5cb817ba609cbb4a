/*
 * Click listener that closes an AlertDialog. The code selects one of twenty numbered branches or
 * the default, and every one of them ends in dialog.dismiss(). The visible effect is therefore the
 * same for any code value, including values outside 0 to 19.
 */
package app.ui;

import android.view.View;

import com.wellavik.smartnotes.SecretSettingsActivity;
import com.wellavik.smartnotes.SettingsActivity;
import com.wellavik.smartnotes.WriteActivity;

import androidx.appcompat.app.AlertDialog;

public final class DismissListener implements View.OnClickListener {

    /**
     * Branch selector; AppsDialogCallback passes 0 for its cancel button.
     */
    public final int code;

    /**
     * Must be non-null, since each branch calls dismiss() on it without a check.
     */
    public final AlertDialog dialog;

    public DismissListener(AlertDialog dialog, int code) {
        this.code = code;
        this.dialog = dialog;
    }

    /**
     * Both fields are copied into locals before the switch; a click on a dialog that is already
     * dismissed just calls dismiss() again, which does nothing.
     */
    @Override
    public final void onClick(View v) {
        int code = this.code;
        AlertDialog dialog = this.dialog;

        // Changing one case changes only that code's behaviour; a new code without its own case
        // falls to default and still dismisses.
        switch (code) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                int initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 3:
                initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 4:
                initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 5:
                initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 6:
                initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 7:
                initial_flag = SecretSettingsActivity.initialFlag;
                dialog.dismiss();
                break;
            case 8:
                int default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 9:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 10:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 11:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 12:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 13:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 14:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 15:
                default_state = SettingsActivity.DEFAULT_STATE;
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                int no_flags = WriteActivity.NO_FLAGS;
                dialog.dismiss();
                break;
            case 18:
                no_flags = WriteActivity.NO_FLAGS;
                dialog.dismiss();
                break;
            case 19:
                no_flags = WriteActivity.NO_FLAGS;
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
