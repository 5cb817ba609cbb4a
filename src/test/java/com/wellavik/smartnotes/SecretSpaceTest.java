/*
 * Drives the lock screen's second code, which opens a separate secret space of notes. startLocked
 * stores a lock with a main and a second code in the "id_count" preferences and launches
 * MainActivity as the launcher would. type enters a code and waits for the list to load. Each test
 * then works through the real screens: unlocking, writing a note in WriteActivity, setting the
 * second code in SettingsActivity, and deleting a note with a picture. The results are checked in
 * NotesDatabase2, opened with the secret code, and in the files on disk.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotesDatabase;
import app.database.NotesDatabase2;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SecretSpaceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);

    /** The app locked with the password "main" and the second code "hidden", started from the launcher. */
    static org.robolectric.android.controller.ActivityController<MainActivity> startLocked() {
        Context context = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the lock is written synchronously before the activity is
        // built and reads it.
        context.getSharedPreferences("id_count", Context.MODE_PRIVATE).edit().putInt("lockMethod", 1)
                .putString("password", n6.PasswordHashKt.hashPassword("main"))
                .putString("secondPassword", n6.PasswordHashKt.hashPassword("hidden")).commit();
        // The launcher intent is used so MainActivity starts the way a user opening the app would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The code typed on the lock screen, then Done; back with the list once it has loaded. */
    static void type(MainActivity activity, String code) throws InterruptedException {
        activity.binding.passwordInput.setText(code);
        // Done on the password field is what submits the code; the looper is drained so the
        // check's posted work runs.
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits only while loggedIn is true and the adapter is still null, for at most 100 rounds;
        // when loggedIn is false the loop is skipped and a single settle follows.
        for (int i = 0; i < 100 && activity.loggedIn && activity.adapter == null; i++) MainActivityTest.settle(activity);
        MainActivityTest.settle(activity);
    }

    @Test
    public void theSecondCodeOpensTheSecretSpaceWhoseNewNoteIsStoredEncrypted() throws Exception {
        // A main-space note stored before launch: the secret list must still show 0 rows, and the
        // note must come back after relocking with the main code.
        new NotesDatabase(context, null).insertNote(MainActivityTest.note(1, "Shopping", 0, 0));
        org.robolectric.android.controller.ActivityController<MainActivity> controller = startLocked();
        MainActivity main = controller.get();
        // A code matching neither stored code keeps the lock layout visible.
        type(main, "nope");
        assertEquals(View.VISIBLE, main.binding.loginLayout.getVisibility());
        type(main, "hidden");
        assertTrue(main.secretMode);
        assertEquals(View.VISIBLE, main.binding.secretSettingsButton.getVisibility());
        assertEquals(0, main.binding.content.notesRecycler.getAdapter().getItemCount());

        main.binding.content.addNoteFab.performClick();
        // The list activity is paused and stopped around the editor's run and restarted
        // afterwards, as an activity switch would be; the row count is checked only after that
        // restart.
        controller.pause().stop();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) editor.binding.addContentLayout.getChildAt(0)).setText("my diary");
        // Leaving the editor by back is what stores the note, because the next steps find it in
        // NotesDatabase2.
        editor.onBackPressed();
        controller.restart().start().resume();

        // The secret database is opened with the second code; neither its raw row nor the note
        // file named by sNoteFName with that row's id may hold the typed text, yet the decrypted
        // read returns it.
        NotesDatabase2 secret = new NotesDatabase2(context, "hidden");
        NoteRecord raw = secret.getAllNotes().get(0);
        assertFalse(raw.name.contains("my diary"));
        File file = new File(context.getFilesDir(), context.getString(R.string.sNoteFName, raw.id));
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("my diary"));
        assertTrue(secret.getAllNotesDecrypted().get(0).name.contains("my diary"));
        MainActivityTest.settle(main);
        RecyclerView list = main.binding.content.notesRecycler;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("my diary", MainActivityTest.rowText(list, 0));

        // Back from the secret space clears secretMode and shows the lock again instead of the
        // main list.
        main.onBackPressed();
        assertFalse(main.secretMode);
        assertEquals(View.VISIBLE, main.binding.loginLayout.getVisibility());
        type(main, "main");
        assertEquals("Shopping", MainActivityTest.rowText(list, 0));
    }

    @Test
    public void aSecondCodeSetInSettingsDiffersFromTheMainOneAndOpensTheSecretSpace() throws Exception {
        // The lock preferences are written only after this activity has started, so the lock first
        // applies to the fresh launch at the end of the test.
        MainActivity main = MainActivityTest.start();
        pref.edit().putInt("lockMethod", 1).putString("password", n6.PasswordHashKt.hashPassword("main")).commit();
        main.binding.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.binding.secondPassword.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.add_second_password).performClick();
        // Entering the main code as the second code is refused with the Password__is_the_same
        // toast.
        AppLockSettingsTest.enterPassword("main");
        assertEquals(context.getString(R.string.Password__is_the_same), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A distinct code is typed twice before the preference holds its hashPassword form.
        AppLockSettingsTest.enterPassword("hidden");
        AppLockSettingsTest.enterPassword("hidden");
        assertEquals(n6.PasswordHashKt.hashPassword("hidden"), pref.getString("secondPassword", ""));

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity locked = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        type(locked, "hidden");
        assertTrue(locked.secretMode);
    }

    @Test
    public void aDeletedSecretNoteTakesItsPictureCopyWithIt() throws Exception {
        // Run before the note is made, so the single file counted in the documents folder belongs
        // to this test.
        new AttachmentTest().forgetTheLastTestsFolders();
        org.robolectric.android.controller.ActivityController<MainActivity> controller = startLocked();
        MainActivity main = controller.get();
        type(main, "hidden");
        main.binding.content.addNoteFab.performClick();
        controller.pause().stop();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((androidx.appcompat.view.menu.MenuItemImpl) editor.binding.toolbar.getMenu().getItem(2)).invoke();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        android.net.Uri picked = android.net.Uri.parse("content://gallery.test/images/secret.png");
        // The picked uri is given a one-byte stream, so the copy the editor makes has content to
        // read.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[]{1}));
        shadowOf(editor).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        editor.onBackPressed();
        controller.restart().start().resume();
        MainActivityTest.settle(main);
        File documents = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS);
        // The picture is copied into the app's external Documents folder, one file for the one
        // attachment.
        assertEquals(1, documents.listFiles().length);

        main.binding.content.notesRecycler.getChildAt(0).performLongClick();
        MainActivityTest.settle(main);
        main.binding.content.deleteIcon.performClick();
        // Advancing the main looper by 1 s runs work the delete posts with a delay, before the
        // checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivityTest.settle(main);
        // The note is gone from the secret database and its picture copy from the folder.
        assertEquals(0, new NotesDatabase2(context, "hidden").getAllNotes().size());
        assertEquals(0, documents.listFiles().length);
    }
}
