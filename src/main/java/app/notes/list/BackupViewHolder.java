/*
 * Recycler row holder for the backup list whose item view is a single TextView; it keeps the
 * BackupListAdapter that created it in owner.
 */
package app.notes.list;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BackupViewHolder extends RecyclerView.ViewHolder {
    public final BackupListAdapter owner;

    public BackupViewHolder(BackupListAdapter backupListAdapter, TextView textView) {
        super(textView);
        this.owner = backupListAdapter;
    }
}
