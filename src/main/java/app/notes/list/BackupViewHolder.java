package app.notes.list;

import android.widget.TextView;

import androidx.recyclerview.widget.j1_2;

/**
 * Holder for one backup row, whose item view is a single TextView.
 */
public final class BackupViewHolder extends j1_2 {
    public final BackupListAdapter owner;

    public BackupViewHolder(BackupListAdapter backupListAdapter, TextView textView) {
        super(textView);
        this.owner = backupListAdapter;
    }
}
