package app.ui

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * Responsible for updating the height of the associated enlarging/shrinking layout/view to match the animation on every frame.
 * @param layoutParams params whose gravity is set to top on every frame.
 * @param view a [View][android.view.View] to change the height of.
 * @param mode an indication of which animation is executed; every branch behaves the same.
 */
class ExpandLayoutListener(
    private val layoutParams: LinearLayout.LayoutParams,
    private val view: View,
    private val mode: Int,
): ValueAnimator.AnimatorUpdateListener {
    /**
     * Every branch does the same thing, so mode has no effect on the result.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode){
            0 -> {
                val value = animation.animatedValue as Int
                // A new params object replaces the view's params each frame. Reassigning
                // layoutParams triggers a relayout at the new height.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, value
                )
                // The gravity is set on the captured params, not on the new ones given to the
                // view, so it does not change the view's layout.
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
