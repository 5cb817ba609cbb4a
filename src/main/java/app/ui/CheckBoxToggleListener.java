package app.ui;

import android.view.View;
import android.widget.CheckBox;

import app.layout.MiuiAutoPermissionBinding;

/**
 * Flips a CheckBox held by target, ignoring the clicked view. type 0 needs a DialogLayout target
 * and any other type a MiuiAutoPermissionBinding, or the cast throws.
 */
public final class CheckBoxToggleListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public CheckBoxToggleListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                DialogLayout layout = (DialogLayout) target;
                CheckBox second = (CheckBox) layout.second;
                second.setChecked(!second.isChecked());

                break;
            default:
                MiuiAutoPermissionBinding binding = (MiuiAutoPermissionBinding) target;
                CheckBox contentLayout = (CheckBox) binding.doNotShowCheckboxMiui;
                contentLayout.setChecked(!contentLayout.isChecked());
                break;
        }
    }
}
