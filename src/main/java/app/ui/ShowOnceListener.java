/*
 * Closes a settings dialog and, depending on doNotShow and the saved doNotShowAgain preference,
 * turns the hidden touch on the app version view on or off. Every click resets easterEggShown to
 * false and dismisses the dialog.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.wellavik.smartnotes.SettingsActivity;

import app.layout.SettingsBinding;
import androidx.appcompat.app.AlertDialog;

public final class ShowOnceListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public final boolean doNotShow;

    public final AlertDialog dialog;

    public ShowOnceListener(
            SettingsActivity activity,
            boolean doNotShow,
            AlertDialog dialog
    ) {
        this.activity = activity;
        this.doNotShow = doNotShow;
        this.dialog = dialog;
    }

    @Override

    final public void onClick(View view) {
        SettingsActivity activity = this.activity;
        activity.easterEggShown = false;

        // Only doNotShow true with the preference true re-arms the touch, and only doNotShow false
        // with the preference false removes it; the mixed cases just dismiss.
        if (this.doNotShow) {
            SharedPreferences pref = activity.prefs;

            if (pref.getBoolean("doNotShowAgain", false)) {
                this.activity.setupSecretTouch();
                this.dialog.dismiss();
                return;
            }
        }

        if (!this.doNotShow) {
            SharedPreferences pref = activity.prefs;

            if (!pref.getBoolean("doNotShowAgain", false)) {
                SettingsBinding binding = this.activity.binding;
                binding.appVersion.setOnTouchListener(null);
            }
        }

        this.dialog.dismiss();
    }
}
