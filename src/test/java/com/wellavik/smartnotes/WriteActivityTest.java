package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.file.Files;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WriteActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private WriteActivity open(Intent intent) {
        return Robolectric.buildActivity(WriteActivity.class, intent).setup().get();
    }

    private static EditText firstField(WriteActivity editor) {
        return (EditText) editor.binding.addContentLayout.getChildAt(0);
    }

    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()));
    }

    @Test
    public void aNoteOpenedFromTheListIsShownEditedAndSaved() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        db.insertNote(MainActivityTest.note(1, "milk", 0, 0));
        try (OutputStream out = context.openFileOutput("r1.txt", 0)) {
            out.write("<p>milk</p>".getBytes());
        }
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        MainActivity main = controller.get();
        MainActivityTest.settle(main);
        RecyclerView list = main.binding.content.notesRecycler;
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        WriteActivity editor = open(intent);
        assertEquals("milk", firstField(editor).getText().toString().trim());
        firstField(editor).setText("milk and eggs");
        editor.onBackPressed();

        assertTrue(file("r1.txt").contains("milk and eggs"));
        NoteRecord saved = db.getAllNotes().get(0);
        assertTrue(saved.name.contains("milk and eggs"));
        assertEquals("r1.txt", saved.title);
        controller.pause().stop().restart().start().resume();
        MainActivityTest.settle(main);
        assertEquals("milk and eggs", MainActivityTest.rowText(list, 0));
    }

    @Test
    public void theAddButtonMakesANewNoteAndAnEmptyOneIsNotKept() throws Exception {
        MainActivity main = MainActivityTest.start();
        main.binding.content.addNoteFab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        WriteActivity empty = open(intent);
        empty.onBackPressed();
        NotesDatabase db = new NotesDatabase(context, null);
        assertEquals(0, db.getAllNotes().size());

        WriteActivity editor = open(intent);
        firstField(editor).setText("call the dentist");
        editor.onBackPressed();
        assertEquals(1, db.getAllNotes().size());
        NoteRecord saved = db.getAllNotes().get(0);
        assertTrue(file(saved.title).contains("call the dentist"));
    }

    @Test
    public void theFavouriteToggleIsKeptWithTheNote() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        WriteActivity editor = open(MainActivityTest.openingOfANote());

        ((androidx.appcompat.view.menu.MenuItemImpl) editor.binding.toolbar.getMenu().getItem(0)).invoke();
        editor.onBackPressed();

        assertEquals(Integer.valueOf(1), db.getAllNotes().get(0).filesCount);
    }

    @Test
    public void aDictatedNoteKeepsTheSpokenText() throws Exception {
        android.content.pm.ResolveInfo speech = new android.content.pm.ResolveInfo();
        speech.activityInfo = new android.content.pm.ActivityInfo();
        speech.activityInfo.packageName = "speech.app";
        speech.activityInfo.name = "speech.app.Recognizer";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), speech);
        MainActivity main = MainActivityTest.start();
        assertTrue(main.binding.content.addNoteFab.performLongClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, main.binding.content.speechFab.getVisibility());
        main.binding.content.speechFab.performClick();
        WriteActivity editor = open(shadowOf(main).getNextStartedActivity());

        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        java.util.ArrayList<String> words = new java.util.ArrayList<>();
        words.add("buy new shoes");
        shadowOf(editor).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, words));
        editor.onBackPressed();

        NoteRecord saved = new NotesDatabase(context, null).getAllNotes().get(0);
        assertTrue(file(saved.title).contains("buy new shoes"));
    }

    @Test
    public void aCategoryPickedInTheEditorIsKeptWithTheNote() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        WriteActivity editor = open(MainActivityTest.openingOfANote());

        android.widget.Spinner spinner = editor.binding.categorySpinner;
        spinner.setSelection(2);
        android.view.View root = editor.binding.getRoot();
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), 2, 2);
        editor.onBackPressed();

        // Category positions count from the end of the list: "nothing", the user's categories, the 7 default
        // ones and "My category" make 9, so position 2 (the second default one) is stored as 7.
        assertEquals(Integer.valueOf(7), db.getAllNotes().get(0).pinOrder);
    }

    private static RecyclerView showLinks(WriteActivity editor) {
        ((androidx.appcompat.view.menu.MenuItemImpl) editor.binding.toolbar.getMenu().getItem(3)).invoke();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView links = (RecyclerView) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        links.measure(1080, 1920);
        links.layout(0, 0, 1080, 1920);
        return links;
    }

    /** Taps row `row` of the open Links list and returns the address it opened. */
    private static String tapLink(WriteActivity editor, RecyclerView links, int row) {
        links.measure(1080, 1920);
        links.layout(0, 0, 1080, 1920);
        links.getChildAt(row).performClick();
        return shadowOf(editor).getNextStartedActivity().getDataString();
    }

    @Test
    public void aWebLinkIsAddedOpenedAndDeletedByLongPress() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        Intent opening = MainActivityTest.openingOfANote();
        WriteActivity editor = open(opening);

        RecyclerView links = showLinks(editor);
        links.getChildAt(0).performClick();
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText name = add.findViewById(R.id.edit_search);
        EditText url = add.findViewById(R.id.edit_search_url);
        name.setText("shop");
        add.findViewById(R.id.button_add).performClick();
        assertEquals(context.getString(R.string.Write_URL), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        url.setText("https://shop.test");
        add.findViewById(R.id.button_add).performClick();
        // In the list still open, each row opens its own address.
        assertEquals("https://shop.test", tapLink(editor, links, 1));
        assertEquals("Google", ((android.widget.TextView) links.getChildAt(2).findViewById(R.id.link_text)).getText().toString());
        assertEquals("https://www.wikipedia.org", tapLink(editor, links, 3));
        editor.onBackPressed();
        NoteRecord saved = db.getAllNotes().get(0);
        assertEquals("shop ", saved.createdAt);
        assertEquals("https://shop.test ", saved.tag);

        editor = open(opening);
        links = showLinks(editor);
        assertEquals("https://shop.test", tapLink(editor, links, 1));
        links.getChildAt(2).performLongClick();
        assertEquals(context.getString(R.string.default_link), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        links.getChildAt(1).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals("https://www.google.com", tapLink(editor, links, 1));
        assertEquals("https://www.wikipedia.org", tapLink(editor, links, 2));
        editor.onBackPressed();
        assertEquals("", db.getAllNotes().get(0).createdAt);
    }
}
