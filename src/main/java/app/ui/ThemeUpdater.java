/*
 * Restyles a settings dialog's views, held in a DialogLayout, for the dark theme or for the system
 * accent color. Mode 0 applies dark backgrounds, white text and a dark button tint. Any other mode
 * applies the accent color to text and the checkbox, and to the button only outside the dark
 * theme.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

public final class ThemeUpdater implements Runnable {

    public final int mode;

    public final DialogLayout views;

    public final SettingsActivity activity;

    public ThemeUpdater(DialogLayout views, SettingsActivity activity, int mode) {
        this.mode = mode;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        DialogLayout views = this.views;

        // Each view is cast to a fixed widget type, so the DialogLayout slots must hold those
        // types or a ClassCastException follows.
        switch (mode) {
            case 0:
                int default_state = SettingsActivity.DEFAULT_STATE;
                ((TextView) views.fifth).setTextColor(Color.WHITE);
                ((LinearLayout) views.fourth).setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.first).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                ((TextView) views.sixth).setBackgroundResource(R.drawable.dark_draw);
                break;
            default:
                // system_accent1_300 exists only from API 31, so this branch may only be chosen on
                // API 31 or later.
                default_state = SettingsActivity.DEFAULT_STATE;
                ((TextView) views.sixth).setTextColor(activity.getColor(android.R.color.system_accent1_300));
                ((CheckBox) views.second).setButtonTintList(
                        ColorStateList.valueOf(
                                activity.getResources().getColor(android.R.color.system_accent1_300)
                        )
                );
                ((TextView) views.third).setTextColor(activity.getColor(android.R.color.system_accent1_300));
                if (!activity.isDarkTheme)
                    ((Button) views.first).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                break;
        }
    }
}
