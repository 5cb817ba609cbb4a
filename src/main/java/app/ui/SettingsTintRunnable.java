/*
 * Restyles the settings password dialog's views when run. Mode 0 gives the title and message
 * opaque white text (-1 is 0xFFFFFFFF). It also puts the dark_draw background on the root and path
 * text and tints the OK button dark_background. Every other mode applies system_accent1_300 to the
 * icon, path text, highlight and start drawable, and to the OK button only when isDarkTheme is
 * false. Each binding field is cast to a concrete widget type, so the layout must hold those
 * widget classes.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.PasswordDialogBinding;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

/**
 * Tints the settings password dialog: mode 0 applies the dark theme, any other mode
 * applies the system accent color.
 */
public final class SettingsTintRunnable implements Runnable {
    /**
     * Only 0 selects the dark styling; every other value selects the accent styling.
     */
    public final int mode;
    public final PasswordDialogBinding binding;
    public final SettingsActivity activity;

    public SettingsTintRunnable(PasswordDialogBinding binding, SettingsActivity activity, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SettingsActivity activity = this.activity;
                int state = SettingsActivity.DEFAULT_STATE;
                PasswordDialogBinding passwordDialogBinding = this.binding;
                ((TextView) passwordDialogBinding.titleText).setTextColor(-1);
                ((LinearLayout) passwordDialogBinding.root).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) passwordDialogBinding.messageText).setTextColor(-1);
                ((TextView) passwordDialogBinding.pathText).setBackground(AppCompatResources.getDrawable(activity, R.drawable.dark_draw));
                ((Button) passwordDialogBinding.okButton).setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                // The dark branch leaves the icon and the path text's drawable untouched.
                return;
            default:
                SettingsActivity activity2 = this.activity;
                int accentState = SettingsActivity.DEFAULT_STATE;
                PasswordDialogBinding passwordDialogBinding2 = this.binding;
                ((ImageView) passwordDialogBinding2.icon).setImageTintList(ColorStateList.valueOf(activity2.getColor(android.R.color.system_accent1_300)));
                // accent color at alpha 64 for the text selection highlight
                int highlight = ColorUtils.setAlphaComponent(activity2.getColor(android.R.color.system_accent1_300), 64);
                TextView textView = (TextView) passwordDialogBinding2.pathText;
                // An alpha of 64 out of 255 is about 25 percent opacity.
                textView.setHighlightColor(highlight);
                textView.setTextColor(activity2.getColor(android.R.color.system_accent1_300));
                // Index 0 is the start drawable. This line assumes the path text has one, and a
                // null there fails on the next call.
                Drawable drawable = textView.getCompoundDrawablesRelative()[0];
                // SRC_ATOP keeps the drawable's own alpha shape and fills it with the accent
                // color.
                drawable.setColorFilter(activity2.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                // Setting the tinted drawable back redraws it, and the three nulls clear any top,
                // end or bottom drawables.
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                // In dark theme the OK button keeps whatever tint it already has.
                if (!activity2.isDarkTheme) {
                    ((Button) passwordDialogBinding2.okButton).setBackgroundTintList(ColorStateList.valueOf(activity2.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
        }
    }
}
