/*
 * Applies each frame of a value animation to a WriteActivity view chosen by kind. Kind 0 sets
 * appLayout's width in pixels from an Int animator, kind 1 sets attachedAppIcon's layout weight,
 * and other kinds set attachedAppText's weight, both from a Float animator. The animator's value
 * type must match the kind, or the cast throws.
 */
package app.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.wellavik.smartnotes.WriteActivity

class LayoutWeightAnimationListener(@JvmField val activity: WriteActivity, @JvmField val kind :Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind){
            0->{
                val value = animation.animatedValue as Int
                val params = activity.binding.appLayout.layoutParams
                params.width = value
                // The height is reset to appLayoutHeight on every frame, so only the width follows
                // the animation.
                params.height = activity.appLayoutHeight
                activity.binding.appLayout.layoutParams = params
            }
            1->{
                val value = animation.animatedValue as Float
                val params =
                    activity.binding.attachedAppIcon.layoutParams as LinearLayout.LayoutParams
                params.weight = value
                activity.binding.attachedAppIcon.layoutParams = params
            }
            else->{
                val value = animation.animatedValue as Float
                val params =
                    activity.binding.attachedAppText.layoutParams as LinearLayout.LayoutParams
                params.weight = value
                activity.binding.attachedAppText.layoutParams = params
                // Every frame also drops the last character, so a 4-character label is empty after
                // four frames.
                if (activity.binding.attachedAppText.length() > 0) {
                    activity.binding.attachedAppText.text = activity.binding.attachedAppText.text
                        .removeRange(activity.binding.attachedAppText.length() - 1,
                            activity.binding.attachedAppText.length())
                }
            }
        }
    }

}
