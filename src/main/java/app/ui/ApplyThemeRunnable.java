/*
 * Restyles the views of a LimitAlertBinding for the settings screen, as a Runnable so the work can
 * be posted and run later. The mode fixed at construction picks one of two looks. Mode 0 paints a
 * dark theme with white text, dark drawables and a dark button tint. Every other mode tints the
 * buttons with the system accent palette and sets a custom cursor drawable on the input field.
 */
package app.ui;

import compat.ContextCompatHelper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import app.layout.LimitAlertBinding;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.res.ColorStateList;

public final class ApplyThemeRunnable implements Runnable {

    /**
     * 0 selects the dark styling; any other value falls to the accent styling.
     */
    public final int mode;
    public final LimitAlertBinding binding;
    public final SettingsActivity activity;

    public ApplyThemeRunnable(LimitAlertBinding binding, SettingsActivity activity, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // -1 is the color int 0xFFFFFFFF, opaque white, and it is used for all three text
            // colors in this branch.
            case 0:
                int default_state = SettingsActivity.DEFAULT_STATE;
                ((TextView) this.binding.titleText).setTextColor(-1);
                ((LinearLayout) this.binding.container).setBackground(ContextCompatHelper.getDrawable(this.activity, R.drawable.dark_draw));
                ((EditText) this.binding.inputField).setTextColor(-1);
                ((Button) this.binding.tintButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                ((Button) this.binding.actionButton).setTextColor(-1);
                ((Button) this.binding.actionButton).setBackground(ContextCompatHelper.getDrawable(this.activity, R.drawable.dark_draw));
                break;

            // android.R.color.system_accent1_300 is a platform resource from API 31 on, so this
            // branch expects to run only on such devices.
            default:
                int default_state2 = SettingsActivity.DEFAULT_STATE;
                ((Button) this.binding.tintButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                ((Button) this.binding.actionButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                ((EditText) this.binding.inputField).setTextCursorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.custom_cursor));
                break;
        }
    }
}
