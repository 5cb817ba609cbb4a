/*
 * Resizes a horizontal scroll view on each frame of an Int-valued ValueAnimator by giving it new
 * full-width params whose height is the animated value. Both modes build the same LinearLayout
 * params. The mode only decides which subclass the held params are cast to before their gravity is
 * set to top.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * Sets the height of [scrollView] to the animated value on every frame.
 *
 * [mode] = 0 => [layoutParams] are LinearLayout params.
 *
 * [mode] = anything else => [layoutParams] are FrameLayout params.
 */
class ExpandMarginListener(
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val scrollView: HorizontalScrollView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // The held params must really be of the type cast to for this mode, or the cast throws
            // ClassCastException on the first frame.
            0 -> {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    val value = animation.animatedValue
                    val newParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, value as Int
                    )
                    // Inside apply, gravity refers to the held params, not to newParams, which is
                    // what the scroll view receives.
                    gravity = Gravity.TOP
                    scrollView.layoutParams = newParams
                }

            }
            else -> {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    val value = animation.animatedValue
                    val newParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, value as Int
                    )
                    gravity = Gravity.TOP
                    scrollView.layoutParams = newParams
                }
            }
        }
    }
}
