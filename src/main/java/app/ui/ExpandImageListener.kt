package app.ui

import android.animation.ValueAnimator
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Responsible for updating the height of the associated enlarging/shrinking image to match the animation on every frame.
 * @param layoutParams params whose gravity is set to top on every frame.
 * @param view an [ImageView] to change the height of.
 * @param mode an indication of which animation is executed; every branch behaves the same.
 */
class ExpandImageListener(
    private val layoutParams: LinearLayout.LayoutParams,
    private val view: ImageView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Every branch does the same thing, so mode has no effect on the result.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode){
            0 -> {
                val value = animation.animatedValue as Int
                // The new params replace the image's params each frame, and the animated Int is
                // used as the height in pixels.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, value
                )
                // Gravity goes onto the captured params, not onto the ones applied to the image.
                layoutParams.gravity = Gravity.TOP
                view.layoutParams = params
            }
            1 -> {
                val value = animation.animatedValue as Int
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, value
                )
                layoutParams.gravity = Gravity.TOP
                view.layoutParams = params
            }
            2 -> {
                val value = animation.animatedValue as Int
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, value
                )
                layoutParams.gravity = Gravity.TOP
                view.layoutParams = params
            }
            else -> {
                val value = animation.animatedValue as Int
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, value
                )
                layoutParams.gravity = Gravity.TOP
                view.layoutParams = params
            }
        }
    }
}
