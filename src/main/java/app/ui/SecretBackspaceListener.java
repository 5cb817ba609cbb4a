/*
 * Moves focus backwards through the backup-password fields when the delete key is pressed, using
 * the activity's lockChecked flag so each key press acts once. A call with key code 67 while
 * lockChecked is false clears and focuses an earlier field and sets lockChecked true; the next
 * call, for any key, finds the flag true, does nothing and sets it back to false. A key press
 * delivers both a down and an up event to onKey, so the down event acts and the up event resets
 * the flag. Every path returns false, so the EditText still handles the key itself.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.layout.BackupPasswordBinding;
import com.wellavik.smartnotes.SecretSettingsActivity;

public final class SecretBackspaceListener implements View.OnKeyListener {
    /**
     * Modes 0 and 3 target firstText, modes 1 and 4 target thirdText, and mode 2 and every other
     * value target extraView.
     */
    public final int mode;
    public final BackupPasswordBinding views;
    public final SecretSettingsActivity activity;

    public SecretBackspaceListener(int i, SecretSettingsActivity activity, BackupPasswordBinding views) {
        this.mode = i;
        this.activity = activity;
        this.views = views;
    }

    // Key code 67 is KeyEvent.KEYCODE_DEL; a backspace moves focus back to the previous field.
    @Override
    public final boolean onKey(View view, int i, KeyEvent event) {
        boolean handled;
        switch (this.mode) {
            case 0:
                SecretSettingsActivity settings = this.activity;
                // With lockChecked true, even a delete only clears the flag; a non-delete key also
                // resets it to false.
                if (i != 67 || settings.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding = this.views;
                    ((EditText) backupPasswordBinding.firstText).setText("");
                    ((EditText) backupPasswordBinding.firstText).requestFocus();
                    handled = true;
                }
                settings.lockChecked = handled;
                // Returning false leaves the event unconsumed, so the view's own handling of the
                // key still runs.
                return false;
            case 1:
                SecretSettingsActivity settings2 = this.activity;
                if (i != 67 || settings2.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding2 = this.views;
                    ((EditText) backupPasswordBinding2.thirdText).setText("");
                    ((EditText) backupPasswordBinding2.thirdText).requestFocus();
                    handled = true;
                }
                settings2.lockChecked = handled;
                return false;
            case 2:
                SecretSettingsActivity settings3 = this.activity;
                if (i != 67 || settings3.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding3 = this.views;
                    EditText editText = (EditText) backupPasswordBinding3.secondText;
                    EditText editText2 = (EditText) backupPasswordBinding3.extraView;
                    // Unlike the other modes, extraView is cleared and focused only when
                    // secondText is empty; with text in secondText focus stays put, yet handled is
                    // still true, so the next event just resets the flag.
                    if (editText.getText().length() == 0) {
                        editText2.setText("");
                        editText2.requestFocus();
                    }
                    handled = true;
                }
                settings3.lockChecked = handled;
                return false;
            case 3:
                SecretSettingsActivity settings4 = this.activity;
                if (i != 67 || settings4.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding4 = this.views;
                    ((EditText) backupPasswordBinding4.firstText).setText("");
                    ((EditText) backupPasswordBinding4.firstText).requestFocus();
                    handled = true;
                }
                settings4.lockChecked = handled;
                return false;
            case 4:
                SecretSettingsActivity settings5 = this.activity;
                if (i != 67 || settings5.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding5 = this.views;
                    ((EditText) backupPasswordBinding5.thirdText).setText("");
                    ((EditText) backupPasswordBinding5.thirdText).requestFocus();
                    handled = true;
                }
                settings5.lockChecked = handled;
                return false;
            default:
                SecretSettingsActivity settings6 = this.activity;
                if (i != 67 || settings6.lockChecked) {
                    handled = false;
                } else {
                    BackupPasswordBinding backupPasswordBinding6 = this.views;
                    EditText editText3 = (EditText) backupPasswordBinding6.secondText;
                    EditText editText4 = (EditText) backupPasswordBinding6.extraView;
                    if (editText3.getText().length() == 0) {
                        editText4.setText("");
                        editText4.requestFocus();
                    }
                    handled = true;
                }
                settings6.lockChecked = handled;
                return false;
        }
    }
}
