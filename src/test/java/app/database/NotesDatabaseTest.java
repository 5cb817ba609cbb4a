/*
 * Exercises the note and table stores against the application context. Regular notes go through
 * insert, update, list and delete. Secret notes are kept encrypted at rest and read back
 * decrypted, and a wrong password opens nothing. Table rows are checked along with their id
 * counter. Encryption is checked by comparing the stored text with the plain input and by
 * decrypting it with the app's own helper.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * pinOrder is left unset, and the listing must return it as null.
     */
    private static NoteRecord note(int id, String title, String text) {
        NoteRecord note = new NoteRecord();
        note.id = id;
        note.title = title;
        note.name = text;
        note.summary = "14/12/2026";
        note.uris = "content://com.wellavik.smartnotes/my_images/Documents/a.png";
        note.createdTime = -1L;
        note.flags = 0;
        return note;
    }

    @Test
    public void regularNotesAreStoredUpdatedListedAndDeleted() {
        NotesDatabase db = new NotesDatabase(context, null);
        db.insertNote(note(1, "r1.txt", "<p>first</p>"));
        db.insertNote(note(2, "r2.txt", "<p>second</p>"));

        // The list comes back in insertion order here, so index 0 is the note with id 1, as the
        // check after the delete confirms.
        NoteRecord first = db.getAllNotes().get(0);
        first.name = "<p>changed</p>";
        first.flags = 1;
        first.syncTime = 1234L;
        db.updateNote(first);

        ArrayList<NoteRecord> notes = db.getAllNotes();
        // Only the changed fields move: the update shows on the first note, while the second keeps
        // its uri and a null pinOrder.
        assertEquals(2, notes.size());
        assertEquals("<p>changed</p>", notes.get(0).name);
        assertEquals(Integer.valueOf(1), notes.get(0).flags);
        assertEquals(Long.valueOf(1234L), notes.get(0).syncTime);
        assertEquals("content://com.wellavik.smartnotes/my_images/Documents/a.png", notes.get(1).uris);
        assertNull(notes.get(1).pinOrder);

        db.deleteNote(notes.get(0));
        assertEquals(1, db.getAllNotes().size());
        assertEquals(2, db.getAllNotes().get(0).id);
        db.deleteAllNotes();
        assertTrue(db.getAllNotes().isEmpty());
    }

    @Test
    public void secretNotesAreStoredEncryptedAndReadDecrypted() {
        NotesDatabase2 db = new NotesDatabase2(context, "1234");
        db.insertNote(note(3, "s3.txt", "<p>secret</p>"));

        // getAllNotes returns rows as stored, so the text differs from the input and version 1
        // marks the row encrypted; getAllNotesDecrypted gives the text back.
        NoteRecord stored = (NoteRecord) db.getAllNotes().get(0);
        assertEquals(Integer.valueOf(1), stored.version);
        assertNotEquals("<p>secret</p>", stored.name);
        assertEquals("<p>secret</p>", ((NoteRecord) db.getAllNotesDecrypted().get(0)).name);

        NoteRecord note = db.getNoteById(3);
        assertEquals("s3.txt", note.title);
        note.name = "<p>edited</p>";
        db.updateNote(note);
        // The edit must read back as plain text both from this object after applyPassword and from
        // a fresh lookup by id.
        NotesDatabase2.applyPassword(db.password, note);
        assertEquals("<p>edited</p>", note.name);
        assertEquals("<p>edited</p>", db.getNoteById(3).name);

        db.deleteNote(note);
        assertNull(db.getNoteById(3));
    }

    @Test
    public void anotherPasswordDoesNotOpenSecretNotes() {
        new NotesDatabase2(context, "1234").insertNote(note(1, "s1.txt", "secret"));
        // A second instance with another password reads the row the first one wrote, and every
        // field that decrypt cannot open becomes null.
        NoteRecord note = (NoteRecord) new NotesDatabase2(context, "9999").getAllNotesDecrypted().get(0);
        assertNull(note.name);
        assertNull(note.title);
    }

    @Test
    public void tablesAreStoredFoundAndRemoved() {
        TableDatabase tables = new TableDatabase(context, 1);
        // With no rows the next id is 1. After rows 3 and 7 it is 8, one past the highest id
        // rather than a count of rows.
        assertEquals(1, tables.nextId());
        tables.insertRow(3, 2, 2, "a}b}c}d}", "1 1 1 1");
        tables.insertRow(7, 1, 1, "x}", "1");
        assertEquals(8, tables.nextId());

        // findRows gives the row as a list, with the id as text at index 0 and the cell texts at
        // index 3.
        ArrayList row = tables.findRows(3);
        assertEquals("3", row.get(0));
        assertEquals("a}b}c}d}", row.get(3));
        assertTrue(tables.hasRow(7));

        tables.updateRow(7, 1, 2, "x}y}", "1 1");
        assertEquals("x}y}", tables.findRows(7).get(3));
        tables.deleteRow(7);
        assertTrue(tables.findRows(7).isEmpty());
        assertTrue(!tables.hasRow(7));
    }

    @Test
    public void secretTablesAreStoredEncrypted() {
        TableDatabase tables = new TableDatabase(context, 0);
        tables.insertEncryptedRow(1, 1, 1, "text}", "1", "1234");
        String stored = (String) tables.findRows(1).get(3);
        assertNotEquals("text}", stored);
        // The stored cell text opens with the same decrypt the notes use, so tables and notes
        // share one key derivation.
        assertEquals("text}", n6.PasswordHashKt.decrypt("1234", stored));
    }
}
