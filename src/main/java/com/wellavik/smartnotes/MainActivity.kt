/*
 * Sets up the main screen once in onCreate and decides there between loading the notes and showing
 * the lock screen; onRestart repeats that choice when the user comes back. The lock state lives in
 * the id_count preferences (lockMethod, limit, true_limit, lockedUntil, limitTime), which lock,
 * onPasswordFailed, showAttemptsLeft and startLockout read and write in turn. Numbered UiTask and
 * listener kinds carry the screen's actions, and the notes load on a new thread through loadNotes.
 * The drawer listener starts and stops the seasonal effect, whose objects and views stay in
 * snowEffects and snowViews until stopSeasonEffect clears them.
 */
package com.wellavik.smartnotes

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.Editable
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.biometric.e_2
import androidx.biometric.BiometricPrompt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.DialogTask
import app.database.NotesDatabase
import app.database.NotesDatabase2
import app.layout.ActivityMainBinding
import app.util.ViewUtils
import app.util.defaultCategoryNames
import app.util.userCategories
import app.notes.list.HeaderCategoryAdapter
import app.notes.list.NoteListAdapter
import app.ui.DeferredAction
import app.ui.DrawerToggleListener
import app.ui.EditorActionListener
import app.ui.Effect
import app.ui.LockCountdownTimer
import app.ui.LockCheckTask
import app.ui.MainClickListener
import app.ui.MultiTextWatcher
import app.ui.NotesLoader
import app.ui.SpeechLongClickListener
import app.ui.UiTask
import chatmodels.NoteRecord
import java.io.File
import java.util.Calendar

