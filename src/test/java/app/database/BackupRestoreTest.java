/*
 * Checks that restoring a backup zip does not write an entry whose name climbs out of the
 * documents folder with "..", and that it still closes the progress dialog. BackupTask.run() is
 * called directly on the test thread. The main looper is then idled, so the work posted there runs
 * before the checks.
 */
package app.database;

import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        // putNextEntry closes the previous entry, so put needs no closeEntry. Closing the zip in
        // the try block writes its directory before the file is read.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
    }

    @Test
    public void anEntryOutsideTheDocumentsFolderIsNotWritten() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File backup = new File(activity.getCacheDir(), "notes.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            put(zip, "../outside.txt", new byte[]{1});
            put(zip, "mainDb1.db", new byte[]{1});
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("…").show();

        new BackupTask(activity, activity, dialog, Uri.fromFile(backup), new NotesDatabase(activity, null), 0).run();
        shadowOf(Looper.getMainLooper()).idle();

        File documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // outside.txt would land here, in the documents folder's parent, if the ".." were
        // followed.
        assertFalse(new File(documents.getParentFile(), "outside.txt").exists());
        assertFalse(dialog.isShowing());
    }
}
