/*
 * Styles an AI privacy warning dialog held in an AiPrivacyWarningBinding for SettingsActivity,
 * choosing by mode. Mode 0 applies the dark look: dark_draw backgrounds on the root layout and
 * second button, white (-1) text on the title and second button, and a dark_background tint on the
 * first button. Any other mode colours the icon tint and the title's link text with the system
 * accent, and only when isDarkTheme is false also uses it for the first button's tint and the
 * second button's text.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import app.layout.AiPrivacyWarningBinding;

public final class SettingsThemeRunnable implements Runnable {
    public final int mode;
    public final AiPrivacyWarningBinding views;
    public final SettingsActivity activity;

    public SettingsThemeRunnable(AiPrivacyWarningBinding aiPrivacyWarningBinding, SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.views = aiPrivacyWarningBinding;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) this.views.rootLayout).setBackground(this.activity.getDrawable(R.drawable.dark_draw));
                ((TextView) this.views.titleText).setTextColor(-1);
                // Applies the dark background colour to the first button as a background tint.
                ((Button) this.views.firstButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                ((Button) this.views.secondButton).setBackground(this.activity.getDrawable(R.drawable.dark_draw));
                ((Button) this.views.secondButton).setTextColor(-1);
                return;
            default:
                int i2 = SettingsActivity.DEFAULT_STATE;
                ((ImageView) this.views.iconImage).setImageTintList(ColorStateList.valueOf(this.activity.getResources().getColor(android.R.color.system_accent1_300)));
                ((TextView) this.views.titleText).setLinkTextColor(this.activity.getResources().getColor(android.R.color.system_accent1_300));
                if (!this.activity.isDarkTheme) {
                    ((Button) this.views.firstButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    ((Button) this.views.secondButton).setTextColor(this.activity.getResources().getColor(android.R.color.system_accent1_300));
                    return;
                }
                return;
        }
    }
}
