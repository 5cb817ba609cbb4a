/*
 * Restyles the views of a password dialog held in a PasswordDialogBinding for an AppLockActivity,
 * choosing the styling by mode. Modes 0 and 2 give the root layout and cancel button dark_draw
 * backgrounds, turn the message, input and cancel texts white (-1), and tint the OK button with
 * dark_background. Mode 1 and every other value colour the cancel text and OK button tint with the
 * system accent and set a custom cursor drawable on the password input. The work happens only when
 * run() is called or posted.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.AppLockActivity;
import com.wellavik.smartnotes.R;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.PasswordDialogBinding;

public final class AppLockThemeRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); 0 and 2 give the dark styling, every other value the accent
     * styling.
     */
    public final int mode;
    public final PasswordDialogBinding views;
    public final AppLockActivity activity;

    public AppLockThemeRunnable2(PasswordDialogBinding passwordDialogBinding, AppLockActivity appLockActivity, int i) {
        this.mode = i;
        this.views = passwordDialogBinding;
        this.activity = appLockActivity;
    }

    @Override
    public final void run() {
        // Cases 0 and 1 read the OK button colour through getResources().getColor(int), which
        // resolves without a theme, while case 2 and default use Context.getColor, which applies
        // the activity's theme.
        switch (this.mode) {
            case 0:
                int i = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((LinearLayout) this.views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) this.views.messageText).setTextColor(-1);
                ((EditText) this.views.inputField).setTextColor(-1);
                ((Button) this.views.cancelButton).setTextColor(-1);
                ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.dark_background)));
                return;
            case 1:
                int i2 = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(android.R.color.system_accent1_300)));
                ((EditText) this.views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.custom_cursor));
                return;
            case 2:
                int i3 = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((LinearLayout) this.views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) this.views.messageText).setTextColor(-1);
                ((EditText) this.views.inputField).setTextColor(-1);
                ((Button) this.views.cancelButton).setTextColor(-1);
                ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                return;
            default:
                int i4 = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) this.views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.custom_cursor));
                return;
        }
    }
}
