/*
 * Handles a click on one font option: each listener is built with a fixed kind, and onClick writes
 * a font key such as "f8" into the shared state box and the matching check box into the
 * selected-holder box. Kinds 0 to 19 then pass the three preview layouts of the
 * ColorCategoryBinding to ColorPickerMath.applyToLayouts, with an index one less than the key's
 * number. Kinds 20 to 28 and the default branch instead clear every other check box. The two
 * ObjectRef boxes are shared with whoever built the listener, so the last click wins and that code
 * reads the choice from them afterwards.
 */
package app.ui;

import android.view.View;

import app.layout.ColorCategoryBinding;
import util.ColorPickerMath;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * One instance is made per option, with its kind fixed at construction. It keeps no mutable state
 * of its own beyond the four final fields, so every effect of a click lands in the ObjectRef boxes
 * or in the views.
 */
public final class FontOptionClickListener implements View.OnClickListener {

    /**
     * Binding that holds the twelve check boxes and three preview layouts the clicks act on; it is
     * read on every click and never replaced.
     */
    public final ColorCategoryBinding views;
    /**
     * Shared Kotlin ObjectRef box whose element receives the chosen font key, a String from "f1"
     * to "f12"; any holder of the same box sees the write at once, since element is a plain public
     * field.
     */
    public final ObjectRef state;
    /**
     * Shared box whose element receives the check box for the chosen key; in every branch key "fN"
     * goes with checkBoxN.
     */
    public final ObjectRef selectedHolder;

    /**
     * Selects the branch of onClick; values 0 to 28 have their own case, and any other int,
     * negative or above 28, takes the default branch.
     */
    public final int kind;

    /**
     * The second argument is stored as selectedHolder; callers must pass the arguments in the
     * order state, selected box, views, kind.
     */
    public FontOptionClickListener(final ObjectRef state, final ObjectRef selectedBox,
                                   final ColorCategoryBinding views, final int kind) {
        this.kind = kind;
        this.state = state;
        this.selectedHolder = selectedBox;
        this.views = views;
    }

    /**
     * The clicked View is never read: the outcome depends only on kind, so the listener gives the
     * same result whichever view it is attached to. Both boxes are written first in every branch,
     * before any view work, so the choice is already recorded if a later step throws.
     */
    @Override
    public void onClick(final View v) {
        // Kinds 0-19 pick a font and restyle the preview layouts;
        // kinds 20 and up pick a font and clear the other check boxes.
        switch (this.kind) {
            // In every case up to 19, the key number N and the index passed to applyToLayouts
            // differ by one: here "f1" goes with checkBox1 and index 0.
            case 0:
                this.state.element = "f1";
                this.selectedHolder.element = this.views.checkBox1;
                // Each layout field goes through Checks.checkExpressionNotNull with its own name
                // before use; the same three checks repeat in every case up to 19.
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 0);
                break;

            // Kinds 1 to 7 step through keys f6 to f12 with indexes 5 to 11, so kind k here uses
            // key f(k+5): kind 1 gives f6 and kind 7 gives f12.
            case 1:
                this.state.element = "f6";
                this.selectedHolder.element = this.views.checkBox6;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 5);
                break;

