/*
 * Animates a run of dots in an editor: each run replaces the text between start and countA with
 * one to three dots, then advances both shared counters for the next run.
 */
package app.ui;

import android.text.Editable;
import android.widget.EditText;

import runtime.CountHolder;
import kotlin.text.StringsKt;

public final class DotsTextUpdater implements Runnable {

    public final TextSelectionCallback editorHolder;
    public final int start;
    public final CountHolder countA;
    public final CountHolder countB;

    public DotsTextUpdater(TextSelectionCallback holder, int start, CountHolder countA, CountHolder countB) {
        this.editorHolder = holder;
        this.start = start;
        this.countA = countA;
        this.countB = countB;
    }

    @Override
    public final void run() {
        EditText editor = this.editorHolder.editor;
        Editable text = editor.getText();
        // countA must lie between start and the text length. On the first run it can equal start,
        // so the dots are inserted; after that it is start + 3, so the previous three characters
        // are overwritten. countB must be 0 to 3, because repeat rejects a negative count.
        int startIndex = this.countA.count;
        int endIndex = this.countB.count;
        // Three characters wide: the dots padded with spaces
        String dots = StringsKt.repeat(".", endIndex) + StringsKt.repeat(" ", 3 - endIndex);
        int startPosition = this.start;
        text.replace(startPosition, startIndex, dots);
        this.countA.count = startPosition + 3;
        // Cycles between one and three dots
        this.countB.count = (endIndex % 3) + 1;
        editor.setSelection(this.countA.count);
    }
}
