/*
 * Checks how the main screen's drawer lists, opens, adds, edits and deletes categories, and how
 * the editor's category spinner offers them. User categories are set up by writing three
 * space-separated preference strings (names, name lengths and colour keys) into the "id_count"
 * preferences before the main screen starts. Notes are inserted with a pinOrder that ties them to
 * a drawer position. The helpers lay the drawer out tall enough for every row to exist as a child
 * view, so rows are found by their text and clicked directly.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's categories. A note's category is NoteRecord.pinOrder counted from the end of the list
 * "all notes", "nothing", the user's categories, the 7 default ones, "My category"; 0 means "nothing".
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app reads categories, the selected item and settings from this preferences file; mode 0
     * is MODE_PRIVATE.
     */
    private final SharedPreferences pref = context.getSharedPreferences("id_count", 0);
    private final NotesDatabase db = new NotesDatabase(context, null);

    /**
     * The three strings are matched by index: "Gym Books", "3 5" and "f2 f3" mean Gym, length 3,
     * colour f2, and Books, length 5, colour f3. commit() writes at once, so the activity started
     * next reads them.
     */
    private void userCategories(String names, String lengths, String colors) {
        pref.edit().putString("categories", names).putString("categoriesIndx", lengths).putString("colors", colors).commit();
    }

    /**
     * Goes straight into the database before the screen starts; pinOrder is the only field changed
     * from MainActivityTest.note.
     */
    private NoteRecord note(int id, String text, int pinOrder) {
        NoteRecord note = MainActivityTest.note(id, text, 0, 0);
        note.pinOrder = pinOrder;
        db.insertNote(note);
        return note;
    }

    /**
     * A RecyclerView only creates views for rows that fit, so the 4000-pixel height is there to
     * fit every entry. Otherwise rows(...) would miss the ones further down.
     */
    private static RecyclerView drawer(MainActivity activity) {
        RecyclerView drawer = activity.binding.recyclerView;
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 4000);
        return drawer;
    }

    private static List<String> rows(MainActivity activity) {
        RecyclerView drawer = drawer(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            names.add(((TextView) drawer.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /**
     * The index into rows(...) is also the child index, because rows(...) lays the list out and
     * reads the children in order.
     */
    private static View row(MainActivity activity, String name) {
        int index = rows(activity).indexOf(name);
        assertTrue("no drawer row " + name + " in " + rows(activity), index >= 0);
        return activity.binding.recyclerView.getChildAt(index);
    }

    private static List<String> shown(MainActivity activity) {
        RecyclerView list = activity.binding.content.notesRecycler;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(MainActivityTest.rowText(list, i));
        }
        return texts;
    }

    /**
     * Reads the saved row back by id and fails the test with an AssertionError when it is missing.
     */
    private NoteRecord stored(int id) {
        for (NoteRecord note : db.getAllNotes()) {
            if (note.id == id) return note;
        }
        throw new AssertionError("no note " + id);
    }

    @Test
    public void aCategoryPickedInTheDrawerShowsItsNotesAndIsRemembered() throws Exception {
        userCategories("Gym Books", "3 5", "f2 f3");
        // 12 entries: Gym is position 2 (pinOrder 10), Books 3 (9), Travels 4 (8).
        note(1, "Squats", 10);
        note(2, "Novel", 9);
        note(3, "Rome", 8);
        note(4, "Loose", 0);
        MainActivity activity = MainActivityTest.start();
        // All four notes show before any category is picked.
        assertEquals(4, activity.binding.content.notesRecycler.getAdapter().getItemCount());

        row(activity, "Books").performClick();
        MainActivityTest.settle(activity);
        assertEquals(List.of("Novel"), shown(activity));
        // selected_item stores the picked drawer position, which is 3 for Books.
        assertEquals(3, pref.getInt("selected_item", 0));
        assertEquals("Books", activity.binding.content.categoryTitle.getText().toString());

        row(activity, "No category").performClick();
        MainActivityTest.settle(activity);
        assertEquals(List.of("Loose"), shown(activity));

        row(activity, "Travels").performClick();
        // Travels is clicked without settling, yet a new main screen opens with only its note, so
        // the choice survives a restart.
        MainActivity again = MainActivityTest.start();
        assertEquals(List.of("Rome"), shown(again));
    }

    @Test
    public void myCategoryAddsANamedColouredCategoryToTheDrawer() throws Exception {
        MainActivity activity = MainActivityTest.start();
        row(activity, "My category").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // A colour is chosen but the name is left empty, so adding is refused with a toast, the
        // dialog stays open and nothing is stored.
        dialog.findViewById(R.id.f2).performClick();
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Write a category name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", pref.getString("categories", ""));

        ((EditText) dialog.findViewById(R.id.category_name)).setText("Gym");
        dialog.findViewById(R.id.add).performClick();
        assertFalse(dialog.isShowing());
        // trim() removes any spaces around the name list, and the length list holds 3 for Gym.
        assertEquals("Gym", pref.getString("categories", "").trim());
        assertEquals("3", pref.getString("categoriesIndx", ""));
        assertEquals("f2", pref.getString("colors", ""));
        // A user category goes in position 2, right after All notes and No category.
        assertEquals("Gym", rows(activity).get(2));

        // The new category can be opened like any other, here and after a restart (11 entries: Gym is 2).
        note(1, "Squats", 9);
        // With one user category the list has 11 entries, so Gym at position 2 matches pinOrder 11
        // − 2 = 9.
        row(activity, "Gym").performClick();
        MainActivityTest.settle(activity);
        assertEquals(List.of("Squats"), shown(activity));
        assertEquals("Gym", rows(MainActivityTest.start()).get(2));
    }

    @Test
    public void editingACategoryRenamesItAndRecoloursItsNotes() throws Exception {
        userCategories("Gym Books", "3 5", "f2 f3");
        note(1, "Squats", 10);
        note(2, "Novel", 9);
        MainActivity activity = MainActivityTest.start();

        row(activity, "Gym").findViewById(R.id.edit_categ).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.category_name)).setText("Sport");
        dialog.findViewById(R.id.f5).performClick();
        dialog.findViewById(R.id.add).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Sport Books", pref.getString("categories", "").trim());
        // The length entry follows the new name: Sport has 5 letters, so "3 5" becomes "5 5". The
        // colour entry changes from f2 to f5, and Books keeps its values.
        assertEquals("5 5", pref.getString("categoriesIndx", ""));
        assertEquals("f5 f3", pref.getString("colors", ""));
        assertEquals(List.of("All notes", "No category", "Sport", "Books"), rows(activity).subList(0, 4));
        // Notes in the edited category take the new colour but keep pinOrder 10, since the
        // category's position did not change.
        assertEquals("f5", stored(1).userCategoryColor);
        assertEquals(Integer.valueOf(10), stored(1).pinOrder);
    }

    @Test
    public void deletingACategoryMovesItsNotesToNothingAndKeepsTheOthersInPlace() throws Exception {
        userCategories("Gym Books Films", "3 5 5", "f2 f3 f4");
        // 13 entries: Gym is position 2 (pinOrder 11), Books 3 (10), Films 4 (9), Travels 5 (8).
        note(1, "Squats", 11);
        note(2, "Novel", 10);
        note(3, "Alien", 9);
        note(4, "Rome", 8);
        MainActivity activity = MainActivityTest.start();

        row(activity, "Films").findViewById(R.id.delete_categ).performClick();
        MainActivityTest.settle(activity);

        assertEquals("Gym Books", pref.getString("categories", "").trim());
        assertEquals("3 5", pref.getString("categoriesIndx", ""));
        assertEquals("f2 f3", pref.getString("colors", ""));
        assertFalse(rows(activity).contains("Films"));
        // The deleted category's note falls back to 0, which means no category.
        assertEquals(Integer.valueOf(0), stored(3).pinOrder);
        // 12 entries now: Gym 2, Books 3, Travels 4.
        assertEquals(Integer.valueOf(10), stored(1).pinOrder);
        assertEquals(Integer.valueOf(9), stored(2).pinOrder);
        // Categories before the deleted one drop by one because the list is one entry shorter.
        // Travels keeps 8 because its position and the count both fell by one (13 − 5 = 12 − 4).
        assertEquals(Integer.valueOf(8), stored(4).pinOrder);

        row(activity, "Gym").performClick();
        MainActivityTest.settle(activity);
        assertEquals(List.of("Squats"), shown(activity));
    }

    @Test
    public void theDefaultCategoriesFollowTheirSettingAndTheEditorOffersTheUsersOnes() throws Exception {
        userCategories("Gym", "3", "f2");
        // With the default categories switched off, neither the drawer nor the editor's spinner
        // offers Travels, while the user's Gym stays in both.
        pref.edit().putBoolean("show_default_categories", false).commit();
        note(1, "Run", 0);
        MainActivity main = MainActivityTest.start();

        List<String> names = rows(main);
        assertTrue(names.contains("Gym"));
        assertFalse(names.contains(context.getString(R.string.travels)));

        main.binding.content.notesRecycler.getChildAt(0).performClick();
        // The editor is built from the intent the main screen started when the note was tapped, so
        // it opens that note.
        WriteActivity editor = org.robolectric.Robolectric.buildActivity(WriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.SpinnerAdapter spinner = editor.binding.categorySpinner.getAdapter();
        List<String> offered = new ArrayList<>();
        // The spinner shows only its selected entry, so each entry's view is built through the
        // adapter and its text read.
        for (int i = 0; i < spinner.getCount(); i++) {
            View item = spinner.getView(i, null, editor.binding.categorySpinner);
            offered.add(((TextView) item.findViewById(R.id.text)).getText().toString());
        }
        assertTrue(offered.toString(), offered.contains("Gym"));
        assertFalse(offered.toString(), offered.contains(context.getString(R.string.travels)));
    }

    @Test
    public void theEditorsLastSpinnerRowCreatesACategoryForTheNote() throws Exception {
        note(1, "Run", 0);
        MainActivity main = MainActivityTest.start();
        main.binding.content.notesRecycler.getChildAt(0).performClick();
        WriteActivity editor = org.robolectric.Robolectric.buildActivity(WriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.Spinner spinner = editor.binding.categorySpinner;
        View root = editor.binding.getRoot();
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        int last = spinner.getAdapter().getCount() - 1;
        // The listener is called directly with the last position, the entry that creates a new
        // category, as a tap on that entry would.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, last, last);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.category_name)).setText("Gym");
        dialog.findViewById(R.id.add).performClick();
        // A name without a colour is refused with the chooseColor toast, so a colour is picked
        // before adding again.
        assertEquals(context.getString(R.string.chooseColor), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.f6).performClick();
        // Robolectric's setSelection calls the listener at once, before the new adapter's row is laid
        // out; a device calls it after layout, so the listener is handed back for the next layout.
        android.widget.AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        dialog.findViewById(R.id.add).performClick();
        spinner.setOnItemSelectedListener(listener);
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The new category takes position 1 in the spinner and is selected after the next layout.
        assertEquals(1, spinner.getSelectedItemPosition());
        editor.onBackPressed();

        assertEquals("Gym", pref.getString("categories", "").trim());
        assertEquals("f6", pref.getString("colors", ""));
        // The note saved on back carries the new category's name and colour.
        assertEquals("Gym", stored(1).category);
        assertEquals("f6", stored(1).userCategoryColor);
    }
}
