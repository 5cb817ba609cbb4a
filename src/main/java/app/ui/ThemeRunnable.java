/*
 * Styles the backup path dialog's views: mode 0 applies the dark look and any other mode applies
 * the system accent color, each once per posted run.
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
import androidx.core.graphics.ColorUtils;
import androidx.appcompat.content.res.AppCompatResources;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;

public final class ThemeRunnable implements Runnable {
    public final int mode;
    public final PasswordDialogBinding views;
    public final SecretSettingsActivity activity;

    public ThemeRunnable(PasswordDialogBinding views, SecretSettingsActivity activity, int mode) {
        this.mode = mode;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // -1 below is the packed color 0xFFFFFFFF, opaque white, used for the title and
                // message.
                int flags = SecretSettingsActivity.initialFlag;
                ((TextView) this.views.titleText).setTextColor(-1);
                ((LinearLayout) this.views.root).setBackgroundResource(R.drawable.dark_draw);
                ((TextView) this.views.messageText).setTextColor(-1);
                ((TextView) this.views.pathText).setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.dark_draw));
                ((Button) this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                break;
            default:
                flags = SecretSettingsActivity.initialFlag;
                ((ImageView) this.views.icon).setImageTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                // Alpha 64 of 255 makes the selection highlight the accent color at about 25
                // percent opacity.
                int backColor = this.activity.getColor(android.R.color.system_accent1_300);
                int alpha = 64;
                int transparentAccentColor = ColorUtils.setAlphaComponent(backColor, alpha);
                TextView passwordBinding = (TextView) this.views.pathText;
                passwordBinding.setHighlightColor(transparentAccentColor);
                passwordBinding.setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                // Index 0 of getCompoundDrawablesRelative is the start drawable; it must be
                // present or the color filter call fails. SRC_ATOP paints the accent over the
                // drawable's own shape.
                Drawable drawable = passwordBinding.getCompoundDrawablesRelative()[0];
                drawable.setColorFilter(this.activity.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                // Setting the drawables again puts the tinted start drawable back and leaves the
                // other three sides empty.
                passwordBinding.setCompoundDrawablesRelative(drawable, null, null, null);
                // With dark mode on, the OK button keeps the tint from mode 0 instead of taking
                // the accent.
                if (!this.activity.darkMode) {
                    ((Button)this.views.okButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                }
        }

    }
}
