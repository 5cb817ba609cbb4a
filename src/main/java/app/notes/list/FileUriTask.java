/*
 * Restores notes from one backup file picked by list position: run() builds a NotesDatabase on the
 * adapter's context, takes the File at position from the adapter's files list, turns it into a
 * file Uri and passes it to startRestore with the context, the adapter's activity and the loading
 * dialog.
 */
package app.notes.list;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import runtime.Checks;
import app.database.NotesDatabase;

import java.io.File;
import java.util.List;

public final class FileUriTask implements Runnable {
    public final BackupListAdapter host;
    public final int position;
    public final AlertDialog callback;

    public FileUriTask(BackupListAdapter backupListAdapter, int position, AlertDialog loadingDialog) {
        this.host = backupListAdapter;
        this.position = position;
        this.callback = loadingDialog;
    }

    @Override
    public final void run() {
        Context context;
        BackupListAdapter adapter = this.host;
        NotesDatabase notesDatabase = new NotesDatabase(adapter.context, null);
        List list = adapter.files;
        Checks.checkNotNull(list);
        // position must be a valid index into files, otherwise get throws
        // IndexOutOfBoundsException.
        Uri fromFile = Uri.fromFile((File) list.get(this.position));
        context = adapter.context;
        notesDatabase.startRestore(fromFile, context, adapter.activity, this.callback);
    }
}
