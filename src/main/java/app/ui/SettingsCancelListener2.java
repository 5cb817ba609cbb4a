/*
 * Reverts a settings switch when a dialog is cancelled, then dismisses that dialog. itemId is
 * compared with the activity's optionThree, optionOne and optionTwo in that order: optionThree
 * sets the fingerprint switch to the opposite of checked, optionOne unchecks switchRow7 and
 * optionTwo checks it, while an itemId matching none changes no switch. Both modes run identical
 * steps. The activity's binding must be set whenever a switch is touched, or
 * throwUninitialized("binding") ends the call before dismiss.
 */
package app.ui;

import android.content.DialogInterface;

import app.layout.SettingsBinding;
import com.wellavik.smartnotes.SettingsActivity;
import runtime.Checks;
import androidx.appcompat.app.AlertDialog;

public final class SettingsCancelListener2 implements DialogInterface.OnCancelListener {
    public final int mode;
    public final int itemId;
    public final SettingsActivity activity;
    public final boolean checked;
    public final AlertDialog dialog;

    /**
     * Parameter order differs from field order: the first int is itemId and the last one, i2, is
     * mode.
     */
    public SettingsCancelListener2(int i, SettingsActivity activity, boolean z, AlertDialog loader, int i2) {
        this.mode = i2;
        this.itemId = i;
        this.activity = activity;
        this.checked = z;
        this.dialog = loader;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                // If two option values are equal, the earlier test wins: an itemId equal to both
                // optionThree and optionOne only flips the fingerprint switch.
                int optionThree = this.activity.optionThree;
                int i = this.itemId;
                if (i == optionThree) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    // Example: with checked true the fingerprint switch is left unchecked after
                    // the cancel.
                    binding.fingerprint.setChecked(!this.checked);
                } else if (i == this.activity.optionOne) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(false);
                } else if (i == this.activity.optionTwo) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(true);
                }
                // dismiss runs on every path that does not throw, including when itemId matches no
                // option.
                this.dialog.dismiss();
                return;
            }
            default: {
                int optionThree = this.activity.optionThree;
                int i = this.itemId;
                if (i == optionThree) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.fingerprint.setChecked(!this.checked);
                } else if (i == this.activity.optionOne) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(false);
                } else if (i == this.activity.optionTwo) {
                    SettingsBinding binding = this.activity.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(true);
                }
                this.dialog.dismiss();
                return;
            }
        }
    }
}
