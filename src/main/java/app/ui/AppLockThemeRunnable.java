/*
 * Applies one of two visual styles to the views of a backup-password layout. Actions 0 and 2 tint
 * addButton and cancelButton's text with the system accent color and give all four EditTexts a
 * custom cursor drawable. Action 1 and any other value switch contentLayout and cancelButton to a
 * dark background drawable, make every text white and tint addButton with the app's dark color. It
 * touches only views, so it has to run on the thread that owns them.
 */
package app.ui;

import compat.ContextCompatHelper;
import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.AppLockActivity;
import com.wellavik.smartnotes.R;

import androidx.appcompat.content.res.AppCompatResources;
import app.layout.BackupPasswordBinding;

/**
 * action selects the style and is fixed at construction; activity is also the Context used to
 * resolve colors and drawables for the bound views.
 */
public final class AppLockThemeRunnable implements Runnable {
    public final int action;
    public final AppLockActivity activity;
    public final BackupPasswordBinding views;

    public AppLockThemeRunnable(int i, AppLockActivity appLockActivity, BackupPasswordBinding backupPasswordBinding) {
        this.action = i;
        this.views = backupPasswordBinding;
        this.activity = appLockActivity;
    }

    @Override
    public final void run() {
        BackupPasswordBinding backupPasswordBinding = this.views;
        AppLockActivity context = this.activity;
        switch (this.action) {
            case 0:
                // system_accent1_300 is a platform dynamic-color resource added in API 31, and
                // setTextCursorDrawable needs API 29, so this branch assumes a device at least
                // that new.
                int i = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((Button) backupPasswordBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) backupPasswordBinding.extraView).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((Button) backupPasswordBinding.cancelButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((EditText) backupPasswordBinding.secondText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) backupPasswordBinding.firstText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) backupPasswordBinding.thirdText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                break;
            case 1:
                int i2 = AppLockActivity.DEFAULT_LOCK_METHOD;
                LinearLayout linearLayout = (LinearLayout) backupPasswordBinding.contentLayout;
                linearLayout.setBackgroundResource(R.drawable.dark_draw);
                // -1 is 0xFFFFFFFF, opaque white, and is used for every text color in this branch.
                backupPasswordBinding.statusText.setTextColor(-1);
                ((EditText) backupPasswordBinding.firstText).setTextColor(-1);
                Button button = (Button) backupPasswordBinding.cancelButton;
                button.setTextColor(-1);
                ((EditText) backupPasswordBinding.secondText).setTextColor(-1);
                ((EditText) backupPasswordBinding.thirdText).setTextColor(-1);
                ((EditText) backupPasswordBinding.extraView).setTextColor(-1);
                // cancelButton's background is replaced by the dark drawable, while addButton
                // below keeps its background and only has its tint list changed to
                // R.color.dark_background.
                button.setBackgroundResource(R.drawable.dark_draw);
                ((Button) backupPasswordBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                break;
            // Case 2 repeats case 0 exactly, so keep the two in step when changing either.
            case 2:
                int i3 = AppLockActivity.DEFAULT_LOCK_METHOD;
                ((Button) backupPasswordBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
                ((EditText) backupPasswordBinding.extraView).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((Button) backupPasswordBinding.cancelButton).setTextColor(context.getColor(android.R.color.system_accent1_300));
                ((EditText) backupPasswordBinding.secondText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) backupPasswordBinding.firstText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                ((EditText) backupPasswordBinding.thirdText).setTextCursorDrawable(ContextCompatHelper.getDrawable(context, R.drawable.custom_cursor));
                break;
            // Any action other than 0, 1 and 2 gets the same dark styling as case 1.
            default:
                int i4 = AppLockActivity.DEFAULT_LOCK_METHOD;
                LinearLayout linearLayout2 = (LinearLayout) backupPasswordBinding.contentLayout;
                linearLayout2.setBackgroundResource(R.drawable.dark_draw);
                backupPasswordBinding.statusText.setTextColor(-1);
                ((EditText) backupPasswordBinding.firstText).setTextColor(-1);
                Button button2 = (Button) backupPasswordBinding.cancelButton;
                button2.setTextColor(-1);
                ((EditText) backupPasswordBinding.secondText).setTextColor(-1);
                ((EditText) backupPasswordBinding.thirdText).setTextColor(-1);
                ((EditText) backupPasswordBinding.extraView).setTextColor(-1);
                button2.setBackgroundResource(R.drawable.dark_draw);
                ((Button) backupPasswordBinding.addButton).setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.dark_background)));
                break;
        }
    }
}
