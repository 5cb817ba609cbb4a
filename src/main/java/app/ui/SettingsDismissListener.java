/*
 * Cancel handler for a settings dialog that unchecks switchRow10 and dismisses the dialog it was
 * given. All three mode branches run the same steps, so the mode value does not change the result.
 */
package app.ui;

import android.content.DialogInterface;

import app.layout.SettingsBinding;

import com.wellavik.smartnotes.SettingsActivity;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDismissListener implements DialogInterface.OnCancelListener {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    /**
     * Stored and switched on, but every value, including values outside 0 and 1, reaches the same
     * steps.
     */
    public final int mode;

    public SettingsDismissListener(SettingsActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                AlertDialog loadingDialog = this.dialog;
                SettingsBinding settingsBinding = settingsActivity.binding;
                // binding is lateinit. A cancel before the activity sets it throws
                // UninitializedPropertyAccessException, and the dialog is then not dismissed.
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // If the switch was checked, setChecked(false) notifies its change listener before
                // the dialog is dismissed.
                settingsBinding.switchRow10.setChecked(false);
                // The dialog dismissed is the one held since construction. The DialogInterface
                // passed in is not read.
                loadingDialog.dismiss();
                break;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                AlertDialog loadingDialog2 = this.dialog;
                SettingsBinding settingsBinding2 = settingsActivity2.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.switchRow10.setChecked(false);
                loadingDialog2.dismiss();
                break;
            default:
                SettingsActivity settingsActivity3 = this.activity;
                AlertDialog loadingDialog3 = this.dialog;
                SettingsBinding settingsBinding3 = settingsActivity3.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding3.switchRow10.setChecked(false);
                loadingDialog3.dismiss();
                break;
        }
    }
}
