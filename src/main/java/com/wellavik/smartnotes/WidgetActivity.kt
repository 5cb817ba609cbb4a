/*
 * onCreate reads the shared preferences, marks the result as cancelled and builds the note list.
 * It then either shows the list at once or sets up one of two lock forms over it. The lock's
 * listener classes call back into this activity: openNote and handleAuthSuccess lead to
 * animateOutAndFinish, while showPasswordError and handleAuthFailure lead to
 * vibrateAndClearInputs. The activity result is the state that matters to the host. It turns
 * RESULT_OK only at the point where the list becomes reachable, either at once or on unlock.
 */
package com.wellavik.smartnotes

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.q_2
import app.database.NotesDatabase
import app.layout.WidgetBinding
import app.notes.list.WidgetNoteAdapter
import app.ui.DeferredAction
import app.ui.EditorActionListener
import app.ui.KeypadClickListener
import app.ui.MultiTextWatcher
import app.ui.WidgetUiTask
import chatmodels.NoteRecord

/**
 * Configuration screen of the home-screen widget ThreeForFourWidget (APPWIDGET_CONFIGURE): lists the notes,
 * and the note tapped becomes the widget's note (ActionClickListener kind 3 stores it, updates the widget and
 * finishes). When the app lock is on (lockMethod 1 password, 2 PIN code, with a stored password hash), the
 * list stays hidden under the lock overlay until the user unlocks with the password, the PIN keypad or the
 * fingerprint.
 */
class WidgetActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener is attached; the listener classes reach the views
     * through it.
     */
    lateinit var binding: WidgetBinding
    /**
     * Set only on the locked path. With no lock, onCreate returns before these two are assigned.
     */
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    private lateinit var pref: SharedPreferences
    /**
     * Read once in onCreate. It chooses the WidgetUiTask colouring, the adapter's theme and which
     * PIN field is shown.
     */
    private var darkMode = false
    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no widget id, and is still put into every
     * result.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "id_count" is the preferences file that the editor also reads for the theme, the sorting
        // and the lock settings.
        pref = getSharedPreferences("id_count", MODE_PRIVATE)
        darkMode = pref.getBoolean("dark", false)
        binding = WidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Until the list is reachable the result is "cancelled", so leaving at the lock places no widget.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))

        // WidgetUiTask 0 colours the screen for the dark theme, 4 for the light one.
        if (darkMode) WidgetUiTask(this, 0).run() else WidgetUiTask(this, 4).run()

        // The notes that are not in Recently Deleted (flags 1), in the widget's order: by last edit when
        // that sorting is on, the pinned ones together, reversed (as ThreeForFourWidget orders them).
        var notes: List<NoteRecord> = NotesDatabase(this, null).getAllNotes().filter { it.flags == null || it.flags != 1 }
        // sortingByEditing defaults to false, so without the setting only the second sort applies.
        if (pref.getBoolean("sortingByEditing", false)) notes = notes.sortedWith(q_2(10))
        notes = notes.sortedWith(q_2(11)).reversed()
        binding.noteList.layoutManager = LinearLayoutManager(this)
        // The widget id goes in as the adapter's last argument: ActionClickListener keys the picked note by it.
        binding.noteList.adapter = WidgetNoteAdapter(this, notes, this, pref, darkMode, appWidgetId)

        // lockMethod defaults to 0, meaning no lock. An empty stored password also counts as no
        // lock: lockMethod 2 with no password shows the list at once.
        val lockMethod = pref.getInt("lockMethod", 0)
        val password = pref.getString("password", "") ?: ""
        if ((lockMethod != 1 && lockMethod != 2) || password.isEmpty()) {
            // No lock: the list is shown at once (WidgetUiTask 2 shows the content, 3 hides the overlay).
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            WidgetUiTask(this, 2).run()
            WidgetUiTask(this, 3).run()
            return
        }

        // Fingerprint: DeferredAction kind 2 calls handleAuthSuccess / handleAuthFailure.
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), DeferredAction(this, 2))
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.SN_login))
            .setSubtitle(getString(R.string.login_using_fingerprint))
            .setNegativeButtonText(getString(android.R.string.cancel))
            .build()
        // This one setting decides both whether the finger keys show and whether the prompt opens
        // on arrival.
        val fingerActivated = pref.getBoolean("fingerActivated", false)

        if (lockMethod == 2) {
            // PIN code: every key types into both PIN fields; the dark theme shows the mirror field. The
            // watcher checks the code once it has 4 digits (ActionTask default case).
            if (darkMode) binding.secondaryInput.visibility = View.VISIBLE
            else binding.primaryInput.visibility = View.VISIBLE
            binding.keypad.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the key's space, so the keypad does not shift when
            // fingerprint is off.
            binding.fingerButton.visibility = if (fingerActivated) View.VISIBLE else View.INVISIBLE
            // Only primaryInput carries the watcher, so the check runs the same whichever PIN
            // field is on screen.
            binding.primaryInput.addTextChangedListener(MultiTextWatcher(2, this))
            // The KeypadClickListener codes are not the digits: 7 types 1, 12 types 2, 13 (its default) 3,
            // 0 to 5 type 4 to 9, 8 types 0; 9 deletes, 6 opens the fingerprint prompt.
            binding.oneButton.setOnClickListener(KeypadClickListener(this, 7))
            binding.twoButton.setOnClickListener(KeypadClickListener(this, 12))
            binding.threeButton.setOnClickListener(KeypadClickListener(this, 13))
            binding.fourButton.setOnClickListener(KeypadClickListener(this, 0))
            binding.fiveButton.setOnClickListener(KeypadClickListener(this, 1))
            binding.sixButton.setOnClickListener(KeypadClickListener(this, 2))
            binding.sevenButton.setOnClickListener(KeypadClickListener(this, 3))
            binding.eightButton.setOnClickListener(KeypadClickListener(this, 4))
            binding.nineButton.setOnClickListener(KeypadClickListener(this, 5))
            binding.zeroButton.setOnClickListener(KeypadClickListener(this, 8))
            binding.backspaceButton.setOnClickListener(KeypadClickListener(this, 9))
            binding.fingerButton.setOnClickListener(KeypadClickListener(this, 6))
        } else {
            // Password: Done on the keyboard (EditorActionListener mode 2) or the done button (code 10) checks
            // it; code 11 opens the fingerprint prompt.
            binding.passwordInput.visibility = View.VISIBLE
            binding.passwordButtons.visibility = View.VISIBLE
            binding.fingerPassButton.visibility = if (fingerActivated) View.VISIBLE else View.INVISIBLE
            binding.passwordInput.setOnEditorActionListener(EditorActionListener(this, 2))
            binding.doneButton.setOnClickListener(KeypadClickListener(this, 10))
            binding.fingerPassButton.setOnClickListener(KeypadClickListener(this, 11))
        }

        // The prompt opens straight away. Cancelling it leaves the typed lock in place.
        if (fingerActivated) biometricPrompt.authenticate(promptInfo)
    }

    /** The right password was entered (WidgetUiTask 1): unlock. */
    fun openNote() {
        // A correct password and an accepted fingerprint take the same path.
        animateOutAndFinish()
    }

    /** The fingerprint was accepted (DeferredAction kind 2): unlock. */
    fun handleAuthSuccess() {
        animateOutAndFinish()
    }

    /** A fingerprint was rejected (DeferredAction kind 2). */
    fun handleAuthFailure() {
        vibrateAndClearInputs()
    }

    /** A wrong password was entered (WidgetUiTask 1): vibrate, clear the field and say so on it. */
    fun showPasswordError() {
        vibrateAndClearInputs()
        // The error is set after the field is emptied, so it is the last change made to the field.
        binding.passwordInput.error = getString(R.string.incorrect_password)
    }

    /**
     * Unlocks: from now a pick finishes with RESULT_OK; the lock overlay slides down by the screen height
     * plus 100 px over 500 ms, the list is shown as it starts (WidgetUiTask 2) and the overlay is hidden at
     * the end (WidgetUiTask 3). The activity itself finishes when a note is picked.
     */
    fun animateOutAndFinish() {
        // The result is set at unlock, not at the pick, so leaving after unlocking also reports
        // RESULT_OK with the widget id.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        val displayMetrics = DisplayMetrics()
        // The distance is the screen height plus 100 px: on a 2400 px tall screen the overlay
        // moves 2500 px down, past the bottom edge.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // translationYBy adds to the current offset rather than setting an absolute position.
        binding.overlay.animate().setDuration(500L)
            .translationYBy(displayMetrics.heightPixels + 100f)
            .withStartAction(WidgetUiTask(this, 2))
            .withEndAction(WidgetUiTask(this, 3))
    }

    /** Wrong PIN code or fingerprint: a short vibration, and the PIN fields and the password field emptied. */
    fun vibrateAndClearInputs() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        // Both PIN fields are emptied together, so the shown field and the watched field keep the
        // same text.
        if (!binding.primaryInput.text.isNullOrEmpty() || !binding.secondaryInput.text.isNullOrEmpty()) {
            binding.primaryInput.setText("")
            binding.secondaryInput.setText("")
        }
        if (!binding.passwordInput.text.isNullOrEmpty()) binding.passwordInput.setText("")
    }

    companion object {
        // Read (and not used) by ActionTask and KeypadClickListener.
        @JvmField val flag = 0
        @JvmField val requestCode = 0
    }
}
