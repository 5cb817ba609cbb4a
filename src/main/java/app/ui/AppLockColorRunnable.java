/*
 * Restyles the views of a password dialog held in a PasswordDialogBinding, with the styling chosen
 * by the mode passed to the constructor. Modes 0 and 2 apply a dark look: dark_draw backgrounds on
 * the root layout and cancel button, white text (-1 is the ARGB int for opaque white) on the
 * message, input and cancel button, and a dark_background tint on the OK button. Mode 1 and every
 * other value give the cancel text and OK tint the system accent colour and set a custom cursor
 * drawable on the password input. Nothing changes until a caller invokes or posts run().
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.PasswordDialogBinding;

public final class AppLockColorRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0, 1 or 2 falls through to the default
     * accent branch.
     */
    public final int mode;
    public final PasswordDialogBinding views;
    public final SecretSettingsActivity activity;

    public AppLockColorRunnable(PasswordDialogBinding passwordDialogBinding, SecretSettingsActivity secretSettingsActivity, int i) {
        this.mode = i;
        this.views = passwordDialogBinding;
        this.activity = secretSettingsActivity;
    }

    @Override
    public final void run() {
        // Case 2 repeats the steps of case 0, and default repeats case 1, so every mode ends in
        // one of two stylings.
        switch (this.mode) {
            case 0:
                int i = SecretSettingsActivity.DEFAULT_STATE;
                ((LinearLayout) this.views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) this.views.messageText).setTextColor(-1);
                ((EditText) this.views.inputField).setTextColor(-1);
                ((Button) this.views.cancelButton).setTextColor(-1);
                ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                return;
            case 1:
                int i2 = SecretSettingsActivity.DEFAULT_STATE;
                ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) this.views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.custom_cursor));
                return;
            case 2:
                int i3 = SecretSettingsActivity.DEFAULT_STATE;
                ((LinearLayout) this.views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) this.views.messageText).setTextColor(-1);
                ((EditText) this.views.inputField).setTextColor(-1);
                ((Button) this.views.cancelButton).setTextColor(-1);
                ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                return;
            default:
                int i4 = SecretSettingsActivity.DEFAULT_STATE;
                ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) this.views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.custom_cursor));
                return;
        }
    }
}
