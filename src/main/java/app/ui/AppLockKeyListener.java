/*
 * Handles delete-key events for the fields of a backup-password layout: on a delete press it
 * clears one field and gives it focus, so deleting steps back through the entry boxes. The action
 * number picks the field. Cases 0 and 3 act on firstText, and 1 and 4 act on thirdText. Case 2 and
 * any other value act on extraView, but only when secondText is already empty. All instances share
 * the activity's unusedFlag, so each press acts once.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.wellavik.smartnotes.AppLockActivity;

import app.layout.BackupPasswordBinding;

public final class AppLockKeyListener implements View.OnKeyListener {
    public final int action;
    public final AppLockActivity activity;
    public final BackupPasswordBinding views;

    public AppLockKeyListener(int i, AppLockActivity appLockActivity, BackupPasswordBinding backupPasswordBinding) {
        this.action = i;
        this.activity = appLockActivity;
        this.views = backupPasswordBinding;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z;
        AppLockActivity appLockActivity = this.activity;
        BackupPasswordBinding backupPasswordBinding = this.views;
        switch (this.action) {
            case 0:
                // 67 is KeyEvent.KEYCODE_DEL. onKey runs for both the down and the up event of one
                // press, so unusedFlag filters out the second. On down the flag is false, z is
                // true and the field is cleared; on up the flag is true, so z is false and the
                // flag resets. Any other key also resets the flag.
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    ((EditText) backupPasswordBinding.firstText).setText("");
                    ((EditText) backupPasswordBinding.firstText).requestFocus();
                }
                appLockActivity.unusedFlag = z;
                // Returning false leaves the event unconsumed, so the focused field still handles
                // the delete itself.
                return false;
            case 1:
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    ((EditText) backupPasswordBinding.thirdText).setText("");
                    ((EditText) backupPasswordBinding.thirdText).requestFocus();
                }
                appLockActivity.unusedFlag = z;
                return false;
            case 2:
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    EditText editText = (EditText) backupPasswordBinding.secondText;
                    EditText editText2 = (EditText) backupPasswordBinding.extraView;
                    // This only steps back when secondText has no characters, yet the flag is
                    // still set to z when nothing is cleared.
                    if (editText.getText().length() == 0) {
                        editText2.setText("");
                        editText2.requestFocus();
                    }
                }
                appLockActivity.unusedFlag = z;
                return false;
            case 3:
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    ((EditText) backupPasswordBinding.firstText).setText("");
                    ((EditText) backupPasswordBinding.firstText).requestFocus();
                }
                appLockActivity.unusedFlag = z;
                return false;
            case 4:
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    ((EditText) backupPasswordBinding.thirdText).setText("");
                    ((EditText) backupPasswordBinding.thirdText).requestFocus();
                }
                appLockActivity.unusedFlag = z;
                return false;
            default:
                z = i == 67 && !appLockActivity.unusedFlag;
                if (z) {
                    EditText editText3 = (EditText) backupPasswordBinding.secondText;
                    EditText editText4 = (EditText) backupPasswordBinding.extraView;
                    if (editText3.getText().length() == 0) {
                        editText4.setText("");
                        editText4.requestFocus();
                    }
                }
                appLockActivity.unusedFlag = z;
                return false;
        }
    }
}
