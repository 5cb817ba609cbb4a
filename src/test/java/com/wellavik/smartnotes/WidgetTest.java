package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    private WidgetActivity configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, WidgetActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
    }

    /** Opens the widget's configure screen and taps the note in row. */
    private void pick(int widgetId, int row) {
        RecyclerView list = configure(widgetId).binding.noteList;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String widgetText(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widgetText)).getText().toString().trim();
    }

    @Test
    public void theNotePickedInTheConfigureScreenIsShownByTheWidget() throws Exception {
        MainActivityTest.writeNote(MainActivityTest.start(), "milk");
        MainActivityTest.writeNote(MainActivityTest.start(), "call mum");
        int widgetId = widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget);
        assertEquals(context.getString(R.string.not_found), widgetText(widgetId));

        WidgetActivity configure = configure(widgetId);
        RecyclerView list = configure.binding.noteList;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        int milk = -1;
        for (int i = 0; i < 2; i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.note_text)).getText().toString().contains("milk")) milk = i;
        }
        list.getChildAt(milk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("milk", widgetText(widgetId));
        assertTrue(pref.getInt(String.valueOf(widgetId), 0) > 0);
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());

        // A second widget with the other note: each widget's tap opens its own note.
        int second = widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget);
        pick(second, 1 - milk);
        assertEquals("call mum", widgetText(second));
        for (int id : new int[]{widgetId, second}) {
            widgets.getViewFor(id).findViewById(R.id.widget_fone).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(pref.getInt(String.valueOf(id), 0), opened.getIntExtra("noteId", -1));
        }

        // The first widget given the other note: its tap opens that note now.
        pick(widgetId, 1 - milk);
        assertEquals("call mum", widgetText(widgetId));
        widgets.getViewFor(widgetId).findViewById(R.id.widget_fone).performClick();
        assertEquals(pref.getInt(String.valueOf(second), 0),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("noteId", -1));
    }

    @Test
    public void aNoteWithAReminderInADefaultCategoryThatIsHiddenIsListedAndPicked() throws Exception {
        MainActivityTest.writeNote(MainActivityTest.start(), "milk");
        app.database.NotesDatabase db = new app.database.NotesDatabase(context, null);
        chatmodels.NoteRecord note = db.getAllNotes().get(0);
        // Travels (8 from the end of the nine default rows) and a reminder for tomorrow; then the defaults are hidden.
        note.pinOrder = 8;
        note.createdTime = System.currentTimeMillis() + 86_400_000L;
        db.updateNote(note);
        pref.edit().putBoolean("show_default_categories", false).commit();
        int widgetId = widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget);

        pick(widgetId, 0);
        assertEquals("milk", widgetText(widgetId));
    }

    @Test
    public void aLockedConfigureScreenShowsTheNotesOnlyAfterTheRightPassword() throws Exception {
        MainActivityTest.writeNote(MainActivityTest.start(), "milk");
        pref.edit().putInt("lockMethod", 1).putString("password", n6.PasswordHashKt.hashPassword("secret")).commit();
        int widgetId = widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget);
        WidgetActivity configure = configure(widgetId);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());

        configure.binding.passwordInput.setText("guess");
        configure.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, configure.binding.contentView.getVisibility());
        assertEquals(context.getString(R.string.incorrect_password), configure.binding.passwordInput.getError().toString());

        configure.binding.passwordInput.setText("secret");
        configure.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(View.VISIBLE, configure.binding.contentView.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
    }

    @Test
    public void aTapOnTheWidgetOpensItsNoteAndAnEditShowsOnTheWidget() throws Exception {
        // A category of the user's own, the last one in the packed string, is read to its end.
        pref.edit().putString("categories", "Bills").putString("categoriesIndx", "5").putString("colors", "f2").commit();
        MainActivityTest.writeNote(MainActivityTest.start(), "milk");
        int noteId = new app.database.NotesDatabase(context, null).getAllNotes().get(0).id;
        int widgetId = widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget);
        pref.edit().putInt(String.valueOf(widgetId), noteId).commit();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, ThreeForFourWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("milk", widgetText(widgetId));

        widgets.getViewFor(widgetId).findViewById(R.id.widget_fone).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), opened.getComponent().getClassName());
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opened).setup().get();
        EditText field = (EditText) editor.binding.addContentLayout.getChildAt(0);
        assertEquals("milk", field.getText().toString().trim());
        field.setText("milk and bread");
        editor.onBackPressed();

        assertEquals("milk and bread", widgetText(widgetId));
    }

    @Test
    public void aPinLockedConfigureScreenOpensWithTheRightCodeOnItsKeypad() throws Exception {
        MainActivityTest.writeNote(MainActivityTest.start(), "milk");
        pref.edit().putInt("lockMethod", 2).putString("password", n6.PasswordHashKt.hashPassword("2580")).commit();
        WidgetActivity configure = configure(widgets.createWidget(ThreeForFourWidget.class, R.layout.three_for_four_widget));
        for (int key : new int[]{R.id.one_button, R.id.one_button, R.id.one_button, R.id.one_button,
                R.id.two_button, R.id.five_button, R.id.eight_button, R.id.zero_button}) {
            configure.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (key == R.id.one_button) assertEquals(View.INVISIBLE, configure.binding.contentView.getVisibility());
        }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(View.VISIBLE, configure.binding.contentView.getVisibility());
    }
}
