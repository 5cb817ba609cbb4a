/*
 * Moves focus between the fields of a BackupPasswordBinding as characters are typed, advancing
 * once a watched field holds exactly one character. The kind given at construction picks the
 * target field in a cycle of three. Kinds divisible by 3 jump to thirdText and kinds leaving
 * remainder 1 jump to extraView. Kinds leaving remainder 2, and every kind outside 0 to 19, jump
 * to secondText. The other two callbacks only null-check their argument, so all behaviour lives in
 * afterTextChanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.layout.BackupPasswordBinding;
import runtime.Checks;

public final class PinFieldWatcher implements TextWatcher {
    public final int kind;
    /**
     * The focus targets come from this binding and are cast to EditText before requestFocus.
     */
    public final BackupPasswordBinding views;

    public PinFieldWatcher(BackupPasswordBinding pinDialogBinding, int kind) {
        this.kind = kind;
        this.views = pinDialogBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // Focus moves only at a length of exactly 1. Deleting back to empty, or pasting
                // several characters at once, leaves focus where it is.
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 1:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 2:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            // Cases 3 to 19 repeat the pattern of cases 0 to 2, so kind 4 behaves like kind 1 and
            // kind 17 like kind 2.
            case 3:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 4:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 5:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            case 6:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 7:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 8:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            case 9:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 10:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 11:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            case 12:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 13:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 14:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            case 15:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 16:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            case 17:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
            case 18:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.thirdText).requestFocus();
                    return;
                }
                return;
            case 19:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.extraView).requestFocus();
                    return;
                }
                return;
            // Kinds above 19, and negative ones, land here and move focus to secondText.
            default:
                Checks.checkParameterNotNull(editable, "s");
                if (editable.length() == 1) {
                    ((EditText) this.views.secondText).requestFocus();
                    return;
                }
                return;
        }
    }

    /**
     * The switch has only a default branch, so every kind just checks s for null. start, count and
     * after are ignored.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            default:
                Checks.checkParameterNotNull(charSequence, "s");
                return;
        }
    }

    /**
     * As in beforeTextChanged, the change positions are unused and no field is touched here.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            default:
                Checks.checkParameterNotNull(charSequence, "s");
                return;
        }
    }
}
