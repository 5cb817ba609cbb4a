/*
 * Shows the notes whose flags equal 1 in a single-column list, themed from the "dark" flag in the
 * "id_count" preferences. If a non-empty "password" is stored, onResume hides the list and the
 * menu and shows a lock panel. The "lockMethod" value picks its layout: 2 gives a PIN keypad, 1
 * gives a text password. A biometric prompt is also started when "fingerActivated" is set. Key
 * presses and editor actions go to listener objects built with this activity and an integer code,
 * while onPause and onResume track time away through the stored "timeDifRec" timestamp.
 */
package com.wellavik.smartnotes

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.recyclerview.widget.GridLayoutManager
import app.notes.list.NoteListAdapter3 as RecentlyDeletedAdapter
import app.database.NotesDatabase
import com.wellavik.smartnotes.RecentlyDeletedBinding
import app.ui.DeferredAction
import app.ui.DelayedUiRunnable
import app.ui.EditorActionListener
import app.ui.KeypadClickListener2
import app.ui.MultiTextWatcher
import chatmodels.NoteRecord

class RecentlyDeleted : AppCompatActivity() {

    /**
     * Holds the inflated options menu so it can be hidden while locked and handed to the adapter;
     * it stays null until onCreateOptionsMenu runs.
     */
    var menu: Menu? = null
    /**
     * Replaced with a new instance on every loadNotesList call; onBackPressed reads its edit mode.
     */
    var adapter: RecentlyDeletedAdapter? = null
    /**
     * Read once in onCreate, so a theme change while this screen is open has no effect until it is
     * recreated.
     */
    private var darkMode = false

    private lateinit var pref: SharedPreferences
    /**
     * Holds either a wall-clock timestamp (set in onPause) or, after onResume, the milliseconds
     * elapsed since the stored pause; 3000 ms is the threshold both uses are compared against.
     */
    private var lastPauseTime: Long = 0
    /**
     * Only initialized in onResume when a password is stored, so it must not be touched on screens
     * with no password.
     */
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    lateinit var binding: RecentlyDeletedBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme and window colors must be set before super.onCreate and inflation, so the
        // views are built with the chosen style.
        darkMode = getSharedPreferences(
            "id_count",
            MODE_PRIVATE
        ).getBoolean("dark", false)
        pref = getSharedPreferences(
            "id_count",
            MODE_PRIVATE
        )
        if (darkMode) {
            window.setBackgroundDrawableResource(R.color.dark_background)
            setTheme(R.style.AppThemeWriteDark)
            window.navigationBarColor = getColor(R.color.dark_background)
        } else {
            window.setBackgroundDrawableResource(R.color.light_background)
            setTheme(R.style.AppThemeWrite)
            // Below API 26 a different navigation bar color resource is used instead of plain
            // white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) window.navigationBarColor =
                getColor(R.color.white)
            else window.navigationBarColor = getColor(R.color.oldNavigationBar)
        }
        super.onCreate(savedInstanceState)
        binding = RecentlyDeletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.passwordOfDeleted.setOnEditorActionListener(EditorActionListener(this, 1))
        binding.pinCodeOfDeleted.addTextChangedListener(MultiTextWatcher(1, this))

