/*
 * Robolectric tests for the secret space's settings screen: backup export and restore, changing
 * the second code, and choosing a lock method from the secret side. Each test starts from
 * openSecretSettings, which unlocks the secret space with "hidden", writes one note and launches
 * the settings activity from the drawer's intent, so there is exactly one encrypted secret note to
 * check. Helpers from the other test classes drive the exports, password dialogs and toasts.
 * Assertions look at both the decrypted database and the encrypted note file in the files
 * directory, as well as the "id_count" preferences.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.database.NotesDatabase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecretSettingsTest {
    /**
     * Application context shared by every test for files, string resources and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The secret space opened with "hidden", a note written in it, and its settings opened from the drawer. */
    private SecretSettingsActivity openSecretSettings() throws Exception {
        ActivityController<MainActivity> controller = SecretSpaceTest.startLocked();
        MainActivity main = controller.get();
        SecretSpaceTest.type(main, "hidden");
        MainActivityTest.writeNote(main, "my diary");
        main.binding.secretSettingsButton.performClick();
        Intent opening = shadowOf(main).getNextStartedActivity();
        // The drawer marks the launch with "fromMain", and the settings activity is built from
        // that same intent so it receives the same extras.
        assertTrue(opening.getBooleanExtra("fromMain", false));
        return Robolectric.buildActivity(SecretSettingsActivity.class, opening).setup().get();
    }

    /** Answers the restore's document picker with the file. */
    private static void restoreFrom(SecretSettingsActivity settings, File zip) {
        // The click has to come first, because the picker request is then read back from the
        // activity's queue of started-for-result intents.
        settings.binding.secretRestoreBackup.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // Feeds RESULT_OK and a file URI back, as if the user had chosen the file in the picker.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
    }

    /**
     * Reads only the first decrypted note's name, which relies on the single note written by
     * openSecretSettings.
     */
    private static String text(NotesDatabase2 secret) {
        return secret.getAllNotesDecrypted().get(0).name;
    }

    @Test
    public void anExportedSecretBackupRestoresTheSecretNotes() throws Exception {
        SecretSettingsActivity settings = openSecretSettings();
        File zip = new File(context.getCacheDir(), "secret.zip");
        List<String> entries = SettingsBackupTest.exportBackup(settings, settings.binding.secretCreateBackup, zip);
        // A secret backup is expected to hold the password file, note files under "notes/s" and
        // the secret database.
        assertTrue(entries.toString(), entries.contains("password/password.txt"));
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.startsWith("notes/s")));
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.startsWith("secretDb")));

        // Opened with the same code "hidden", so getAllNotesDecrypted can read the stored notes.
        NotesDatabase2 secret = new NotesDatabase2(context, "hidden");
        // The restore replaces the note file that stands under the same id.
        File noteFile = new File(context.getFilesDir(), context.getString(R.string.sNoteFName, secret.getAllNotes().get(0).id));
        // The id is read before the wipe, because afterwards the list is empty; the database and
        // the note file are both spoiled, so a pass means the restore rewrote each of them.
        secret.deleteAllNotes();
        java.nio.file.Files.write(noteFile.toPath(), "stale".getBytes());
        restoreFrom(settings, zip);
        assertEquals(context.getString(R.string.successfully_restored), SettingsBackupTest.awaitToast(context.getString(R.string.successfully_restored), context.getString(R.string.error)));
        assertTrue(text(secret).contains("my diary"));
        // The file holds ciphertext, and decrypting it with "hidden" shows the restore wrote the
        // encrypted form.
        assertTrue(n6.PasswordHashKt.decrypt("hidden", new String(java.nio.file.Files.readAllBytes(noteFile.toPath()))).contains("my diary"));
    }

    @Test
    public void aFileThatIsNoSecretBackupOrIsCutShortEndsInTheErrorAndLeavesTheSecretNotes() throws Exception {
        SecretSettingsActivity settings = openSecretSettings();
        NotesDatabase2 secret = new NotesDatabase2(context, "hidden");
        File noteFile = new File(context.getFilesDir(), context.getString(R.string.sNoteFName, secret.getAllNotes().get(0).id));
        String stored = new String(java.nio.file.Files.readAllBytes(noteFile.toPath()));
        File text = new File(context.getCacheDir(), "x.zip");
        // Plain text under a .zip name, so it is no archive at all.
        java.nio.file.Files.write(text.toPath(), "not a zip".getBytes());
        restoreFrom(settings, text);
        assertEquals(context.getString(R.string.error), SettingsBackupTest.awaitToast(context.getString(R.string.error), context.getString(R.string.successfully_restored)));
        // Nothing is lost: there is still one note, the file bytes are unchanged and the editor
        // still shows the text.
        assertEquals(1, secret.getAllNotes().size());
        assertEquals(stored, new String(java.nio.file.Files.readAllBytes(noteFile.toPath())));
        assertEquals("my diary", openFirstNote("hidden"));

        // A backup cut short after its secret database: the error as well, and nothing replaced or deleted.
        File zip = new File(context.getCacheDir(), "secret.zip");
        SettingsBackupTest.exportBackup(settings, settings.binding.secretCreateBackup, zip);
        // Written after the export, so a restore that replaced the file would leave the backup's
        // content instead of "newer".
        java.nio.file.Files.write(noteFile.toPath(), "newer".getBytes());
        // A snapshot of the file list, so the later check can show that no file was added or
        // deleted.
        String[] files = context.fileList();
        // Clears the first restore's error toast, which awaitToast could otherwise match.
        ShadowToast.reset();
        restoreFrom(settings, SettingsBackupTest.cutShort(zip));
        assertEquals(context.getString(R.string.error), SettingsBackupTest.awaitToast(context.getString(R.string.error), context.getString(R.string.successfully_restored)));
        assertEquals("newer", new String(java.nio.file.Files.readAllBytes(noteFile.toPath())));
        assertEquals(java.util.Arrays.asList(files), java.util.Arrays.asList(context.fileList()));
    }

    /** The text the editor shows for the first note of the secret space opened with code from the app's start. */
    private String openFirstNote(String code) throws Exception {
        // The launcher intent starts the main screen the same way the app's icon does.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        SecretSpaceTest.type(main, code);
        // Confirms that the typed code opened the secret space and not the normal notes.
        assertTrue(main.secretMode);
        main.binding.content.notesRecycler.getChildAt(0).performClick();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The first child of addContentLayout is taken as the EditText with the note body, and
        // trim drops the whitespace around it.
        return ((EditText) editor.binding.addContentLayout.getChildAt(0)).getText().toString().trim();
    }

    @Test
    public void aNewSecondCodeReencryptsTheSecretNotes() throws Exception {
        SecretSettingsActivity settings = openSecretSettings();
        settings.binding.secretRedactPassword.performClick();
        // A wrong current code is rejected with the incorrect_password toast, and the dialog then
        // still takes the right code "hidden".
        AppLockSettingsTest.enterPassword("wrong");
        assertEquals(context.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        AppLockSettingsTest.enterPassword("hidden");
        // The new code is entered twice, the second time as its confirmation.
        AppLockSettingsTest.enterPassword("veiled");
        AppLockSettingsTest.enterPassword("veiled");
        // The "" default makes a missing key fail the comparison instead of matching.
        assertEquals(n6.PasswordHashKt.hashPassword("veiled"), context.getSharedPreferences("id_count", 0).getString("secondPassword", ""));
        assertFalse("the new code is kept only as its hash", context.getSharedPreferences("id_count", 0).getAll().containsValue("veiled"));
        // Opening with "veiled" and still reading the note shows the notes were re-encrypted under
        // the new code.
        assertEquals("my diary", openFirstNote("veiled"));
    }

    @Test
    public void theLockMethodChangedFromTheSecretSpaceSetsBothCodes() throws Exception {
        SecretSettingsActivity settings = openSecretSettings();
        settings.binding.secretPasswordNotes.performClick();
        Intent opening = shadowOf(settings).getNextStartedActivity();
        assertTrue(opening.getBooleanExtra("fromSecret", false));
        AppLockActivity lockMethods = Robolectric.buildActivity(AppLockActivity.class, opening).setup().get();
        lockMethods.binding.noteText.performClick();
        // The main password, then the main PIN 1234 twice, and then the secret code "hidden"
        // before the secret PIN.
        AppLockSettingsTest.enterPassword("main");
        AppLockSettingsTest.enterPin("1234");
        AppLockSettingsTest.enterPin("1234");
        AppLockSettingsTest.enterPassword("hidden");
        AppLockSettingsTest.enterPin("1234");
        // A secret PIN equal to the main PIN is refused, so 5678 is chosen and confirmed instead.
        assertEquals(context.getString(R.string.Pin_code__is_the_same), ShadowToast.getTextOfLatestToast());
        AppLockSettingsTest.enterPin("5678");
        AppLockSettingsTest.enterPin("5678");
        android.content.SharedPreferences pref = context.getSharedPreferences("id_count", 0);
        assertEquals(2, pref.getInt("lockMethod", 0));
        assertEquals(n6.PasswordHashKt.hashPassword("1234"), pref.getString("password", ""));
        assertEquals(n6.PasswordHashKt.hashPassword("5678"), pref.getString("secondPassword", ""));
        // The database opens with the new PIN, because the secret notes are now keyed to "5678".
        NotesDatabase2 secret = new NotesDatabase2(context, "5678");
        assertTrue(text(secret).contains("my diary"));
        File file = new File(context.getFilesDir(), context.getString(R.string.sNoteFName, secret.getAllNotes().get(0).id));
        // The note file itself decrypts with "5678", so the file was re-encrypted and not only the
        // database.
        assertTrue(n6.PasswordHashKt.decrypt("5678", new String(java.nio.file.Files.readAllBytes(file.toPath()))).contains("my diary"));
    }
}
