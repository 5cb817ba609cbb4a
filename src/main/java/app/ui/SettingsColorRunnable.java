/*
 * Styles the views of a DialogLayout for SettingsActivity, choosing by mode. Mode 0 gives third a
 * dark_draw background, turns the text of first, fifth and sixth white (-1) and tints the fourth
 * button with dark_background. Any other mode tints the second image with the system accent colour
 * and also tints the fourth button with it only when the activity's isDarkTheme is false.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

public final class SettingsColorRunnable implements Runnable {
    public final int mode;
    /**
     * Each slot is cast in run() to LinearLayout, TextView, ImageView or Button, so the layout
     * must hold those view types in those slots or a ClassCastException follows.
     */
    public final DialogLayout views;
    public final SettingsActivity activity;

    public SettingsColorRunnable(DialogLayout dialogLayout, SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.views = dialogLayout;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) this.views.third).setBackground(this.activity.getDrawable(R.drawable.dark_draw));
                ((TextView) this.views.first).setTextColor(-1);
                ((TextView) this.views.fifth).setTextColor(-1);
                ((TextView) this.views.sixth).setTextColor(-1);
                ((Button) this.views.fourth).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                return;
            default:
                int i2 = SettingsActivity.DEFAULT_STATE;
                ((ImageView) this.views.second).setImageTintList(ColorStateList.valueOf(this.activity.getResources().getColor(android.R.color.system_accent1_300)));
                if (!this.activity.isDarkTheme) {
                    ((Button) this.views.fourth).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
        }
    }
}