        val resultsLayoutManager = GridLayoutManager(this, 1)
        binding.recentlyDeletedList.layoutManager = resultsLayoutManager
        // This first load builds the adapter with a null menu; onCreateOptionsMenu reloads once
        // the menu exists.
        loadNotesList()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.recently_deleted_menu, menu)
        this.menu = menu

        if (darkMode) {
            for (item in menu!!.iterator()) {
                // The icon is mutated first so the white filter changes only this item's drawable,
                // not the shared resource instance.
                item.icon?.mutate()
                item.icon?.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            }
        }

        val password = getSharedPreferences(
            "id_count", MODE_PRIVATE
        ).getString("password", "") ?: ""
        // With a password set, every menu action is hidden until the lock is passed.
        if (password.isNotEmpty()) for (item in menu!!.iterator()) item.isVisible = false

        // Rebuilds the adapter so it receives the now-inflated menu instead of the null one from
        // onCreate.
        loadNotesList()
        return true
    }

    override fun onBackPressed() {
        // While the list shows rows in edit mode, Back only leaves edit mode and redraws every
        // row; otherwise the activity handles Back normally.
        if (binding.recentlyDeletedList.childCount != ZERO && adapter != null && adapter?.isEditMode!!) {
            adapter?.isEditMode = false
            for (i in 0 until adapter?.itemCount!!) adapter?.notifyItemChanged(i)
        } else super.onBackPressed()

        // After onResume, lastPauseTime is the time spent away, so a stay longer than 3 s clears
        // the "okFromRecently" flag.
        if (lastPauseTime > 3000L) {
            val editor = pref.edit()
            editor.putBoolean("okFromRecently", false)
            editor.apply()
        }
    }

    override fun onPause() {
        super.onPause()
        // A timestamp is recorded only while lastPauseTime is below 3000. Example: resuming 1000
        // ms after a pause leaves 1000, so the next pause stores a fresh timestamp; resuming 5000
        // ms later leaves 5000, so the older stored timestamp is kept.
        if (lastPauseTime < 3000L) {
            lastPauseTime = System.currentTimeMillis()
            val editor = pref.edit()
            editor.putLong("timeDifRec", lastPauseTime)
            editor.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        lastPauseTime = pref.getLong("timeDifRec", 0L)
        // Converts the stored pause timestamp into elapsed milliseconds. A stored 0 stays 0, so
        // the next pause records a timestamp.
        if (lastPauseTime != 0L && lastPauseTime > 3000L) lastPauseTime = System.currentTimeMillis() - lastPauseTime

        val password = getSharedPreferences(
            "id_count", MODE_PRIVATE
        ).getString("password", "") ?: ""
        // All locking work below runs only when a non-empty password is stored; otherwise the list
        // stays as loaded.
        if (password.isNotEmpty()) {
            val executor = ContextCompat.getMainExecutor(this)

            // The prompt is rebuilt on every resume, and its result callback is the DeferredAction
            // created with code 1.
            biometricPrompt = BiometricPrompt(this, executor, DeferredAction(this, 1))

            val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()

            promptInfoBuilder.setTitle(getString(R.string.SN_login))
            promptInfoBuilder.setSubtitle(getString(R.string.login_using_fingerprint))
            promptInfoBuilder.setNegativeButtonText(getString(android.R.string.cancel))
            promptInfo = promptInfoBuilder.build()

            val fingerActivated = pref.getBoolean("fingerActivated", false)
            if (fingerActivated) {
                // Authentication starts at once when fingerprint login is enabled. The fingerprint
                // button shown matches the lock method: the keypad key for PIN, the button beside
                // the password field otherwise.
                biometricPrompt.authenticate(promptInfo)

                val lockMethod = pref.getInt("lockMethod", ZERO)
                if (lockMethod == 2) binding.fingerDeleted.visibility = View.VISIBLE
                else {
                    binding.fingerDeleted.visibility = View.GONE
                    binding.fingerPassDeleted.visibility = View.VISIBLE
                }
            } else {
                binding.fingerDeleted.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the button's space in the password row while
                // hiding it.
                binding.fingerPassDeleted.visibility = View.INVISIBLE
            }

            val lockMethod = pref.getInt("lockMethod", ZERO)

            // Lock method 2: PIN code entered with the on-screen keypad
            if (lockMethod == 2) {
                binding.enterPasswordInfo.visibility = View.GONE
                binding.passwordOfDeleted.visibility = View.GONE
                binding.passwordButtons.visibility = View.GONE
                binding.pinCodeOfDeleted.visibility = View.VISIBLE
                binding.oneDeleted.visibility = View.VISIBLE
                binding.twoDeleted.visibility = View.VISIBLE
                binding.threeDeleted.visibility = View.VISIBLE
                binding.fourDeleted.visibility = View.VISIBLE
                binding.fiveDeleted.visibility = View.VISIBLE
                binding.sixDeleted.visibility = View.VISIBLE
                binding.sevenDeleted.visibility = View.VISIBLE
                binding.eightDeleted.visibility = View.VISIBLE
                binding.nineDeleted.visibility = View.VISIBLE
                binding.backspaceDeleted.visibility = View.VISIBLE
                binding.zeroDeleted.visibility = View.VISIBLE
                binding.enterPinCodeInfo.visibility = View.VISIBLE
                binding.oneDeleted.setOnClickListener(KeypadClickListener2(this, 5))
                binding.twoDeleted.setOnClickListener(KeypadClickListener2(this, 10))
                binding.threeDeleted.setOnClickListener(KeypadClickListener2(this, 11))
                binding.fourDeleted.setOnClickListener(KeypadClickListener2(this, 12))
                binding.fiveDeleted.setOnClickListener(KeypadClickListener2(this, 13))
                binding.sixDeleted.setOnClickListener(KeypadClickListener2(this, ZERO))
                binding.sevenDeleted.setOnClickListener(KeypadClickListener2(this, 1))
                binding.eightDeleted.setOnClickListener(KeypadClickListener2(this, 2))
                binding.nineDeleted.setOnClickListener(KeypadClickListener2(this, 3))
                binding.fingerDeleted.setOnClickListener(KeypadClickListener2(this, 4))
                binding.zeroDeleted.setOnClickListener(KeypadClickListener2(this, 6))
                binding.backspaceDeleted.setOnClickListener(KeypadClickListener2(this, 7))
                
                if (darkMode) {
                    binding.enterPasswordFone.setBackgroundColor(getColor(R.color.dark_customWhite))
                    binding.enterPinCodeInfo.setTextColor(Color.WHITE)
                    // In dark mode the PIN is shown in darkPinCode instead of pinCodeOfDeleted,
                    // which is why both fields are always cleared together.
                    binding.pinCodeOfDeleted.visibility = View.GONE
                    binding.darkPinCode.visibility = View.VISIBLE

                    binding.oneDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.twoDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.threeDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.fourDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.fiveDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.sixDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.sevenDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.eightDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.nineDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.fingerDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.zeroDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.backspaceDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))

                    binding.fingerDeleted.imageTintList = ColorStateList.valueOf(Color.WHITE)

                    binding.oneDeleted.setTextColor(Color.WHITE)
                    binding.twoDeleted.setTextColor(Color.WHITE)
                    binding.threeDeleted.setTextColor(Color.WHITE)
                    binding.fourDeleted.setTextColor(Color.WHITE)
                    binding.fiveDeleted.setTextColor(Color.WHITE)
                    binding.sixDeleted.setTextColor(Color.WHITE)
                    binding.sevenDeleted.setTextColor(Color.WHITE)
                    binding.eightDeleted.setTextColor(Color.WHITE)
                    binding.nineDeleted.setTextColor(Color.WHITE)
                    binding.zeroDeleted.setTextColor(Color.WHITE)
                    binding.backspaceDeleted.setTextColor(Color.WHITE)
                }
            }
            // Lock method 1: text password
            if (lockMethod == 1) {
                binding.enterPasswordInfo.visibility = View.VISIBLE
                binding.passwordOfDeleted.visibility = View.VISIBLE
                binding.passwordButtons.visibility = View.VISIBLE

                if (darkMode) {
                    binding.enterPasswordFone.setBackgroundColor(getColor(R.color.dark_customWhite))
                    binding.enterPasswordInfo.setTextColor(Color.WHITE)
                    binding.passwordOfDeleted.setTextColor(Color.WHITE)
                    binding.fingerPassDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.fingerPassDeleted.imageTintList= ColorStateList.valueOf(Color.WHITE)
                    binding.doneDeleted.backgroundTintList = ColorStateList.valueOf(getResources().getColor(R.color.dark_drawer_head))
                    binding.doneDeleted.imageTintList= ColorStateList.valueOf(Color.WHITE)
                }
                binding.doneDeleted.setOnClickListener(KeypadClickListener2(this, 8))
                binding.fingerPassDeleted.setOnClickListener(KeypadClickListener2(this, 9))

                binding.enterPinCodeInfo.visibility = View.GONE
                binding.pinCodeOfDeleted.visibility = View.GONE
                binding.oneDeleted.visibility = View.GONE
                binding.twoDeleted.visibility = View.GONE
                binding.threeDeleted.visibility = View.GONE
                binding.fourDeleted.visibility = View.GONE
                binding.fiveDeleted.visibility = View.GONE
                binding.sixDeleted.visibility = View.GONE
                binding.sevenDeleted.visibility = View.GONE
                binding.eightDeleted.visibility = View.GONE
                binding.nineDeleted.visibility = View.GONE
                binding.backspaceDeleted.visibility = View.GONE
                binding.zeroDeleted.visibility = View.GONE
            }
            // The menu may still be null here if onResume runs before onCreateOptionsMenu; that
            // method hides the items itself in that case.
            if (menu != null) for (item in menu!!.iterator()) item.isVisible = false

            binding.recentlyDeletedList.visibility = View.GONE
            // The panel is reset to its resting position because animateOutAndFinish leaves it
            // translated off-screen.
            binding.enterPasswordFone.translationY = 0f
            binding.enterPasswordFone.visibility = View.VISIBLE

            // Inputs are cleared on every resume, so a partly typed PIN or password never survives
            // leaving the screen.
            if (binding.pinCodeOfDeleted.text != null && binding.pinCodeOfDeleted.text!!.isNotEmpty()) {
                binding.pinCodeOfDeleted.setText("")
                binding.darkPinCode.setText("")
            }
            if (!binding.passwordOfDeleted.text.isNullOrEmpty()) binding.passwordOfDeleted.setText("")
        }
    }

    /**
     * Gives a 100 ms vibration and empties the PIN, dark PIN and password fields, the same
     * clearing that onResume performs.
     */
    fun vibrateAndClearInputs() {
        val vib = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vib.vibrate(100)
        if (binding.pinCodeOfDeleted.text != null && binding.pinCodeOfDeleted.text!!.isNotEmpty()) {
            binding.pinCodeOfDeleted.setText("")
            binding.darkPinCode.setText("")
        }
        if (!binding.passwordOfDeleted.text.isNullOrEmpty()) binding.passwordOfDeleted.setText("")
    }

    /**
     * Slides the lock panel down by the screen height plus 100 px over 500 ms, so it ends fully
     * below the display. The start and end actions are DelayedUiRunnable instances with codes 0
     * and 1.
     */
    fun animateOutAndFinish() {
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        binding.enterPasswordFone
            .animate().setDuration(500L).translationYBy(100f + height)
            .withStartAction(DelayedUiRunnable(this, ZERO))
            .withEndAction(DelayedUiRunnable(this, 1))
    }

    fun loadNotesList() {

        //-----------------------------------------Loading notes------------------------------------------------------

        //------------------------------------initialize the data source-----------------------------------------------

        val notesList = ArrayList<NoteRecord>()
        // Each call opens a new NotesDatabase, and the adapter is given yet another instance.
        val db = NotesDatabase(this, null)

        val dbNotes = db.getAllNotes()

        for (note in dbNotes) {
            // Only notes with flags equal to 1 are listed; every other value is skipped.
            if (note.flags != 1) continue
            notesList.add(note)
        }

        if (notesList.isEmpty()) {
            // The empty-state view is only ever shown here, never hidden again, even if a later
            // reload finds notes.
            binding.info.visibility = View.VISIBLE
        }

        // The adapter gets a read-only copy, so later changes to notesList are not seen by it.
        val notes = notesList.toList()

        //----------------------initialize the adapter------------------------------------------------------------------

        adapter = RecentlyDeletedAdapter(
            this,
            notes,
            this,
            menu,
            NotesDatabase(this, null),
            getSharedPreferences(
                "id_count",
                MODE_PRIVATE
            ),
            getSharedPreferences(
                "id_count",
                MODE_PRIVATE
            ).getBoolean("dark", false),
            binding
        )

        binding.recentlyDeletedList.adapter = adapter

        //-----------------------------------------end of loading notes--------------------------------------------------------------------
    }

    companion object {
        /**
         * Used as the zero value for child-count checks, the default lock method, and listener
         * codes.
         */
        const val ZERO = 0
    }
}
