/*
 * Key listener for a text field placed directly after an image in the note's content layout. A
 * backspace with the cursor at position 0 animates that image's height to zero over 150 ms and
 * hands removal to an end listener, along with the image's URI. The activity's isReadOnly flag is
 * shared state that flips on each qualifying call, so only every other such call starts the
 * animation.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.WriteActivity;

import app.layout.WriteActivityBinding;
import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;

public final class BackspaceListener implements View.OnKeyListener {

    public final EditText editText;

    public final WriteActivity activity;

    public final ArrayList uris;

    /**
     * The image above this field maps to uris.get(position - 1), so position must be at least 1.
     */
    public final int position;

    public final LinearLayout.LayoutParams params;

    public BackspaceListener(
            EditText editText,
            WriteActivity activity,
            ArrayList uris,
            int position,
            LinearLayout.LayoutParams params
    ) {
        this.editText = editText;
        this.activity = activity;
        this.uris = uris;
        this.position = position;
        this.params = params;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int no_flags = WriteActivity.NO_FLAGS;
        // Backspace at the very start of the text collapses and removes the image above it
        if ((keyCode == 67)) {
            if (editText.getSelectionStart() == 0) {
                if (!activity.isReadOnly) {
                    activity.isReadOnly = true;
                    Editable text = editText.getText();
                    int index = activity.binding.addContentLayout.indexOfChild(editText);
                    WriteActivityBinding writeActivityBinding = activity.binding;

                    // The image must sit at index - 1; if this field is the first child, the index
                    // is -1 and the lookup throws IndexOutOfBoundsException.
                    ImageView imageView = (ImageView) ViewGroupKt.get(writeActivityBinding.addContentLayout, index - 1);

                    int fromHeight = imageView.getMeasuredHeight();
                    int toHeight = 0;

                    ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
                    Uri removedUris = (Uri) uris.get(position - 1);
                    valueAnimator.setDuration(150);

                    valueAnimator.addUpdateListener(
                            new ExpandImageListener(params, imageView, 1)
                    );

                    valueAnimator.start();

                    valueAnimator.addListener(
                            new ImageRemoveListener(activity, index, text, removedUris, 3)
                    );
                } else {
                    activity.isReadOnly = false;
                }
            }
        }
        // Returning false leaves the key unconsumed, so the field still runs its own backspace
        // handling.
        return false;
    }
}
