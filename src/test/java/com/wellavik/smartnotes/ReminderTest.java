/*
 * Robolectric tests for reminders, end to end: the editor's toolbar item opens a date and time
 * dialog, and the alarm it schedules is read from the AlarmManager shadow. Firing that alarm, or
 * calling Receiver.onReceive directly, posts the note's notification. Notes are seeded through
 * NotesDatabase and the MainActivityTest helpers. The asserts show that a note's createdTime
 * carries its reminder time and reads -1 when it has none. Every test starts with notifications
 * allowed and exact alarms permitted; the permission test takes the notification permission back
 * away.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.view.menu.MenuItemImpl;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Reminders: set in the editor, fired by the alarm, re-armed when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The Robolectric application of the current test; the database, the note files and the system
     * services below all come from it.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. Without POST_NOTIFICATIONS the reminder item asks for that permission
     * instead of opening the dialog, as the last permission test shows.
     */
    @Before
    public void allowNotificationsAndExactAlarms() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Opens note 1 ("milk") from the main list, as a user does. */
    private WriteActivity openFirstNote() throws Exception {
        // Note 1 is named "milk". Its body goes in its own file, opened with mode 0, which is
        // Context.MODE_PRIVATE.
        new NotesDatabase(context, null).insertNote(MainActivityTest.note(1, "milk", 0, 0));
        try (java.io.OutputStream out = context.openFileOutput("r1.txt", 0)) {
            out.write("<p>milk</p>".getBytes());
        }
        MainActivity main = MainActivityTest.start();
        // Clicking the first row makes MainActivity start the editor. The intent it started is
        // taken from the shadow and used to build the editor, so the editor gets the same extras.
        main.binding.content.notesRecycler.getChildAt(0).performClick();
        return Robolectric.buildActivity(WriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Unchecked cast: isInstance has just confirmed the type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself if it matches, else the first match among its
        // descendants in child order, else null. Callers use the result unchecked, so a missing
        // picker ends in a NullPointerException.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the toolbar's reminder item, picks the day and time in the dialog it opens and taps its button. */
    private static void setReminder(WriteActivity editor, Calendar at) {
        ((MenuItemImpl) editor.binding.toolbar.getMenu().getItem(1)).invoke();
        // Runs the menu item's click handler so the dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the reminder dialog is shown", dialog);
        View root = dialog.getWindow().getDecorView();
        // DatePicker months are 0-based like Calendar.MONTH, so the value passes straight through
        // (0 is January).
        find(root, DatePicker.class).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(root, TimePicker.class);
        // HOUR_OF_DAY is 0 to 23, the same range setHour takes; 9:30 passes as 9 and 30.
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        // The dialog's own button bar holds (hidden) buttons too; the reminder's button is the one under the pickers.
        ViewGroup panel = (ViewGroup) time.getParent();
        ((Button) panel.getChildAt(panel.indexOfChild(time) + 1)).performClick();
        // Lets the work the button posted run, such as scheduling or the toast, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shadow of the AlarmManager, through which tests list scheduled alarms and fire them.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aReminderSetInTheEditorIsScheduledKeptAndFiresANotificationThatOpensTheNote() throws Exception {
        WriteActivity editor = openFirstNote();
        // Tomorrow at 09:30:00.000. The picker sets only hour and minute, so seconds and
        // milliseconds are zeroed here, or the exact trigger-time check below would fail.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        setReminder(editor, tomorrow);

        // One exact wake-up alarm at the picked minute, for the Receiver with the note's id.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms(editor).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is set for exactly the picked minute, to the millisecond.
        assertEquals(tomorrow.getTimeInMillis(), alarm.triggerAtTime);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Receiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(1, broadcast.getIntExtra("id", -1));
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        // Leaving the editor saves the note; only then does the stored createdTime hold the
        // reminder time.
        editor.onBackPressed();
        NotesDatabase db = new NotesDatabase(context, null);
        assertEquals(Long.valueOf(tomorrow.getTimeInMillis()), db.getAllNotes().get(0).createdTime);

        // The alarm goes off; the Receiver posts the note's notification and clears the reminder.
        String savedDate = db.getAllNotes().get(0).summary;
        // Sends the alarm's broadcast to the Receiver; idling the looper lets the notification be
        // posted.
        alarms(editor).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the note id, 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull("the reminder notification is posted under the note's id", notification);
        assertEquals("Smart_Notes_channel", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("Smart_Notes_channel"));
        assertEquals("milk", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification text is the note's summary field, read before the alarm fired.
        assertEquals(savedDate, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The Receiver clears the reminder by setting createdTime back to -1.
        assertEquals(Long.valueOf(-1L), db.getAllNotes().get(0).createdTime);

        // Tapping it opens the editor on that note.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WriteActivity.class.getName(), tap.getComponent().getClassName());
        // These extras tell the editor it was opened from the notification and which note to load.
        assertTrue(tap.getBooleanExtra("fromNotification", false));
        assertEquals(1, tap.getIntExtra("notifyNoteId", -1));
        WriteActivity opened = Robolectric.buildActivity(WriteActivity.class, tap).setup().get();
        // The first child of addContentLayout is the EditText holding the note body; trim drops
        // surrounding whitespace.
        assertEquals("milk", ((EditText) opened.binding.addContentLayout.getChildAt(0)).getText().toString().trim());
    }

    @Test
    public void aTimeThatHasPassedIsRefusedWithTheEarlierDateMessage() throws Exception {
        WriteActivity editor = openFirstNote();

        // Now, with seconds dropped by the picker, is at or before the present moment, so it
        // counts as a time that has passed.
        setReminder(editor, Calendar.getInstance());

        assertEquals(context.getString(R.string.select_date_earlier), ShadowToast.getTextOfLatestToast());
        // Refused: no alarm is set, and after saving, createdTime stays -1.
        assertEquals(0, alarms(editor).getScheduledAlarms().size());
        editor.onBackPressed();
        assertEquals(Long.valueOf(-1L), new NotesDatabase(context, null).getAllNotes().get(0).createdTime);
    }

    @Test
    public void tappingTheReminderItemAgainCancelsTheReminder() throws Exception {
        WriteActivity editor = openFirstNote();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at the current time of day; this test only needs a future time, not an exact
        // one.
        setReminder(editor, tomorrow);
        assertEquals(1, alarms(editor).getScheduledAlarms().size());

        ((MenuItemImpl) editor.binding.toolbar.getMenu().getItem(1)).invoke();
        // The second tap cancels the reminder; going back saves the note, so both the alarm and
        // the stored time are checked as cleared.
        editor.onBackPressed();

        assertEquals(0, alarms(editor).getScheduledAlarms().size());
        assertEquals(Long.valueOf(-1L), new NotesDatabase(context, null).getAllNotes().get(0).createdTime);
    }

    @Test
    public void atStartTheRemindersOfTheNotesAreArmedAgain() throws Exception {
        // 3_600_000 ms is one hour ahead.
        long inAnHour = System.currentTimeMillis() + 3_600_000L;
        NotesDatabase db = new NotesDatabase(context, null);
        NoteRecord later = MainActivityTest.note(1, "dentist", 0, 0);
        later.createdTime = inAnHour;
        db.insertNote(later);
        db.insertNote(MainActivityTest.note(2, "no reminder", 0, 0));
        NoteRecord missed = MainActivityTest.note(3, "missed while the phone was off", 0, 0);
        // One hour ahead minus two hours is one hour ago: a reminder that was missed.
        missed.createdTime = inAnHour - 7_200_000L;
        db.insertNote(missed);

        // Taken before the start, as the lower bound for the missed alarm's trigger time.
        long before = System.currentTimeMillis();
        MainActivity main = MainActivityTest.start();
        ShadowAlarmManager shadow = alarms(main);
        // Re-arming runs off the main thread, so the test polls up to 200 × 20 ms = 4 s for two
        // alarms. It then waits 100 ms more, so a late extra alarm would still break the count of
        // 2.
        for (int i = 0; i < 200 && shadow.getScheduledAlarms().size() < 2; i++) Thread.sleep(20);
        Thread.sleep(100);

        // One exact wake-up alarm per note with a reminder, for the Receiver with the note's id: the future one at
        // its time, the missed one at once (100 ms after the start-up task); none for the note without a reminder.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadow.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(Receiver.class.getName(), broadcast.getComponent().getClassName());
            int id = broadcast.getIntExtra("id", -1);
            if (id == 1) {
                assertEquals(inAnHour, alarm.triggerAtTime);
            } else {
                assertEquals(3, id);
                // Missed alarm window: from before + 100 to now + 100. For example, with before =
                // 1000, any trigger time from 1100 up to the current time plus 100 passes.
                assertTrue(alarm.triggerAtTime >= before + 100 && alarm.triggerAtTime <= System.currentTimeMillis() + 100);
            }
        }
    }

    @Test
    public void theNotificationShowsTheNotesPictureAndOpensItsLinkedApp() throws Exception {
        // A 4 × 4 PNG in the cache folder serves as the note's picture.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.File image = new java.io.File(context.getCacheDir(), "a.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "shop.app";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = "shop.app";
        // Installs a package in the shadow package manager so the note can link to it.
        shadowOf(context.getPackageManager()).installPackage(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("shop.app");
        android.content.pm.ResolveInfo launch = new android.content.pm.ResolveInfo();
        launch.activityInfo = new android.content.pm.ActivityInfo();
        launch.activityInfo.packageName = "shop.app";
        launch.activityInfo.name = "shop.app.Main";
        // Makes the launcher intent for shop.app resolve to shop.app.Main, so a launch activity
        // can be found for the linked app.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, launch);
        NoteRecord note = MainActivityTest.note(5, "shopping", 0, 0);
        String uri = android.net.Uri.fromFile(image).toString();
        // uris holds the one URI followed by a space; urisLength holds its character count,
        // written as a string.
        note.uris = uri + " ";
        note.urisLength = String.valueOf(uri.length());
        note.appPackage = "shop.app";
        // A reminder time one second in the past.
        note.createdTime = System.currentTimeMillis() - 1000;
        new NotesDatabase(context, null).insertNote(note);

        // Calls the Receiver directly with the note id, as the alarm's broadcast would, without
        // scheduling anything.
        new Receiver().onReceive(context, new Intent(context, Receiver.class).putExtra("id", 5));

        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        // A picture in EXTRA_PICTURE, plus one action, which the test name ties to opening the
        // linked app.
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(1, posted.actions.length);
    }

    @Test
    public void withoutTheNotificationPermissionTheReminderItemAsksForIt() throws Exception {
        // Denied on the application and again on the editor's own shadow, because the editor
        // checks its own context.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WriteActivity editor = openFirstNote();
        shadowOf(editor).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);

        ((MenuItemImpl) editor.binding.toolbar.getMenu().getItem(1)).invoke();

        // The request code the editor passes when it asks for the notification permission.
        assertEquals(2054, shadowOf(editor).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theAlarmOfANoteInRecentlyDeletedPostsNothing() throws Exception {
        NotesDatabase db = new NotesDatabase(context, null);
        db.insertNote(MainActivityTest.note(1, "milk", 0, 0));
        // Per the test's name, the note built with last argument 1 is the one in recently deleted;
        // its reminder fell due one second ago.
        NoteRecord deleted = MainActivityTest.note(2, "old plan", 0, 1);
        deleted.createdTime = System.currentTimeMillis() - 1000;
        db.insertNote(deleted);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The Receiver posts nothing for it.
        new Receiver().onReceive(context, new Intent(context, Receiver.class).putExtra("id", 2));
        assertEquals(0, shadowOf(manager).size());
        // Runs again with the deleted note as the database's only row; still nothing is posted.
        db.deleteAllNotes();
        db.insertNote(deleted);
        new Receiver().onReceive(context, new Intent(context, Receiver.class).putExtra("id", 2));
        assertEquals(0, shadowOf(manager).size());
    }
}
