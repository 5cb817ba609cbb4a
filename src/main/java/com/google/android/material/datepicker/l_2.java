/*
 * Dispatches a click by kind. Kind 6 switches the password mask on the edit text held by the
 * controller's layout, and any other kind throws when clicked, not when the listener is built.
 */
package com.google.android.material.datepicker;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.textfield.ToggleController;

/**
 * Click listener; kind tells what a click does and target must be the type that kind casts it to. Kind 6 (the
 * only one the app builds): the password toggle end icon masks or unmasks the text, keeping the cursor where
 * it was.
 */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 6:
                ToggleController toggleController = (ToggleController) this.target;
                EditText editText = toggleController.layout.getEditText();
                // With no edit text in the layout, the click does nothing.
                if (editText == null) {
                    return;
                }
                // Changing the transformation method can move the cursor, so the selection end is
                // saved first and restored after; -1, meaning no selection, is not restored.
                int selection = editText.getSelectionEnd();
                if (ToggleController.isPasswordTransformed(toggleController)) {
                    // null shows the text as typed.
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selection >= 0) {
                    editText.setSelection(selection);
                }
                return;
            default:
                throw new IllegalArgumentException("No click for kind " + this.kind);
        }
    }
}
