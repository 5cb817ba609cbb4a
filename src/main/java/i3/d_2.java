/*
 * Builds the two animations that show and hide a TextInputLayout's end icon once, in the
 * constructor, and keeps them for callers to start. Visibility is tied to the animations' edges:
 * the show set makes the icon visible when it starts, and the hide animator marks it invisible
 * only when it ends.
 */
package i3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

/**
 * The clear-text end icon's animators (Material's ClearTextEndIconDelegate, whose own class is not public):
 * f shows the icon (fades in over 100 ms while it grows from 0.8 over 150 ms), g_3 fades it out over 100 ms and
 * then hides it. a is the layout.
 */
public final class d_2 {
    public final TextInputLayout a;
    public final AnimatorSet f;
    public final ValueAnimator g_3;

    public d_2(TextInputLayout textInputLayout) {
        this.a = textInputLayout;
        View endIcon = textInputLayout.findViewById(R.id.text_input_end_icon);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(endIcon, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        fadeIn.setDuration(100L);
        ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(endIcon,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f));
        scaleIn.setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        scaleIn.setDuration(150L);
        this.f = new AnimatorSet();
        // playTogether starts both animators at once, so the set runs 150 ms: alpha reaches 1 at
        // 100 ms while the scale keeps easing until 150 ms.
        this.f.playTogether(scaleIn, fadeIn);
        this.f.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, so the fade-in from alpha 0 is seen rather than
                // skipped.
                textInputLayout.setEndIconVisible(true);
            }
        });
        this.g_3 = ObjectAnimator.ofFloat(endIcon, View.ALPHA, 1.0f, 0.0f);
        this.g_3.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        this.g_3.setDuration(100L);
        this.g_3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end, so the icon stays on screen for the whole fade.
                textInputLayout.setEndIconVisible(false);
            }
        });
    }
}
