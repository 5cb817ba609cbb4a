package com.wellavik.smartnotes

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.biometric.e_2
import androidx.biometric.BiometricPrompt
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.NotesDatabase
import app.database.NotesDatabase2
import app.layout.ActivityMainBinding
import app.util.ViewUtils
import app.notes.list.HeaderCategoryAdapter
import app.notes.list.NoteListAdapter
import app.ui.DrawerToggleListener
import app.ui.Effect
import app.ui.LockCheckTask
import app.ui.MainClickListener
import app.ui.MultiTextWatcher
import app.ui.NotesLoader
import app.ui.UiTask
import chatmodels.NoteRecord
import java.util.Calendar

/**
 * The launcher screen: the list of notes (regular, or the decrypted secret ones in secret mode) with its
 * category, search and selection actions, the drawer, and the lock screen that the app lock puts in front.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var pref: SharedPreferences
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
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val snowEffects = ArrayList<Effect>()
    @JvmField val snowViews = ArrayList<View>()
    @JvmField var darkMode = false
    @JvmField var adaptiveColors = false
    @JvmField var sortingByEditing = false
    @JvmField var secretMode = false
    @JvmField var loggedIn = false
    @JvmField var counter = 0

    fun binding(): ActivityMainBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        searchView.setTag(R.id.search, queryListener)
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
            .addTextChangedListener(MultiTextWatcher(8, searchView))
        db = NotesDatabase(this, null)
        secretDb = NotesDatabase2(this, "")
        progress = ViewUtils.createProgressDialog(this, darkMode, adaptiveColors, layoutInflater)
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
        mToolbar.navigationIcon = drawerToggle!!.arrowDrawable
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = drawerToggle!!.onDrawerSlide(slideOffset)
            override fun onDrawerOpened(drawerView: View) = startSeasonEffect()
            override fun onDrawerClosed(drawerView: View) = stopSeasonEffect()
        })

        binding.content.addNoteFab.setOnClickListener(MainClickListener(this, 6))
        binding.content.archiveIcon.setOnClickListener(MainClickListener(this, 1))
        binding.content.deleteIcon.setOnClickListener(MainClickListener(this, 2))
        binding.content.selectAllCheckBox.setOnClickListener(MainClickListener(this, 3))
        binding.content.editCategoryIcon.setOnClickListener(MainClickListener(this, 5))
        binding.themeButton.setOnClickListener(MainClickListener(this, 4))
        binding.settingsButton.setOnClickListener(MainClickListener(this, 8))
        binding.secretSettingsButton.setOnClickListener(MainClickListener(this, 0))

        if (darkMode) UiTask(this, 0).run()
        if (pref.getInt("lockMethod", 0) == 0) {
            loggedIn = true
            loadNotes(emptyList(), true, false, "")
        } else {
            binding.lockScreen.visibility = View.VISIBLE
        }
        Thread(null, startupTask, "Background").start()
    }

    /** Back from another screen (the editor, settings): the list shows what changed there. */
    override fun onRestart() {
        super.onRestart()
        if (loggedIn) loadNotes(emptyList(), true, false, "")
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
        loadNotes(notes, true, false, "")
    }

    /** Fills the drawer's category list: "all notes", "nothing", the user's categories, the default ones and "My category". */
    fun loadCategories() {
        val categories = ArrayList<String>()
        val colors = ArrayList<String>()
        if (pref.getString("categories", "")!!.isNotEmpty()) {
            var all = pref.getString("categories", "")!!
            for (length in pref.getString("categoriesIndx", "")!!.split(" ")) {
                categories.add(all.take(length.toInt()))
                all = all.substring(minOf(length.toInt() + 1, all.length))
            }
            colors.addAll(pref.getString("colors", "")!!.split(" "))
        }
        val defaultCategories = ArrayList<String>()
        if (pref.getBoolean("show_default_categories", true)) {
            defaultCategories.addAll(listOf(getString(R.string.travels), getString(R.string.music),
                getString(R.string.programing), getString(R.string.writing), getString(R.string.work),
                getString(R.string.home), getString(R.string.study)))
        }
        defaultCategories.add(getString(R.string.myCategory))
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
        if (!pref.getBoolean("snow_season_easters", true) || snowEffects.isNotEmpty()) return
        when (Calendar.getInstance().get(Calendar.MONTH)) {
            Calendar.DECEMBER, Calendar.JANUARY, Calendar.FEBRUARY -> UiTask(this, 12).run()
            Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER -> UiTask(this, 13).run()
            else -> UiTask(this, 14).run()
        }
    }

    /** Ends the frame loop and takes the effect's views out of the drawer head. */
    private fun stopSeasonEffect() {
        handler.removeCallbacks(snowRunnable)
        for (effect in snowEffects) effect.clear()
        for (view in snowViews) binding.drawerHead.removeView(view)
        snowEffects.clear()
        snowViews.clear()
    }

    fun onPasswordFailed() {
    }

    fun animateOutNotes() {
        UiTask(this, 22).run()
    }

    /** The second password was typed: open the secret space with it. */
    fun animateSearchOut(text: Editable) {
        handler.post(LockCheckTask(this, text))
    }

    companion object {
        @JvmField val zero = 0
        /** The extra naming the backup file that the "backup_preview" action opens. */
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
    }
}
