/*
 * Robolectric tests of the main note list, together with static helpers that the other test
 * classes reuse. note builds a database row, start launches the app and polls until its adapter
 * exists, and settle runs a fixed round of sleeps and looper idles. start and settle both lay the
 * RecyclerView out at 1080×1920 so that its rows exist as children. The tests cover ordering,
 * search, the theme switch, the placement of the add button, shortcuts and the seasonal drawer
 * effect. They change stored notes, files and the "id_count" preferences before launch and read
 * the results back from the views.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The title names the file r<id>.txt that the search test writes with the note's body. name
     * holds the HTML shown in the row. The pinned argument is stored in filesCount, and a row with
     * 1 there is listed first. flags 1 marks a trashed note, which the list leaves out.
     */
    static NoteRecord note(int id, String text, int pinned, int flags) {
        NoteRecord note = new NoteRecord();
        note.id = id;
        note.title = "r" + id + ".txt";
        note.name = "<p>" + text + "</p>";
        note.summary = "14/12/2026";
        note.deletedTime = 0L;
        note.createdTime = -1L;
        note.filesCount = pinned;
        note.flags = flags;
        return note;
    }

    /** Starts the app as the launcher does and waits until the note list is filled. */
    static MainActivity start() throws InterruptedException {
        // getLaunchIntentForPackage gives the same intent a launcher tap would, so any handling of
        // the launch intent is exercised.
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Real sleeps give time to work outside the main thread, and each idle then runs what it
        // posted. The loop gives up after 200 tries of 20 ms, about 4 s, and does not fail by
        // itself.
        for (int i = 0; i < 200 && activity.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.binding.content.notesRecycler;
        // Robolectric does no layout pass on its own. A RecyclerView creates child rows only when
        // laid out, so getChildAt would return null without this.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Stores note 1, "milk", starts the app and returns the intent that a tap on the note's row sends to the editor. */
    static Intent openingOfANote() throws InterruptedException {
        // The note must be stored before start, because the list is read at launch.
        new NotesDatabase(RuntimeEnvironment.getApplication(), null).insertNote(note(1, "milk", 0, 0));
        MainActivity main = start();
        main.binding.content.notesRecycler.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static void settle(MainActivity activity) throws InterruptedException {
        // Always 20 rounds, about 400 ms, with no condition to stop early. Callers loop around it
        // when they must wait for something.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.binding.content.notesRecycler;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    /** A note written from the main screen's add button. */
    static void writeNote(MainActivity main, String text) {
        main.binding.content.addNoteFab.performClick();
        // The editor is built from the intent the button sent, so it gets the same extras the app
        // chose.
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) editor.binding.addContentLayout.getChildAt(0)).setText(text);
        // Back leaves the editor as the user would, with the text put into its first content
        // field.
        editor.onBackPressed();
    }

    static String rowText(RecyclerView list, int position) {
        // position is a child index, not an adapter position; the two match here because all rows
        // fit in the 1920 px layout.
        return ((TextView) list.getChildAt(position).findViewById(R.id.note_text)).getText().toString();
    }

    /**
     * Three notes are stored: "Passwords" is pinned, and "Old idea" has flags 1. The expected list
     * is "Passwords", then "Shopping", with the trashed note left out.
     */
    @Test
    public void theNotesAreListedPinnedFirstWithoutTheDeletedOnes() throws Exception {
        NotesDatabase db = new NotesDatabase(RuntimeEnvironment.getApplication(), null);
        db.insertNote(note(1, "Shopping", 0, 0));
        db.insertNote(note(2, "Passwords", 1, 0));
        db.insertNote(note(3, "Old idea", 0, 1));

        RecyclerView list = start().binding.content.notesRecycler;

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Passwords", rowText(list, 0));
        assertEquals("Shopping", rowText(list, 1));
    }

    /**
     * With sortingByEditing on, rows are ordered by deletedTime, newest first. The stored times
     * 1000, 3000 and 2000 for ids 1 to 3 give ids 2, 3, 1.
     */
    @Test
    public void withSortingByEditingTheLastEditedNotesComeFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("id_count", 0).edit().putBoolean("sortingByEditing", true).commit();
        NotesDatabase db = new NotesDatabase(context, null);
        long[] edited = {1000L, 3000L, 2000L};
        for (int id = 1; id <= 3; id++) {
            NoteRecord note = note(id, "Note " + id, 0, 0);
            note.deletedTime = edited[id - 1];
            db.insertNote(note);
        }

        RecyclerView list = start().binding.content.notesRecycler;

        assertEquals("Note 2", rowText(list, 0));
        assertEquals("Note 3", rowText(list, 1));
        assertEquals("Note 1", rowText(list, 2));
    }

    /**
     * The files r1.txt and r2.txt hold the bodies, and neither stored name contains "bread". A
     * match on "BREAD" therefore shows that the search reads the file text, ignores case and sees
     * through the <b> tag.
     */
    @Test
    public void typingInTheSearchFieldLeavesTheNotesWhoseTextMatches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotesDatabase db = new NotesDatabase(context, null);
        db.insertNote(note(1, "Shopping", 0, 0));
        db.insertNote(note(2, "Trip", 0, 0));
        try (java.io.OutputStream out = context.openFileOutput("r1.txt", 0)) {
            out.write("<p>milk and <b>bread</b></p>".getBytes());
        }
        try (java.io.OutputStream out = context.openFileOutput("r2.txt", 0)) {
            out.write("<p>the lake</p>".getBytes());
        }
        MainActivity activity = start();
        RecyclerView list = activity.binding.content.notesRecycler;
        assertEquals(2, list.getAdapter().getItemCount());

        // The SearchView is taken from the options menu that the activity keeps, so the query
        // reaches the listener the activity set.
        SearchView search = (SearchView) activity.optionsMenu.findItem(R.id.search).getActionView();
        search.setQuery("BREAD", false);
        settle(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shopping", rowText(list, 0));

        // An empty query must bring back every note, not keep the last filter.
        search.setQuery("", false);
        settle(activity);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Only the targets of the intents are checked. The select-all click passes as long as it
     * throws nothing.
     */
    @Test
    public void theScreensButtonsOpenTheirScreensWithoutCrashing() throws Exception {
        new NotesDatabase(RuntimeEnvironment.getApplication(), null).insertNote(note(1, "Shopping", 0, 0));
        MainActivity activity = start();
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);

        activity.binding.content.addNoteFab.performClick();
        assertEquals(WriteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.binding.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.binding.content.selectAllCheckBox.performClick();
    }

    /**
     * Each switch is given time: a settle, then 1 s on the clock for the animation, then another
     * settle. Text contrast is checked against the 4.5:1 minimum that WCAG sets for normal text.
     * revealImage being GONE shows no snapshot image is left over the screen.
     */
    @Test
    public void theThemeButtonSwitchesToDarkAndBackWithNoSnapshotLeft() throws Exception {
        new NotesDatabase(RuntimeEnvironment.getApplication(), null).insertNote(note(1, "Shopping", 0, 0));
        MainActivity activity = start();
        TextView subtitle = activity.binding.content.categoryTitle;

        activity.binding.themeButton.performClick();
        settle(activity);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle(activity);
        assertEquals(true, activity.getSharedPreferences("id_count", 0).getBoolean("dark", false));
        int dark = activity.getColor(R.color.dark_background);
        assertEquals(dark, ((android.graphics.drawable.ColorDrawable) activity.binding.content.contentRoot.getBackground()).getColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.binding.content.notesRecycler.getChildAt(0).findViewById(R.id.note_text)).getCurrentTextColor());
        assertEquals(true, androidx.core.graphics.ColorUtils.calculateContrast(subtitle.getCurrentTextColor(), activity.getColor(R.color.dark_statusBarColor)) >= 4.5);
        assertEquals(android.view.View.GONE, activity.binding.revealImage.getVisibility());

        activity.binding.themeButton.performClick();
        settle(activity);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle(activity);
        assertEquals(android.graphics.Color.BLACK, ((TextView) activity.binding.content.notesRecycler.getChildAt(0).findViewById(R.id.note_text)).getCurrentTextColor());
        assertEquals(true, androidx.core.graphics.ColorUtils.calculateContrast(subtitle.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
        assertEquals(android.view.View.GONE, activity.binding.revealImage.getVisibility());
        // A new launch must read the light choice back from preferences, not keep the dark state
        // of the first activity.
        MainActivity again = start();
        assertEquals(activity.getColor(R.color.white), ((android.graphics.drawable.ColorDrawable) again.binding.content.contentRoot.getBackground()).getColor());
    }

    @Test
    public void theDarkThemeIsKeptAtTheNextStart() throws Exception {
        // Only the stored flag is set, so the dark background at launch must come from preferences
        // alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("id_count", 0).edit().putBoolean("dark", true).commit();
        MainActivity again = start();
        assertEquals(again.getColor(R.color.dark_background), ((android.graphics.drawable.ColorDrawable) again.binding.content.contentRoot.getBackground()).getColor());
    }

    /**
     * Settings writes the choice, and main.onRestart is called directly so that the running main
     * screen applies it without a real stop and restart.
     */
    @Test
    public void theAddButtonTakesItsPlaceFromSettings() throws Exception {
        MainActivity main = start();
        main.binding.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.binding.leftButton.performClick();
        main.onRestart();
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.START, gravity(main.binding.content.addNoteFab));
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.START, gravity(main.binding.content.speechFab));

        // The second choice is checked on a newly started main screen, so it must also be stored.
        settings.binding.leftButton.performClick();
        settings.binding.bottomButton.performClick();
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, gravity(start().binding.content.addNoteFab));
    }

    private static int gravity(android.view.View button) {
        // The cast holds only while the button's parent is a CoordinatorLayout; any other parent
        // throws ClassCastException.
        return ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) button.getLayoutParams()).gravity;
    }

    /**
     * Note 2 has an empty name, as a note with only a picture would. The shortcut must still point
     * at it, through the extra testId 2.
     */
    @Test
    public void theLastNoteShortcutIsPublishedEvenForANoteWithoutText() throws Exception {
        NotesDatabase db = new NotesDatabase(RuntimeEnvironment.getApplication(), null);
        db.insertNote(note(1, "milk", 0, 0));
        NoteRecord picture = note(2, "", 0, 0);
        picture.name = "";
        db.insertNote(picture);
        MainActivity activity = start();
        android.content.pm.ShortcutManager shortcuts = activity.getSystemService(android.content.pm.ShortcutManager.class);
        // Only sleeps, no looper idles, up to 100 × 20 ms = 2 s, so the publishing must happen off
        // the main thread. It stops as soon as a shortcut shows up.
        for (int i = 0; i < 100 && shortcuts.getDynamicShortcuts().isEmpty(); i++) Thread.sleep(20);

        android.content.pm.ShortcutInfo last = shortcuts.getDynamicShortcuts().get(0);
        assertEquals(activity.getString(R.string.last_note), last.getLongLabel().toString());
        assertEquals(2, last.getIntent().getIntExtra("testId", 0));
    }

    /** The toolbar's drawer button, the arrow. */
    private static void toggleDrawer(MainActivity activity) {
        // Every ImageButton in the toolbar is clicked; in these tests the drawer arrow is taken to
        // be the only one.
        androidx.appcompat.widget.Toolbar toolbar = activity.mToolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The drawer slides in computeScroll, which runs when it is drawn.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about 1 s, each followed by a draw into a 1×1 bitmap so that
        // computeScroll moves the drawer on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * The seasonal effect is expected to fill the drawer head while the drawer is open, to be
     * removed when it closes, and never to start while the setting is off.
     */
    @Test
    public void theOpenDrawersHeadPlaysTheSeasonsEffectWhileTheSettingIsOn() throws Exception {
        MainActivity activity = start();
        toggleDrawer(activity);
        assertEquals(true, activity.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        // Calendar.MONTH counts from 0. December (11), January and February give snowflakes,
        // September to November (8–10) give leaves, and March to August give grass.
        int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        Class<?> expected = month == 11 || month <= 1 ? app.ui.Snowflake.class
                : month >= 8 ? app.ui.LeafParticle.class : app.ui.GrassField.class;
        assertEquals(false, activity.snowEffects.isEmpty());
        assertEquals(expected, activity.snowEffects.get(0).getClass());
        int shown = activity.binding.drawerHead.getChildCount();

        toggleDrawer(activity);
        assertEquals(true, activity.snowEffects.isEmpty());
        // Fewer children than when open shows that the effect views were removed from the head,
        // not just stopped.
        assertEquals(true, activity.binding.drawerHead.getChildCount() < shown);

        // The setting is read from the activity's own pref, so the next opening must see it off.
        activity.pref.edit().putBoolean("snow_season_easters", false).commit();
        toggleDrawer(activity);
        assertEquals(true, activity.snowEffects.isEmpty());
    }
}
