/*
 * Drives the settings and lock-method screens to set, change, limit and remove the app lock, then
 * checks what lands in the "id_count" preferences. There, "password" holds hashPassword of the
 * chosen text, and "lockMethod" reads 1 after a password, 2 after a PIN and 0 once the lock is
 * removed. The helpers start Settings from the main screen's button, open the lock-method screen
 * from the intent Settings started, and type into whichever dialog was shown last. Each call
 * therefore has to follow the order in which the app opens its dialogs. Restarting the main screen
 * from the launcher intent shows what a locked app presents at launch.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.database.NotesDatabase;
import app.database.NotesDatabase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the file the app keeps its lock settings in, read directly to check what the screens
     * stored.
     */
    private final SharedPreferences pref = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);

    /** Settings, opened from the main screen's drawer. */
    private SettingsActivity openSettings() throws Exception {
        MainActivity main = MainActivityTest.start();
        main.binding.settingsButton.performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The lock-method screen, opened from Settings for result 1112. */
    private static ShadowActivity.IntentForResult askForLockMethods(SettingsActivity settings) {
        settings.binding.passwordNotes.performClick();
        // The intent taken here is what receiveResult uses later to hand the lock screen's result
        // back as the answer to this request.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1112, asked.requestCode);
        return asked;
    }

    static void enterPassword(String text) {
        // The latest dialog is whichever one the previous step left open, so a password dialog
        // must be showing when this runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_input)).setText(text);
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    /** Types a PIN into the four one-digit fields, left to right, and confirms. */
    static void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.first, R.id.second, R.id.fourth, R.id.third};
        // It sets one character per field, so pin needs at least four characters or substring
        // throws.
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        dialog.findViewById(R.id.add_password).performClick();
    }

    private static MainActivity restart() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent starts the main screen as at app launch, so the lock state comes
        // from the stored preferences.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void aPasswordSetInSettingsLocksTheAppAndAMismatchedConfirmationIsRefused() throws Exception {
        SettingsActivity settings = openSettings();
        // With no lock, the rows that need one are hidden.
        for (View row : new View[]{settings.binding.redactPassword, settings.binding.passwordLimit, settings.binding.fingerprint, settings.binding.secondPassword}) {
            // With no lock stored, the rows for changing the password, the limit, the fingerprint
            // and the second password start hidden.
            assertEquals(View.GONE, row.getVisibility());
        }
        ShadowActivity.IntentForResult asked = askForLockMethods(settings);
        AppLockActivity lockMethods = Robolectric.buildActivity(AppLockActivity.class, asked.intent).setup().get();
        // doItText leads to the password dialogs, as the lockMethod of 1 stored below confirms.
        lockMethods.binding.doItText.performClick();

        enterPassword("");
        assertEquals(context.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        enterPassword("secret");
        // A confirmation that differs is refused and nothing is stored; entering the first
        // password again is then accepted.
        enterPassword("other");
        assertEquals(context.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals("", pref.getString("password", ""));
        enterPassword("secret");
        assertEquals(n6.PasswordHashKt.hashPassword("secret"), pref.getString("password", ""));
        assertEquals(1, pref.getInt("lockMethod", 0));

        lockMethods.onBackPressed();
        // Handing the result back to Settings is what shows the hidden rows, and a newly opened
        // Settings must show them from the stored preferences alone.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(lockMethods).getResultIntent());
        assertEquals(View.VISIBLE, settings.binding.redactPassword.getVisibility());
        assertEquals(View.VISIBLE, openSettings().binding.secondPassword.getVisibility());
        MainActivity main = restart();
        assertEquals(View.VISIBLE, main.binding.passwordInput.getVisibility());
        assertEquals(View.VISIBLE, main.binding.loginLayout.getVisibility());
    }

    @Test
    public void aPinSetInSettingsOpensTheKeypadAndRemovingTheLockAsksForIt() throws Exception {
        // A regular note and a secret note under another password are stored, so that removing the
        // lock can be checked against both.
        new NotesDatabase(context, null).insertNote(MainActivityTest.note(1, "Shopping", 0, 0));
        NotesDatabase2 secret = new NotesDatabase2(context, "hidden");
        secret.insertNote(MainActivityTest.note(7, "diary", 0, 0));
        SettingsActivity settings = openSettings();
        AppLockActivity lockMethods = Robolectric.buildActivity(AppLockActivity.class, askForLockMethods(settings).intent).setup().get();
        lockMethods.binding.noteText.performClick();
        enterPin("1234");
        enterPin("1234");
        assertEquals(2, pref.getInt("lockMethod", 0));

        MainActivity main = restart();
        for (int key : new int[]{R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button}) {
            main.findViewById(key).performClick();
            // The looper is idled after each key so that what the press posts runs before the next
            // key; after the fourth correct digit, the login layout is gone.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, main.binding.loginLayout.getVisibility());

        // Pressing alarmDateText on the lock-method screen still open from setup starts removing
        // the lock, which asks for the current PIN.
        lockMethods.binding.alarmDateText.performClick();
        enterPin("4321");
        assertEquals(context.getString(R.string.incorrect_pin_code), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pref.getInt("lockMethod", 0));
        enterPin("1234");
        assertEquals(0, pref.getInt("lockMethod", 0));
        // The default "x" shows that the password was written as an empty string, not simply left
        // absent.
        assertEquals("", pref.getString("password", "x"));
        assertEquals(1, new NotesDatabase(context, null).getAllNotes().size());
        // Removing the lock empties the secret notes, while the regular note stays.
        assertEquals(0, secret.getAllNotes().size());
    }

    /** Settings for an app locked with the password "secret" (the list already unlocked). */
    private SettingsActivity openSettingsLockedWith(String password) throws Exception {
        MainActivity main = MainActivityTest.start();
        // commit writes the lock before Settings is built, while the main screen was started with
        // no lock and is already past the login.
        pref.edit().putInt("lockMethod", 1).putString("password", n6.PasswordHashKt.hashPassword(password)).commit();
        main.binding.settingsButton.performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A tap on a settings switch (the listeners act on taps only). */
    private static void tap(android.widget.CompoundButton button) {
        // The switch listeners react only while the button is pressed, so the press is set around
        // the click and cleared after it.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    @Test
    public void changingThePasswordAsksForTheCurrentOneFirst() throws Exception {
        SettingsActivity settings = openSettingsLockedWith("secret");
        settings.binding.redactPassword.performClick();
        // The current password is asked for first, and a wrong one is refused before any new one
        // can be entered.
        enterPassword("guess");
        assertEquals(context.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        enterPassword("secret");
        enterPassword("newer");
        enterPassword("newer");
        assertEquals(n6.PasswordHashKt.hashPassword("newer"), pref.getString("password", ""));
    }

    @Test
    public void theLimitOfFailedAttemptsIsStoredWithItsLockTimeAndZeroOrANumberTooLongIsRefused() throws Exception {
        SettingsActivity settings = openSettingsLockedWith("secret");
        tap(settings.binding.passwordLimit);
        enterPassword("secret");
        Dialog limit = ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.password_limit_count)).setText("0");
        limit.findViewById(R.id.limit_add).performClick();
        assertEquals(context.getString(R.string.incorrect_count), ShadowToast.getTextOfLatestToast());
        // This clears the toast left by the zero case, so the next assertion sees a new one.
        ShadowToast.reset();
        ((EditText) limit.findViewById(R.id.password_limit_count)).setText("99999999999");
        // Eleven digits, beyond an Int's 2,147,483,647, are refused too.
        limit.findViewById(R.id.limit_add).performClick();
        assertEquals(context.getString(R.string.incorrect_count), ShadowToast.getTextOfLatestToast());
        ((EditText) limit.findViewById(R.id.password_limit_count)).setText("3");
        limit.findViewById(R.id.limit_add).performClick();
        // The thirty-minute choice is stored as 30 × 60 × 1000 = 1,800,000 milliseconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.thirty_minutes).performClick();
        assertEquals(3, pref.getInt("limit", -1));
        assertEquals(1800000L, pref.getLong("limitTime", 0L));
    }

    @Test
    public void fingerprintUnlockIsTurnedOnOnlyWithAnEnrolledFinger() throws Exception {
        org.robolectric.shadows.ShadowFingerprintManager sensor = (org.robolectric.shadows.ShadowFingerprintManager)
                org.robolectric.shadow.api.Shadow.extract(context.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        // Hardware is reported but no finger is enrolled, so turning the switch on must fail with
        // the not_enrolled toast and leave fingerActivated false.
        sensor.setIsHardwareDetected(true);
        SettingsActivity settings = openSettingsLockedWith("secret");
        tap(settings.binding.fingerprint);
        enterPassword("secret");
        assertEquals(context.getString(R.string.not_enrolled), ShadowToast.getTextOfLatestToast());
        assertEquals(false, pref.getBoolean("fingerActivated", false));

        // Once a finger is enrolled, the same tap and password turn fingerprint unlock on.
        sensor.setHasEnrolledFingerprints(true);
        tap(settings.binding.fingerprint);
        enterPassword("secret");
        assertEquals(true, pref.getBoolean("fingerActivated", false));
    }
}
