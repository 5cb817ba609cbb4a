/*
 * Robolectric tests of the trash: moving notes there from the main list, listing them in
 * RecentlyDeleted, restoring, deleting for good, the purge at startup and the PIN gate. trashed
 * stores a row with flags 1 and syncTime as its time in the trash, then writes its r<id>.txt body.
 * openFromSettings reaches the bin through the main and settings screens, and menu runs its
 * toolbar actions. Results are read back through rows, which maps the database by id, and through
 * file checks on internal and external storage.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecentlyDeletedTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotesDatabase db = new NotesDatabase(context, null);

    private void trashed(int id, String text, long syncTime) throws Exception {
        NoteRecord note = MainActivityTest.note(id, text, 0, 1);
        // syncTime holds the moment the note went to the trash; the first test shows that deleting
        // sets it to the current time.
        note.syncTime = syncTime;
        // what the editor stores for a note without pictures
        note.uris = "";
        // uris and urisLength run in parallel, one length per URI. Empty strings mean no
        // attachments.
        note.urisLength = "";
        db.insertNote(note);
        // The body goes to the file named by the row's title, so that deleting for good has a file
        // to remove.
        writeFile("r" + id + ".txt", "<p>" + text + "</p>");
    }

    private void writeFile(String name, String text) throws Exception {
        try (OutputStream out = context.openFileOutput(name, 0)) {
            out.write(text.getBytes());
        }
    }

    private Map<Integer, NoteRecord> rows() {
        Map<Integer, NoteRecord> rows = new HashMap<>();
        // Keyed by id, so the tests can check single rows and the total count at once.
        for (Object o : db.getAllNotes()) rows.put(((NoteRecord) o).id, (NoteRecord) o);
        return rows;
    }

    private static void layout(RecyclerView list) {
        // The pending main-thread work must run before the layout, or rows added by it would not
        // be laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.note_text)).getText().toString();
    }

    private static int rowOf(RecyclerView list, String text) {
        // Fails the test through AssertionError when no row shows the text, so a bare call works
        // as an assertion.
        for (int i = 0; i < list.getChildCount(); i++) if (text.equals(text(list, i))) return i;
        throw new AssertionError("no row " + text);
    }

    /** Opens Recently Deleted the way the user does: the main screen's settings button, then its row. */
    private RecentlyDeleted openFromSettings() throws Exception {
        MainActivity main = MainActivityTest.start();
        main.binding.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.binding.recentlyDeleted.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(RecentlyDeleted.class.getName(), intent.getComponent().getClassName());
        // visible attaches the window. The options menu is then rebuilt so that menu can find its
        // items.
        RecentlyDeleted bin = Robolectric.buildActivity(RecentlyDeleted.class, intent).setup().visible().get();
        bin.invalidateOptionsMenu();
        layout(bin.binding.recentlyDeletedList);
        return bin;
    }

    private static void menu(RecentlyDeleted bin, int id) {
        ((MenuItemImpl) bin.getMenu().findItem(id)).invoke();
        layout(bin.binding.recentlyDeletedList);
    }

    /**
     * Long-pressing "Shopping" starts selection and tapping "Idea" adds it. Delete is then
     * expected to keep all three rows, set flags 1 and a current syncTime on notes 1 and 3, and
     * leave "Trip" as the only listed note.
     */
    @Test
    public void deletingSelectedNotesOnTheMainScreenMovesThemToRecentlyDeleted() throws Exception {
        db.insertNote(MainActivityTest.note(1, "Shopping", 0, 0));
        db.insertNote(MainActivityTest.note(2, "Trip", 0, 0));
        db.insertNote(MainActivityTest.note(3, "Idea", 0, 0));
        MainActivity main = MainActivityTest.start();
        RecyclerView list = main.binding.content.notesRecycler;
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(rowOf(list, "Shopping")).performLongClick();
        MainActivityTest.settle(main);
        list.getChildAt(rowOf(list, "Idea")).performClick();
        MainActivityTest.settle(main);
        long before = System.currentTimeMillis();
        main.binding.content.deleteIcon.performClick();
        // The 300 ms on the clock let the removal finish before the database and list are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MainActivityTest.settle(main);

        Map<Integer, NoteRecord> rows = rows();
        assertEquals(3, rows.size());
        assertEquals(Integer.valueOf(1), rows.get(1).flags);
        assertEquals(Integer.valueOf(1), rows.get(3).flags);
        assertEquals(Integer.valueOf(0), rows.get(2).flags);
        assertTrue(rows.get(1).syncTime >= before && rows.get(1).syncTime <= System.currentTimeMillis());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Trip", MainActivityTest.rowText(list, 0));
    }

    /**
     * The live note 1 must not appear; only the two trashed notes are listed.
     */
    @Test
    public void recentlyDeletedOpenedFromSettingsListsTheTrashedNotes() throws Exception {
        db.insertNote(MainActivityTest.note(1, "Shopping", 0, 0));
        trashed(2, "Trip", System.currentTimeMillis());
        trashed(3, "Idea", System.currentTimeMillis());

        RecyclerView list = openFromSettings().binding.recentlyDeletedList;

        assertEquals(2, list.getAdapter().getItemCount());
        rowOf(list, "Trip");
        rowOf(list, "Idea");
    }

    /**
     * Restoring sets flags 0 and syncTime -1 on note 2, while note 1 stays in the trash. A new
     * main screen then lists only "Trip".
     */
    @Test
    public void restoredNotesLeaveTheBinAndShowOnTheMainListAgain() throws Exception {
        trashed(1, "Shopping", System.currentTimeMillis());
        trashed(2, "Trip", System.currentTimeMillis());
        RecentlyDeleted bin = openFromSettings();
        RecyclerView list = bin.binding.recentlyDeletedList;

        list.getChildAt(rowOf(list, "Trip")).performLongClick();
        layout(list);
        menu(bin, R.id.reset);

        Map<Integer, NoteRecord> rows = rows();
        assertEquals(Integer.valueOf(0), rows.get(2).flags);
        assertEquals(Long.valueOf(-1L), rows.get(2).syncTime);
        assertEquals(Integer.valueOf(1), rows.get(1).flags);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shopping", text(list, 0));

        RecyclerView mainList = MainActivityTest.start().binding.content.notesRecycler;
        assertEquals(1, mainList.getAdapter().getItemCount());
        assertEquals("Trip", MainActivityTest.rowText(mainList, 0));
    }

    /**
     * With no selection, restore only shows the toast, and the row and the list stay as they were.
     */
    @Test
    public void restoringWithNothingSelectedOnlySaysSo() throws Exception {
        trashed(1, "Shopping", System.currentTimeMillis());
        RecentlyDeleted bin = openFromSettings();

        menu(bin, R.id.reset);

        assertEquals(context.getString(R.string.nothing_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), rows().get(1).flags);
        assertEquals(1, bin.binding.recentlyDeletedList.getAdapter().getItemCount());
    }

    @Test
    public void deletingForeverRemovesTheRowsTheNoteFilesAndTheAttachments() throws Exception {
        // The picture lives in the app's external Documents folder, the place its content URI path
        // points to.
        File documents = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        File picture = new File(documents, "pic1.jpg");
        assertTrue(picture.createNewFile());
        trashed(1, "Shopping", System.currentTimeMillis());
        NoteRecord withPicture = db.getAllNotes().get(0);
        String uri = "content://com.wellavik.smartnotes/my_images/Documents/pic1.jpg";
        withPicture.uris = uri + " ";
        // The length written is that of the URI without the trailing space that separates entries
        // in uris.
        withPicture.urisLength = String.valueOf(uri.length());
        db.updateNote(withPicture);
        trashed(2, "Trip", System.currentTimeMillis());
        trashed(3, "Idea", System.currentTimeMillis());
        RecentlyDeleted bin = openFromSettings();
        RecyclerView list = bin.binding.recentlyDeletedList;

        // Notes 1 and 3 are selected and deleted for good. Their rows and bodies must go, as must
        // the picture of note 1, while note 2 and r2.txt stay.
        list.getChildAt(rowOf(list, "Shopping")).performLongClick();
        layout(list);
        list.getChildAt(rowOf(list, "Idea")).performClick();
        layout(list);
        menu(bin, R.id.delete_forever);

        Map<Integer, NoteRecord> rows = rows();
        assertEquals(1, rows.size());
        assertTrue(rows.containsKey(2));
        assertFalse(new File(context.getFilesDir(), "r1.txt").exists());
        assertFalse(new File(context.getFilesDir(), "r3.txt").exists());
        assertTrue(new File(context.getFilesDir(), "r2.txt").exists());
        assertFalse(picture.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Trip", text(list, 0));
    }

    /**
     * Note 1 has been in the trash for 30 days and 1 s, and note 2 for 29 days, so only note 1 is
     * past the limit. Its row, body and picture must go at startup, and note 2's picture must
     * stay.
     */
    @Test
    public void atStartNotesTrashedThirtyDaysAgoAreRemovedWithTheirAttachments() throws Exception {
        File documents = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        File picture = new File(documents, "pic1.jpg");
        assertTrue(picture.createNewFile());
        File keptPicture = new File(documents, "pic2.jpg");
        assertTrue(keptPicture.createNewFile());
        long now = System.currentTimeMillis();

        NoteRecord old = MainActivityTest.note(1, "Old", 0, 1);
        old.syncTime = now - 30 * DAY - 1000;
        String uri = "content://com.wellavik.smartnotes/my_images/Documents/pic1.jpg";
        old.uris = uri + " ";
        old.urisLength = String.valueOf(uri.length());
        db.insertNote(old);
        writeFile("r1.txt", "<p>Old</p>");
        NoteRecord recent = MainActivityTest.note(2, "Recent", 0, 1);
        recent.syncTime = now - 29 * DAY;
        String uri2 = "content://com.wellavik.smartnotes/my_images/Documents/pic2.jpg";
        recent.uris = uri2 + " ";
        recent.urisLength = String.valueOf(uri2.length());
        db.insertNote(recent);
        writeFile("r2.txt", "<p>Recent</p>");
        db.insertNote(MainActivityTest.note(3, "Live", 0, 0));

        MainActivity main = MainActivityTest.start();
        // Each settle takes about 400 ms, so this waits up to about 100 s for row 1 to disappear.
        for (int i = 0; i < 250 && rows().containsKey(1); i++) MainActivityTest.settle(main);

        Map<Integer, NoteRecord> rows = rows();
        assertNull(rows.get(1));
        // Two rows remain: note 2, still in the trash, and the live note 3.
        assertEquals(2, rows.size());
        assertFalse(new File(context.getFilesDir(), "r1.txt").exists());
        assertFalse(picture.exists());
        assertTrue(new File(context.getFilesDir(), "r2.txt").exists());
        assertTrue(keptPicture.exists());
    }

    /**
     * With a PIN lock stored, the bin shows its code panel first. Four presses of 1 are rejected
     * and cleared, then 1, 2, 3, 4 unlock it.
     */
    @Test
    public void withAnAppLockTheBinAsksForTheCodeFirst() throws Exception {
        context.getSharedPreferences("id_count", 0).edit()
                .putInt("lockMethod", 2).putString("password", n6.PasswordHashKt.hash("1234")).commit();
        trashed(1, "Old idea", System.currentTimeMillis());
        RecentlyDeleted bin = openFromSettings();
        assertEquals(android.view.View.VISIBLE, bin.binding.enterPasswordFone.getVisibility());

        for (int i = 0; i < 4; i++) bin.binding.oneDeleted.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", bin.binding.pinCodeOfDeleted.getText().toString());

        bin.binding.oneDeleted.performClick();
        bin.binding.twoDeleted.performClick();
        bin.binding.threeDeleted.performClick();
        bin.binding.fourDeleted.performClick();
        // Two seconds let the panel's closing animation run. It counts as closed when it is hidden
        // or has moved down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(bin.binding.enterPasswordFone.getVisibility() != android.view.View.VISIBLE
                || bin.binding.enterPasswordFone.getTranslationY() > 0);
        // After unlocking, the trashed note's row is there to be read.
        assertEquals("Old idea", text(bin.binding.recentlyDeletedList, 0));
    }
}
