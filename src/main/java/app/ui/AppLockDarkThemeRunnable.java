/*
 * Applies colour styling to an AppLockActivity's views through the activity's binding field, which
 * is read again before each step. Mode 0 sets a dark look: the settings dark background on the
 * root and the radio group, a dark_noteColor tint on the note container, and white (-1) text on
 * the date label and every radio button. Any other mode tints the preview image and each radio
 * button's check mark with the system accent colour. If binding is null at any read,
 * Checks.throwUninitialized("binding") is called and the path ends in throw null, so run() must
 * only execute after the activity has set binding.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.layout.ActivityAppLockBinding;
import com.wellavik.smartnotes.AppLockActivity;
import com.wellavik.smartnotes.R;
import runtime.Checks;
import java.util.Iterator;
import androidx.core.view.ViewGroupKt;

public final class AppLockDarkThemeRunnable implements Runnable {
    /**
     * 0 selects the dark styling; every other value selects the accent branch.
     */
    public final int mode;
    public final AppLockActivity activity;

    public AppLockDarkThemeRunnable(AppLockActivity appLockActivity, int i) {
        this.mode = i;
        this.activity = appLockActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Each nested level reads activity.binding again instead of reusing this local, so
                // every access is checked on its own and each failure branch below ends the same
                // way.
                ActivityAppLockBinding noteViewBinding = this.activity.binding;
                if (noteViewBinding != null) {
                    noteViewBinding.root.setBackgroundColor(this.activity.getColor(R.color.settingsBackDark));
                    ActivityAppLockBinding noteViewBinding2 = this.activity.binding;
                    if (noteViewBinding2 != null) {
                        ((LinearLayout) noteViewBinding2.mainNoteBack).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_noteColor)));
                        ActivityAppLockBinding noteViewBinding3 = this.activity.binding;
                        if (noteViewBinding3 != null) {
                            noteViewBinding3.dateText.setTextColor(-1);
                            ActivityAppLockBinding noteViewBinding4 = this.activity.binding;
                            if (noteViewBinding4 != null) {
                                ((RadioGroup) noteViewBinding4.checkBox).setBackgroundColor(this.activity.getColor(R.color.settingsBackDark));
                                ActivityAppLockBinding noteViewBinding5 = this.activity.binding;
                                if (noteViewBinding5 != null) {
                                    // ViewGroupKt.iterator walks the group's direct children, and
                                    // each one is cast to RadioButton, so a child of any other
                                    // type would raise ClassCastException.
                                    Iterator<View> it = ViewGroupKt.iterator((RadioGroup) noteViewBinding5.checkBox);
                                    while (it.hasNext()) {
                                        ((RadioButton) ((View) it.next())).setTextColor(-1);
                                    }
                                    return;
                                }
                                Checks.throwUninitialized("binding");
                                // throw null marks this path as ending here; if throwUninitialized
                                // ever returned normally, throwing null would raise a
                                // NullPointerException instead.
                                throw null;
                            }
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                Checks.throwUninitialized("binding");
                throw null;
            default:
                ActivityAppLockBinding noteViewBinding6 = this.activity.binding;
                if (noteViewBinding6 != null) {
                    // system_accent1_300 is a platform system-palette colour, so this tint follows
                    // the device's accent rather than a colour defined by the app.
                    noteViewBinding6.previewImage.setImageTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    ActivityAppLockBinding noteViewBinding7 = this.activity.binding;
                    if (noteViewBinding7 != null) {
                        Iterator<View> it2 = ViewGroupKt.iterator((RadioGroup) noteViewBinding7.checkBox);
                        while (it2.hasNext()) {
                            ((RadioButton) ((View) it2.next())).setButtonTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                        }
                        return;
                    }
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                Checks.throwUninitialized("binding");
                throw null;
        }
    }
}
