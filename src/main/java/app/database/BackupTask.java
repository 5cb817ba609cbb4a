/*
 * Restores a backup that the user picked as a content Uri, as a Runnable whose kind selects the
 * target: 0 restores through NotesDatabase after a main-database probe, and any other value
 * restores through NotesDatabase2 after a secret-database probe. Each run first probes the Uri
 * with isBackup. It then empties the app's external Documents directory, copies the Uri's bytes
 * into backup.zip in the app's external Downloads directory and hands that file to the helper's
 * restoreBackup. An IOException while copying, restoring or closing posts an error toast,
 * dismisses the dialog and prints the trace; a failed probe toasts and dismisses without touching
 * any file.
 */
package app.database;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import runtime.Checks;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * All six fields are set once in the constructor. helper must be a NotesDatabase when kind is 0
 * and a NotesDatabase2 otherwise, because run casts it without a type check.
 */
public final class BackupTask implements Runnable {
    public final Context context;
    public final int kind;
    public final AlertDialog dialog;
    public final Uri uri;
    public final SQLiteOpenHelper helper;
    public final Activity activity;

    public BackupTask(Context context, Activity activity, AlertDialog dialog, Uri uri, SQLiteOpenHelper helper, int kind) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        this.uri = uri;
        this.helper = helper;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // The switch has only case 0 and a default, so kinds such as 1, 4 or -3 all take the
        // secret-database path.
        switch (kind) {
            case 0:
                {
                    Activity activity = this.activity;
                    AlertDialog dialog = this.dialog;
                    Uri uri = this.uri;
                    NotesDatabase helper = (NotesDatabase) this.helper;
                    String dirDocs = Environment.DIRECTORY_DOCUMENTS;
                    Context context = this.context;
                    // A file that holds no main database is no backup of the regular notes: the error, and
                    // nothing is cleared or replaced.
                    if (!isBackup("mainDb", 0)) return;
                    // getExternalFilesDir can return null when shared storage is unavailable; the
                    // check on the next line guards that case before any file is deleted.
                    File filesDir = context.getExternalFilesDir(dirDocs);
                    Checks.checkNotNull(filesDir);
                    Iterator files = ArrayIteratorKt.iterator(filesDir.listFiles());

                    // Clears only the top level of the Documents directory: File.delete removes
                    // files and empty directories, but a subdirectory that still holds files stays
                    // in place.
                    while (files.hasNext()) {
                        ((File) files.next()).delete();
                    }

                    // The copy target is in Downloads, not in the Documents directory just
                    // emptied, so an earlier backup.zip survives the clearing step and is replaced
                    // by the overwrite mode below.
                    File backupFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/backup.zip");
                    backupFile.getAbsolutePath();
                    backupFile.setWritable(true);

                    Throwable error;
                    // The labelled block lets each IOException path break out with error set, so
                    // the shared failure handling after the block runs once; the successful path
                    // returns from inside the block instead.
                    copy: {
                        FileOutputStream outputStream;
                        try {
                            // Opened in overwrite mode, so a backup.zip left from an earlier run is
                            // cut short; its old content is replaced by the new bytes.
                            outputStream = new FileOutputStream(backupFile, false);
                        } catch (IOException e) {
                            error = e;
                            break copy;
                        }

                        try {
                            ContentResolver cr = context.getContentResolver();
                            Checks.checkNotNull(uri);
                            InputStream input = cr.openInputStream(uri);
                            // Copies in 1024-byte chunks and writes exactly the count each read
                            // returned; for example, reads of 1024, 1024 and 452 bytes write 2500
                            // bytes, and the -1 that read returns at end of stream stops the loop
                            // before any write.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                Integer length;
                                if (input != null) {
                                    length = input.read(buffer);
                                } else {
                                    length = null;
                                }
                                int count = length != null ? length.intValue() : 0;
                                if (length != null && length.intValue() == -1) {
                                    break;
                                }
                                outputStream.write(buffer, 0, count);
                            }
                            if (input != null) {
                                input.close();
                            }
                            // restoreBackup runs while outputStream is still open, so the stream
                            // is closed only after the restore returns. The helper also receives
                            // the activity and dialog, and on this path this class neither toasts
                            // nor dismisses.
                            helper.restoreBackup(backupFile, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), context, activity, dialog);
                        } catch (Throwable t1) {
                            // Only an IOException from the copy or the restore reaches the shared
                            // error handling; any other Throwable leaves run after closeFinally
                            // has closed the stream.
                            try {
                                throw t1;
                            } catch (Throwable t2) {
                                try {
                                    // closes the stream, keeping the original failure as the cause
                                    CloseableKt.closeFinally(outputStream, t1);
                                    throw t2;
                                } catch (IOException e) {
                                    error = e;
                                    break copy;
                                }
                            }
                        }

                        // Reached only after a successful restore; if closing fails here, it is
                        // still reported with toast 0 and the dialog is dismissed.
                        try {
                            outputStream.close();
                            return;
                        } catch (IOException e) {
                            error = e;
                        }
                    }

