/*
 * Checks SettingsActivity's rows against what they store and what they open. Each test starts
 * MainActivity, opens Settings through its button, and acts on a row or dialog. The result is read
 * back from the "id_count" preferences, from the intents Settings starts, or by starting
 * MainActivity again to see the list follow the stored setting. The last two tests reach the
 * easter egg by raw touch events and by shadowed accelerometer events.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);

    private static SettingsActivity openSettings(MainActivity main) {
        main.binding.settingsButton.performClick();
        // Settings is built from the intent MainActivity's button started, as the real navigation
        // would produce.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String dateShown(MainActivity main) {
        // Reads the date text of the first row, which must be laid out.
        return ((TextView) main.binding.content.notesRecycler.getChildAt(0).findViewById(R.id.date_text)).getText().toString();
    }

    @Test
    public void theDateFormatPickedInSettingsIsTheOneTheListShows() throws Exception {
        NoteRecord note = MainActivityTest.note(1, "milk", 0, 0);
        // The date the list shows for the note is taken from deletedTime here; the expected string
        // below is formatted from the same value.
        note.deletedTime = 1765700000000L;
        new NotesDatabase(context, null).insertNote(note);
        SettingsActivity settings = openSettings(MainActivityTest.start());
        settings.binding.selectTimeFormat.performClick();
        Dialog format = ShadowDialog.getLatestDialog();
        ((CompoundButton) format.findViewById(R.id.year_form)).setChecked(false);
        ((CompoundButton) format.findViewById(R.id.hour_form)).setChecked(true);
        // OK stores the chosen pattern under dateFormattingString; with the year off and 24-hour
        // time on it must contain HH and no yy.
        format.findViewById(R.id.ok_format).performClick();
        String pattern = pref.getString("dateFormattingString", "");
        assertTrue(pattern, pattern.contains("HH") && !pattern.contains("yy"));

        MainActivity main = MainActivityTest.start();
        // The expected text comes from the stored pattern in the default locale, so the check
        // follows whatever exact pattern was saved.
        assertEquals(new SimpleDateFormat(pattern, Locale.getDefault()).format(note.deletedTime), dateShown(main));
    }

    @Test
    public void theAssistantIsTurnedOnOnlyPastItsPrivacyWarning() throws Exception {
        SettingsActivity settings = openSettings(MainActivityTest.start());
        // Switching on opens the privacy dialog; cancel must leave the preference false and set
        // the switch back off.
        settings.binding.generativeSwitch.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ai_privacy_cancel).performClick();
        assertEquals(false, pref.getBoolean("use_generative_ai", false));
        assertEquals(false, settings.binding.generativeSwitch.isChecked());
        settings.binding.generativeSwitch.setChecked(true);
        // Only the dialog's OK button stores true.
        ShadowDialog.getLatestDialog().findViewById(R.id.ai_privacy_ok).performClick();
        assertEquals(true, pref.getBoolean("use_generative_ai", false));
    }

    @Test
    public void eachDisplaySwitchStoresItsSettingAndSortingByLastEditReordersTheList() throws Exception {
        NoteRecord first = MainActivityTest.note(1, "milk", 0, 0);
        // Timestamps 1000 and 2000: by default milk is first, and after the sorting switch the
        // note with the larger value, eggs, must lead.
        first.deletedTime = 1000L;
        NoteRecord editedLast = MainActivityTest.note(2, "eggs", 0, 0);
        editedLast.deletedTime = 2000L;
        NotesDatabase db = new NotesDatabase(context, null);
        db.insertNote(first);
        db.insertNote(editedLast);
        MainActivity main = MainActivityTest.start();
        assertEquals("milk", MainActivityTest.rowText(main.binding.content.notesRecycler, 0));
        SettingsActivity settings = openSettings(main);
        // Each switch is paired with the preference key its click must flip.
        Object[][] switches = {
                {settings.binding.seasonEasters, "snow_season_easters"}, {settings.binding.adaptiveColors, "adaptiveColors"},
                {settings.binding.leftButton, "leftButton"},
                {settings.binding.bottomButton, "bottomButton"}, {settings.binding.preview, "preview"},
                {settings.binding.defaultLinks, "show_default_links"}, {settings.binding.homeSaving, "home_saving"},
                {settings.binding.defaultCategories, "show_default_categories"}, {settings.binding.sorting, "sortingByEditing"}};
        for (Object[] row : switches) {
            CompoundButton button = (CompoundButton) row[0];
            // An unset key defaults to what the switch shows, so the expected flip starts from the
            // visible state.
            boolean before = pref.getBoolean((String) row[1], button.isChecked());
            // Marked pressed as a finger would before the click, so the click counts as a user's.
            button.setPressed(true);
            button.performClick();
            // The key is the assertion message, naming the switch whose preference did not flip.
            assertEquals((String) row[1], !before, pref.getBoolean((String) row[1], before));
        }
        // A new MainActivity reads the stored sorting, which is why the list is checked only after
        // restarting it.
        main = MainActivityTest.start();
        assertEquals("eggs", MainActivityTest.rowText(main.binding.content.notesRecycler, 0));
    }

    @Test
    public void theHelpLinksAndRecentlyDeletedRowsOpenWhatTheyName() throws Exception {
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(context.getPackageManager());
        android.content.ComponentName recognizer = new android.content.ComponentName("com.example.voice", "com.example.voice.Recognize");
        // An activity answering ACTION_RECOGNIZE_SPEECH is registered before Settings opens, so
        // speech recognition resolves to an installed handler.
        packages.addActivityIfNotPresent(recognizer);
        packages.addIntentFilterForActivity(recognizer, new android.content.IntentFilter(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        SettingsActivity settings = openSettings(MainActivityTest.start());
        settings.binding.voiceInputInfo.performClick();
        Dialog voiceHelp = ShadowDialog.getLatestDialog();
        assertTrue(voiceHelp.isShowing());
        settings.binding.generativeInfo.performClick();
        // The second help row must open a dialog of its own, distinct from the voice one.
        assertTrue(ShadowDialog.getLatestDialog() != voiceHelp && ShadowDialog.getLatestDialog().isShowing());
        settings.binding.donate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.donatty).performClick();
        // getNextStartedActivity takes each started intent in turn, so every link row is checked
        // against its own intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.binding.rateApp.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.binding.privacy.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.binding.recentlyDeleted.performClick();
        // The recently-deleted row starts RecentlyDeleted by explicit component.
        assertEquals(RecentlyDeleted.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A down and an up at the same moment and point, sent as raw touch events, so touch listeners
     * on the view see a tap.
     */
    private static void tap(android.view.View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void threeTapsOnTheVersionShowTheEasterEggUntilItIsNotWantedAgain() throws Exception {
        SettingsActivity settings = openSettings(MainActivityTest.start());
        // Three taps on the version text open the dialog holding easter_text.
        for (int i = 0; i < 3; i++) tap(settings.binding.appVersion);
        Dialog egg = ShadowDialog.getLatestDialog();
        assertTrue(egg.findViewById(R.id.easter_text) != null);
        egg.findViewById(R.id.get_stickers).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        // Choosing not to see it again stores doNotShowAgain as true.
        egg.findViewById(R.id.do_not_show_again).performClick();
        assertEquals(true, pref.getBoolean("doNotShowAgain", false));
    }

    @Test
    public void aShakeShowsTheEasterEgg() throws Exception {
        android.hardware.SensorManager sensors = context.getSystemService(android.hardware.SensorManager.class);
        // The accelerometer is added before Settings opens so Settings can find it when it starts.
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SettingsActivity settings = openSettings(MainActivityTest.start());
        Dialog before = ShadowDialog.getLatestDialog();
        // A reading of 9, 9, 9 is below the shake threshold: no new dialog appears.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{9f, 9f, 9f}).build());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // A reading of 30, 10, 9 counts as a shake, sets easterEggShown and shows the egg dialog.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 10f, 9f}).build());
        assertTrue(settings.easterEggShown);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.easter_text) != null);

        // Not wanted again: Settings has no shake listener to hand the sensor when it pauses and resumes.
        pref.edit().putBoolean("doNotShowAgain", true).commit();
        // A fresh Settings is paused and resumed with the preference set; the event that follows
        // has no assertion, so the test only requires that delivering it raises no error.
        Robolectric.buildActivity(SettingsActivity.class).setup().pause().resume();
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{9f, 9f, 9f}).build());
    }
}
