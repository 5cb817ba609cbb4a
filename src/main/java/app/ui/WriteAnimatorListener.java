/*
 * Second and third stages of an animation chain started by WriteClickListener action 1. When the
 * first animation ends, action 0 clears attachedAppIcon and starts a 250 ms animation from
 * viewMode down to 0, driven by ThemeAnimationUpdater. When that one ends, action 1 hides
 * appLayout. The start, repeat and cancel callbacks only check the animator argument.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.wellavik.smartnotes.WriteActivity;

import anim.ThemeAnimationUpdater;
import runtime.Checks;
import app.layout.WriteActivityBinding;

public final class WriteAnimatorListener implements Animator.AnimatorListener {
    public final int action;
    public final WriteActivity activity;

    public WriteAnimatorListener(WriteActivity writeActivity, int i) {
        this.action = i;
        this.activity = writeActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.action) {
            default:
                Checks.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        WriteActivity writeActivity = this.activity;
        switch (this.action) {
            case 0:
                Checks.checkNotNullParameter(animator, "animator");
                // Counts from the activity's current viewMode down to 0; with viewMode 120, the
                // updater receives values falling from 120 to 0 over 250 ms.
                ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{writeActivity.viewMode, 0});
                ofInt.setDuration(250);
                ofInt.addUpdateListener(new ThemeAnimationUpdater(1, writeActivity));
                ofInt.start();
                // Registering the listener after start() still catches the end, because the
                // animation finishes on a later frame. Action 1 makes that next stage hide
                // appLayout.
                ofInt.addListener(new WriteAnimatorListener(writeActivity, 1));
                WriteActivityBinding writeActivityBinding = writeActivity.binding;
                if (writeActivityBinding != null) {
                    writeActivityBinding.attachedAppIcon.setImageDrawable(null);
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            default:
                Checks.checkNotNullParameter(animator, "animator");
                WriteActivityBinding writeActivityBinding2 = writeActivity.binding;
                if (writeActivityBinding2 != null) {
                    // 4 is View.INVISIBLE: appLayout keeps its space in the layout but is not
                    // drawn.
                    writeActivityBinding2.appLayout.setVisibility(4);
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.action) {
            default:
                Checks.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.action) {
            default:
                Checks.checkNotNullParameter(animator, "animator");
                return;
        }
    }
}
