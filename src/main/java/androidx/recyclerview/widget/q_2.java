/*
 * Compares notes by one key that depends on kind: either the last-edit time or whether the note is
 * pinned, each in one of two directions. A pair of these comparators makes one ordering. The sort
 * by pinned state must come second and be stable, as List.sort and Collections.sort are, so the
 * edit order survives inside the pinned and unpinned groups.
 */
package androidx.recyclerview.widget;

import java.util.Comparator;

import chatmodels.NoteRecord;

/**
 * The note sorts, one per kind, as the call sites pair them: an optional sort by the time of the last edit
 * (deletedTime), then a sort that puts the pinned notes (filesCount 1) together. Where the caller reverses the
 * result afterwards (kinds 2, 3, 10, 11, 15 to 20) the sorts are ascending; elsewhere (4 to 9, 21 to 24)
 * they are descending. Either way the pinned notes come first and the last edited first.
 */
public final class q_2 implements Comparator<NoteRecord> {
    public final int kind;

    public q_2(int kind) {
        this.kind = kind;
    }

    private static long edited(NoteRecord note) {
        // A null deletedTime counts as 0, so a note with no edit time sorts as the oldest.
        // Example: with kind 4, times 500 and null compare as 500 first.
        return note.deletedTime != null ? note.deletedTime : 0L;
    }

    private static int pinned(NoteRecord note) {
        // Only filesCount exactly 1 counts as pinned; null, 0 and 2 all give 0.
        return note.filesCount != null && note.filesCount == 1 ? 1 : 0;
    }

    @Override
    public final int compare(NoteRecord a, NoteRecord b) {
        // Long.compare and Integer.compare avoid the overflow a subtraction could cause. Example:
        // kind 3 with pinned a and unpinned b gives compare(1, 0) = 1, so a sorts after b until
        // the caller reverses the list.
        switch (kind) {
            case 2:
            case 10:
            case 15:
            case 17:
            case 19:
                return Long.compare(edited(a), edited(b));
            case 4:
            case 6:
            case 8:
            case 21:
            case 23:
                return Long.compare(edited(b), edited(a));
            case 3:
            case 11:
            case 16:
            case 18:
            case 20:
                return Integer.compare(pinned(a), pinned(b));
            default:
                // The default branch serves 5, 7, 9, 22 and 24, and also any kind not listed,
                // which therefore gets the descending pinned sort.
                return Integer.compare(pinned(b), pinned(a));
        }
    }
}
