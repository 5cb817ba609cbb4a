/*
 * A Runnable that styles a password dialog's views for SettingsActivity according to mode. Modes
 * 0, 2 and 4 apply a dark look: dark_draw backgrounds on the root and cancel button, white text on
 * the title, input and cancel button, and a confirm tint from dark_background. Modes 1 and 3, and
 * every value outside 0 to 4, apply system_accent1_300 to the cancel text and confirm tint and set
 * a custom cursor on the input.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import androidx.appcompat.content.res.AppCompatResources;

public final class ThemeApplier implements Runnable {
    /**
     * Only 0 to 4 have their own cases, and any other value takes the accent branch.
     */
    public final int mode;
    /**
     * The binding's view fields are cast to LinearLayout, TextView, EditText and Button below, so
     * the layout must supply those types or a ClassCastException follows.
     */
    public final app.layout.PasswordDialogBinding views;
    public final SettingsActivity activity;

    public ThemeApplier(app.layout.PasswordDialogBinding views, SettingsActivity activity, int mode) {
        this.mode = mode;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Fields are read into locals once. Each branch only sets view properties, so running it
        // again applies the same style.
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        app.layout.PasswordDialogBinding views = this.views;
        // Modes 0 and 2 are identical, as are 1 and 3; 4 and the default branch set the button
        // tint the same way as 0 and 1.
        switch (mode) {
            case 0:
                int i = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) views.titleText).setTextColor(-1);
                ((EditText) views.passwordInput).setTextColor(-1);
                ((Button) views.cancelButton).setTextColor(-1);
                ((Button) views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                break;
            case 1:
                int i2 = SettingsActivity.DEFAULT_STATE;
                ((Button) views.cancelButton).setTextColor(activity.getColor(android.R.color.system_accent1_300));
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(activity, R.drawable.custom_cursor));
                break;
            case 2:
                int i3 = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) views.titleText).setTextColor(-1);
                ((EditText) views.passwordInput).setTextColor(-1);
                ((Button) views.cancelButton).setTextColor(-1);
                ((Button) views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                break;
            case 3:
                int i4 = SettingsActivity.DEFAULT_STATE;
                ((Button) views.cancelButton).setTextColor(activity.getColor(android.R.color.system_accent1_300));
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(activity, R.drawable.custom_cursor));
                break;
            case 4:
                int i5 = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) views.titleText).setTextColor(-1);
                ((EditText) views.passwordInput).setTextColor(-1);
                ((Button) views.cancelButton).setTextColor(-1);
                ((Button) views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                break;
            default:
                int i6 = SettingsActivity.DEFAULT_STATE;
                ((Button) views.cancelButton).setTextColor(activity.getColor(android.R.color.system_accent1_300));
                ((Button) views.confirmButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.passwordInput).setTextCursorDrawable(AppCompatResources.getDrawable(activity, R.drawable.custom_cursor));
                break;
        }
    }
}
