/*
 * Drives one layout change per animation frame, chosen by kind. For kind 1 it writes each frame's
 * animated integer into the height of the write screen's app layout. There is no state of its own
 * beyond the kind and the activity whose binding it changes.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.wellavik.smartnotes.WriteActivity;

/**
 * Update listener of an Int ValueAnimator on the write screen. Kind 1 (WriteAnimatorListener's
 * second collapse phase, viewMode down to 0) sets the attached-app strip's height to the animated
 * value, so the strip shrinks away.
 */
public final class ThemeAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final WriteActivity activity;

    public ThemeAnimationUpdater(int kind, WriteActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 1: {
                // The animator must be built with ofInt, or the cast throws.
                int height = (Integer) animation.getAnimatedValue();
                // Changing the params object alone does not relayout the view. Passing it back
                // through setLayoutParams requests the layout that applies the new height.
                ViewGroup.LayoutParams params = activity.binding.appLayout.getLayoutParams();
                // The height is in pixels and takes the animated value as it is. Example: an
                // animator from 120 to 0 sets 120, then values in between, and finally 0.
                params.height = height;
                activity.binding.appLayout.setLayoutParams(params);
                return;
            }
            default:
                // Other kinds throw on the first frame, so a wrongly built updater fails at once.
                throw new IllegalArgumentException("No update for kind " + this.kind);
        }
    }
}
