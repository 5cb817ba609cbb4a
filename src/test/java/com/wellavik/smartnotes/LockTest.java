/*
 * Robolectric tests for the app lock on the main screen. Each test uses startLocked to store one
 * note, a lock method and a hashed code, and then launches MainActivity as the launcher would. The
 * tests then unlock it with the keypad, a typed password, a faked fingerprint or a return from the
 * editor. After each step they idle the main looper so that posted UI work runs before any
 * assertion. They share the "id_count" preferences with the app, which reads its lock settings
 * from there.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.database.NotesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and the database written
     * here start empty in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);

    private ActivityController<MainActivity> startLocked(int lockMethod, String code) {
        // Exactly one note is stored, so unlocked can require a list of one row as proof that the
        // notes were loaded after unlocking.
        new NotesDatabase(context, null).insertNote(MainActivityTest.note(1, "Shopping", 0, 0));
        // commit rather than apply, so the lock settings are on disk before the activity reads
        // them during setup.
        pref.edit().putInt("lockMethod", lockMethod).putString("password", n6.PasswordHashKt.hashPassword(code)).commit();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, resume and visible, so the lock screen is already decided when
        // the controller is returned.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private static void type(MainActivity activity, String password) {
        activity.binding.passwordInput.setText(password);
        // Sends the keyboard's Done action, which is the path that submits a typed password;
        // setText alone submits nothing.
        activity.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notes show once the lock screen's login panel is gone. */
    private static boolean unlocked(MainActivity activity) throws InterruptedException {
        // Each settle call waits about 400 ms, so this waits at most about 80 s for the adapter to
        // appear.
        for (int i = 0; i < 200 && activity.adapter == null; i++) MainActivityTest.settle(activity);
        // All three conditions must hold: the panel is hidden, the flag is set and the one stored
        // note is listed.
        return activity.binding.loginLayout.getVisibility() == View.GONE && activity.loggedIn
                && activity.binding.content.notesRecycler.getAdapter().getItemCount() == 1;
    }

    /**
     * Keypad flow: a wrong PIN is cleared and then the right one unlocks. In the second pass 2, 5
     * and 7 give "257", backspace leaves "25", and 8 and 0 make "2580".
     */
    @Test
    public void theRightPinOnTheKeypadShowsTheNotes() throws Exception {
        MainActivity activity = startLocked(2, "2580").get();
        assertEquals(View.VISIBLE, activity.binding.loginLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keypad).getVisibility());
        // Four presses of 1 fill the PIN with "1111", which does not match the stored code.
        for (int key : new int[]{R.id.one_button, R.id.one_button, R.id.one_button, R.id.one_button}) {
            activity.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.loginLayout.getVisibility());
        // The wrong PIN is rejected and the field is emptied, while the panel stays up.
        assertEquals("", activity.binding.pinInput.getText().toString());
        for (int key : new int[]{R.id.two_button, R.id.five_button, R.id.seven_button, R.id.backspace_button, R.id.eight_button, R.id.zero_button}) {
            activity.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlocked(activity));
    }

    /**
     * limit 2 allows two wrong tries. limitTime 300000 ms is 5 minutes, which is how far the clock
     * is moved at the idleFor step.
     */
    @Test
    public void wrongPasswordsCountDownThenLockEntryForTheLimitTime() throws Exception {
        pref.edit().putInt("limit", 2).putLong("limitTime", 300000L).commit();
        MainActivity activity = startLocked(1, "secret").get();
        assertEquals(context.getString(R.string.attempts_left) + " 2", activity.binding.lockInfoText.getText().toString());

        type(activity, "guess");
        assertEquals(context.getString(R.string.attempts_left) + " 1", activity.binding.lockInfoText.getText().toString());
        type(activity, "guess again");
        // The second wrong try uses up the limit, so the text now starts with the locked message
        // instead of a count.
        assertTrue(activity.binding.lockInfoText.getText().toString().startsWith(context.getString(R.string.locked)));
        // Even the right password is refused while entry is locked.
        type(activity, "secret");
        assertEquals(View.VISIBLE, activity.binding.loginLayout.getVisibility());

        // Moving the clock past the limit time restores the full count of 2 tries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(context.getString(R.string.attempts_left) + " 2", activity.binding.lockInfoText.getText().toString());
        type(activity, "secret");
        assertTrue(unlocked(activity));
    }

    /**
     * Biometric availability and the fingerActivated setting must both be set before launch, so
     * that a prompt session exists to complete.
     */
    @Test
    public void aRecognisedFingerprintUnlocks() throws Exception {
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(context.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        pref.edit().putBoolean("fingerActivated", true).commit();
        MainActivity activity = startLocked(1, "secret").get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The extra second lets the success callback and any hiding animation finish before
        // lockScreen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.binding.lockScreen.getVisibility());
        assertTrue(activity.loggedIn);
    }

    /**
     * First, a row tap opens the editor and back returns from it, which must not lock the app.
     * Then a plain stop and restart, with realLock moved into the past, must lock it again.
     */
    @Test
    public void leavingTheAppLocksItAgainButAQuickReturnFromTheEditorDoesNot() throws Exception {
        ActivityController<MainActivity> controller = startLocked(1, "secret");
        MainActivity activity = controller.get();
        type(activity, "secret");
        assertTrue(unlocked(activity));

        activity.binding.content.notesRecycler.getChildAt(0).performClick();
        // The intent the row tap sent is taken here so the editor can be built from it as the
        // system would.
        Intent opening = shadowOf(activity).getNextStartedActivity();
        // MainActivity is paused and stopped as it would be behind the editor, before the editor
        // starts.
        controller.pause().stop();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        editor.onBackPressed();
        controller.restart().start().resume();
        assertEquals(View.GONE, activity.binding.loginLayout.getVisibility());

        controller.pause().stop();
        // The app was left from the list itself, the last quick return being 10 s ago.
        pref.edit().putLong("realLock", System.currentTimeMillis() - 10000L).commit();
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, activity.binding.loginLayout.getVisibility());
    }
}
