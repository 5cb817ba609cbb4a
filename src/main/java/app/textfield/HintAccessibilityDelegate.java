/*
 * Accessibility delegate that presents a TextInputLayout as one node: its text is the typed text,
 * or the hint when the field is empty. The hint is also reported as hint text, with a flag saying
 * whether it is what is currently shown. An error, or else the counter's overflow description,
 * becomes the node's error and marks it content-invalid.
 */
package app.textfield;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.wellavik.smartnotes.R;

public class HintAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final TextInputLayout textInputLayout;

    public HintAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        Editable text;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.unwrap();
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        TextInputLayout textInputLayout = this.textInputLayout;
        if (textInputLayout.getEditText() != null) {
            text = textInputLayout.getEditText().getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        // Overflow counts only when the counter is enabled, its limit is not -1 and the text is
        // longer; with a limit of 10 and 12 typed characters, the counter view's content
        // description is used.
        CharSequence counterOverflowDescription = textInputLayout.isCounterEnabled() && textInputLayout.getCounterMaxLength() != -1 && text != null && text.length() > textInputLayout.getCounterMaxLength() ? textInputLayout.findViewById(R.id.textinput_counter).getContentDescription() : null;
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean hasError = !TextUtils.isEmpty(error);
        int showError = 0;
        if (hasError || !TextUtils.isEmpty(counterOverflowDescription)) {
            showError = 1;
        }
        // Typed text wins, and the hint stands in only when the field is empty.
        if (hasText) {
            accessibilityNodeInfo.setText(text);
        } else if (hasHint) {
            accessibilityNodeInfo.setText(hint);
        }
        if (hasHint) {
            nodeInfo.setHintText(hint);
            boolean showingHintText;
            // Inside this block hasHint is already true, so this reduces to !hasText.
            if (!hasText && hasHint) {
                showingHintText = true;
            } else {
                showingHintText = false;
            }
            // setShowingHintText needs API 26. Earlier versions go through the compat node's
            // setShowingHintText (its flag 4) instead.
            if (Build.VERSION.SDK_INT >= 26) {
                accessibilityNodeInfo.setShowingHintText(showingHintText);
            } else {
                nodeInfo.setShowingHintText(showingHintText);
            }
        }
        if (showError != 0) {
            if (hasError) {
                // An error message replaces the overflow description, so when both are present the
                // node reports only the error.
                counterOverflowDescription = error;
            }
            accessibilityNodeInfo.setError(counterOverflowDescription);
            accessibilityNodeInfo.setContentInvalid(true);
        }
    }
}