            case 2:
                this.state.element = "f7";
                this.selectedHolder.element = this.views.checkBox7;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 6);
                break;

            // Worked example of the key rule for kind 3: key "f8", box checkBox8, index 8 - 1 = 7.
            // The layouts are always passed in top, center, bottom order.
            case 3:
                this.state.element = "f8";
                this.selectedHolder.element = this.views.checkBox8;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 7);
                break;

            case 4:
                this.state.element = "f9";
                this.selectedHolder.element = this.views.checkBox9;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 8);
                break;

            case 5:
                this.state.element = "f10";
                this.selectedHolder.element = this.views.checkBox10;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 9);
                break;

            case 6:
                this.state.element = "f11";
                this.selectedHolder.element = this.views.checkBox11;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 10);
                break;

            case 7:
                this.state.element = "f12";
                this.selectedHolder.element = this.views.checkBox12;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 11);
                break;

            // Kinds 8 to 11 fill in keys f2 to f5 with indexes 1 to 4, so kind k uses key f(k-6):
            // kind 8 gives f2 and kind 11 gives f5.
            case 8:
                this.state.element = "f2";
                this.selectedHolder.element = this.views.checkBox2;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 1);
                break;

            case 9:
                this.state.element = "f3";
                this.selectedHolder.element = this.views.checkBox3;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 2);
                break;

            case 10:
                this.state.element = "f4";
                this.selectedHolder.element = this.views.checkBox4;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 3);
                break;

            case 11:
                this.state.element = "f5";
                this.selectedHolder.element = this.views.checkBox5;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 4);
                break;

            // From kind 12 on the keys repeat: kinds 12 to 19 pick f3 to f10, kind k giving
            // f(k-9), with the same box and index that kinds 9 to 11 and 1 to 5 already give. For
            // example kind 15 and kind 1 both yield "f6", checkBox6 and index 5.
            case 12:
                this.state.element = "f3";
                this.selectedHolder.element = this.views.checkBox3;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 2);
                break;

            case 13:
                this.state.element = "f4";
                this.selectedHolder.element = this.views.checkBox4;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 3);
                break;

            case 14:
                this.state.element = "f5";
                this.selectedHolder.element = this.views.checkBox5;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 4);
                break;

            case 15:
                this.state.element = "f6";
                this.selectedHolder.element = this.views.checkBox6;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 5);
                break;

            case 16:
                this.state.element = "f7";
                this.selectedHolder.element = this.views.checkBox7;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 6);
                break;

            case 17:
                this.state.element = "f8";
                this.selectedHolder.element = this.views.checkBox8;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 7);
                break;

            case 18:
                this.state.element = "f9";
                this.selectedHolder.element = this.views.checkBox9;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 8);
                break;

            case 19:
                this.state.element = "f10";
                this.selectedHolder.element = this.views.checkBox10;
                Checks.checkExpressionNotNull(this.views.topLayout, "topLayout");
                Checks.checkExpressionNotNull(this.views.centerLayout, "centerLayout");
                Checks.checkExpressionNotNull(this.views.bottomLayout, "bottomLayout");
                ColorPickerMath.applyToLayouts(this.views.topLayout, this.views.centerLayout, this.views.bottomLayout, 9);
                break;

            // Kinds 20 and above never call applyToLayouts; they only record the choice and set
            // check box states. Kind 20 is the only branch that also checks its own box,
            // checkBox1, before clearing the other eleven.
            case 20:
                this.state.element = "f1";
                this.selectedHolder.element = this.views.checkBox1;
                // CompoundButton.setChecked fires a box's change listener, if one is set, only
                // when the box's state actually changes, so boxes that are already unchecked stay
                // silent.
                this.views.checkBox1.setChecked(true);
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            // Kinds 21 to 28 clear the other eleven boxes but leave the chosen box's own checked
            // state as it is. Kind 21 gives f11, kind 22 gives f12, and kinds 23 to 28 give f2 to
            // f7, that is key f(k-21).
            case 21:
                this.state.element = "f11";
                this.selectedHolder.element = this.views.checkBox11;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            // The order of the setChecked calls differs from branch to branch, but each branch
            // clears every box except its own, so the final state does not depend on that order.
            case 22:
                this.state.element = "f12";
                this.selectedHolder.element = this.views.checkBox12;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox1.setChecked(false);
                break;

            // Worked example for kind 23: key "f2" and checkBox2 are recorded, and checkBox1 and
            // checkBox3 to checkBox12 are unchecked.
            case 23:
                this.state.element = "f2";
                this.selectedHolder.element = this.views.checkBox2;
                this.views.checkBox1.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            case 24:
                this.state.element = "f3";
                this.selectedHolder.element = this.views.checkBox3;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            case 25:
                this.state.element = "f4";
                this.selectedHolder.element = this.views.checkBox4;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            case 26:
                this.state.element = "f5";
                this.selectedHolder.element = this.views.checkBox5;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            case 27:
                this.state.element = "f6";
                this.selectedHolder.element = this.views.checkBox6;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            case 28:
                this.state.element = "f7";
                this.selectedHolder.element = this.views.checkBox7;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox8.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;

            // Reached by kind 29 and above and by any negative kind. It picks "f8" and checkBox8
            // and clears the other eleven boxes, so an unlisted kind still leaves a complete
            // choice in both boxes.
            default:
                this.state.element = "f8";
                this.selectedHolder.element = this.views.checkBox8;
                this.views.checkBox2.setChecked(false);
                this.views.checkBox3.setChecked(false);
                this.views.checkBox4.setChecked(false);
                this.views.checkBox5.setChecked(false);
                this.views.checkBox6.setChecked(false);
                this.views.checkBox7.setChecked(false);
                this.views.checkBox1.setChecked(false);
                this.views.checkBox9.setChecked(false);
                this.views.checkBox10.setChecked(false);
                this.views.checkBox11.setChecked(false);
                this.views.checkBox12.setChecked(false);
                break;


        }
    }
}
