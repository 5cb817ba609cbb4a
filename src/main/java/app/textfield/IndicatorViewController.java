/*
 * Manages the caption row under a TextInputLayout: an error caption and a helper text, numbered as
 * states 1 and 2, with 0 meaning neither. Views are added lazily into a horizontal indicator area
 * whose first child is a FrameLayout for positions 0 and 1, and counters record how many views
 * each container holds so it can be hidden once empty. Caption changes go through
 * updateIndicatorState, which either plays an AnimatorSet built by createCaptionAnimators or swaps
 * visibility at once, and then refreshes the layout's drawable state. currentState is the caption
 * being shown and pendingState the one requested.
 */
package app.textfield;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;

public final class IndicatorViewController {
    public final Context context;
    public final TextInputLayout inputLayout;
    public LinearLayout indicatorArea;
    /**
     * Number of indicator views in the row, counting those inside errorViewContainer; when it
     * reaches zero the row is GONE.
     */
    public int visibleIndicatorCount;
    public FrameLayout errorViewContainer;
    public AnimatorSet animatorSet;
    /**
     * Number of views inside errorViewContainer; when it reaches zero that container is GONE.
     */
    public int errorViewCount;
    public CharSequence errorText;
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public ColorStateList errorTextColors;
    public int errorTextAppearance;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public AppCompatTextView helperTextView;
    public ColorStateList helperTextColors;
    public int helperTextAppearance;
    public Typeface typeface;
    /**
     * Offset in pixels read from design_textinput_caption_translate_y; an entering caption slides
     * from minus this value to 0.
     */
    public final float captionTranslationY;
    public int currentState;
    public int pendingState;

    public IndicatorViewController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    public final void adjustIndicatorPadding() {
        // Gives the caption row the edit text's start and end padding so captions line up with the
        // typed text; does nothing until both exist.
        if (this.indicatorArea != null && this.inputLayout.getEditText() != null) {
            this.indicatorArea.setPaddingRelative(this.inputLayout.getEditText().getPaddingStart(), 0, this.inputLayout.getEditText().getPaddingEnd(), 0);
        }
    }

