package app.textfield;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Kind 0 clicks Q and jumps its drawables to their current state, so no transition plays. Any
 * other kind requests a layout pass on d.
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
                textInputLayout.Q.performClick();
                textInputLayout.Q.jumpDrawablesToCurrentState();
                return;
            default:
                this.layout.d.requestLayout();
                return;
        }
    }
}
