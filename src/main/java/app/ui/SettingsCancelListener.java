/*
 * Reacts to a dialog being cancelled on the settings screen by undoing the option that dialog was
 * setting: types 0 and 1 turn the limit off, and any other type turns the generative AI setting
 * off. Each branch writes the preference first and then unchecks the matching switch in the
 * activity's binding, so the screen and the stored value agree.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.wellavik.smartnotes.SettingsActivity;

import app.layout.SettingsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    /**
     * 0 and 1 run identical code; every other value takes the default branch.
     */
    public final int type;
    public final SettingsActivity activity;

    public SettingsCancelListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                // If the prefs or binding fields are still unset, Intrinsics.throwUninitializedPropertyAccessException is called and null is
                // thrown, so cancel must not happen before the activity has set both.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // a cancelled limit dialog switches the limit off
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                // -1 for the count and 0 for the duration together mark the limit as off; both go
                // through one editor, so they are applied together.
                edit.putInt("limit", -1).putLong("limitTime", 0L);
                edit.apply();
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding != null) {
                    // Unchecking switchRow7 after the preference write keeps the toggle in line
                    // with the stored value.
                    settingsBinding.switchRow7.setChecked(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Same steps as case 0; this is the type LimitDialogClickListener sets on its duration
            // dialog.
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                SharedPreferences sharedPreferences2 = settingsActivity2.prefs;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                Intrinsics.checkNotNullExpressionValue(edit2, "editor");
                edit2.putInt("limit", -1).putLong("limitTime", 0L);
                edit2.apply();
                SettingsBinding settingsBinding2 = settingsActivity2.binding;
                if (settingsBinding2 != null) {
                    settingsBinding2.switchRow7.setChecked(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SettingsActivity settingsActivity3 = this.activity;
                SharedPreferences sharedPreferences3 = settingsActivity3.prefs;
                // Tests prefs for non-null instead of null, but the outcome matches the other
                // branches: an unset prefs or binding field throws.
                if (sharedPreferences3 != null) {
                    // Only use_generative_ai is written, and apply stores it in the background.
                    sharedPreferences3.edit().putBoolean("use_generative_ai", false).apply();
                    SettingsBinding settingsBinding3 = settingsActivity3.binding;
                    if (settingsBinding3 != null) {
                        settingsBinding3.generativeSwitch.setChecked(false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
        }
    }
}
