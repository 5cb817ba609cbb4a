/*
 * Finishes a removal in WriteActivity's content once its animation ends. It removes two adjacent
 * children of addContentLayout, appends the captured text to the EditText that precedes them, and
 * deletes the matching database row. index, text and position are captured at construction, so the
 * listener acts on the layout positions and row as they were when it was created. Case 0 and any
 * other action run the same steps; the remaining callbacks only check the animator.
 */
package app.ui;

import android.animation.Animator;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.WriteActivity;

import app.database.TableDatabase;
import runtime.Checks;
import app.layout.WriteActivityBinding;
import androidx.core.view.ViewGroupKt;

public final class WriteRemoveAnimatorListener implements Animator.AnimatorListener {
    public final int action;
    public final WriteActivity activity;
    public final int index;
    public final Editable text;
    public final int position;

    /**
     * Argument order differs from the fields: the second argument is index, the fourth is position
     * and the last is action.
     */
    public WriteRemoveAnimatorListener(WriteActivity writeActivity, int i, Editable editable, int i1, int i2) {
        this.action = i2;
        this.activity = writeActivity;
        this.index = i;
        this.text = editable;
        this.position = i1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.action) {
            default:
                // Cancel does nothing itself, but Animator.cancel() on a running animation still
                // calls onAnimationEnd, so a cancelled animation completes the removal too.
                Checks.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 0: {
                int index = this.index;
                WriteActivity writeActivity = this.activity;
                Checks.checkNotNullParameter(animator, "animator");
                boolean useFirstTable;
                try {
                    WriteActivityBinding writeActivityBinding = writeActivity.binding;
                    if (writeActivityBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    // The child at index goes first, then the one at index - 1. Removing the
                    // higher index first keeps the lower position pointing at the same child: with
                    // index 5, children 5 and 4 are removed and child 3 stays at 3.
                    writeActivityBinding.addContentLayout.removeViewAt(index);
                    WriteActivityBinding writeActivityBinding2 = writeActivity.binding;
                    if (writeActivityBinding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    writeActivityBinding2.addContentLayout.removeViewAt(index - 1);
                    WriteActivityBinding writeActivityBinding3 = writeActivity.binding;
                    if (writeActivityBinding3 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    LinearLayout addContent = writeActivityBinding3.addContentLayout;
                    Checks.checkNotNullExpressionValue(addContent, "addContent");
                    // index must be at least 2, and the child at index - 2 must be an EditText;
                    // with index 5, that is child 3.
                    index -= 2;
                    // Merge the removed text into the preceding field
                    EditText editText = (EditText) ViewGroupKt.get(addContent, index);
                    int length = editText.getText().length();
                    editText.append(this.text);
                    // Putting the cursor at the old length places it at the join, just before the
                    // appended text, and requestFocus shows it there.
                    editText.setSelection(length);
                    editText.requestFocus();
                    useFirstTable = writeActivity.useFirstTable;
                } catch (NullPointerException e) {
                    // A NullPointerException from any step above, including the throw null after a
                    // missing binding, ends the method before the database row is touched.
                    return;
                }
                int position = this.position;
                // A NullPointerException during the delete is swallowed, leaving the views merged
                // even if the row remains.
                try {
                    // useFirstTable picks which TableDatabase, by constructor argument 0 or 1,
                    // loses the row at position; a fresh instance is created just for this delete.
                    if (useFirstTable) {
                        new TableDatabase(writeActivity, 0).deleteRow(position);
                    } else {
                        new TableDatabase(writeActivity, 1).deleteRow(position);
                    }
                } catch (NullPointerException e) {
                }
                return;
            }
            // The default branch repeats case 0 step for step, so change both together.
            default: {
                int index = this.index;
                WriteActivity writeActivity = this.activity;
                Checks.checkNotNullParameter(animator, "animator");
                boolean useFirstTable;
                try {
                    WriteActivityBinding writeActivityBinding = writeActivity.binding;
                    if (writeActivityBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    writeActivityBinding.addContentLayout.removeViewAt(index);
                    WriteActivityBinding writeActivityBinding2 = writeActivity.binding;
                    if (writeActivityBinding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    writeActivityBinding2.addContentLayout.removeViewAt(index - 1);
                    WriteActivityBinding writeActivityBinding3 = writeActivity.binding;
                    if (writeActivityBinding3 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    LinearLayout addContent = writeActivityBinding3.addContentLayout;
                    Checks.checkNotNullExpressionValue(addContent, "addContent");
                    index -= 2;
                    // Merge the removed text into the preceding field
                    EditText editText = (EditText) ViewGroupKt.get(addContent, index);
                    int length = editText.getText().length();
                    editText.append(this.text);
                    editText.setSelection(length);
                    editText.requestFocus();
                    useFirstTable = writeActivity.useFirstTable;
                } catch (NullPointerException e) {
                    return;
                }
                int position = this.position;
                try {
                    if (useFirstTable) {
                        new TableDatabase(writeActivity, 0).deleteRow(position);
                    } else {
                        new TableDatabase(writeActivity, 1).deleteRow(position);
                    }
                } catch (NullPointerException e) {
                }
                return;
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
