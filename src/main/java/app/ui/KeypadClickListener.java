/*
 * Click handler for a numeric keypad shown by WidgetActivity, with one instance per key and the
 * action number choosing the key. Digit keys append the same character to both primaryInput and
 * secondaryInput, keeping the two fields in step. The delete key removes the character before
 * primaryInput's cursor from both fields. Two actions start biometric authentication with the
 * activity's prompt and prompt info, and one posts a WidgetUiTask to the main thread. Each step
 * re-reads the activity's binding and fails through Checks.throwUninitialized if it is still null.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.biometric.BiometricPrompt;

import com.alimuzaffar.lib.widgets.AnimatedEditText;
import com.wellavik.smartnotes.WidgetActivity;

import runtime.Checks;
import app.layout.WidgetBinding;

/**
 * action is fixed per instance and identifies which key this listener serves; activity supplies
 * binding, biometricPrompt and promptInfo.
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final int action;
    public final WidgetActivity activity;

    public KeypadClickListener(WidgetActivity widgetActivity, int i) {
        this.action = i;
        this.activity = widgetActivity;
    }

    @Override
    public final void onClick(View view) {
        WidgetActivity widgetActivity = this.activity;
        // Digit mapping: 0 types 4, 1 types 5, 2 types 6, 3 types 7, 4 types 8, 5 types 9, 7 types
        // 1, 8 types 0, 12 types 2, and any other unlisted value types 3. Actions 6 and 11
        // authenticate, 9 deletes and 10 posts a task.
        switch (this.action) {
            case 0:
                WidgetBinding widgetBinding = widgetActivity.binding;
                // binding is read on every use instead of once. If it is null the call below
                // raises with the field name, and throw null makes sure the branch cannot fall
                // through even if that call returned.
                if (widgetBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Appending to primaryInput and then secondaryInput keeps both fields the same
                // length, which the delete key relies on because it uses one cursor index for
                // both.
                widgetBinding.primaryInput.append("4");
                WidgetBinding widgetBinding2 = widgetActivity.binding;
                if (widgetBinding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // secondaryInput mirrors primaryInput; if only one append ran, later deletes would
                // cut the two at different positions.
                widgetBinding2.secondaryInput.append("4");
                return;
            case 1:
                WidgetBinding widgetBinding3 = widgetActivity.binding;
                if (widgetBinding3 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding3.primaryInput.append("5");
                WidgetBinding widgetBinding4 = widgetActivity.binding;
                if (widgetBinding4 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding4.secondaryInput.append("5");
                return;
            case 2:
                WidgetBinding widgetBinding28 = widgetActivity.binding;
                if (widgetBinding28 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding28.primaryInput.append("6");
                WidgetBinding widgetBinding29 = widgetActivity.binding;
                if (widgetBinding29 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding29.secondaryInput.append("6");
                return;
            case 3:
                WidgetBinding widgetBinding5 = widgetActivity.binding;
                if (widgetBinding5 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding5.primaryInput.append("7");
                WidgetBinding widgetBinding6 = widgetActivity.binding;
                if (widgetBinding6 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding6.secondaryInput.append("7");
                return;
            case 4:
                WidgetBinding widgetBinding7 = widgetActivity.binding;
                if (widgetBinding7 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding7.primaryInput.append("8");
                WidgetBinding widgetBinding8 = widgetActivity.binding;
                if (widgetBinding8 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding8.secondaryInput.append("8");
                return;
            case 5:
                WidgetBinding widgetBinding9 = widgetActivity.binding;
                if (widgetBinding9 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding9.primaryInput.append("9");
                WidgetBinding widgetBinding10 = widgetActivity.binding;
                if (widgetBinding10 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding10.secondaryInput.append("9");
                return;
            case 6:
                // Authentication needs both biometricPrompt and promptInfo to be set up by the
                // activity beforehand; if either is missing, the click fails with that field's
                // name instead of showing a prompt. The outcome arrives through the prompt's
                // authentication callback, not here.
                BiometricPrompt biometricPrompt = widgetActivity.biometricPrompt;
                if (biometricPrompt == null) {
                    Checks.throwUninitialized("biometricPrompt");
                    throw null;
                }
                BiometricPrompt.PromptInfo promptInfo = widgetActivity.promptInfo;
                if (promptInfo != null) {
                    biometricPrompt.authenticate(promptInfo);
                    return;
                } else {
                    Checks.throwUninitialized("promptInfo");
                    throw null;
                }
            case 7:
                WidgetBinding widgetBinding11 = widgetActivity.binding;
                if (widgetBinding11 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding11.primaryInput.append("1");
                WidgetBinding widgetBinding12 = widgetActivity.binding;
                if (widgetBinding12 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding12.secondaryInput.append("1");
                return;
            case 8:
                WidgetBinding widgetBinding13 = widgetActivity.binding;
                if (widgetBinding13 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding13.primaryInput.append("0");
                WidgetBinding widgetBinding14 = widgetActivity.binding;
                if (widgetBinding14 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding14.secondaryInput.append("0");
                return;
            case 9:
                WidgetBinding widgetBinding15 = widgetActivity.binding;
                if (widgetBinding15 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Deletion is driven by primaryInput's cursor alone. selectionStart is -1 when
                // there is no selection and 0 at the very start, and both of those cases fall
                // through to doing nothing.
                EditText editText = widgetBinding15.primaryInput;
                int selectionStart = editText.getSelectionStart();
                if (selectionStart > 1) {
                    WidgetBinding widgetBinding16 = widgetActivity.binding;
                    if (widgetBinding16 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    AnimatedEditText animatedEditText = widgetBinding16.primaryInput;
                    Editable text = animatedEditText.getText();
                    // Editable.delete(start - 1, start) removes the one character before the
                    // cursor in place, and setText puts the result back, which resets the cursor.
                    // For "1234" with the cursor at 4, this leaves "123".
                    animatedEditText.setText(text != null ? text.delete(selectionStart - 1, selectionStart) : null);
                    WidgetBinding widgetBinding17 = widgetActivity.binding;
                    if (widgetBinding17 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    AnimatedEditText animatedEditText2 = widgetBinding17.secondaryInput;
                    Editable text2 = animatedEditText2.getText();
                    // secondaryInput is cut at the index taken from primaryInput, so it must hold
                    // at least as many characters for the range to be valid.
                    animatedEditText2.setText(text2 != null ? text2.delete(selectionStart - 1, selectionStart) : null);
                    WidgetBinding widgetBinding18 = widgetActivity.binding;
                    if (widgetBinding18 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    EditText editText2 = widgetBinding18.primaryInput;
                    // The cursor goes back one place left of where it was, to 3 in the "1234"
                    // example, since setText moved it.
                    int i2 = selectionStart - 1;
                    editText2.setSelection(i2);
                    WidgetBinding widgetBinding19 = widgetActivity.binding;
                    if (widgetBinding19 != null) {
                        // Setting secondaryInput's cursor from the same index keeps both cursors
                        // aligned for the next delete.
                        widgetBinding19.secondaryInput.setSelection(i2);
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else if (selectionStart == 1) {
                    // With the cursor right after the first character, both fields are simply
                    // emptied instead of using delete.
                    WidgetBinding widgetBinding20 = widgetActivity.binding;
                    if (widgetBinding20 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    // No cursor reset is needed here because an empty field only has position 0.
                    widgetBinding20.primaryInput.setText("");
                    WidgetBinding widgetBinding21 = widgetActivity.binding;
                    if (widgetBinding21 != null) {
                        widgetBinding21.secondaryInput.setText("");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            case 10:
                int i3 = WidgetActivity.requestCode;
                // A new Handler on the main Looper defers WidgetUiTask(activity, 1) until after
                // this click returns, and runs it on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new WidgetUiTask(widgetActivity, 1));
                return;
            case 11:
                // This branch matches action 6, so two different keys can open the biometric
                // prompt.
                BiometricPrompt biometricPrompt2 = widgetActivity.biometricPrompt;
                if (biometricPrompt2 == null) {
                    Checks.throwUninitialized("biometricPrompt");
                    throw null;
                }
                BiometricPrompt.PromptInfo promptInfo2 = widgetActivity.promptInfo;
                if (promptInfo2 != null) {
                    biometricPrompt2.authenticate(promptInfo2);
                    return;
                } else {
                    Checks.throwUninitialized("promptInfo");
                    throw null;
                }
            case 12:
                WidgetBinding widgetBinding22 = widgetActivity.binding;
                if (widgetBinding22 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding22.primaryInput.append("2");
                WidgetBinding widgetBinding23 = widgetActivity.binding;
                if (widgetBinding23 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding23.secondaryInput.append("2");
                return;
            // The default branch serves the 3 key, so any action number outside the listed ones
            // also types a 3.
            default:
                WidgetBinding widgetBinding26 = widgetActivity.binding;
                if (widgetBinding26 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding26.primaryInput.append("3");
                WidgetBinding widgetBinding27 = widgetActivity.binding;
                if (widgetBinding27 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                widgetBinding27.secondaryInput.append("3");
                return;
        }
    }
}
