/*
 * Styles the backup-password dialog views for SecretSettingsActivity, with the styling chosen by
 * mode. Mode 0 applies a dark look: white (-1) text on the status label, the three fields and the
 * cancel button, dark_draw backgrounds on the content layout and cancel button, and a
 * dark_background tint on the add button. Any other mode tints extraView's image with the system
 * accent colour and, only when the activity's darkMode is false, also uses that colour for the
 * cancel text and the add button tint, so in dark mode those buttons keep whatever styling they
 * already had.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.BackupPasswordBinding;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;

public final class SecretSettingsThemeRunnable implements Runnable {
    /**
     * 0 selects the dark styling; every other value selects the accent branch.
     */
    public final int mode;
    public final BackupPasswordBinding views;
    public final SecretSettingsActivity activity;

    public SecretSettingsThemeRunnable(int i, SecretSettingsActivity secretSettingsActivity, BackupPasswordBinding backupPasswordBinding) {
        this.mode = i;
        this.views = backupPasswordBinding;
        this.activity = secretSettingsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = SecretSettingsActivity.DEFAULT_STATE;
                this.views.statusText.setTextColor(-1);
                ((LinearLayout) this.views.contentLayout).setBackgroundResource(R.drawable.dark_draw);
                this.views.firstText.setTextColor(-1);
                this.views.secondText.setTextColor(-1);
                this.views.thirdText.setTextColor(-1);
                ((Button) this.views.cancelButton).setTextColor(-1);
                ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.dark_background)));
                return;
            default:
                int i2 = SecretSettingsActivity.DEFAULT_STATE;
                ((ImageView) this.views.extraView).setImageTintList(ColorStateList.valueOf(this.activity.getResources().getColor(android.R.color.system_accent1_300)));
                if (!this.activity.darkMode) {
                    ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
        }
    }
}
