/*
 * Click handler for a color category picker in which each mode stands for one choice: it writes a
 * tag string into tagHolder and the matching checkbox into selectedHolder. Both are Kotlin
 * Ref.ObjectRef holders shared with whoever built the listener, so the choice made here is visible
 * through them to the holders' other users. Modes 0 and 1 clear the other checkboxes themselves;
 * modes 2, 3, 4 and every other value instead hand the top, center and bottom layouts to
 * ColorPickerMath.applyToLayouts with a number tied to the mode.
 */
package app.notes.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.layout.ColorCategoryBinding;
import runtime.Checks;
import kotlin.jvm.internal.Ref;
import util.ColorPickerMath;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the branch in onClick; any value outside 0 to 4 takes the
     * default branch.
     */
    public final int mode;
    /**
     * Its element receives the chosen tag string, such as "f9" for mode 0.
     */
    public final Ref.ObjectRef tagHolder;
    /**
     * Its element receives the CheckBox for the choice; that box is never set to checked by this
     * class.
     */
    public final Ref.ObjectRef selectedHolder;
    public final ColorCategoryBinding binding;

    public FilterClickListener(Ref.ObjectRef tagHolder, Ref.ObjectRef selectedHolder, ColorCategoryBinding colorCategoryBinding, int mode) {
        this.mode = mode;
        this.tagHolder = tagHolder;
        this.selectedHolder = selectedHolder;
        this.binding = colorCategoryBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 picks "f9" and checkBox9, then unchecks the eleven other boxes by hand,
            // leaving checkBox9's own state as it is.
            case 0:
                this.tagHolder.element = "f9";
                ColorCategoryBinding colorCategoryBinding = this.binding;
                CheckBox checkBox = colorCategoryBinding.checkBox9;
                this.selectedHolder.element = checkBox;
                colorCategoryBinding.checkBox2.setChecked(false);
                colorCategoryBinding.checkBox3.setChecked(false);
                colorCategoryBinding.checkBox4.setChecked(false);
                colorCategoryBinding.checkBox5.setChecked(false);
                colorCategoryBinding.checkBox6.setChecked(false);
                colorCategoryBinding.checkBox7.setChecked(false);
                colorCategoryBinding.checkBox8.setChecked(false);
                colorCategoryBinding.checkBox1.setChecked(false);
                colorCategoryBinding.checkBox10.setChecked(false);
                colorCategoryBinding.checkBox11.setChecked(false);
                colorCategoryBinding.checkBox12.setChecked(false);
                return;
            // Mode 1 mirrors mode 0 for "f10": all eleven boxes except checkBox10 are unchecked,
            // including checkBox9.
            case 1:
                this.tagHolder.element = "f10";
                ColorCategoryBinding colorCategoryBinding2 = this.binding;
                CheckBox checkBox2 = colorCategoryBinding2.checkBox10;
                this.selectedHolder.element = checkBox2;
                colorCategoryBinding2.checkBox2.setChecked(false);
                colorCategoryBinding2.checkBox3.setChecked(false);
                colorCategoryBinding2.checkBox4.setChecked(false);
                colorCategoryBinding2.checkBox5.setChecked(false);
                colorCategoryBinding2.checkBox6.setChecked(false);
                colorCategoryBinding2.checkBox7.setChecked(false);
                colorCategoryBinding2.checkBox8.setChecked(false);
                colorCategoryBinding2.checkBox9.setChecked(false);
                colorCategoryBinding2.checkBox1.setChecked(false);
                colorCategoryBinding2.checkBox11.setChecked(false);
                colorCategoryBinding2.checkBox12.setChecked(false);
                return;
            // From here on checkbox states are left to applyToLayouts; the number passed is one
            // less than the tag's number, so "f1" passes 0.
            case 2:
                this.tagHolder.element = "f1";
                ColorCategoryBinding colorCategoryBinding3 = this.binding;
                CheckBox checkBox3 = colorCategoryBinding3.checkBox1;
                this.selectedHolder.element = checkBox3;
                LinearLayout linearLayout = colorCategoryBinding3.topLayout;
                // Each layout is passed to Checks.checkNotNullExpression under its field name
                // before all three go to applyToLayouts.
                Checks.checkNotNullExpression(linearLayout, "topLayout");
                LinearLayout linearLayout2 = colorCategoryBinding3.centerLayout;
                Checks.checkNotNullExpression(linearLayout2, "centerLayout");
                LinearLayout linearLayout3 = colorCategoryBinding3.bottomLayout;
                Checks.checkNotNullExpression(linearLayout3, "bottomLayout");
                ColorPickerMath.applyToLayouts(linearLayout, linearLayout2, linearLayout3, 0);
                return;
            // Mode 3 follows the same pattern: tag "f11", checkBox11, and 10 passed to
            // applyToLayouts.
            case 3:
                this.tagHolder.element = "f11";
                ColorCategoryBinding colorCategoryBinding4 = this.binding;
                CheckBox checkBox4 = colorCategoryBinding4.checkBox11;
                this.selectedHolder.element = checkBox4;
                LinearLayout linearLayout4 = colorCategoryBinding4.topLayout;
                Checks.checkNotNullExpression(linearLayout4, "topLayout");
                LinearLayout linearLayout5 = colorCategoryBinding4.centerLayout;
                Checks.checkNotNullExpression(linearLayout5, "centerLayout");
                LinearLayout linearLayout6 = colorCategoryBinding4.bottomLayout;
                Checks.checkNotNullExpression(linearLayout6, "bottomLayout");
                ColorPickerMath.applyToLayouts(linearLayout4, linearLayout5, linearLayout6, 10);
                return;
            // Mode 4: tag "f12", checkBox12, and 11 passed to applyToLayouts.
            case 4:
                this.tagHolder.element = "f12";
                ColorCategoryBinding colorCategoryBinding5 = this.binding;
                CheckBox checkBox5 = colorCategoryBinding5.checkBox12;
                this.selectedHolder.element = checkBox5;
                LinearLayout linearLayout7 = colorCategoryBinding5.topLayout;
                Checks.checkNotNullExpression(linearLayout7, "topLayout");
                LinearLayout linearLayout8 = colorCategoryBinding5.centerLayout;
                Checks.checkNotNullExpression(linearLayout8, "centerLayout");
                LinearLayout linearLayout9 = colorCategoryBinding5.bottomLayout;
                Checks.checkNotNullExpression(linearLayout9, "bottomLayout");
                ColorPickerMath.applyToLayouts(linearLayout7, linearLayout8, linearLayout9, 11);
                return;
            // Any other mode, for example 5 or -1, lands here with tag "f2", checkBox2 and 1
            // passed to applyToLayouts.
            default:
                this.tagHolder.element = "f2";
                ColorCategoryBinding colorCategoryBinding6 = this.binding;
                CheckBox checkBox6 = colorCategoryBinding6.checkBox2;
                this.selectedHolder.element = checkBox6;
                LinearLayout linearLayout10 = colorCategoryBinding6.topLayout;
                Checks.checkNotNullExpression(linearLayout10, "topLayout");
                LinearLayout linearLayout11 = colorCategoryBinding6.centerLayout;
                Checks.checkNotNullExpression(linearLayout11, "centerLayout");
                LinearLayout linearLayout12 = colorCategoryBinding6.bottomLayout;
                Checks.checkNotNullExpression(linearLayout12, "bottomLayout");
                ColorPickerMath.applyToLayouts(linearLayout10, linearLayout11, linearLayout12, 1);
                return;
        }
    }
}
