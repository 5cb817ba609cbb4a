package app.ui;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.layout.ColorPickerBinding;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Applies the color chosen in the picker to one span of the edited text.
 */
public final class ColorSpanClickListener implements View.OnClickListener {
    public final ObjectRef spanState;
    public final ColorPickerBinding themeBinding;
    public final SpannableStringBuilder text;
    public final int start;
    public final IntRef range;
    public final TextSelectionCallback editor;
    public final AlertDialog dialog;

    public ColorSpanClickListener(ObjectRef spanState, ColorPickerBinding themeBinding, SpannableStringBuilder text,
                                  int start, IntRef range, TextSelectionCallback editor, AlertDialog dialog) {
        this.spanState = spanState;
        this.themeBinding = themeBinding;
        this.text = text;
        this.start = start;
        this.range = range;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Create a new ForegroundColorSpan with the selected color and apply it to the text
        ForegroundColorSpan span = new ForegroundColorSpan(themeBinding.colorPickerView.getColor());
        spanState.element = span;
        // Flag 1 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text typed at the start of the range
        // takes the color and text typed at the end does not. The end is read from range.element when
        // the click happens, not when the listener was built.
        text.setSpan(span, start, range.element, 1);

        // Set the modified text back to the EditText and move the cursor to the end of the selected range
        editor.editor.setText(text);
        // The caret must be placed after setText, because setText resets the selection.
        editor.editor.setSelection(range.element);

        // Dismiss the dialog to close it after applying the color span
        dialog.dismiss();
    }
}
