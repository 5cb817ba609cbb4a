/*
 * Checks the editor's text formatting from start to end. It covers styles and a colour applied
 * through the selection's action-mode menu, and the note-wide size, colour and alignment from the
 * note settings sheet. It also covers the generative assistant whose answer replaces the selected
 * text. Each change is saved by pressing back and checked by reopening the editor from the same
 * intent, or by reading the stored note row or its HTML file. The assistant test runs a local
 * chat-completions server, points the editor's resources at its port, and polls the main looper
 * until the expected text and any error toast arrive.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.ActionMode;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import app.database.NotesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EditText firstField(WriteActivity editor) {
        return (EditText) editor.binding.addContentLayout.getChildAt(0);
    }

    /** Starts the selection's action mode on the field and presses the item of the menu that the app inflates. */
    private static void press(EditText field, int item) {
        // The field's own custom callback is passed, so the menu holds the app's items;
        // performIdentifierAction then runs that callback's handler as a tap would.
        ActionMode mode = field.startActionMode(field.getCustomSelectionActionModeCallback(), ActionMode.TYPE_PRIMARY);
        assertTrue(mode.getMenu().findItem(item) != null);
        mode.getMenu().performIdentifierAction(item, 0);
    }

    private static String spanned(Spanned text, Object span) {
        // Returns the text a span covers, so each style can be checked against a word.
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void theSelectionMenusStylesAreSavedShownAgainAndCleared() throws Exception {
        // The note row and its r1.txt body are both written before the main screen starts; the
        // body is stored as HTML, here a single paragraph.
        new NotesDatabase(context, null).insertNote(MainActivityTest.note(1, "buy milk and bread today", 0, 0));
        try (OutputStream out = context.openFileOutput("r1.txt", 0)) {
            out.write("<p>buy milk and bread today</p>".getBytes());
        }
        MainActivity main = MainActivityTest.start();
        main.binding.content.notesRecycler.getChildAt(0).performClick();
        Intent opening = shadowOf(main).getNextStartedActivity();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();

        // Offsets in "buy milk and bread today" are 4–8 for milk, 9–12 for and, 13–18 for bread,
        // and 24 back to 19 for today.
        EditText field = firstField(editor);
        // The last selection is made backwards, from the end of its word to its start.
        int[][] ranges = {{4, 8}, {9, 12}, {13, 18}, {24, 19}};
        int[] items = {R.id.bold, R.id.italic, R.id.strikethrough, R.id.underline};
        for (int i = 0; i < 4; i++) {
            field.setSelection(ranges[i][0], ranges[i][1]);
            press(field, items[i]);
        }
        editor.onBackPressed();

        editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        Spanned shown = firstField(editor).getText();
        assertEquals("buy milk and bread today", shown.toString());
        StyleSpan[] styles = shown.getSpans(0, shown.length(), StyleSpan.class);
        // Bold and italic are both StyleSpans, so two are expected, told apart by getStyle().
        assertEquals(2, styles.length);
        for (StyleSpan style : styles) {
            assertEquals(style.getStyle() == Typeface.BOLD ? "milk" : "and", spanned(shown, style));
        }
        assertEquals("bread", spanned(shown, shown.getSpans(0, shown.length(), StrikethroughSpan.class)[0]));
        assertEquals("today", spanned(shown, shown.getSpans(0, shown.length(), UnderlineSpan.class)[0]));

        field = firstField(editor);
        // Selecting the whole text and pressing regular must remove all three kinds of span, which
        // reopening confirms.
        field.setSelection(0, shown.length());
        press(field, R.id.regular);
        editor.onBackPressed();
        editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        shown = firstField(editor).getText();
        assertTrue(shown.getSpans(0, shown.length(), StyleSpan.class).length == 0);
        assertTrue(shown.getSpans(0, shown.length(), UnderlineSpan.class).length == 0);
        assertTrue(shown.getSpans(0, shown.length(), StrikethroughSpan.class).length == 0);
    }

    @Test
    public void theNotesTextSizeColourAndAlignmentFromItsSettingsAreKept() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        Intent opening = MainActivityTest.openingOfANote();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();

        ((androidx.appcompat.view.menu.MenuItemImpl) editor.binding.toolbar.getMenu().getItem(4)).invoke();
        // Toolbar item 4 opens the settings sheet. idle() lets its fragment be added before it is
        // looked up by the settings tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        app.ui.NoteSettingsFragment settings = (app.ui.NoteSettingsFragment)
                editor.getSupportFragmentManager().findFragmentByTag(context.getString(R.string.settings));
        android.view.View sheet = settings.getDialog().getWindow().getDecorView();
        ((android.widget.SeekBar) sheet.findViewById(R.id.textSize)).setProgress(23);
        // Progress 23 ends up as 24 sp, one more than the progress, as both the size check and the
        // saved layout value show.
        sheet.findViewById(R.id.alignCenter).performClick();
        sheet.findViewById(R.id.setColorLayout).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.color2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.findViewById(R.id.ok_color_picker).performClick();
        assertEquals(context.getColor(R.color.select_color_2), firstField(editor).getCurrentTextColor());
        // getTextSize() is in pixels, and dividing by scaledDensity turns it into sp.
        assertEquals(24f, firstField(editor).getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        editor.onBackPressed();

        chatmodels.NoteRecord saved = db.getAllNotes().get(0);
        // The saved row holds the size in layout, the alignment in rank (2 after centring) and the
        // colour in sortOrder.
        assertEquals(Integer.valueOf(24), saved.layout);
        assertEquals(Integer.valueOf(2), saved.rank);
        assertEquals(Integer.valueOf(context.getColor(R.color.select_color_2)), saved.sortOrder);
        editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        // The mask keeps only the horizontal bits, so the check holds whatever vertical gravity
        // the field has after reopening.
        assertEquals(android.view.Gravity.CENTER_HORIZONTAL, firstField(editor).getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void aColourPickedForTheSelectionIsSaved() throws Exception {
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        EditText field = firstField(editor);
        field.setText("red wine");
        field.setSelection(0, 3);

        press(field, R.id.setColor);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.color2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.findViewById(R.id.ok_color_picker).performClick();
        // The chosen colour must sit as a ForegroundColorSpan over the selected range 0–3.
        android.text.style.ForegroundColorSpan[] colour = field.getText().getSpans(0, 3, android.text.style.ForegroundColorSpan.class);
        assertEquals(context.getColor(R.color.select_color_2), colour[0].getForegroundColor());
        editor.onBackPressed();

        // Reads note 1's saved HTML body from the files folder; lower-casing makes the colour
        // check independent of the case of the hex letters.
        String stored = new String(java.nio.file.Files.readAllBytes(new java.io.File(context.getFilesDir(), "r1.txt").toPath()));
        assertTrue(stored, stored.toLowerCase().contains("#e91e63"));
    }

    /**
     * The assistant test replaces this with the running server's address. It keeps that value
     * after the server stops, so the last request goes to a closed port.
     */
    private String baseLink = "http://127.0.0.1:8089";

    /** R.string.openRouterBaseLink, read by the editor's resources, names the stand-in's free port. */
    @SuppressWarnings("deprecation")
    private void pointTheAssistantAtBaseLink(WriteActivity editor) throws Exception {
        // AppCompatActivity keeps its resources in mResources. Swapping them for a subclass
        // changes what getString returns for that one id only. This must run after setup and
        // before the assistant is asked.
        android.content.res.Resources own = editor.getResources();
        java.lang.reflect.Field resources = androidx.appcompat.app.AppCompatActivity.class.getDeclaredField("mResources");
        resources.setAccessible(true);
        resources.set(editor, new android.content.res.Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.openRouterBaseLink ? baseLink : super.getString(id);
            }
        });
    }

    /** The note's first field after the assistant was asked about its first `length` characters and answered as expected, or 5 s. */
    private String askTheAssistant(String text, int length, String expected, boolean failing) throws Exception {
        // The assistant setting is committed before the editor is built, so the editor sees it
        // from the start.
        context.getSharedPreferences("id_count", Context.MODE_PRIVATE).edit().putBoolean("use_generative_ai", true).commit();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        EditText field = firstField(editor);
        field.setText(text);
        field.setSelection(0, length);
        pointTheAssistantAtBaseLink(editor);
        // The toast count taken before the request lets the loop tell a new error toast from older
        // ones.
        int toasts = ShadowToast.shownToastCount();
        press(field, R.id.useofAI);
        // The dots show while the request runs; the answer, or the selection put back after an error Toast, replaces them.
        for (int i = 0; i < 250 && !(field.getText().toString().equals(expected) && (!failing || ShadowToast.shownToastCount() > toasts)); i++) {
            // At most 250 rounds of 20 ms, about 5 s. idle() delivers whatever the request's
            // thread handed over to the main looper.
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return field.getText().toString();
    }

    @Test
    public void theAssistantsAnswerTakesThePlaceOfTheSelectionAndAFailureLeavesIt() throws Exception {
        // Port 0 lets the server take any free port, which port() reads back after start.
        aiserver.ChatCompletionsServer server = new aiserver.ChatCompletionsServer(0);
        server.start();
        baseLink = "http://127.0.0.1:" + server.port();
        try {
            assertEquals("HELLO there", askTheAssistant("hello there", 5, "HELLO there", false));
            // An empty selection ends in an error toast with status 400, and the text stays
            // exactly as it was.
            assertEquals("hello there", askTheAssistant("hello there", 0, "hello there", true));
            assertEquals(context.getString(R.string.error) + "400", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
        // After stop nothing answers on that port, so the request fails and the selection is put
        // back unchanged.
        assertEquals("hello there", askTheAssistant("hello there", 5, "hello there", true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.error)));
    }
}
