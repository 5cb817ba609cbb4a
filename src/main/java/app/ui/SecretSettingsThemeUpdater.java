package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;

import databinding.SecretSettingsBinding;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Themes the secret-settings screen. Modes 0 and 2 give the dark look; mode 1 and any other mode
 * give the accent colour and a custom cursor.
 */
public final class SecretSettingsThemeUpdater implements Runnable {
    public final int mode;
    public final SecretSettingsBinding views;
    public final SecretSettingsActivity context;

    public SecretSettingsThemeUpdater(int mode, SecretSettingsActivity activity, SecretSettingsBinding views) {
        this.mode = mode;
        this.views = views;
        this.context = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        SecretSettingsBinding views = this.views;
        switch (mode) {
            case 0: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((LinearLayout) views.layout).setBackgroundResource(R.drawable.dark_draw);
                // -1 is opaque white as an ARGB int.
                views.titleText.setTextColor(-1);
                ((EditText) views.inputOne).setTextColor(-1);
                ((EditText) views.inputTwo).setTextColor(-1);
                ((EditText) views.inputThree).setTextColor(-1);
                ((EditText) views.inputFour).setTextColor(-1);
                Button button = (Button) views.secondaryButton;
                button.setTextColor(-1);
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                return;
            }
            case 1: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((Button) views.secondaryButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.inputOne).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputTwo).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputThree).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputFour).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                return;
            }
            // Has the same effect as case 0.
            case 2: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((LinearLayout) views.layout).setBackgroundResource(R.drawable.dark_draw);
                views.titleText.setTextColor(-1);
                ((EditText) views.inputOne).setTextColor(-1);
                ((EditText) views.inputTwo).setTextColor(-1);
                ((EditText) views.inputThree).setTextColor(-1);
                ((EditText) views.inputFour).setTextColor(-1);
                Button button = (Button) views.secondaryButton;
                button.setTextColor(-1);
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                return;
            }
            // Has the same effect as case 1.
            default: {
                int initialFlag = SecretSettingsActivity.initialFlag;
                ((Button) views.secondaryButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((Button) views.primaryButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) views.inputOne).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputTwo).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputThree).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) views.inputFour).setTextCursorDrawable(AppCompatResources.getDrawable(context, R.drawable.custom_cursor));
                return;
            }
        }
    }
}
