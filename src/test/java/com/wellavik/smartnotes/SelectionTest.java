/*
 * Covers the main list's selection mode. Three notes are inserted straight into NotesDatabase
 * before MainActivity starts, and a row is long-pressed to select it. One of the selection
 * toolbar's icons is then used, and the resulting list and stored records are checked. Rows are
 * matched to records by text, because shown returns only the row views currently attached, top to
 * bottom.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotesDatabase db = new NotesDatabase(context, null);

    /**
     * Only laid-out children are read, so rows scrolled out of view would be missing; three short
     * notes all fit.
     */
    private static List<String> shown(MainActivity activity) {
        RecyclerView list = activity.binding.content.notesRecycler;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(MainActivityTest.rowText(list, i));
        return texts;
    }

    /**
     * A linear scan over every stored note; null when no note has the id.
     */
    private NoteRecord stored(int id) {
        for (NoteRecord note : db.getAllNotes()) if (note.id == id) return note;
        return null;
    }

    /**
     * Ids 1 to 3 are inserted in that order, but the tests take the shown order from the list
     * rather than from these ids.
     */
    private MainActivity threeNotes() throws Exception {
        db.insertNote(MainActivityTest.note(1, "milk", 0, 0));
        db.insertNote(MainActivityTest.note(2, "bread", 0, 0));
        db.insertNote(MainActivityTest.note(3, "eggs", 0, 0));
        return MainActivityTest.start();
    }

    @Test
    public void aLongPressedNotePinnedComesFirst() throws Exception {
        MainActivity activity = threeNotes();
        // The third row shown is selected, then the archive icon is pressed; the pin it produces
        // is recorded as filesCount 1.
        activity.binding.content.notesRecycler.getChildAt(2).performLongClick();
        MainActivityTest.settle(activity);
        activity.binding.content.archiveIcon.performClick();
        // Advances the main looper 1 s so work posted with a delay after the click has run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivityTest.settle(activity);

        String pinned = shown(activity).get(0);
        // Exactly one note may carry filesCount 1, and its text must be the row now shown first.
        assertEquals(1, db.getAllNotes().stream().filter(n -> n.filesCount != null && n.filesCount == 1).count());
        NoteRecord first = db.getAllNotes().stream().filter(n -> n.filesCount != null && n.filesCount == 1).findFirst().get();
        assertTrue(first.name.contains(pinned));
    }

    @Test
    public void selectedNotesMoveToTheCategoryPickedInTheDialog() throws Exception {
        MainActivity activity = threeNotes();
        String first = shown(activity).get(0);
        // Selects the first row shown and opens the category dialog for it.
        activity.binding.content.notesRecycler.getChildAt(0).performLongClick();
        MainActivityTest.settle(activity);
        activity.binding.content.editCategoryIcon.performClick();
        MainActivityTest.settle(activity);
        RecyclerView categories = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_new_category_list);
        // The dialog's list is measured and laid out at 1080 by 1920 so its rows exist as children
        // to search.
        categories.measure(1080, 1920);
        categories.layout(0, 0, 1080, 1920);
        String travels = context.getString(R.string.travels);
        for (int i = 0; i < categories.getChildCount(); i++) {
            android.view.View row = categories.getChildAt(i);
            if (travels.equals(((android.widget.TextView) row.findViewById(R.id.text)).getText().toString())) row.performClick();
        }
        MainActivityTest.settle(activity);

        List<NoteRecord> moved = new ArrayList<>();
        // Only the selected note may have moved, so exactly one note has the travels category.
        for (NoteRecord note : db.getAllNotes()) if (travels.equals(note.category)) moved.add(note);
        assertEquals(1, moved.size());
        assertTrue(moved.get(0).name.contains(first));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheList() throws Exception {
        MainActivity activity = threeNotes();
        activity.binding.content.notesRecycler.getChildAt(0).performLongClick();
        MainActivityTest.settle(activity);
        // Select-all widens the selection from the long-pressed row to every note before delete.
        activity.binding.content.selectAllCheckBox.performClick();
        activity.binding.content.deleteIcon.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivityTest.settle(activity);

        assertEquals(0, shown(activity).size());
        // All three records stay in the database with flags 1, although the list shows none.
        assertEquals(3, db.getAllNotes().stream().filter(n -> n.flags != null && n.flags == 1).count());
    }
}
