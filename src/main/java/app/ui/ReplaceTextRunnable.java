package app.ui;

import android.text.Editable;

import runtime.CountHolder;

/**
 * Replaces text in the holder's editor, from start to the end held in range, when posted to run
 * later.
 */
public final class ReplaceTextRunnable implements Runnable {
    public final TextSelectionCallback holder;
    public final int start;
    public final CountHolder range;
    public final String text;
    public final String defaultText;

    public ReplaceTextRunnable(TextSelectionCallback holder, int start, CountHolder range, String text, String defaultText) {
        this.holder = holder;
        this.start = start;
        this.range = range;
        this.text = text;
        this.defaultText = defaultText;
    }

    @Override
    public final void run() {
        Editable msg = this.holder.editor.getText();
        int len = msg.length();
        int st = Math.min(start, len);
        int end = Math.min(range.count, len);
        String s = text;
        // Both a null and an empty text fall back to defaultText, so the replacement never inserts
        // an empty string from text.
        if (s == null || s.length() == 0) {
            s = defaultText;
        }
        // The end index is read at run time. If the editor text shrank in the meantime, replace
        // would throw, so both indices are limited to its current length above.
        msg.replace(st, end, s);
    }
}