                    // ToastTask maps kind 0 to R.string.error, and the toast is posted to the
                    // activity's UI thread.
                    activity.runOnUiThread(new ToastTask(context, 0));
                    dialog.dismiss();
                    error.printStackTrace();
                    return;
                }
            default:
                {
                    // Same sequence as case 0, step for step; the only differences are the helper
                    // type NotesDatabase2, the probe prefix secretDb and toast kind 4, which
                    // ToastTask also maps to R.string.error.
                    Activity activity = this.activity;
                    AlertDialog dialog = this.dialog;
                    Uri uri = this.uri;
                    NotesDatabase2 helper = (NotesDatabase2) this.helper;
                    String dirDocs = Environment.DIRECTORY_DOCUMENTS;
                    Context context = this.context;
                    // A file that holds no secret database is no backup of the secret space: the error, and
                    // nothing is cleared, replaced or deleted.
                    if (!isBackup("secretDb", 4)) return;
                    File filesDir = context.getExternalFilesDir(dirDocs);
                    Checks.checkNotNull(filesDir);
                    Iterator files = ArrayIteratorKt.iterator(filesDir.listFiles());

                    while (files.hasNext()) {
                        ((File) files.next()).delete();
                    }

                    File backupFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/backup.zip");
                    backupFile.getAbsolutePath();
                    backupFile.setWritable(true);

                    Throwable error;
                    copy: {
                        FileOutputStream outputStream;
                        try {
                            outputStream = new FileOutputStream(backupFile, false);
                        } catch (IOException e) {
                            error = e;
                            break copy;
                        }

                        try {
                            ContentResolver cr = context.getContentResolver();
                            Checks.checkNotNull(uri);
                            InputStream input = cr.openInputStream(uri);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                Integer length;
                                if (input != null) {
                                    length = input.read(buffer);
                                } else {
                                    length = null;
                                }
                                int count = length != null ? length.intValue() : 0;
                                if (length != null && length.intValue() == -1) {
                                    break;
                                }
                                outputStream.write(buffer, 0, count);
                            }
                            if (input != null) {
                                input.close();
                            }
                            helper.restoreBackup(backupFile, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), context, activity, dialog);
                        } catch (Throwable t1) {
                            try {
                                throw t1;
                            } catch (Throwable t2) {
                                try {
                                    // closes the stream, keeping the original failure as the cause
                                    CloseableKt.closeFinally(outputStream, t1);
                                    throw t2;
                                } catch (IOException e) {
                                    error = e;
                                    break copy;
                                }
                            }
                        }

                        try {
                            outputStream.close();
                            return;
                        } catch (IOException e) {
                            error = e;
                        }
                    }

                    activity.runOnUiThread(new ToastTask(context, 4));
                    dialog.dismiss();
                    error.printStackTrace();
                    return;
                }
        }
    }

    /** Whether uri holds a database entry named from prefix; if not, toast is shown and the dialog dismissed. */
    private boolean isBackup(String prefix, int toast) {
        // Opens a separate stream on uri and closes it through try-with-resources, so the copy in
        // run reads the Uri from the start again. A missing or unreadable Uri throws an
        // IOException (FileNotFoundException is one) and gives false.
        try (InputStream check = context.getContentResolver().openInputStream(uri)) {
            // A null stream counts as no backup. The prefix chooses which database entry the
            // static NotesDatabase.holdsDatabase looks for, and the secret-space path uses this
            // same NotesDatabase check.
            if (check != null && NotesDatabase.holdsDatabase(check, prefix, null)) return true;
        } catch (IOException e) {
            // unreadable: no backup
        }
        // Failure feedback is given here, so the callers in run just return on false, with no
        // toast or dismiss of their own.
        activity.runOnUiThread(new ToastTask(context, toast));
        dialog.dismiss();
        return false;
    }
}
