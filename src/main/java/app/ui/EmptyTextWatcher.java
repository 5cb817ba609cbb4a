/*
 * A text watcher that reacts to no edit: in all three callbacks and for every mode it only checks
 * that the text argument is not null.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import runtime.Checks;

public final class EmptyTextWatcher implements TextWatcher {
    /**
     * Stored, but it changes nothing, since each switch has only a default branch.
     */
    public final int mode;


    public EmptyTextWatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.mode) {
            default:
                Checks.checkNotNullParameter(s, "s");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            default:
                Checks.checkNotNullParameter(s, "s");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            default:
                Checks.checkNotNullParameter(s, "s");
        }
    }
}
