/*
 * Reacts to one of AppLockActivity's lock-option switches being toggled, with kind choosing which
 * option this instance serves. Every branch first consumes the activity's pendingSelection flag,
 * so a check change made while that flag is set is swallowed and the flag cleared. A switch turned
 * on opens either a code-entry dialog, passing 1, 2 or 0 by kind, or a setup dialog. A switch
 * turned off does nothing here. Kinds 0 and 1 read the activity's prefs, which must be initialized
 * before any toggle or the handler throws.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.wellavik.smartnotes.AppLockActivity;

import runtime.Checks;

public final class AppLockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppLockActivity activity;
    public final int kind;

    public AppLockToggleListener(AppLockActivity appLockActivity, int kind) {
        this.kind = kind;
        this.activity = appLockActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                AppLockActivity lockActivity = this.activity;
                // While pendingSelection is set, the toggle is ignored and the flag reset, so
                // exactly one check change is skipped each time the flag is raised.
                if (lockActivity.pendingSelection) {
                    lockActivity.pendingSelection = false;
                    return;
                } else if (isChecked) {
                    // With fromSecret set, code entry with 1 opens straight away and the stored
                    // lockMethod is never read.
                    if (lockActivity.fromSecret) {
                        lockActivity.showCodeEntryDialog(1, false);
                        return;
                    }
                    SharedPreferences pref = lockActivity.prefs;
                    if (pref != null) {
                        // A stored lockMethod other than 0 routes to code entry. A missing key
                        // reads as 0, which opens the password setup dialog with an empty starting
                        // value.
                        if (pref.getInt("lockMethod", 0) != 0) {
                            lockActivity.showCodeEntryDialog(1, false);
                            return;
                        } else {
                            lockActivity.showPasswordSetupDialog(false, "");
                            return;
                        }
                    } else {
                        Checks.throwUninitialized("pref");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                AppLockActivity lockActivity = this.activity;
                if (lockActivity.pendingSelection) {
                    lockActivity.pendingSelection = false;
                    return;
                } else if (isChecked) {
                    // Same decision as kind 0, but code entry gets 2 and the setup path opens the
                    // PIN dialog instead of the password dialog.
                    if (lockActivity.fromSecret) {
                        lockActivity.showCodeEntryDialog(2, false);
                        return;
                    }
                    SharedPreferences pref = lockActivity.prefs;
                    if (pref != null) {
                        if (pref.getInt("lockMethod", 0) != 0) {
                            lockActivity.showCodeEntryDialog(2, false);
                            return;
                        } else {
                            lockActivity.showPinSetupDialog(false, "");
                            return;
                        }
                    } else {
                        Checks.throwUninitialized("pref");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            // Any kind other than 0 or 1 skips fromSecret and prefs entirely and passes 0 to code
            // entry whenever the switch turns on.
            default: {
                AppLockActivity lockActivity = this.activity;
                if (lockActivity.pendingSelection) {
                    lockActivity.pendingSelection = false;
                    return;
                } else if (isChecked) {
                    lockActivity.showCodeEntryDialog(0, false);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