/**
 * The launcher screen: the list of notes (regular, or the decrypted secret ones in secret mode) with its
 * category, search and selection actions, the drawer, and the lock screen that the app lock puts in front.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var pref: SharedPreferences
    /**
     * pref and prefs are the same object; onCreate assigns one to the other.
     */
    lateinit var prefs: SharedPreferences
    lateinit var db: NotesDatabase
    lateinit var secretDb: NotesDatabase2
    lateinit var progress: AlertDialog
    lateinit var mToolbar: Toolbar
    lateinit var startupTask: Runnable
    lateinit var snowRunnable: Runnable

    @JvmField var notes = ArrayList<NoteRecord>()
    @JvmField var adapter: NoteListAdapter? = null
    @JvmField var optionsMenu: Menu? = null
    @JvmField var layoutManager: GridLayoutManager? = null
    @JvmField var drawerToggle: DrawerToggleListener? = null
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * A main-looper handler, so posted work runs on the UI thread. stopSeasonEffect removes the
     * frame loop's snowRunnable from it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * While the effect runs, a non-empty snowEffects is what keeps startSeasonEffect from starting
     * a second one.
     */
    @JvmField val snowEffects = ArrayList<Effect>()
    @JvmField val snowViews = ArrayList<View>()
    @JvmField var darkMode = false
    @JvmField var adaptiveColors = false
    @JvmField var sortingByEditing = false
    @JvmField var secretMode = false
    /**
     * False while the lock screen is up. onRestart only relocks or reloads when it is true.
     */
    @JvmField var loggedIn = false
    @JvmField var counter = 0
    /**
     * The running lockout countdown, kept so that a new lockout cancels the old one first.
     */
    private var lockTimer: android.os.CountDownTimer? = null

    fun binding(): ActivityMainBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // id_count is the preferences file for every setting this screen reads.
        pref = getSharedPreferences("id_count", Context.MODE_PRIVATE)
        prefs = pref
        darkMode = pref.getBoolean("dark", false)
        adaptiveColors = pref.getBoolean("adaptiveColors", false)
        sortingByEditing = pref.getBoolean("sortingByEditing", false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mToolbar = binding.content.toolbar
        mToolbar.inflateMenu(R.menu.main_menu)
        optionsMenu = mToolbar.menu
        // The search: the query listener holds this activity and MultiTextWatcher's default branch, on the
        // search field, filters the notes by their text.
        val searchView = mToolbar.menu.findItem(R.id.search).actionView as SearchView
        val queryListener = e_2(this)
        searchView.setOnQueryTextListener(queryListener)
        // The listener is also stored as the view's tag under the search id, so code that holds
        // only the SearchView can reach it.
        searchView.setTag(R.id.search, queryListener)
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
            .addTextChangedListener(MultiTextWatcher(8, searchView))
        db = NotesDatabase(this, null)
        // Settings' backup list previews a backup (action backup_preview): the list shows its database's notes;
        // a file that holds none shows the error, and no notes.
        if (intent.action == "backup_preview") {
            // When ofBackup gives null, the activity is finished. The return is needed because
            // finish does not end onCreate by itself, and without it the rest would set up a
            // closing screen.
            db = NotesDatabase.ofBackup(this, File(intent.getStringExtra(KEY_FILE_NAME)!!)) ?: run {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }
        secretDb = NotesDatabase2(this, "")
        progress = ViewUtils.createProgressDialog(this, darkMode, adaptiveColors, layoutInflater)
        // The list starts as a single column.
        layoutManager = GridLayoutManager(this, 1)
        binding.content.notesRecycler.layoutManager = layoutManager
        snowRunnable = Runnable { UiTask(this, 29).run() }
        // The start-up work that needs no screen: empty Recently Deleted of notes older than 30 days,
        // re-arm the reminders, publish the last-note shortcut.
        startupTask = Runnable {
            UiTask(this, 5).run()
            UiTask(this, 6).run()
            UiTask(this, 4).run()
        }

        // The drawer: the toolbar's arrow opens and closes it and follows its slide; while it is open its
        // head plays the season's effect.
        drawerToggle = DrawerToggleListener(this, binding.drawerLayout, mToolbar)
        // The toggle's arrow is the navigation icon, so the slide events below move the icon the
        // user sees.
        mToolbar.navigationIcon = drawerToggle!!.arrowDrawable
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // The offset runs from 0 (closed) to 1 (open) and is forwarded as it is.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = drawerToggle!!.onDrawerSlide(slideOffset)
            override fun onDrawerOpened(drawerView: View) = startSeasonEffect()
            override fun onDrawerClosed(drawerView: View) = stopSeasonEffect()
        })

        binding.content.addNoteFab.setOnClickListener(MainClickListener(this, 6))
        // Dictation: a long press on the add button shows the mic button, whose tap opens the editor listening.
        binding.content.addNoteFab.setOnLongClickListener(SpeechLongClickListener(this))
        binding.content.speechFab.setOnClickListener(MainClickListener(this, 7))
        // onRestart calls it again, so a changed button setting takes effect on return.
        placeButtons()
        binding.content.archiveIcon.setOnClickListener(MainClickListener(this, 1))
        binding.content.deleteIcon.setOnClickListener(MainClickListener(this, 2))
        binding.content.selectAllCheckBox.setOnClickListener(MainClickListener(this, 3))
        binding.content.editCategoryIcon.setOnClickListener(MainClickListener(this, 5))
        binding.themeButton.setOnClickListener(MainClickListener(this, 4))
        binding.settingsButton.setOnClickListener(MainClickListener(this, 8))
        binding.secretSettingsButton.setOnClickListener(MainClickListener(this, 0))

        // The lock screen: the keypad (MainClickListener 9 and 14-22 type 1 to 9 and 0, 10 deletes, 11 asks for
        // the fingerprint), whose PIN field is checked at 4 digits (MultiTextWatcher 0 -> LockCheckTask kind 1);
        // the password field's Done (EditorActionListener 0), its done button (12) and fingerprint button (13).
        // The fingerprint answers through DeferredAction 0.
        val keys = mapOf(R.id.one_button to 9, R.id.two_button to 14, R.id.three_button to 15, R.id.four_button to 16,
            R.id.five_button to 17, R.id.six_button to 18, R.id.seven_button to 19, R.id.eight_button to 20,
            R.id.nine_button to 21, R.id.zero_button to 22, R.id.backspace_button to 10, R.id.finger_button to 11,
            R.id.done_button to 12, R.id.finger_pass_button to 13)
        // Every id has to exist in the lock screen, or !! throws during onCreate.
        for ((id, code) in keys) binding.lockScreen.findViewById<View>(id)!!.setOnClickListener(MainClickListener(this, code))
        binding.pinInput.addTextChangedListener(MultiTextWatcher(0, this))
        binding.passwordInput.setOnEditorActionListener(EditorActionListener(this, 0))
        // The main executor makes the fingerprint results arrive on the UI thread.
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), DeferredAction(this, 0))
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.SN_login))
            .setSubtitle(getString(R.string.login_using_fingerprint))
            .setNegativeButtonText(getString(android.R.string.cancel))
            .build()

        if (darkMode) UiTask(this, 0).run()
        // lockMethod 0 means no lock: the user is logged in at once and the notes load. 2 selects
        // the PIN keypad and any other value the password field.
        if (pref.getInt("lockMethod", 0) == 0) {
            loggedIn = true
            loadNotes(emptyList(), true, false, "")
        } else {
            lock()
        }
        // A plain background thread started on every create, whether or not the app is locked.
        Thread(null, startupTask, "Background").start()
        // After an update (not on a first install) the "what's new" pager (DialogTask kind 1) shows once for the
        // new version.
        val info = packageManager.getPackageInfo(packageName, 0)
        // The version is stored before the dialog is posted, so the pager shows only once per
        // versionName, even if this screen is created again.
        if (info.lastUpdateTime > info.firstInstallTime && pref.getString("whatsNew", "") != info.versionName) {
            pref.edit().putString("whatsNew", info.versionName).apply()
            // Posted, so the dialog is built after onCreate returns.
            handler.post(DialogTask(db, darkMode, adaptiveColors, 1))
        }
    }

    /**
     * Back from another screen: the list shows what changed there. With the app lock on, a return that the
     * other screen did not stamp as quick (realLock, less than 3 s ago) locks the app again.
     */
    override fun onRestart() {
        super.onRestart()
        placeButtons()
        // If realLock was stamped 2000 ms ago, 2000 is not above 3000, so the list reloads; at
        // 5000 ms the app locks. With no realLock stored, the default 0 makes the difference huge,
        // so the app locks.
        if (loggedIn && pref.getInt("lockMethod", 0) != 0 && System.currentTimeMillis() - pref.getLong("realLock", 0L) > 3000L) {
            lock()
        } else if (loggedIn) {
            loadNotes(emptyList(), true, false, "")
        }
    }

    /**
     * Settings' place of the add button, the mic button going with it: on the left with leftButton, in the
     * bottom's middle with bottomButton, else at the bottom right.
     */
    private fun placeButtons() {
        val side = when {
            // leftButton wins when both settings are on.
            pref.getBoolean("leftButton", false) -> Gravity.START
            pref.getBoolean("bottomButton", false) -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.END
        }
        for (button in listOf(binding.content.addNoteFab, binding.content.speechFab)) {
            val params = button.layoutParams as CoordinatorLayout.LayoutParams
            // Always at the bottom; only the horizontal side changes.
            params.gravity = Gravity.BOTTOM or side
            button.layoutParams = params
        }
    }

    /**
     * Puts the lock screen up: the PIN keypad (lockMethod 2; the dark theme shows the mirror field) or the
     * password field, the fingerprint buttons when it is on, and the attempts left, or the lockout still running.
     */
    private fun lock() {
        // Cleared first, so onRestart neither relocks nor reloads until something sets it back.
        loggedIn = false
        // The secret space is left first (UiTask 8), so that the main code opens only the regular notes.
        if (secretMode) {
            UiTask(this, 8).run()
            binding.secretModeBar.visibility = View.GONE
        }
        val pin = pref.getInt("lockMethod", 0) == 2
        val finger = pref.getBoolean("fingerActivated", false)
        // Reset to 0, so the lock screen is back in its laid-out place whatever offset it had
        // before.
        binding.lockScreen.translationY = 0f
        binding.lockScreen.visibility = View.VISIBLE
        binding.loginLayout.visibility = View.VISIBLE
        binding.loginSubtitle.setText(if (pin) R.string.enter_your_code else R.string.enter_your_password)
        (if (darkMode) binding.pinMirror else binding.pinInput).visibility = if (pin) View.VISIBLE else View.GONE
        binding.lockScreen.findViewById<View>(R.id.keypad)!!.visibility = if (pin) View.VISIBLE else View.GONE
        binding.passwordInput.visibility = if (pin) View.GONE else View.VISIBLE
        binding.lockScreen.findViewById<View>(R.id.password_buttons)!!.visibility = if (pin) View.GONE else View.VISIBLE
        for (id in intArrayOf(R.id.finger_button, R.id.finger_pass_button)) {
            // INVISIBLE keeps the buttons' space, so the other keys do not shift when the
            // fingerprint is off.
            binding.lockScreen.findViewById<View>(id)!!.visibility = if (finger) View.VISIBLE else View.INVISIBLE
        }
        // All three fields are emptied, so no earlier entry survives a relock.
        binding.pinInput.setText("")
        binding.pinMirror.setText("")
        binding.passwordInput.setText("")
        val lockedUntil = pref.getLong("lockedUntil", 0L)
        // A lockout stored before the app closed picks up with only its remaining time.
        if (lockedUntil > System.currentTimeMillis()) {
            startLockout(lockedUntil)
        } else {
            // A lockout that ran out while the app was closed gives the attempts back, as its timer would.
            if (pref.getInt("true_limit", -1) == 0) pref.edit().putInt("true_limit", pref.getInt("limit", -1)).apply()
            showAttemptsLeft()
        }
        // With the fingerprint on, the prompt opens on every lock, over the lock screen.
        if (finger) biometricPrompt.authenticate(promptInfo)
    }

    /** The status line: the attempts left when a limit is set (limit, counted down in true_limit). */
    private fun showAttemptsLeft() {
        // true_limit falls back to limit, and both default to -1, which leaves the line empty.
        // With limit 5 and true_limit unset, the line shows 5 attempts left.
        val left = pref.getInt("true_limit", pref.getInt("limit", -1))
        binding.lockInfoText.text = if (left >= 0) getString(R.string.attempts_left) + " " + left else ""
    }

    /** Blocks entry until lockedUntil: LockCountdownTimer shows the time left and gives the attempts back. */
    private fun startLockout(lockedUntil: Long) {
        // Any earlier countdown is cancelled, so two timers never write the status line at once.
        lockTimer?.cancel()
        // The remaining milliseconds are passed in, and start returns the timer itself, so the
        // field holds the running one.
        lockTimer = LockCountdownTimer(lockedUntil - System.currentTimeMillis(), this).start()
    }

    /**
     * Reloads the notes off the main thread: with animate, all notes of the chosen category, else the
     * given list (search results); query is the search text (with secret).
     */
    fun loadNotes(list: List<NoteRecord>, animate: Boolean, secret: Boolean, query: String) {
        Thread(NotesLoader(this, list, animate, secret, query)).start()
    }

    /** The theme was switched to dark (MainAnimatorListener 0): the screen takes its dark colours (UiTask 1) and the list is rebuilt in them. */
    fun refreshNotes() {
        if (darkMode) UiTask(this, 1).run()
        // The current list is passed with animate on, so the reload runs the full category load.
        loadNotes(notes, true, false, "")
    }

    /** Fills the drawer's category list: "all notes", "nothing", the user's categories, the default ones and "My category". */
    fun loadCategories() {
        // Copied into an ArrayList, so the adapter gets a list it can change.
        val categories = ArrayList(userCategories(pref))
        val colors = ArrayList<String>()
        // Colours are read only when user categories exist and are split on spaces; otherwise the
        // list stays empty.
        if (pref.getString("categories", "")!!.isNotEmpty()) colors.addAll(pref.getString("colors", "")!!.split(" "))
        val defaultCategories = ArrayList(defaultCategoryNames(this, pref))
        // Without a notes adapter, the drawer list is not built at all.
        val notesAdapter = adapter ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = HeaderCategoryAdapter(this, this, defaultCategories, categories, colors, pref,
            ArrayList(), Intent(this, WriteActivity::class.java), optionsMenu, secretMode, db, secretDb, darkMode, notesAdapter)
    }

    /**
     * With the snow_season_easters setting on: snow (UiTask 12) from December to February, leaves (13) from
     * September to November, grass and flowers (14) the rest of the year.
     */
    private fun startSeasonEffect() {
        // A running effect is not started again, so reopening the drawer while one runs does
        // nothing.
        if (!pref.getBoolean("snow_season_easters", true) || snowEffects.isNotEmpty()) return
        // Calendar months are compared as Calendar constants. March falls to the else branch and
        // gets grass and flowers.
        when (Calendar.getInstance().get(Calendar.MONTH)) {
            Calendar.DECEMBER, Calendar.JANUARY, Calendar.FEBRUARY -> UiTask(this, 12).run()
            Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER -> UiTask(this, 13).run()
            else -> UiTask(this, 14).run()
        }
    }

    /** Ends the frame loop and takes the effect's views out of the drawer head. */
    private fun stopSeasonEffect() {
        // The frame loop is removed first, so it stops drawing before its effects and views are
        // cleared.
        handler.removeCallbacks(snowRunnable)
        for (effect in snowEffects) effect.clear()
        for (view in snowViews) binding.drawerHead.removeView(view)
        snowEffects.clear()
        // Both lists end empty, which lets startSeasonEffect start again the next time the drawer
        // opens.
        snowViews.clear()
    }

    /**
     * A wrong code or fingerprint: a short vibration and the fields emptied; with a limit set, one attempt
     * less, and the last one locks entry for limitTime (-1: for good).
     */
    fun onPasswordFailed() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        // Both PIN fields are emptied together when either one holds text.
        if (!binding.pinInput.text.isNullOrEmpty() || !binding.pinMirror.text.isNullOrEmpty()) {
            binding.pinInput.setText("")
            binding.pinMirror.setText("")
        }
        if (!binding.passwordInput.text.isNullOrEmpty()) binding.passwordInput.setText("")
        val left = pref.getInt("true_limit", pref.getInt("limit", -1))
        // Nothing is counted with no limit (-1), with no attempts left (0), or while the status
        // line shows a lockout.
        if (left <= 0 || binding.lockInfoText.text.contains(getString(R.string.locked))) return
        // With limit 3, a first failure stores 2 and shows 2 left; when 1 is left, a failure
        // stores 0 and starts the lockout.
        pref.edit().putInt("true_limit", left - 1).apply()
        if (left > 1) {
            showAttemptsLeft()
            return
        }
        val limitTime = pref.getLong("limitTime", 0L)
        // limitTime below 0 sets a time that never passes. The default limitTime of 0 sets the
        // current time, so that lockout ends at once.
        val lockedUntil = if (limitTime < 0) Long.MAX_VALUE / 2 else System.currentTimeMillis() + limitTime
        // Stored, so a lockout outlives the app closing and lock resumes it on the next start.
        pref.edit().putLong("lockedUntil", lockedUntil).apply()
        startLockout(lockedUntil)
    }

    fun animateOutNotes() {
        UiTask(this, 22).run()
    }

    /**
     * The second code was typed: LockCheckTask kind 0 opens the secret space with it (secret mode, the code as
     * the secret database's password, FLAG_SECURE), then the login goes on as for the main code (UiTask 22)
     * and lists the secret notes, with the secret settings button and the secret mode bar shown.
     */
    fun animateSearchOut(text: Editable) {
        // Both runnables go to the main handler in order, so LockCheckTask runs before the buttons
        // show and the notes animate out.
        handler.post(LockCheckTask(this, text))
        handler.post {
            binding.secretSettingsButton.visibility = View.VISIBLE
            binding.secretModeBar.visibility = View.VISIBLE
            animateOutNotes()
        }
    }

    /** Back in the secret space leaves it for the lock screen; the main code opens the notes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!secretMode) {
            super.onBackPressed()
            return
        }
        // In secret mode, back never closes the activity; it always returns to the lock screen.
        lock()
    }

    companion object {
        @JvmField val zero = 0
        /** The extra naming the backup file that the "backup_preview" action opens. */
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
    }
}
