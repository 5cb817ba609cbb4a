/*
 * Handles cancellation of a settings dialog. It clears the activity's easterEggShown flag, then
 * combines the dontShowAgain flag given at construction with the stored doNotShowAgain preference.
 * That pair decides whether the app-version view's secret touch is set up, its touch listener
 * removed, or nothing more is done.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.layout.SettingsBinding;

import com.wellavik.smartnotes.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsCancelListener3 implements DialogInterface.OnCancelListener {
    public final SettingsActivity activity;
    public final boolean dontShowAgain;

    public SettingsCancelListener3(SettingsActivity activity, boolean dontShowAgain) {
        this.activity = activity;
        this.dontShowAgain = dontShowAgain;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        SettingsActivity settingsActivity = this.activity;
        boolean dontShowAgain = this.dontShowAgain;
        // Cleared first, on every cancel, before any preference is read.
        settingsActivity.easterEggShown = false;
        if (dontShowAgain) {
            SharedPreferences sharedPreferences = settingsActivity.prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            // When the flag and the preference are both true, setupSecretTouch runs. When the flag
            // is true but the preference is false, nothing else happens, because the block below
            // needs the flag false.
            if (sharedPreferences.getBoolean("doNotShowAgain", false)) {
                settingsActivity.setupSecretTouch();
                return;
            }
        }
        if (!dontShowAgain) {
            SharedPreferences sharedPreferences2 = settingsActivity.prefs;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            // With both the flag and the preference false, the version view's touch listener is
            // removed. With the preference true, it is kept.
            if (!sharedPreferences2.getBoolean("doNotShowAgain", false)) {
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding.appVersion.setOnTouchListener(null);
            }
        }
    }
}
