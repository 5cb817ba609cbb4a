package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
    }

    @Test
    public void aBackupOfTheRegularNotesIsRestored() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotesDatabase db = new NotesDatabase(activity, null);
        NoteRecord note = new NoteRecord();
        note.id = 4;
        note.title = "<p>backed up</p>";
        note.uris = "content://com.wellavik.smartnotes/my_images/Documents/a.png";
        db.insertNote(note);
        byte[] mainDb = Files.readAllBytes(activity.getDatabasePath("EDMTDB.db").toPath());

        File backup = new File(activity.getCacheDir(), "notes.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            put(zip, "a.png", new byte[]{1, 2, 3});
            put(zip, "mainDb20261214_101010.db", mainDb);
        }
        db.deleteAllNotes();
        activity.openFileOutput("r9.txt", 0).close();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("…").show();

        new BackupTask(activity, activity, dialog, Uri.fromFile(backup), db, 0).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("<p>backed up</p>", db.getAllNotes().get(0).title);
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "a.png").exists());
        assertEquals("<p>backed up</p>", new String(Files.readAllBytes(new File(activity.getFilesDir(), "r4.txt").toPath())));
        assertFalse(new File(activity.getFilesDir(), "r9.txt").exists());
        assertEquals(5, activity.getSharedPreferences("id_count", 0).getInt("id", 0));
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEntryOutsideTheDocumentsFolderIsNotWritten() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File backup = new File(activity.getCacheDir(), "notes.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            put(zip, "../outside.txt", new byte[]{1});
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("…").show();

        new BackupTask(activity, activity, dialog, Uri.fromFile(backup), new NotesDatabase(activity, null), 0).run();
        shadowOf(Looper.getMainLooper()).idle();

        File documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        assertFalse(new File(documents.getParentFile(), "outside.txt").exists());
        assertFalse(dialog.isShowing());
    }
}
