/*
 * Runnable that restyles a BackupPasswordBinding dialog for SettingsActivity, with kind choosing
 * between a dark palette and the system accent palette. Kind 0 turns the status text and three
 * text fields white, puts dark_draw behind the content and the cancel button, and tints the add
 * button with dark_background. Any other kind tints extraView's image with system accent1_300.
 * Outside dark theme only, it also colours the cancel text and the add button with that colour.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import app.layout.BackupPasswordBinding;

public final class SettingsThemeUpdater2 implements Runnable {
    public final SettingsActivity activity;
    public final int kind;
    public final BackupPasswordBinding views;

    public SettingsThemeUpdater2(int kind, SettingsActivity settingsActivity, BackupPasswordBinding pinDialogBinding) {
        this.kind = kind;
        this.views = pinDialogBinding;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.activity;
        BackupPasswordBinding pinDialogBinding = this.views;
        switch (kind) {
            case 0: {
                int state = SettingsActivity.DEFAULT_STATE;
                // -1 is the colour int 0xFFFFFFFF, opaque white, used for all text in this branch.
                pinDialogBinding.statusText.setTextColor(-1);
                ((LinearLayout) pinDialogBinding.contentLayout).setBackgroundResource(R.drawable.dark_draw);
                pinDialogBinding.firstText.setTextColor(-1);
                pinDialogBinding.secondText.setTextColor(-1);
                pinDialogBinding.thirdText.setTextColor(-1);
                // The cancel button gets both white text and the dark_draw background instead of a
                // tint like the add button's.
                Button button = (Button) pinDialogBinding.cancelButton;
                button.setTextColor(-1);
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) pinDialogBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(R.color.dark_background)));
                return;
            }
            default: {
                int state = SettingsActivity.DEFAULT_STATE;
                ((ImageView) pinDialogBinding.extraView).setImageTintList(ColorStateList.valueOf(settingsActivity.getResources().getColor(android.R.color.system_accent1_300)));
                // In dark theme the cancel and add buttons keep their current colours, and only
                // the image tint changes.
                if (!settingsActivity.isDarkTheme) {
                    ((Button) pinDialogBinding.cancelButton).setTextColor(settingsActivity.getColor(android.R.color.system_accent1_300));
                    ((Button) pinDialogBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
            }
        }
    }
}
