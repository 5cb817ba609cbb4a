/*
 * Styles the settings screen's time-format dialog after it is built. Mode 0 gives it a dark
 * background and white text. Mode 1 tints its six switches with the system accent color, and
 * outside dark theme tints its apply button too.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import runtime.Checks;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

public final class SettingsStyleRunnable implements Runnable {
    public final int mode;
    public final com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding views;
    public final SettingsActivity activity;

    /**
     * Argument order alone picks the mode: views first gives mode 0, the dark styling.
     */
    public SettingsStyleRunnable(com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding views, SettingsActivity activity) {
        this.mode = 0;
        this.views = views;
        this.activity = activity;
    }

    /**
     * Activity first gives mode 1, the accent styling.
     */
    public SettingsStyleRunnable(SettingsActivity activity, com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding views) {
        this.mode = 1;
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                int state = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) this.views.root).setBackground(this.activity.getDrawable(R.drawable.dark_draw));
                ((TextView) this.views.currentDate).setTextColor(Color.WHITE);
                // The apply button gets white text on a dark_background tint, and the six switch
                // labels are turned white as well.
                Button stylesApply = (Button) this.views.okFormat;
                stylesApply.setTextColor(Color.WHITE);
                stylesApply.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                ((SwitchCompat) this.views.yearForm).setTextColor(Color.WHITE);
                ((SwitchCompat) this.views.monthForm).setTextColor(Color.WHITE);
                ((SwitchCompat) this.views.dayForm).setTextColor(Color.WHITE);
                ((SwitchCompat) this.views.hourForm).setTextColor(Color.WHITE);
                ((SwitchCompat) this.views.minuteForm).setTextColor(Color.WHITE);
                ((SwitchCompat) this.views.secondForm).setTextColor(Color.WHITE);
                break;
            default:
                // Each switch is checked non-null and passed to activity.tintSwitch with true.
                state = SettingsActivity.DEFAULT_STATE;
                SwitchCompat yearFormat = (SwitchCompat) this.views.yearForm;
                Checks.checkNotNullExpressionValue(yearFormat, "yearForm");
                this.activity.tintSwitch(yearFormat, true);
                SwitchCompat monthFormat = (SwitchCompat) this.views.monthForm;
                Checks.checkNotNullExpressionValue(monthFormat, "monthForm");
                this.activity.tintSwitch(monthFormat, true);
                SwitchCompat dayFormat = (SwitchCompat) this.views.dayForm;
                Checks.checkNotNullExpressionValue(dayFormat, "dayForm");
                this.activity.tintSwitch(dayFormat, true);
                SwitchCompat hourFormat = (SwitchCompat) this.views.hourForm;
                Checks.checkNotNullExpressionValue(hourFormat, "hourForm");
                this.activity.tintSwitch(hourFormat, true);
                SwitchCompat minuteFormat = (SwitchCompat) this.views.minuteForm;
                Checks.checkNotNullExpressionValue(minuteFormat, "minuteForm");
                this.activity.tintSwitch(minuteFormat, true);
                SwitchCompat secondFormat = (SwitchCompat) this.views.secondForm;
                Checks.checkNotNullExpressionValue(secondFormat, "secondForm");
                this.activity.tintSwitch(secondFormat, true);
                // The accent tint on the apply button is skipped in dark theme, so a
                // dark_background tint from mode 0, if that ran, is kept. system_accent1_300 is a
                // platform color added in API 31.
                if (!this.activity.isDarkTheme) {
                    ((Button) this.views.okFormat).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                }
        }

    }
}
