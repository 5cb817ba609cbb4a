/*
 * Restyles a settings dialog's views: mode 0 applies a dark look, and any other mode applies the
 * system accent color.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import databinding.SettingsDialogBinding;

public final class SettingsThemeUpdater implements Runnable {
    public final int mode;
    public final SettingsActivity activity;
    public final SettingsDialogBinding views;

    /**
     * Argument order is views, activity, mode.
     */
    public SettingsThemeUpdater(SettingsDialogBinding views, SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.views = views;
        this.activity = settingsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        int i2 = SettingsActivity.DEFAULT_STATE;
        SettingsActivity settingsActivity = this.activity;
        SettingsDialogBinding views = this.views;
        switch (i) {
            case 0:
                // -1 is opaque white as an ARGB int; the text views and the secondary button turn
                // white on dark_draw backgrounds.
                views.titleText.setTextColor(-1);
                views.layout.setBackgroundResource(R.drawable.dark_draw);
                views.descriptionText.setTextColor(-1);
                views.messageText.setTextColor(-1);
                views.noteText.setTextColor(-1);
                Button button = (Button) views.secondaryButton;
                button.setTextColor(-1);
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(R.color.dark_background)));
                return;
            default:
                // The icon is tinted in every non-zero mode, but the button accents follow only
                // when the activity is not in dark theme. In dark theme the buttons keep their
                // existing colors.
                views.iconView.setImageTintList(ColorStateList.valueOf(settingsActivity.getResources().getColor(android.R.color.system_accent1_300)));
                if (!settingsActivity.isDarkTheme) {
                    ((Button) views.secondaryButton).setTextColor(settingsActivity.getColor(android.R.color.system_accent1_300));
                    ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
        }
    }
}
