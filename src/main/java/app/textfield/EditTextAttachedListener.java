/*
 * Is registered on a TextInputLayout and runs each time an edit text is attached to it, so the
 * password toggle is set up again for every new field. The toggle's checked state mirrors whether
 * the password can be read, and the controller's watcher keeps it in step as the text changes.
 */
package app.textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Runs when the layout gets its edit text. Kind 2 is the password toggle's: the end icon is shown, checkable and
 * checked while the password is readable, and the toggle's watcher is put on the edit text once.
 */
public final class EditTextAttachedListener implements TextInputLayout.OnEditTextAttachedListener {
    public final ToggleController toggleController;
    public final int kind;

    public EditTextAttachedListener(ToggleController toggleController, int kind) {
        this.toggleController = toggleController;
        this.kind = kind;
    }

    @Override
    public void onEditTextAttached(TextInputLayout textInputLayout) {
        // Kind 2, the password toggle's, is the only kind the app builds.
        EditText editText = textInputLayout.getEditText();
        textInputLayout.setEndIconVisible(true);
        textInputLayout.setEndIconCheckable(true);
        // Negated: a field still masked by the password transformation shows the toggle unchecked,
        // and a readable one shows it checked.
        this.toggleController.endIconView.setChecked(!ToggleController.isPasswordTransformed(this.toggleController));
        // Removed first, so the watcher is on the edit text only once.
        editText.removeTextChangedListener(this.toggleController.layoutRunnable);
        // The watcher is the controller's layoutRunnable, so all attached fields share one watcher
        // object rather than each getting its own.
        editText.addTextChangedListener(this.toggleController.layoutRunnable);
    }
}
