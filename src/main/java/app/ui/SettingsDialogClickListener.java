/*
 * Applies the choice made in a settings dialog to the activity's switches and then dismisses the
 * dialog. The clicked position is checked against the activity's optionThree, optionOne and
 * optionTwo values in that order, and the first match decides which switch changes. Mode 0 and
 * every other mode behave the same.
 */
package app.ui;

import android.view.View;

import com.wellavik.smartnotes.SettingsActivity;

import app.layout.SettingsBinding;
import androidx.appcompat.app.AlertDialog;
import runtime.Checks;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final SettingsActivity activity;
    /**
     * State captured when the listener was created; optionThree sets the fingerprint switch to the
     * opposite of this value, not of the switch's current state.
     */
    public final boolean checked;
    public final AlertDialog dialog;

    public SettingsDialogClickListener(int position, SettingsActivity activity, boolean checked, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.position = position;
        this.activity = activity;
        this.checked = checked;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SettingsActivity activity = this.activity;
                int optionThree = activity.optionThree;
                int position = this.position;
                // Because optionThree is tested first, it wins if it ever holds the same value as
                // optionOne or optionTwo.
                if (position == optionThree) {
                    SettingsBinding binding = activity.binding;
                    // A matching position needs the binding; a null binding fails via Checks.fail,
                    // so the dialog is then not dismissed.
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    binding.fingerprint.setChecked(!checked);
                } else if (position == activity.optionOne) {
                    SettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    // optionOne turns switchRow7 off and optionTwo turns it on, whatever its
                    // current state.
                    binding.switchRow7.setChecked(false);
                } else if (position == activity.optionTwo) {
                    SettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(true);
                }
                // Reached for any position, including one that matches no option, in which case no
                // switch changes.
                dialog.dismiss();
                return;
            }
            // Same logic as mode 0.
            default: {
                SettingsActivity activity = this.activity;
                int optionThree = activity.optionThree;
                int position = this.position;
                if (position == optionThree) {
                    SettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    binding.fingerprint.setChecked(!checked);
                } else if (position == activity.optionOne) {
                    SettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(false);
                } else if (position == activity.optionTwo) {
                    SettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.fail("binding");
                        throw null;
                    }
                    binding.switchRow7.setChecked(true);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
