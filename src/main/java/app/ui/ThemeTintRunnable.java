/*
 * Restyles the miuiAutoPermission dialog shown by WriteActivity when run. Mode 0 gives its texts
 * and the cancel button opaque white (-1) and puts dark_draw behind the root and the cancel
 * button. It also tints the OK and open buttons dark_background. Every other mode tints the icon,
 * checkbox and title with system_accent1_300, and the cancel text and both other buttons only when
 * darkMode is false. The binding's views are cast to Button, ImageView and CheckBox, so the layout
 * must use those classes.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.layout.MiuiAutoPermissionBinding;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

/**
 * Tints the Xiaomi autostart dialog (miui_auto_permission): mode 0 applies the dark theme, any other mode
 * applies the system accent color.
 */
public final class ThemeTintRunnable implements Runnable {
    /**
     * Only 0 selects the dark styling; every other value selects the accent styling.
     */
    public final int mode;
    public final MiuiAutoPermissionBinding binding;
    public final WriteActivity activity;

    public ThemeTintRunnable(MiuiAutoPermissionBinding binding, WriteActivity activity, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WriteActivity activity = this.activity;
                int flags = WriteActivity.NO_FLAGS;
                MiuiAutoPermissionBinding backupPasswordBinding = this.binding;
                backupPasswordBinding.doNotShowTextMiui.setTextColor(-1);
                backupPasswordBinding.root.setBackgroundResource(R.drawable.dark_draw);
                backupPasswordBinding.miuiText.setTextColor(-1);
                ((Button) backupPasswordBinding.cancelMiui).setTextColor(-1);
                // Cancel gets a full background drawable, while OK and open keep theirs and change
                // only their tint.
                backupPasswordBinding.cancelMiui.setBackgroundResource(R.drawable.dark_draw);
                Button button = (Button) backupPasswordBinding.okMiui;
                Resources resources = activity.getResources();
                // Resources.getColor here takes no theme, so it returns the resource color without
                // theme attributes.
                button.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.dark_background)));
                Button button2 = (Button) backupPasswordBinding.openMiui;
                Resources resources2 = activity.getResources();
                button2.setBackgroundTintList(ColorStateList.valueOf(resources2.getColor(R.color.dark_background)));
                return;
            default:
                WriteActivity activity2 = this.activity;
                int accentFlags = WriteActivity.NO_FLAGS;
                MiuiAutoPermissionBinding backupPasswordBinding2 = this.binding;
                ((ImageView) backupPasswordBinding2.miuiIcon).setImageTintList(ColorStateList.valueOf(activity2.getResources().getColor(android.R.color.system_accent1_300)));
                ((CheckBox) backupPasswordBinding2.doNotShowCheckboxMiui).setButtonTintList(ColorStateList.valueOf(activity2.getResources().getColor(android.R.color.system_accent1_300)));
                // The title is tinted in both themes, like the icon and checkbox above.
                backupPasswordBinding2.miuiTitle.setTextColor(activity2.getColor(android.R.color.system_accent1_300));
                // In dark mode the cancel, OK and open buttons keep their current colors.
                if (!activity2.darkMode) {
                    ((Button) backupPasswordBinding2.cancelMiui).setTextColor(activity2.getColor(android.R.color.system_accent1_300));
                    Button button3 = (Button) backupPasswordBinding2.okMiui;
                    Resources resources3 = activity2.getResources();
                    button3.setBackgroundTintList(ColorStateList.valueOf(resources3.getColor(android.R.color.system_accent1_300)));
                    Button button4 = (Button) backupPasswordBinding2.openMiui;
                    Resources resources4 = activity2.getResources();
                    button4.setBackgroundTintList(ColorStateList.valueOf(resources4.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
        }
    }
}
