package app.textfield;

import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

/**
 * Kind 0 clicks the end icon and jumps its drawables to their current state, so no transition plays. Any
 * other kind requests a layout pass on the edit text.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final TextInputLayout layout;

    public DelayedAction(TextInputLayout textInputLayout, int kind) {
        this.kind = kind;
        this.layout = textInputLayout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TextInputLayout textInputLayout = this.layout;
                textInputLayout.findViewById(R.id.text_input_end_icon).performClick();
                textInputLayout.findViewById(R.id.text_input_end_icon).jumpDrawablesToCurrentState();
                return;
            default:
                this.layout.getEditText().requestLayout();
                return;
        }
    }
}
