/*
 * Restyles the views of a backup-password layout in SecretSettingsActivity, picking one of two
 * looks by mode. Modes 0 and 2 apply a dark look: dark_draw backgrounds, white text on the status,
 * the four text fields and the cancel button, and a dark_background tint on the add button. Mode 1
 * and any other value apply the system accent color to the cancel text and the add-button tint,
 * and give the four fields the custom_cursor drawable.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;

import app.layout.BackupPasswordBinding;
import androidx.appcompat.content.res.AppCompatResources;

public final class SecretSettingsThemeUpdater implements Runnable {
    public final int mode;
    public final BackupPasswordBinding views;
    public final SecretSettingsActivity context;

    /**
     * Argument order is mode, activity, views, which differs from the field order.
     */
    public SecretSettingsThemeUpdater(int mode, SecretSettingsActivity activity, BackupPasswordBinding views) {
        this.mode = mode;
        this.views = views;
        this.context = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // The activity serves as the Context for color and drawable lookups.
        Context context = this.context;
        BackupPasswordBinding views = this.views;
        // The dark and accent looks set different properties and do not undo each other, so the
        // final appearance depends on which modes have run and on the layout's starting state.
        switch (mode) {
            case 0: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((LinearLayout) views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                // -1 is the packed ARGB int 0xFFFFFFFF, opaque white.
                views.statusText.setTextColor(-1);
                ((EditText) views.firstText).setTextColor(-1);
                ((EditText) views.thirdText).setTextColor(-1);
                ((EditText) views.extraView).setTextColor(-1);
                ((EditText) views.secondText).setTextColor(-1);
                Button button = (Button) views.cancelButton;
                button.setTextColor(-1);
                // The cancel button gets the same dark_draw background as the root layout.
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                return;
            }
            case 1: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((Button) views.cancelButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((Button) views.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.firstText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.thirdText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.extraView).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.secondText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                return;
            }
            // Mode 2 repeats mode 0 step for step.
            case 2: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((LinearLayout) views.rootLayout).setBackgroundResource(R.drawable.dark_draw);
                views.statusText.setTextColor(-1);
                ((EditText) views.firstText).setTextColor(-1);
                ((EditText) views.thirdText).setTextColor(-1);
                ((EditText) views.extraView).setTextColor(-1);
                ((EditText) views.secondText).setTextColor(-1);
                Button button = (Button) views.cancelButton;
                button.setTextColor(-1);
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                return;
            }
            // Any mode other than 0, 1 and 2 repeats mode 1.
            default: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((Button) views.cancelButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((Button) views.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.firstText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.thirdText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.extraView).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.secondText).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                return;
            }
        }
    }
}
