/*
 * End icon behavior for a password field: onAttach installs the eye drawable, its content
 * description and a click listener on the end icon, then registers the edit-text-attached and
 * end-icon-changed listeners with the layout. isPasswordTransformed reports whether the attached
 * edit text currently masks its characters.
 */
package app.textfield;

import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

import app.ui.MultiTextWatcher;
import androidx.appcompat.content.res.AppCompatResources;

public final class ToggleController extends EndIconDelegate {
    public final MultiTextWatcher layoutRunnable = new MultiTextWatcher(5, this);
    public final EditTextAttachedListener editTextAttachedListener = new EditTextAttachedListener(this, 2);
    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    public ToggleController(TextInputLayout layout) {
        super(layout);
    }

    public static boolean isPasswordTransformed(ToggleController toggleController) {
        // False when no edit text is attached; otherwise true only if its transformation method is
        // a PasswordTransformationMethod, subclasses included.
        TextView editText = toggleController.layout.getEditText();
        return editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onAttach() {
        Drawable drawable = AppCompatResources.getDrawable(this.context, R.drawable.design_password_eye);
        TextInputLayout layout = this.layout;
        layout.setEndIconDrawable(drawable);
        layout.setEndIconContentDescription(layout.getResources().getText(R.string.password_toggle_content_description));
        layout.setEndIconOnClickListener(new com.google.android.material.datepicker.l_2(6, this));
        // Registered with the layout, which also invokes it at once when the edit text is already
        // set.
        layout.addOnEditTextAttachedListener(this.editTextAttachedListener);
        layout.addOnEndIconChangedListener(this.layoutChangeListener);
    }
}
