/*
 * Listens for end-icon mode changes on a TextInputLayout and acts only when the previous mode was
 * the password toggle.
 */
package app.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * When the end icon stops being the password toggle, the text is masked again, in case the toggle had made it
 * readable.
 */
public final class LayoutChangeListener implements TextInputLayout.OnEndIconChangedListener {
    @Override
    public void onEndIconChanged(TextInputLayout textInputLayout, int previousIcon) {
        EditText editText = textInputLayout.getEditText();
        // Both checks are needed: a layout may have no edit text yet, and a change away from any
        // other mode leaves the transformation alone.
        if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            // getInstance returns the shared masking method, so nothing new is allocated on each
            // change.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
