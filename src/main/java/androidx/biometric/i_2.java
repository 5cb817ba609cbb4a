/*
 * A single Runnable class whose behaviour is picked by kind, with the owner and the target view
 * passed in. Only kind 8 does anything: it mirrors the dropdown's popup state onto the end icon of
 * the delegate held by a MultiTextWatcher.
 */
package androidx.biometric;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.ui.MultiTextWatcher;

/**
 * Runnable posted to a view. Kind 8 (posted by MultiTextWatcher mode 4 to the dropdown field after a text
 * change): the dropdown end icon is checked while the list shows, and that state is recorded.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final View view;

    public i_2(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
                // The owner must be a MultiTextWatcher whose target is an i3.l_2; any other
                // combination fails here with a ClassCastException.
                i3.l_2 delegate = (i3.l_2) ((MultiTextWatcher) this.owner).target;
                // The popup state is read when the runnable runs, not when it is posted, so it
                // reflects the list after the text change has been handled.
                boolean isPopupShowing = ((AutoCompleteTextView) this.view).isPopupShowing();
                delegate.setEndIconChecked(isPopupShowing);
                // The same boolean both checks the icon and sets dropdownPopupDirty, so after each
                // run the two always agree.
                delegate.dropdownPopupDirty = isPopupShowing;
                return;
            default:
                // An unknown kind fails loudly when the runnable runs instead of doing nothing.
                throw new IllegalArgumentException("No runnable for kind " + this.kind);
        }
    }
}
