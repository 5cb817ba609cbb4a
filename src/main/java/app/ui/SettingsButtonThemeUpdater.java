/*
 * Runnable that restyles the views held by an ExpandableHolder for SettingsActivity, with kind
 * choosing the styling. Kind 0 applies the dark look: dark_draw behind the container, white label
 * text and a dark_background tint on the action button. Any other kind tints both floating buttons
 * with the system accent1_300 colour. It tints the action button the same way only when the
 * activity is not in dark theme.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import holder.ExpandableHolder;

public final class SettingsButtonThemeUpdater implements Runnable {
    public final SettingsActivity activity;
    public final int kind;
    public final ExpandableHolder views;

    public SettingsButtonThemeUpdater(ExpandableHolder expandableHolder, SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.views = expandableHolder;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SettingsActivity settingsActivity = this.activity;
        ExpandableHolder expandableHolder = this.views;
        switch (kind) {
            case 0: {
                // -1 passed to setTextColor in this branch is the colour int 0xFFFFFFFF, opaque
                // white.
                int state = SettingsActivity.DEFAULT_STATE;
                ((LinearLayout) expandableHolder.container).setBackground(settingsActivity.getDrawable(R.drawable.dark_draw));
                ((TextView) expandableHolder.label).setTextColor(-1);
                ((Button) expandableHolder.actionButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(R.color.dark_background)));
                return;
            }
            default: {
                // system_accent1_300 is a dynamic colour resource that Android provides from API
                // 31 onward.
                int state = SettingsActivity.DEFAULT_STATE;
                ((FloatingActionButton) expandableHolder.primaryFab).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getResources().getColor(android.R.color.system_accent1_300)));
                ((FloatingActionButton) expandableHolder.secondaryFab).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getResources().getColor(android.R.color.system_accent1_300)));
                // In dark theme the action button keeps whatever tint it already had, and only the
                // two floating buttons change.
                if (!settingsActivity.isDarkTheme) {
                    ((Button) expandableHolder.actionButton).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
            }
        }
    }
}
