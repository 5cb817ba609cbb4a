/*
 * Exercises SettingsActivity's backup and restore. exportBackup answers the save picker with a
 * captured stream and reads the written zip back. Restores go through the device-file button or
 * through the list of backups in the app's Downloads folder, which also offers a preview. The
 * shared state is the default notes database and the files whose names start with "r" in the files
 * folder. texts and noteFiles snapshot these, so a test can prove that a good restore brings back
 * the saved notes. The same snapshots show that a failed restore, whether from a non-zip file or a
 * truncated zip, leaves everything unchanged.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the Toast shows one of the texts, or 5 s. */
    static String awaitToast(String... texts) throws InterruptedException {
        // 250 rounds of about 20 ms give the 5 s limit; sleeping lets work off the main thread go
        // on while each round drains the main looper.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest Toast is compared, so a later Toast hides an earlier one.
            for (String text : texts) if (text.equals(ShadowToast.getTextOfLatestToast())) return text;
            Thread.sleep(20);
        }
        // On timeout the latest Toast, possibly null, is returned so the caller's assertEquals
        // shows what actually appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Presses the settings' create-backup row and its dialog's button, answers the document picker (request 888)
     * with a document of our own, waits for "backup created", saves what was written as zip and returns its entries.
     */
    static List<String> exportBackup(Activity settings, android.view.View createBackup, File zip) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        createBackup.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_backup).performClick();
        ShadowActivity.IntentForResult asked = null;
        // The picker request is polled with the same 5 s limit instead of read once, because it
        // need not be started by the time the click returns.
        for (int i = 0; i < 250 && asked == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertEquals(888, asked.requestCode);
        Uri document = Uri.parse("content://documents.test/" + zip.getName());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The made-up document uri is tied to an in-memory stream, so whatever the app writes to
        // the chosen document lands in written.
        shadowOf(context.getContentResolver()).registerOutputStream(document, written);
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(document));
        // Both the success and failure texts end the wait, so a failed export returns early and
        // fails this assertion.
        assertEquals(context.getString(R.string.backup_created), awaitToast(context.getString(R.string.backup_created), context.getString(R.string.backup_didnt_created)));
        // The captured bytes are saved to a real file because ZipFile reads from disk.
        Files.write(zip.toPath(), written.toByteArray());
        List<String> entries = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) entries.add(entry.getName());
        }
        return entries;
    }

    /**
     * Sorted, so comparisons ignore the order the database returns notes in.
     */
    private static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (NoteRecord note : new NotesDatabase(RuntimeEnvironment.getApplication(), null).getAllNotes()) texts.add(note.name);
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void aBackupWrittenFromSettingsRestoresTheSameNotesAndAFileThatIsNoBackupOrIsCutShortEndsInTheError() throws Exception {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.writeNote(main, "milk");
        MainActivityTest.writeNote(main, "call mum");
        List<String> before = texts();
        main.binding.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        File zip = new File(context.getCacheDir(), "backup.zip");
        List<String> entries = exportBackup(settings, settings.binding.createBackup, zip);
        // After a successful export, the latest dialog shows a path whose name starts with
        // SmartNotesBackup.
        Dialog named = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) named.findViewById(R.id.path_text)).getText().toString().startsWith("SmartNotesBackup"));
        // The entry list is the assertion message, so a failure prints what the zip did contain.
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.startsWith("mainDb")));
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.startsWith("notes/r")));

        // Written after the backup, so the restore must drop it: three notes before, exactly the
        // two saved ones after.
        MainActivityTest.writeNote(main, "later note");
        assertEquals(3, texts().size());
        settings.binding.restoreBackup.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.device_files).performClick();
        ShadowActivity.IntentForResult restore = shadowOf(settings).getNextStartedActivityForResult();
        // The device-files button starts its picker with request 6748, a different code from the
        // export's 888.
        assertEquals(6748, restore.requestCode);
        shadowOf(settings).receiveResult(restore.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        assertEquals(context.getString(R.string.successfully_restored), awaitToast(context.getString(R.string.successfully_restored), context.getString(R.string.error)));
        assertEquals(before, texts());
        // A freshly started MainActivity shows the two restored notes, not only the database.
        assertEquals(2, MainActivityTest.start().binding.content.notesRecycler.getAdapter().getItemCount());

        // A file that holds no main database: the error, and the notes and their files stay as they are.
        List<String> files = noteFiles();
        // Text saved under a .zip name, so only the content, with no main database entry, makes it
        // fail.
        File text = new File(context.getCacheDir(), "x.zip");
        Files.write(text.toPath(), "not a backup".getBytes());
        assertEquals(context.getString(R.string.error), restoreFromDevice(settings, text));
        assertEquals(before, texts());
        assertEquals(files, noteFiles());

        // A backup cut short (its database entry whole, its last note file not): the error too, with the notes and
        // their files kept; the whole backup then restores from its own file alone.
        assertTrue(entries.toString(), entries.get(0).startsWith("mainDb") && entries.size() > 2);
        // Adds a note so the current state differs from the backup, and an unchanged state after
        // the failed restore proves nothing was applied.
        MainActivityTest.writeNote(main, "later note");
        List<String> now = texts();
        files = noteFiles();
        assertEquals(context.getString(R.string.error), restoreFromDevice(settings, cutShort(zip)));
        assertEquals(now, texts());
        assertEquals(files, noteFiles());
        // The intact zip still restores afterwards, to the same two notes as before.
        assertEquals(context.getString(R.string.successfully_restored), restoreFromDevice(settings, zip));
        assertEquals(before, texts());
    }

    /** A copy of zip that stops a few bytes into its last entry, as a copy broken off does. */
    static File cutShort(File zip) throws Exception {
        byte[] bytes = Files.readAllBytes(zip.toPath());
        int last = 0;
        // Scans for the zip local file header signature "PK" 3 4 and keeps the offset of its last
        // occurrence.
        for (int i = 0; i + 3 < bytes.length; i++) {
            if (bytes[i] == 'P' && bytes[i + 1] == 'K' && bytes[i + 2] == 3 && bytes[i + 3] == 4) last = i;
        }
        File cut = new File(zip.getParentFile(), "cut.zip");
        // Keeps 40 bytes from that header on; with the last header at offset 1000 the copy is 1040
        // bytes long. When no signature is found the copy is 40 bytes from the start, and
        // Arrays.copyOf pads with zero bytes if the file is shorter.
        Files.write(cut.toPath(), java.util.Arrays.copyOf(bytes, last + 40));
        return cut;
    }

    /** Restores file through the restore row's device-files button and returns the Toast it ends in. */
    private String restoreFromDevice(SettingsActivity settings, File file) throws Exception {
        // Cleared so an earlier success Toast cannot be taken as this restore's result.
        ShadowToast.reset();
        settings.binding.restoreBackup.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.device_files).performClick();
        ShadowActivity.IntentForResult restore = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(restore.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return awaitToast(context.getString(R.string.error), context.getString(R.string.successfully_restored));
    }

    private List<String> noteFiles() throws Exception {
        List<String> files = new ArrayList<>();
        // Each name starting with "r" is paired with its content and the list sorted, so equal
        // snapshots mean the same files with the same bytes.
        for (String name : context.fileList()) {
            if (name.startsWith("r")) files.add(name + ":" + new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath())));
        }
        Collections.sort(files);
        return files;
    }

    /** A backup zip as Settings writes one (the notes database and note files), saved in the app's Downloads folder. */
    private File backupInDownloads() throws Exception {
        // Placed in the app's external Downloads folder with a SmartNotesBackup name, where the
        // restore dialog's app-files list finds it.
        File zip = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "SmartNotesBackupTest.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            // The layout mirrors an exported backup: the database copied under a mainDb name, then
            // each "r" file under notes/.
            out.putNextEntry(new ZipEntry("mainDb1.db"));
            Files.copy(context.getDatabasePath("EDMTDB.db").toPath(), out);
            for (String name : context.fileList()) {
                if (!name.startsWith("r")) continue;
                out.putNextEntry(new ZipEntry("notes/" + name));
                Files.copy(new File(context.getFilesDir(), name).toPath(), out);
            }
        }
        return zip;
    }

    /** Picks one of the actions the backup list offers for its first row. */
    private static void chooseForFirstBackup(RecyclerView backups, int action) {
        // Clicking the row opens an AlertDialog list, and performItemClick picks the item at
        // position action; the tests use 0 to preview and 1 to restore.
        backups.getChildAt(0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
    }

    @Test
    public void aBackupInTheAppFolderIsPreviewedAndRestoredFromItsList() throws Exception {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.writeNote(main, "milk");
        // Taken after only "milk", so the preview and the restore must show one note while the
        // live database holds two.
        File zip = backupInDownloads();
        MainActivityTest.writeNote(main, "call mum");
        main.binding.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.binding.restoreBackup.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.app_files_linear).performClick();
        RecyclerView backups = choose.findViewById(R.id.app_files_list);
        // Laid out so the backup rows exist as children to read and click.
        backups.measure(1080, 1920);
        backups.layout(0, 0, 1080, 1920);
        assertEquals(zip.getName(), ((TextView) backups.getChildAt(0)).getText().toString());

        chooseForFirstBackup(backups, 0);
        Intent preview = shadowOf(settings).getNextStartedActivity();
        // The preview is MainActivity started with action "backup_preview".
        assertEquals("backup_preview", preview.getAction());
        MainActivity previewing = Robolectric.buildActivity(MainActivity.class, preview).setup().get();
        // Waits up to 200 rounds for the preview's adapter to appear.
        for (int i = 0; i < 200 && previewing.adapter == null; i++) MainActivityTest.settle(previewing);
        MainActivityTest.settle(previewing);
        assertEquals(1, previewing.binding.content.notesRecycler.getAdapter().getItemCount());
        assertEquals("milk", MainActivityTest.rowText(previewing.binding.content.notesRecycler, 0));
        // Previewing leaves the live database as it was, with two notes.
        assertEquals(2, texts().size());
        // A file that is no backup: the error, and no notes.
        File text = new File(context.getCacheDir(), "x.zip");
        Files.write(text.toPath(), "not a backup".getBytes());
        // The same preview intent pointed at a non-zip file through KEY_FILE_NAME ends with the
        // activity finishing and the error Toast.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class,
                new Intent(preview).putExtra(MainActivity.KEY_FILE_NAME, text.getPath())).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Restoring from the list replaces the live notes with the backup's single note.
        chooseForFirstBackup(backups, 1);
        assertEquals(context.getString(R.string.successfully_restored), awaitToast(context.getString(R.string.successfully_restored), context.getString(R.string.error)));
        assertEquals(1, texts().size());
        assertTrue(texts().get(0).contains("milk"));
    }
}
