/*
 * Moves focus back between the fields of a backup password layout when backspace is pressed,
 * clearing the field it moves into. The mode picks the target: modes 0, 3 and 6 go to thirdText;
 * 2, 5 and any other value go to firstText; 1, 4 and 7 go to extraView, but only while secondText
 * is empty. All instances share the activity's unusedFlag, which every call rewrites, whatever the
 * key.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.wellavik.smartnotes.SettingsActivity;

import app.layout.BackupPasswordBinding;

public final class ClearFieldListener implements View.OnKeyListener {

    /**
     * Selects the target field; the cases repeat in groups of three, so 0, 3 and 6 behave alike,
     * as do 1, 4 and 7.
     */
    public final int mode;

    public final SettingsActivity activity;

    public final BackupPasswordBinding views;

    public ClearFieldListener(int mode, SettingsActivity activity, BackupPasswordBinding views) {
        this.mode = mode;
        this.activity = activity;
        this.views = views;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // The flag alternates so that only every other backspace event moves to the previous field
        switch (this.mode) {
            case 0:
                // The flag becomes true only for a backspace that follows a call which left it
                // false, and any other key sets it false. Trace from false: a backspace sets true
                // and clears the field, the next backspace sets false and does nothing, and a
                // third sets true again.
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.thirdText).setText("");
                    ((EditText) this.views.thirdText).requestFocus();
                }
                break;
            case 1:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    EditText secondText = (EditText) this.views.secondText;
                    EditText extraView = (EditText) this.views.extraView;
                    // Nothing moves while secondText still holds text; once it is empty, extraView
                    // is cleared and focused, and secondText is left as it is.
                    if (secondText.getText().length() == 0) {
                        extraView.setText("");
                        extraView.requestFocus();
                    }
                }
                break;
            case 2:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.firstText).setText("");
                    ((EditText) this.views.firstText).requestFocus();
                }
                break;
            case 3:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.thirdText).setText("");
                    ((EditText) this.views.thirdText).requestFocus();
                }
                break;
            case 4:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    EditText secondText = (EditText) this.views.secondText;
                    EditText extraView = (EditText) this.views.extraView;
                    if (secondText.getText().length() == 0) {
                        extraView.setText("");
                        extraView.requestFocus();
                    }
                }
                break;
            case 5:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.firstText).setText("");
                    ((EditText) this.views.firstText).requestFocus();
                }
                break;
            case 6:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.thirdText).setText("");
                    ((EditText) this.views.thirdText).requestFocus();
                }
                break;
            case 7:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    EditText secondText = (EditText) this.views.secondText;
                    EditText extraView = (EditText) this.views.extraView;
                    if (secondText.getText().length() == 0) {
                        extraView.setText("");
                        extraView.requestFocus();
                    }
                }
                break;
            default:
                this.activity.unusedFlag = (keyCode == 67 && !this.activity.unusedFlag);

                if (this.activity.unusedFlag) {
                    ((EditText) this.views.firstText).setText("");
                    ((EditText) this.views.firstText).requestFocus();
                }
                break;
        }
        // False leaves the key unconsumed, so the view's default key handling still runs after any
        // focus change.
        return false;
    }
}
