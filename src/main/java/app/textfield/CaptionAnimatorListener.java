/*
 * Is attached to the controller's caption animation. onAnimationStart makes the incoming caption
 * visible so its fade and slide can be seen, and onAnimationEnd writes the outcome back to the
 * controller. Setting animatorSet to null marks that no caption animation is running any more.
 * Both views are null-checked, so a change from no caption or to no caption goes through the same
 * path.
 */
package app.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Ends a caption change of IndicatorViewController: the new caption is shown when the animation starts; at the
 * end the new state is recorded, the old caption is hidden (the error one also loses its text) and the new one
 * rests at full alpha in its place.
 */
public final class CaptionAnimatorListener extends AnimatorListenerAdapter {
    public final IndicatorViewController controller;
    public final int captionToShow;
    public final TextView captionViewToHide;
    public final int captionToHide;
    public final TextView captionViewToShow;

    public CaptionAnimatorListener(IndicatorViewController controller, int captionToShow, TextView captionViewToHide, int captionToHide, TextView captionViewToShow) {
        this.controller = controller;
        this.captionToShow = captionToShow;
        this.captionViewToHide = captionViewToHide;
        this.captionToHide = captionToHide;
        this.captionViewToShow = captionViewToShow;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        IndicatorViewController controller = this.controller;
        // The state is recorded only once the animation ends, so during the animation the
        // controller still reports the old caption.
        controller.currentState = this.captionToShow;
        controller.animatorSet = null;
        TextView captionViewToHide = this.captionViewToHide;
        if (captionViewToHide != null) {
            // 4 is View.INVISIBLE: the hidden caption keeps its space in the layout instead of
            // collapsing it.
            captionViewToHide.setVisibility(4);
            if (this.captionToHide == 1 && controller.errorView != null) {
                // Applies only when the hidden caption was state 1 and an error view exists; it
                // clears the error text so that old text doesn't return when the view is shown
                // again.
                controller.errorView.setText((CharSequence) null);
            }
        }
        TextView captionViewToShow = this.captionViewToShow;
        if (captionViewToShow != null) {
            // Resets whatever translation and alpha the animation left behind. onAnimationEnd also
            // runs after a cancel, so the caption comes to rest in place even if it was stopped
            // halfway.
            captionViewToShow.setTranslationY(0.0f);
            captionViewToShow.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        TextView captionViewToShow = this.captionViewToShow;
        if (captionViewToShow != null) {
            // 0 is View.VISIBLE. It is set at the start so the fade-in is not animating a view
            // that can't be seen.
            captionViewToShow.setVisibility(0);
        }
    }
}