    public final void cancelCaptionAnimator() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Adds animators only for a caption that is enabled, has a view and whose state equals
     * oldState or newState. For example, going from 1 to 2, the helper fades to alpha 1 over 167
     * ms and slides from -captionTranslationY to 0 over 217 ms, while the error only fades to 0.
     */
    public final void createCaptionAnimators(ArrayList animators, boolean captionEnabled, AppCompatTextView captionView, int captionState, int oldState, int newState) {
        if (captionView != null && captionEnabled) {
            if (newState == captionState || oldState == captionState) {
                boolean fadeIn = newState == captionState;
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(captionView, View.ALPHA, new float[]{fadeIn ? 1.0f : 0.0f});
                ofFloat.setDuration(167L);
                ofFloat.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                animators.add(ofFloat);
                if (newState == captionState) {
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{-this.captionTranslationY, (float) 0});
                    ofFloat2.setDuration(217L);
                    ofFloat2.setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
                    animators.add(ofFloat2);
                }
            }
        }
    }

    /**
     * True only when the error is the requested state, has a view and holds non-empty text.
     */
    public final boolean errorShouldBeShown() {
        return this.pendingState == 1 && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }

    // State 1 is the error caption, state 2 the helper text; other states have no view.
    public final TextView getIndicatorView(int indicatorViewState) {
        if (indicatorViewState == 1) {
            return this.errorView;
        }
        if (indicatorViewState == 2) {
            return this.helperTextView;
        }
        return null;
    }

    public final void hideError() {
        this.errorText = null;
        // Any running caption animation is stopped before the new target is chosen.
        cancelCaptionAnimator();
        if (this.currentState == 1) {
            // The pending state moves only while the error is showing: to the helper (2) if it is
            // enabled and has text, otherwise to none (0).
            if (!this.helperTextEnabled || TextUtils.isEmpty(this.helperText)) {
                this.pendingState = 0;
            } else {
                this.pendingState = 2;
            }
        }
        updateIndicatorState(this.currentState, this.pendingState, shouldAnimateIndicator(this.errorView, (CharSequence) null));
    }

    public final void addIndicatorView(AppCompatTextView indicator, int indicatorPosition) {
        // On first use this builds the row: a horizontal LinearLayout added to the input layout at
        // full width and wrapped height, then the FrameLayout appended, then a Space with weight 1
        // that takes up the spare width.
        if (this.indicatorArea == null) {
            if (this.errorViewContainer == null) {
                LinearLayout linearLayout = new LinearLayout(this.context);
                this.indicatorArea = linearLayout;
                linearLayout.setOrientation(0);
                this.inputLayout.addView(this.indicatorArea, -1, -2);
                this.errorViewContainer = new FrameLayout(this.context);
                this.indicatorArea.addView(this.errorViewContainer, -1, new FrameLayout.LayoutParams(-2, -2));
                this.indicatorArea.addView(new Space(this.context), new LinearLayout.LayoutParams(0, 0, 1.0f));
                if (this.inputLayout.getEditText() != null) {
                    adjustIndicatorPadding();
                }
            }
        }
        // Positions 0 and 1 share the FrameLayout, stacked on each other; any other position is
        // used as an index into the row itself and must be valid for its current children.
        if (indicatorPosition == 0 || indicatorPosition == 1) {
            this.errorViewContainer.setVisibility(0);
            this.errorViewContainer.addView(indicator);
            this.errorViewCount++;
        } else {
            this.indicatorArea.addView(indicator, indicatorPosition);
        }
        this.indicatorArea.setVisibility(0);
        this.visibleIndicatorCount++;
    }

    public final boolean shouldAnimateIndicator(AppCompatTextView indicatorView, CharSequence newText) {
        // Animation requires the layout to be laid out and enabled, plus a change of state, a
        // missing view or different text; otherwise the change is applied directly.
        return this.inputLayout.isLaidOut() && this.inputLayout.isEnabled() && (this.pendingState != this.currentState || indicatorView == null || !TextUtils.equals(indicatorView.getText(), newText));
    }

    public final void updateIndicatorState(int oldState, int newState, boolean shouldAnimate) {
        if (shouldAnimate) {
            this.animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // Helper animators are collected before error animators, and all of them play
            // together.
            createCaptionAnimators(arrayList, this.helperTextEnabled, this.helperTextView, 2, oldState, newState);
            createCaptionAnimators(arrayList, this.errorEnabled, this.errorView, 1, oldState, newState);
            AnimatorSetCompat.playTogether(this.animatorSet, arrayList);
            TextView indicatorView = getIndicatorView(oldState);
            TextView indicatorView2 = getIndicatorView(newState);
            // In this animated path, currentState is not assigned here; the listener receives both
            // states and both views.
            this.animatorSet.addListener(new CaptionAnimatorListener(this, newState, indicatorView, oldState, indicatorView2));
            this.animatorSet.start();
        } else if (oldState != newState) {
            TextView indicatorView;
            TextView indicatorView2;
            // Without animation, the new caption becomes visible at full opacity and the old one
            // becomes INVISIBLE, keeping its space; an outgoing error also loses its text.
            if (!(newState == 0 || (indicatorView2 = getIndicatorView(newState)) == null)) {
                indicatorView2.setVisibility(0);
                indicatorView2.setAlpha(1.0f);
            }
            if (!(oldState == 0 || (indicatorView = getIndicatorView(oldState)) == null)) {
                indicatorView.setVisibility(4);
                if (oldState == 1) {
                    indicatorView.setText((CharSequence) null);
                }
            }
            this.currentState = newState;
        }
        // The layout's public refresh runs its edit text background, label state (animated when it is laid
        // out and enabled) and box state updates.
        this.inputLayout.refreshDrawableState();
    }

    public final void removeIndicatorView(AppCompatTextView indicator, int indicatorPosition) {
        FrameLayout frameLayout;
        LinearLayout linearLayout = this.indicatorArea;
        if (linearLayout != null) {
            // Positions 0 and 1 lower the FrameLayout's count and hide it at zero, while other
            // positions are removed from the row directly. The row's own count drops either way,
            // and nothing happens while the row does not yet exist.
            if ((indicatorPosition == 0 || indicatorPosition == 1) && (frameLayout = this.errorViewContainer) != null) {
                int remainingErrorViews = this.errorViewCount - 1;
                this.errorViewCount = remainingErrorViews;
                if (remainingErrorViews == 0) {
                    frameLayout.setVisibility(8);
                }
                this.errorViewContainer.removeView(indicator);
            } else {
                linearLayout.removeView(indicator);
            }
            int remainingIndicators = this.visibleIndicatorCount - 1;
            this.visibleIndicatorCount = remainingIndicators;
            if (remainingIndicators == 0) {
                this.indicatorArea.setVisibility(8);
            }
        }
    }
}
