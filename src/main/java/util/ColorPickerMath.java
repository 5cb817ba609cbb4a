/*
 * Helpers for the category dialogs. The one shown makes check boxes spread over three layouts act
 * as a single choice, by walking them in order with one shared counter.
 */
package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * Static helpers of the category dialogs (one class for every caller that names ColorPickerMath).
 */
public final class ColorPickerMath {

    private ColorPickerMath() {
    }

    /**
     * Makes the check boxes of the three layouts act as one choice: the boxes are counted in
     * layout order through top, center and bottom (nested rows included), and every box except the
     * one at index is cleared. The chosen box keeps the state its own click gave it.
     */
    public static void applyToLayouts(LinearLayout top, LinearLayout center, LinearLayout bottom, int index) {
        // A one-element array lets the recursive calls share and advance one counter across all
        // three layouts.
        int[] position = {0};
        clearBoxes(top, index, position);
        clearBoxes(center, index, position);
        clearBoxes(bottom, index, position);
    }

    private static void clearBoxes(ViewGroup group, int index, int[] position) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox) {
                // For example, with boxes A and B in top, C inside a row of center, D in bottom
                // and index 2, A, B and D are cleared and C is untouched; an index matching no box
                // clears them all.
                if (position[0] != index) {
                    ((CheckBox) child).setChecked(false);
                }
                position[0]++;
            } else if (child instanceof ViewGroup) {
                clearBoxes((ViewGroup) child, index, position);
            }
        }
    }
}
