/*
 * Runs one of a fixed set of main-screen jobs, chosen by taskId, so the same Runnable type can be
 * posted to a Handler with different numbers. The jobs restyle the screen, maintain notes, alarms,
 * shortcuts and widgets, or drive particle animations. Every job reads and writes state held by
 * the MainActivity it receives: view bindings, preferences, the two note databases, the list
 * adapter and the particle lists snowEffects and snowViews. Jobs 12, 13 and 14 fill snowEffects
 * and start a frame loop, in which the UiTask stored in activity.snowRunnable updates each effect
 * and reposts itself every 10 ms. Some jobs chain to others: job 9 posts job 27 after login, and
 * job 14 creates the grass views whose tags the theme jobs later read. Most jobs touch views and
 * window flags, so they have to run on the thread that owns the activity's views.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.view.iterator
import androidx.drawerlayout.widget.DrawerLayout
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.Receiver
import com.wellavik.smartnotes.ThreeForFourWidget
import com.wellavik.smartnotes.WriteActivity
import app.database.TableDatabase
import chatmodels.NoteRecord
import n6.decryptNote
import java.io.File
import java.util.Random
import java.util.regex.Pattern
import kotlin.math.hypot

/**
 * Holds the activity it acts on and the job number, both fixed at construction, so each different
 * job needs its own instance. Any number that no branch in run matches, such as 29, advances the
 * particle frame loop.
 */
class UiTask(
    val activity: MainActivity,
    val taskId: Int
) : Runnable {

    /**
     * Dispatches on taskId. Every branch runs synchronously, and its results are left in the
     * activity's views, databases, preferences and system services rather than returned.
     */
    override fun run() {
        when (taskId) {

            // full dark theme
            0 -> activity.apply {
                // applyLightTheme sets these two filters back to black, so switching themes in
                // either direction leaves the contextual icons matching.
                binding.content.editCategoryIcon.setColorFilter(Color.WHITE)
                binding.content.archiveIcon.setColorFilter(Color.WHITE)
                // The settings buttons get the settings_draw background and the secret-settings
                // icon gets its dark variant. applyLightTheme swaps them back to draw and the
                // regular icon.
                binding.themeButton.setBackground(getDrawable(R.drawable.settings_draw))
                binding.settingsButton.setBackground(getDrawable(R.drawable.settings_draw))
                binding.secretSettingsButton.setBackground(getDrawable(R.drawable.settings_draw))
                binding.secretSettingsIcon.setImageDrawable(
                    getDrawable(R.drawable.ic_baseline_secret_settings_dark_24)
                )
                binding.content.contentRoot.setBackgroundColor(getColor(R.color.dark_background))
                mToolbar.setBackgroundColor(getColor(R.color.dark_statusBarColor))
                // A transparent status bar lets the toolbar color show through. Setting
                // systemUiVisibility to 0 on both views drops the light-bar flags that job 2 and
                // applyLightTheme set, so the system draws light icons over the dark bars.
                window.statusBarColor = Color.TRANSPARENT
                binding.mainLayout.systemUiVisibility = 0
                binding.drawerLayout.systemUiVisibility = 0
                // The safe call skips the arrow while drawerToggle is still null. Further down
                // this branch the same color is set again with !!, and that assignment requires
                // drawerToggle to be non-null.
                drawerToggle?.arrowDrawable?.setColor(getColor(R.color.white))
                binding.mainLayout.setBackgroundColor(getColor(R.color.dark_background))
                binding.content.appBar.setBackgroundColor(getColor(R.color.dark_statusBarColor))
                for (effect in snowEffects) {
                    // Recoloring stops at the first effect that is not a GrassField.
                    // GrassFields are updated only if they come before any other kind in
                    // snowEffects.
                    if (effect !is GrassField) break
                    // setDarkTheme receives the activity's current darkMode value, so that flag
                    // has to be switched to dark before this job runs for the grass to take dark
                    // colors.
                    effect.setDarkTheme(darkMode)
                }
                // Each grass view carries the tag 0 or 1, drawn at random when job 14 created it.
                // Tag 0 picks dark_grass_1 and any other tag picks dark_grass_2, so a view tagged
                // 1 gets dark_grass_2.
                for (view in snowViews) {
                    if (view.tag == 0)
                        view.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.dark_grass_1)
                        )
                    else
                        view.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.dark_grass_2)
                        )
                }
                // The day/night picture is restyled only while it is visible; a hidden one keeps
                // its drawable and alpha. The light theme swaps in the sun picture at full alpha
                // under the same condition.
                if (binding.dayNightBackground.visibility == View.VISIBLE) {
                    binding.dayNightBackground.setBackground(getDrawable(R.drawable.moon_background))
                    binding.dayNightIcon.alpha = 0.5f
                }
                drawerToggle!!.arrowDrawable.setColor(getColor(R.color.white))
                // mutate gives each menu icon its own drawable state, so the white filter does not
                // spread to other places that load the same icon resource. The !! requires the
                // options menu to have been created already.
                for (item in optionsMenu!!) {
                    item.icon?.mutate()
                    item.icon?.setColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                binding.loginLayout.setBackgroundColor(getColor(R.color.dark_selected))
                binding.loginTitle.setTextColor(Color.WHITE)
                binding.loginSubtitle.setTextColor(Color.WHITE)

                // Only lock method 2 has separate light and dark pattern views. Any other stored
                // value, or none (default 0), leaves both pattern views as they are.
                if (pref.getInt("lockMethod", 0) == 2) {
                    binding.lightPatternLock.visibility = View.GONE
                    binding.darkPatternLock.visibility = View.VISIBLE
                }

                binding.passwordInput.setTextColor(Color.WHITE)

                // All fourteen drawer buttons get the same dark head tint. applyLightTheme resets
                // exactly this set to white.
                binding.allNotesButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.shareButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.rateButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.archiveButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.remindersButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.trashButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.restoreButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.backupButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.widgetsButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.categoriesButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.editCategoriesButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.privacyButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.aboutButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.drawerCloseButton.setBackgroundTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.dark_drawer_head))
                )
                binding.editCategoriesButton.setImageTintList(ColorStateList.valueOf(Color.WHITE))
                binding.allNotesButton.setTextColor(Color.WHITE)
                binding.shareButton.setTextColor(Color.WHITE)
                binding.rateButton.setTextColor(Color.WHITE)
                binding.archiveButton.setTextColor(Color.WHITE)
                binding.remindersButton.setTextColor(Color.WHITE)
                binding.trashButton.setTextColor(Color.WHITE)
                binding.restoreButton.setTextColor(Color.WHITE)
                binding.backupButton.setTextColor(Color.WHITE)
                binding.widgetsButton.setTextColor(Color.WHITE)
                binding.privacyButton.setTextColor(Color.WHITE)
                binding.aboutButton.setTextColor(Color.WHITE)
                binding.drawerCloseButton.setImageTintList(ColorStateList.valueOf(Color.WHITE))
                binding.loginHint.setTextColor(Color.WHITE)
                binding.content.toolbarTitle.setTextColor(getColor(R.color.white))
                binding.content.categoryTitle.setTextColor(getColor(R.color.dark_date))
                binding.drawerBody.setBackgroundColor(getColor(R.color.dark_customWhite))
                binding.drawerHead.setBackgroundColor(getColor(R.color.dark_drawer_head))
                binding.themeLabel.setTextColor(getColor(R.color.white))
                binding.settingsLabel.setTextColor(getColor(R.color.white))
                binding.secretSettingsLabel.setTextColor(getColor(R.color.white))
                // If optionsMenu or the search item is null, the safe calls yield null and the
                // cast to SearchView throws. search_src_text is the id of the SearchView's inner
                // text field; it is looked up here to recolor its hint and typed text.
                val searchView =
                    optionsMenu?.findItem(R.id.search)?.actionView as SearchView
                val searchAutoComplete =
                    searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
                searchAutoComplete.setHintTextColor(getColor(R.color.searchColor))
                searchAutoComplete.setTextColor(Color.WHITE)
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26 (O). Below that, the
                // drawer layout background is darkened as well, matching the pre-O branch in
                // applyLightTheme that paints it oldNavigationBar.
                window.navigationBarColor = getColor(R.color.dark_background)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    binding.drawerLayout.setBackgroundColor(getColor(R.color.dark_background))
            }

            // dark theme for the main screen only
            1 -> {
                // Restyles for dark mode only the main content, toolbar, bars, drawer head and
                // body labels, settings buttons and login screen. Unlike job 0, it leaves drawer
                // button tints, menu icons, the search field, the contextual icons and the
                // particle colors as they are.
                activity.binding.content.contentRoot.setBackgroundColor(activity.getColor(R.color.dark_background))
                activity.mToolbar.setBackgroundColor(activity.getColor(R.color.dark_statusBarColor))
                activity.window.statusBarColor = Color.TRANSPARENT
                activity.binding.mainLayout.systemUiVisibility = 0
                activity.binding.drawerLayout.systemUiVisibility = 0
                activity.binding.content.toolbarTitle.setTextColor(
                    activity.getColor(R.color.white)
                )
                activity.binding.content.categoryTitle.setTextColor(activity.getColor(R.color.dark_date))
                activity.binding.drawerBody.setBackgroundColor(
                    activity.getColor(R.color.dark_customWhite)
                )
                activity.binding.drawerHead.setBackgroundColor(
                    activity.getColor(R.color.dark_drawer_head)
                )
                activity.binding.themeLabel.setTextColor(
                    activity.getColor(R.color.white)
                )
                activity.binding.settingsLabel.setTextColor(
                    activity.getColor(R.color.white)
                )
                activity.binding.secretSettingsLabel.setTextColor(
                    activity.getColor(R.color.white)
                )
                activity.binding.themeButton.setBackground(
                    activity.getDrawable(R.drawable.settings_draw)
                )
                activity.binding.settingsButton.setBackground(
                    activity.getDrawable(R.drawable.settings_draw)
                )
                activity.binding.secretSettingsButton.setBackground(
                    activity.getDrawable(R.drawable.settings_draw)
                )
                activity.binding.secretSettingsIcon.setImageDrawable(
                    activity.getDrawable(R.drawable.ic_baseline_secret_settings_dark_24)
                )
                activity.drawerToggle?.arrowDrawable?.setColor(
                    activity.getColor(R.color.white)
                )

                activity.binding.loginLayout.setBackgroundColor(
                    activity.getColor(R.color.dark_selected)
                )
                activity.binding.loginTitle.setTextColor(Color.WHITE)
                activity.binding.loginSubtitle.setTextColor(Color.WHITE)
                activity.binding.loginHint.setTextColor(Color.WHITE)

                if (activity.pref.getInt("lockMethod", 0) == 2) {
                    activity.binding.lightPatternLock.visibility = View.GONE
                    activity.binding.darkPatternLock.visibility = View.VISIBLE
                }

                activity.binding.passwordInput.setTextColor(Color.WHITE)

                activity.binding.content.appBar.setBackgroundColor(
                    activity.getColor(R.color.dark_statusBarColor)
                )
                activity.window.navigationBarColor = activity.getColor(
                    R.color.dark_background
                )
                activity.binding.mainLayout.setBackgroundColor(
                    activity.getColor(R.color.dark_background)
                )
            }

            // light bars while the splash is shown
            2 -> activity.apply {
                // Sets up the light look shown with the splash: the window background becomes the
                // light splash drawable, and both bars are set for dark icons on a light
                // background.
                window.setBackgroundDrawableResource(R.drawable.light_splash_background)
                window.statusBarColor = Color.TRANSPARENT
                // The light navigation bar flag goes on drawerLayout and the light status bar flag
                // on mainLayout. Two separate assignments on a single view would keep only the
                // last flag.
                binding.drawerLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                window.navigationBarColor = getColor(R.color.white)
                binding.mainLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                binding.passwordInput.setTextColor(Color.BLACK)
            }

            // reload widgets
            3 -> {
                // Finds every placed ThreeForFourWidget and calls the provider's onUpdate for all
                // of them directly, without sending a broadcast. With no widgets placed, the id
                // array is empty.
                val appWidgetManager = AppWidgetManager.getInstance(activity.application)
                val thisWidget = ComponentName(activity.application, ThreeForFourWidget::class.java)
                val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
                val ThreeForFourWidget = ThreeForFourWidget()
                val myAppWidgetManager = AppWidgetManager.getInstance(activity)
                ThreeForFourWidget.onUpdate(activity, myAppWidgetManager, allWidgetIds!!)
            }

            // "last note" shortcut
            4 -> {
                // The intent opens WriteActivity with the shortcut action and fixed extras.
                // testId, the id of the chosen note, is added only after a note is picked below.
                val intent1 = Intent(activity, WriteActivity::class.java).also {
                    it.putExtra("position", 0)
                    it.putExtra("cat", -1)
                    it.putExtra("search", "")
                    it.putExtra("shortCut", true)
                    it.action = "LOCATION_SHORTCUT"
                }
                val notesList = arrayListOf<NoteRecord>()
                try {
                    // Notes with flags equal to 1 are the ones deleteSelectedNotes moved to the
                    // trash, so they never become the shortcut target. A failure while reading the
                    // database is printed, and the list keeps whatever was collected before it.
                    for (note in activity.db.allNotes)
                        if (note.flags == null || note.flags != 1)
                            notesList.add(note)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The shortcut is published only on API 25 (N_MR1) and above, where
                // ShortcutManager exists, and only when at least one note is left and no password
                // is stored. A missing password preference counts as empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                    notesList.isNotEmpty() &&
                    activity.pref.getString("password", "").isNullOrEmpty()
                ) {
                    val shortcut0 = activity.getSystemService(ShortcutManager::class.java)
                    // reversed()[0] is the last note in the order allNotes returned them. The
                    // string template turns a null name into the text null.
                    var shortText: CharSequence = "${notesList.reversed()[0].name}"
                    intent1.putExtra("testId", notesList.reversed()[0].id)
                    // A name stored as HTML ending in a closing paragraph tag is rendered to plain
                    // text, and the last two characters of the result are dropped. Any other name
                    // is used as it is.
                    if ((notesList.reversed()[0].name ?: "").endsWith("</p>"))
                        shortText = Html.fromHtml(notesList.reversed()[0].name).dropLast(2)
                    // The shortcut id and short label are both the last_note string, and assigning
                    // dynamicShortcuts replaces any earlier dynamic shortcuts, so at most one
                    // remains afterwards. An empty rendered name falls back to that same label.
                    val shortcut =
                        ShortcutInfo.Builder(activity, activity.getString(R.string.last_note))
                            .setShortLabel(activity.getString(R.string.last_note))
                            .setIcon(Icon.createWithResource(activity, R.drawable.ic_short_logo))
                            .setLongLabel(shortText.ifEmpty { activity.getString(R.string.last_note) })
                            .setIntent(intent1)
                            .build()
                    shortcut0!!.dynamicShortcuts = listOf(shortcut)
                    return
                }
                // With a password stored, all dynamic shortcuts are removed. When the list is
                // empty neither branch runs, so an existing shortcut stays in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                    notesList.isNotEmpty() &&
                    !activity.pref.getString("password", "").isNullOrEmpty()
                ) {
                    val shortcut0 = activity.getSystemService(ShortcutManager::class.java)
                    shortcut0!!.removeAllDynamicShortcuts()
                }
            }

            // remove notes that have been in the trash for 30 days
            5 -> {
                // Collects only trashed notes (flags 1), each paired with its syncTime, which
                // deleteSelectedNotes sets to the moment of trashing. A null syncTime becomes 0.
                val notesListForShortCuts = arrayListOf<Pair<Long, NoteRecord>>()
                try {
                    for (note in activity.db.allNotes)
                        if (note.flags != null && note.flags == 1)
                            notesListForShortCuts.add(Pair(note.syncTime ?: 0L, note))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                for (element in notesListForShortCuts) {
                    val currentTime = System.currentTimeMillis()
                    // The limit is 30L * 24 * 60 * 60000 = 2,592,000,000 ms. The L keeps the
                    // product in Long, because it exceeds the Int maximum of 2,147,483,647. A note
                    // trashed at time T is purged on the first run at or after T plus that amount,
                    // and one with syncTime 0 is always old enough.
                    if (currentTime - element.first >= 30L * 24 * 60 * 60000) {
                        // Removal order is: image attachments, table rows, other files, videos,
                        // then the private note file named by rNoteFName, and finally the database
                        // row, after everything the note points to.
                        val note = element.second
                        // delete attached files if exist
                        if (!note.uris.isNullOrEmpty()) {
                            // uris holds the URIs back to back, each followed by one separator
                            // character, and urisLength holds their lengths separated by spaces.
                            // For example, with a comma as separator, uris "abcd,xy," and lengths
                            // "4 2" give "abcd" (then five characters dropped) and "xy". A
                            // non-numeric length makes toInt throw, and nothing in this job
                            // catches it.
                            var notesUris = note.uris!!
                            val infoStr = note.urisLength!!.split(" ")
                            val intentNotesUris = arrayListOf<Uri>()
                            for (length in infoStr) {
                                val intentUri = Uri.parse(notesUris.take(length.toInt()))
                                intentNotesUris.add(intentUri)
                                notesUris = notesUris.substring(length.toInt() + 1)
                            }
                            for (intentUri in intentNotesUris) {
                                // Only URIs under the app's own my_images/Documents content path
                                // are mapped to files. Their last path segment is taken as a file
                                // name in the app's external Documents directory and deleted. Any
                                // other URI is left alone, and the false that File.delete returns
                                // for a missing file is ignored.
                                val myPattern =
                                    Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                                if (myPattern.matcher(intentUri.toString()).matches()) {
                                    val fullPath =
                                        activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                                intentUri.lastPathSegment
                                    val fdelete = File(fullPath)
                                    fdelete.delete()
                                }
                            }
                        }

                        // delete table rows if exist
                        if (!note.tablesId.isNullOrEmpty()) {
                            // tablesId holds space-separated row ids. The table database is chosen
                            // by activity.secretMode: 0 when it is on, 1 when it is off.
                            val rowsId = note.tablesId!!.split(" ").toMutableList()
                            for (rowId in rowsId) {
                                if (activity.secretMode)
                                    TableDatabase(activity, 0).deleteRow(rowId.toInt())
                                else
                                    TableDatabase(activity, 1).deleteRow(rowId.toInt())
                            }
                        }

                        // delete other files if exist
                        if (!note.filesUris.isNullOrEmpty()) {
                            // Uses the same length-based decoding and Documents-path matching as
                            // the image attachments, reading filesUris and filesUrisLength.
                            var notesUris = note.filesUris!!
                            val infoStr = note.filesUrisLength!!.split(" ")
                            val intentNotesUris = arrayListOf<Uri>()
                            for (length in infoStr) {
                                val intentUri = Uri.parse(notesUris.take(length.toInt()))
                                intentNotesUris.add(intentUri)
                                notesUris = notesUris.substring(length.toInt() + 1)
                            }
                            for (intentUri in intentNotesUris) {
                                val myPattern =
                                    Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                                if (myPattern.matcher(intentUri.toString()).matches()) {
                                    val fullPath =
                                        activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                                intentUri.lastPathSegment
                                    val fdelete = File(fullPath)
                                    fdelete.delete()
                                }
                            }
                        }

                        // delete video files if exist
                        if (!note.videosUris.isNullOrEmpty()) {
                            // Uses the same decoding and deletion again for videosUris and
                            // videosUrisLength.
                            var notesUris = note.videosUris!!
                            val infoStr = note.videosUrisLength!!.split(" ")
                            val intentNotesUris = arrayListOf<Uri>()
                            for (length in infoStr) {
                                val intentUri = Uri.parse(notesUris.take(length.toInt()))
                                intentNotesUris.add(intentUri)
                                notesUris = notesUris.substring(length.toInt() + 1)
                            }
                            for (intentUri in intentNotesUris) {
                                val myPattern =
                                    Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                                if (myPattern.matcher(intentUri.toString()).matches()) {
                                    val fullPath =
                                        activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                                intentUri.lastPathSegment
                                    val fdelete = File(fullPath)
                                    fdelete.delete()
                                }
                            }
                        }

                        // delete the note's file
                        activity.deleteFile(activity.getString(R.string.rNoteFName, note.id))

                        // delete note from db
                        activity.db.deleteNote(note)
                    }
                }
            }

            // schedule reminder alarms
            6 -> {
                // createdTime is read as the reminder moment; null, 0 and -1 mean no reminder, and
                // such notes are skipped. A read failure leaves the list empty, so nothing is
                // scheduled.
                var notesForAlarms: List<NoteRecord> = emptyList()
                try {
                    notesForAlarms = activity.db.allNotes
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                for (note in notesForAlarms) {
                    if (note.createdTime != null && note.createdTime != -1L && note.createdTime !=
                        0L) {
                        // Each note gets its own broadcast PendingIntent to Receiver, keyed by the
                        // note id as request code, with the id also as an extra. Scheduling the
                        // same note again reuses that PendingIntent, so AlarmManager replaces the
                        // earlier alarm rather than adding a second one.
                        val intent = Intent(activity, Receiver::class.java)
                        val noteId = note.id
                        intent.putExtra("id", noteId)
                        val time = note.createdTime!!
                        // A future time is set exactly as stored, while a past time fires 100 ms
                        // from now so a missed reminder is delivered at once. The clock is read
                        // separately for each test, so a time equal to the current millisecond can
                        // match neither test and be skipped.
                        if (time > System.currentTimeMillis()) {
                            val pendingIntent =
                                PendingIntent.getBroadcast(
                                    activity, noteId, intent,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            val alarmManager =
                                activity.getSystemService(Context.ALARM_SERVICE) as
                                        AlarmManager
                            // RTC_WAKEUP counts in wall-clock time and wakes the device when the
                            // alarm fires.
                            alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP, note.createdTime!!,
                                pendingIntent
                            )
                        } else if (note.createdTime!! < System.currentTimeMillis()) {
                            val pendingIntent =
                                PendingIntent.getBroadcast(
                                    activity, noteId, intent,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            val alarmManager =
                                activity.getSystemService(Context.ALARM_SERVICE) as
                                        AlarmManager
                            alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + 100, pendingIntent
                            )
                        }
                    }
                }
            }

            // Installs ConsumeTouchListener(1) on the notes list without changing its visibility.
            // Job 27 installs the same listener and also makes the list visible.
            7 -> activity.apply {
                binding.content.notesRecycler.setOnTouchListener(ConsumeTouchListener(1))
            }

            // leave secret mode
            8 -> {
                // The list is hidden only if secret mode was on. After that, the flag, the secret
                // settings button and the secret database password are cleared, and clearing
                // FLAG_SECURE allows screenshots and recent-apps previews of the window again.
                if (activity.secretMode)
                    activity.binding.content.notesRecycler.visibility = View.INVISIBLE
                activity.secretMode = false
                activity.binding.secretSettingsButton.visibility = View.GONE
                activity.secretDb.password = ""
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                // The stored limit is copied into true_limit, or -1 when no limit is stored. The
                // core-ktx edit helper saves with apply by default, so the write completes
                // asynchronously.
                activity.pref.edit {
                    putInt("true_limit", activity.pref.getInt("limit", -1))
                }
            }

            // load notes after login, then show the list
            9 -> activity.apply {
                // Loads notes and categories, marks the user as logged in and hides the login
                // screen; 100 ms later, job 27 makes the list visible. Handler() binds to the
                // calling thread's looper, so this has to run on a thread that has one, such as
                // the main thread.
                loadNotes(emptyList(), true, false, "")
                loadCategories()
                loggedIn = true
                binding.loginLayout.visibility = View.GONE
                Handler().postDelayed(UiTask(activity, 27), 100)
            }

            10 -> activity.apply {
                // Resets the category title to the all-notes label; the list itself is not
                // reloaded here.
                binding.content.categoryTitle.setText(R.string.allNotes)
            }

            11 -> activity.apply {
                binding.content.speechFab.hide()
            }

            // snow in the drawer head
            12 -> activity.apply {
                // Adds 150 Snowflake effects sized to the drawer head's current width and height,
                // which are both 0 before that view is laid out. The effects are appended to
                // snowEffects, so repeated runs add more rather than replacing them.
                repeat(150) {
                    snowEffects.add(
                        Snowflake(
                            baseContext,
                            binding.drawerHead.width.toFloat(),
                            binding.drawerHead.height.toFloat(), binding.drawerHead
                        )
                    )
                }
                // Job 29 matches no branch and falls to the frame step at the end of run. That
                // step reposts whatever snowRunnable holds at that moment, so replacing this field
                // redirects the next frame.
                snowRunnable = UiTask(activity, 29)
                handler.post(snowRunnable)
            }

            // leaves in the drawer head
            13 -> activity.apply {
                // Adds 50 LeafParticle effects the same way and starts the loop with job 24, whose
                // frame step updates every effect in snowEffects.
                repeat(50) {
                    snowEffects.add(
                        LeafParticle(
                            baseContext,
                            binding.drawerHead.width.toFloat(),
                            binding.drawerHead.height.toFloat(), binding.drawerHead
                        )
                    )
                }
                snowRunnable = UiTask(activity, 24)
                handler.post(snowRunnable)
            }

            // grass and themed particles in the drawer head
            14 -> activity.apply {
                // Adds 35 grass ImageViews at child index 0, so they are placed before the drawer
                // head's existing children. Each is shifted down by the head height minus 100 px
                // and across by a random amount between 0 and the head width.
                repeat(35) {
                    val addedView = ImageView(this)
                    addedView.setBackgroundResource(R.drawable.ic_grass)
                    // An ImageView created in code has no layout params until addView attaches
                    // default ones, which is why the 150 by 150 px size is set after the add.
                    binding.drawerHead.addView(addedView, 0)
                    addedView.layoutParams.height = 150
                    addedView.layoutParams.width = 150
                    // tag is 0 or 1, chosen at random. It selects one of two grass shades for the
                    // current theme and is stored on the view, so both theme jobs can recolor the
                    // view later with the same choice.
                    val tag = Random().nextInt(2)
                    addedView.backgroundTintList = if (darkMode)
                        ColorStateList.valueOf(
                            resources.getColor(
                                if (tag == 0) R.color.dark_grass_1
                                else R.color.dark_grass_2
                            )
                        )
                    else ColorStateList.valueOf(
                        resources.getColor(
                            if (tag == 0) R.color.grass_1
                            else R.color.grass_2
                        )
                    )
                    addedView.translationY = binding.drawerHead.height.toFloat() - 100
                    addedView.translationX = Random().nextFloat() * binding.drawerHead.width
                    addedView.tag = tag
                    snowViews.add(addedView)
                }
                // Every GrassField shares this one IntHolder, so a change to its value is seen by
                // all of them.
                val currentMonth = IntHolder()
                // Every GrassField starts from month 1. The fifteen fields are appended to
                // snowEffects after any effects already there, each given the current darkMode for
                // its initial colors.
                currentMonth.value = 1
                repeat(15) {
                    snowEffects.add(
                        GrassField(
                            this.baseContext,
                            binding.drawerHead.width.toFloat(), binding.drawerHead.height.toFloat(),
                            binding.drawerHead, currentMonth, darkMode
                        )
                    )
                }

                // Job 26 runs the frame step for this loop, updating every effect and reposting
                // every 10 ms.
                snowRunnable = UiTask(activity, 26)
                handler.post(snowRunnable)
            }

            15 -> saveNotesInFiles()

            16 -> activity.apply {
                // The icon's tag works as a two-state marker: "0" means the start image and "1"
                // the end image. This job moves it from "0" to "1" and does nothing when it is
                // already "1"; jobs 23 and 28 set it back.
                if (binding.content.editCategoryIcon.tag == "0") {
                    binding.content.editCategoryIcon.setImageResource(R.drawable.edit_categ_anim_end)
                    binding.content.editCategoryIcon.tag = "1"
                }
            }

            17 -> activity.apply {
                // Reloads the list from the activity's current notes instead of an empty list,
                // with the same three other arguments jobs 9 and 22 pass.
                loadNotes(notes, true, false, "")
            }

            // Draws the main layout into a bitmap, shows it in revealImage and shrinks that image
            // in a circle centered on the theme icon. The theme button is made unclickable, and
            // nothing in this branch turns it back on. MainAnimatorListener receives mode 0 here;
            // playRevealAnimation does the same with mode 1.
            18 -> activity.apply {
                binding.themeButton.isClickable = false
                // counter is set to the measured height and used as the bitmap height. A measured
                // width or height of 0 makes createBitmap throw, so the layout has to have been
                // measured first.
                counter = binding.mainLayout.measuredHeight
                val bitmap = Bitmap.createBitmap(
                    binding.mainLayout.measuredWidth,
                    counter, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                binding.mainLayout.draw(canvas)
                binding.revealImage.setImageBitmap(bitmap)
                binding.revealImage.visibility = View.VISIBLE
                // cx is the icon's horizontal midpoint: left 40 and right 120 give 40 + 80 / 2 =
                // 80.
                val cx =
                    binding.themeIcon.left + (binding.themeIcon.right - binding.themeIcon.left) / 2
                // cy adds the theme button's top to the icon's bottom minus half of that bottom.
                // For example, top 1500 and bottom 100 give 1500 + 100 - 50 = 1550, and integer
                // division rounds the half down, so a bottom of 101 gives 1551.
                val cy = binding.themeButton.top + binding.themeIcon.bottom - binding.themeIcon.bottom / 2
                // The start radius is the layout's diagonal: 1080 by 1920 gives about 2203, which
                // reaches every corner from any center inside the layout.
                val finalRadius =
                    hypot(binding.mainLayout.width.toDouble(), binding.mainLayout.height.toDouble())
                        .toFloat()

                // The radius runs from finalRadius down to 0, so over 400 ms the circle closes and
                // the snapshot disappears from the outside in.
                val anim = ViewAnimationUtils.createCircularReveal(
                    binding.revealImage, cx, cy, finalRadius, 0f
                )

                anim.duration = 400
                anim.addListener(
                    MainAnimatorListener(
                        activity,
                        0
                    )
                )
                anim.start()
            }

            19 -> playRevealAnimation()

            20 -> archiveSelectedNotes()

            21 -> deleteSelectedNotes()

            // load notes after login, then run the follow-up action
            22 -> activity.apply {
                // Performs the same login steps as job 9. After 100 ms it posts
                // UiActionRunnable(activity, 0) instead of showing the list through job 27.
                loadNotes(emptyList(), true, false, "")
                loadCategories()
                loggedIn = true
                binding.loginLayout.visibility = View.GONE
                Handler().postDelayed(UiActionRunnable(activity, 0), 100)
            }

            23 -> {
                // Puts the edit-category icon back to its start image and tag "0", the state job
                // 16 checks; resetEditCategoryIcon does the same for job 28.
                activity.binding.content.editCategoryIcon.setImageResource(R.drawable.edit_categ_anim_start)
                activity.binding.content.editCategoryIcon.tag = "0"
            }

            24 -> updateLeafEffects()

            25 -> applyLightTheme()

            26 -> updateGrassEffects()

            27 -> showRecycler()

            28 -> resetEditCategoryIcon()

            // advance the snow animation by one frame
            else -> {
                // Any unmatched id, including 29 from job 12, advances every effect by one frame
                // and reposts activity.snowRunnable after 10 ms. The loop keeps going for as long
                // as that runnable keeps being reposted.
                for (effect in activity.snowEffects)
                    effect.update()
                activity.handler.postDelayed(activity.snowRunnable, 10)
            }
        }
    }

    /**
     * For every note in either database that has no private file yet, writes a file holding the
     * note's title. Files that already exist are never rewritten, so later title changes do not
     * reach them through this method. Regular notes use rNoteFName and secret ones sNoteFName,
     * each formatted with the note id. A failing write is logged, and the loop moves on to the
     * next note.
     */
    private fun saveNotesInFiles() {
        back@ for (note_save in activity.db.allNotes) {
            // fileList() is read again for every note and lists the names in the app's private
            // files directory.
            if (!activity.fileList().contains(
                    activity.getString(
                        R.string.rNoteFName,
                        note_save.id
                    )
                )
            ) {
                try {
                    activity.openFileOutput(
                        activity.getString(
                            R.string.rNoteFName,
                            note_save.id
                        ),
                        Context.MODE_PRIVATE
                    ).use {
                        // A null title produces an empty file, and toByteArray encodes the text as
                        // UTF-8.
                        it.write((note_save.title ?: "").toByteArray())
                    }
                } catch (ex: Exception) {
                    Log.e(
                        "Smart Notes",
                        "Save note file error: ${ex.message}"
                    )
                    continue@back
                }
            }

        }
        // Secret notes are written exactly as secretDb returns them, under the separate sNoteFName
        // naming, so their names never clash with regular notes.
        back@ for (note_save in activity.secretDb.allNotes) {
            if (!activity.fileList().contains(
                    activity.getString(
                        R.string.sNoteFName,
                        note_save.id
                    )
                )
            ) {
                try {
                    activity.openFileOutput(
                        activity.getString(
                            R.string.sNoteFName,
                            note_save.id
                        ), Context.MODE_PRIVATE
                    ).use {
                        it.write((note_save.title ?: "").toByteArray())
                    }
                } catch (ex: Exception) {
                    Log.e(
                        "Smart Notes",
                        "Save note file error: ${ex.message}"
                    )
                    continue@back
                }
            }
        }
    }

    /**
     * Takes the same snapshot and plays the same shrinking circle as job 18, with identical center
     * and radius arithmetic. The only difference is that MainAnimatorListener receives mode 1.
     */
    private fun playRevealAnimation() {
        activity.binding.themeButton.isClickable = false
        activity.counter = activity.binding.mainLayout.measuredHeight
        val bitmap = Bitmap.createBitmap(
            activity.binding.mainLayout.measuredWidth,
            activity.counter, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        activity.binding.mainLayout.draw(canvas)
        activity.binding.revealImage.setImageBitmap(bitmap)
        activity.binding.revealImage.visibility = View.VISIBLE
        val cx =
            activity.binding.themeIcon.left + (activity.binding.themeIcon.right - activity.binding.themeIcon.left) / 2
        val cy =
            activity.binding.themeButton.top + activity.binding.themeIcon.bottom - activity.binding.themeIcon
                .bottom / 2
        val finalRadius =
            hypot(activity.binding.mainLayout.width.toDouble(), activity.binding.mainLayout.height.toDouble())
                .toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(
            activity.binding.revealImage, cx, cy,
            finalRadius, 0f
        )

        anim.duration = 400
        anim.addListener(MainAnimatorListener(activity, 1))
        anim.start()
    }

    /**
     * Leaves selection mode and saves each selected note with filesCount set to 1, writing to the
     * database that matches the current mode, then rebuilds the adapter's lists in display order.
     * Search, the add button and the drawer are re-enabled, and the contextual icons are hidden.
     * Every row is redrawn with notifyItemChanged because inSelectionMode has been turned off.
     */
    private fun archiveSelectedNotes() {
        activity.optionsMenu?.findItem(R.id.search)?.isVisible = true
        activity.binding.content.selectAllCheckBox.visibility = View.GONE
        activity.binding.content.deleteIcon.visibility = View.GONE
        activity.binding.content.editCategoryIcon.visibility = View.GONE
        activity.binding.content.archiveIcon.visibility = View.GONE
        activity.binding.content.addNoteFab.isClickable = true
        activity.adapter?.inSelectionMode = false
        // When the adapter is null, the 0..0 fallback gives a single pass with index 0, in which
        // the safe call does nothing.
        for (i in activity.adapter?.filteredNotes?.indices ?: 0..0)
            activity.adapter?.notifyItemChanged(i)
        // notesAfterDelete starts as a copy of the filtered list. This method never removes from
        // it and only re-sorts it.
        var notesAfterDelete: ArrayList<NoteRecord>? =
            activity.adapter?.filteredNotes?.let { ArrayList(it) }
        // Sorting ascending and then reversing walks the selection from the highest position down:
        // [4, 1, 2] is visited as 4, 2, 1.
        activity.adapter?.selectedPositions?.sort()
        // selected positions from the highest down
        for (positionItem in activity.adapter?.selectedPositions?.reversed() ?: 0..0) {
            // Setting filesCount changes the object held in filteredNotes, and therefore the same
            // object inside the copy, since the copy shares its elements.
            val note = activity.adapter!!.filteredNotes[positionItem]
            note.filesCount = 1
            // In secret mode the note is written to secretDb first and only then passed through
            // decryptNote with the secret database's password. The stored copy is therefore the
            // one from before decryptNote, and the list entry at the same position is the one
            // after.
            if (activity.secretMode) {
                activity.secretDb.updateNote(note)
                val filteredNotes = activity.adapter!!.filteredNotes
                decryptNote(activity.secretDb.password, note)
                filteredNotes[positionItem] = note
            } else
                activity.db.updateNote(note)
            // With sortingByEditing the copy is sorted with q_2(2), otherwise it is reversed;
            // either result is then sorted with q_2(3) and reversed. This is redone on the whole
            // copy once per selected note, and with nothing selected the lists keep the order of
            // filteredNotes.
            val sortedNotes = if (activity.sortingByEditing)
                notesAfterDelete?.let { ArrayList(it.sortedWith(androidx.recyclerview.widget.q_2(2))) }
            else
                notesAfterDelete?.let { ArrayList(it.reversed()) }
            notesAfterDelete = sortedNotes?.let {
                ArrayList(it.sortedWith(androidx.recyclerview.widget.q_2(3)).reversed())
            }
        }
        activity.adapter?.selectedPositions?.clear()
        activity.adapter?.reloadCategories()
        activity.binding.content.addNoteFab.show()
        if (activity.adapter != null) {
            // notes and filteredNotes receive two separate copies, so a later change to one list
            // does not show in the other. The !! expects filteredNotes to have been non-null when
            // the copy was taken.
            activity.adapter!!.notes = ArrayList(notesAfterDelete!!)
            activity.adapter!!.filteredNotes = ArrayList(notesAfterDelete)
        }
        // The cast requires the icon's drawable to be an AnimatedVectorDrawable. reset returns it
        // to its first frame for the next selection.
        val drawable0 = activity.binding.content.archiveIcon.drawable
        (drawable0 as AnimatedVectorDrawable).reset()
        // Unlocking lets the drawer be opened again by swipe as well as by the toggle.
        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Leaves selection mode and removes the selected notes from the list. Outside secret mode a
     * note is only marked as trashed and saved, and job 5 purges it once it is 30 days old. In
     * secret mode the note's linked files, table rows, private file and secretDb row are deleted
     * at once. In both modes the note is removed from the list copy, and the adapter is told of
     * each removal before the copies replace its lists.
     */
    private fun deleteSelectedNotes() {
        activity.optionsMenu?.findItem(R.id.search)?.isVisible = true
        activity.binding.content.selectAllCheckBox.visibility = View.GONE
        activity.binding.content.deleteIcon.visibility = View.GONE
        activity.binding.content.editCategoryIcon.visibility = View.GONE
        activity.binding.content.archiveIcon.visibility = View.GONE
        activity.binding.content.addNoteFab.isClickable = true
        activity.adapter?.inSelectionMode = false
        for (i in activity.adapter?.filteredNotes?.indices ?: 0..0)
            activity.adapter?.notifyItemChanged(i)
        val notesAfterDelete: ArrayList<NoteRecord>? =
            activity.adapter?.filteredNotes?.let { ArrayList(it) }
        activity.adapter?.selectedPositions?.sort()
        // selected positions from the highest down, so removals keep the other positions valid
        for (positionItem in activity.adapter?.selectedPositions?.reversed() ?: 0..0) {
            if (!activity.secretMode) {
                // flags 1 is the trash marker that job 4 filters out and job 5 collects. syncTime
                // records this moment, so the 30-day limit counts from now.
                val note = activity.adapter!!.filteredNotes[positionItem]
                note.flags = 1
                note.syncTime = System.currentTimeMillis()
                activity.db.updateNote(note)
            }

            // Secret notes skip the trash. Their attachments, tables, files and videos are removed
            // with the same length-based decoding and Documents-path matching that job 5 uses.
            if (activity.secretMode) {
                val note = activity.adapter!!.filteredNotes[positionItem]

                // delete attached files if exist
                if (!note.uris.isNullOrEmpty()) {
                    var notesUris = note.uris!!
                    val infoStr = note.urisLength!!.split(" ")
                    val intentNotesUris = arrayListOf<Uri>()
                    for (length in infoStr) {
                        val intentUri = Uri.parse(notesUris.take(length.toInt()))
                        intentNotesUris.add(intentUri)
                        notesUris = notesUris.substring(length.toInt() + 1)
                    }
                    for (intentUri in intentNotesUris) {
                        val myPattern =
                            Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                        if (myPattern.matcher(intentUri.toString()).matches()) {
                            val fullPath =
                                activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                        intentUri.lastPathSegment
                            val fdelete = File(fullPath)
                            fdelete.delete()
                        }
                    }
                }

                // delete table rows if exist
                if (!note.tablesId.isNullOrEmpty()) {
                    // Inside this secret-mode block, the check below always selects TableDatabase
                    // 0.
                    val rowsId = note.tablesId!!.split(" ").toMutableList()
                    for (rowId in rowsId) {
                        if (activity.secretMode)
                            TableDatabase(activity, 0).deleteRow(rowId.toInt())
                        else
                            TableDatabase(activity, 1).deleteRow(rowId.toInt())
                    }
                }

                // delete other files if exist
                if (!note.filesUris.isNullOrEmpty()) {
                    var notesUris = note.filesUris!!
                    val infoStr = note.filesUrisLength!!.split(" ")
                    val intentNotesUris = arrayListOf<Uri>()
                    val notesNames = note.filesNames!!.split("}").toMutableList()
                    for (length in infoStr) {
                        val intentUri = Uri.parse(notesUris.take(length.toInt()))
                        intentNotesUris.add(intentUri)
                        notesUris = notesUris.substring(length.toInt() + 1)
                    }
                    for (intentUri in intentNotesUris) {
                        val myPattern =
                            Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                        if (myPattern.matcher(intentUri.toString()).matches()) {
                            val fullPath =
                                activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                        intentUri.lastPathSegment
                            val fdelete = File(fullPath)
                            fdelete.delete()
                        }
                    }
                }

                // delete video files if exist
                if (!note.videosUris.isNullOrEmpty()) {
                    var notesUris = note.videosUris!!
                    val infoStr = note.videosUrisLength!!.split(" ")
                    val intentNotesUris = arrayListOf<Uri>()
                    for (length in infoStr) {
                        val intentUri = Uri.parse(notesUris.take(length.toInt()))
                        intentNotesUris.add(intentUri)
                        notesUris = notesUris.substring(length.toInt() + 1)
                    }
                    for (intentUri in intentNotesUris) {
                        val myPattern =
                            Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*")
                        if (myPattern.matcher(intentUri.toString()).matches()) {
                            val fullPath =
                                activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" +
                                        intentUri.lastPathSegment
                            val fdelete = File(fullPath)
                            fdelete.delete()
                        }
                    }
                }

                // sNoteFName names the private file that saveNotesInFiles writes for secret notes;
                // deleteFile returns false when it is missing.
                val noteFileName =
                    activity.getString(R.string.sNoteFName, note.id)
                activity.deleteFile(noteFileName)
                activity.secretDb.deleteNote(note)
            }
            // With positions 1 and 3 selected, 3 is removed first and then 1, so index 1 still
            // points at the same note. notifyItemRemoved keeps the displayed rows in step with
            // each removal.
            notesAfterDelete?.removeAt(positionItem)
            activity.adapter?.notifyItemRemoved(positionItem)
        }
        activity.adapter?.selectedPositions?.clear()
        activity.adapter?.reloadCategories()
        activity.binding.content.addNoteFab.show()
        if (activity.adapter != null) {
            activity.adapter!!.notes = ArrayList(notesAfterDelete!!)
            activity.adapter!!.filteredNotes = ArrayList(notesAfterDelete)
        }
        val drawable0 = activity.binding.content.deleteIcon.drawable
        (drawable0 as AnimatedVectorDrawable).reset()
        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Frame step for the leaf loop started by job 13. It updates every effect in snowEffects, not
     * only leaves, and reposts activity.snowRunnable after 10 ms.
     */
    private fun updateLeafEffects() {
        for (effect in activity.snowEffects)
            effect.update()
        activity.handler.postDelayed(activity.snowRunnable, 10)
    }

    /**
     * Light counterpart of job 0: it resets the same icons, bars, drawer buttons, login screen,
     * menu icons, search field and particle tints to light colors. It also splits the navigation
     * bar handling by API level. On API 31 and above with adaptiveColors set, it takes the drawer
     * head, theme icon and add button colors from the system accent palette.
     */
    private fun applyLightTheme() {
        activity.apply {
            binding.content.editCategoryIcon.setColorFilter(Color.BLACK)
            binding.content.archiveIcon.setColorFilter(Color.BLACK)
            binding.themeButton.setBackground(getDrawable(R.drawable.draw))
            binding.settingsButton.setBackground(getDrawable(R.drawable.draw))
            binding.secretSettingsButton.setBackground(getDrawable(R.drawable.draw))
            binding.secretSettingsIcon.setImageDrawable(getDrawable(R.drawable.ic_baseline_secret_settings_24))
            binding.content.contentRoot.setBackgroundColor(getColor(R.color.light_background))
            mToolbar.setBackgroundColor(getColor(R.color.light_statusBarColor))
            window.statusBarColor = Color.TRANSPARENT
            binding.mainLayout.setBackgroundColor(getColor(R.color.white))
            binding.content.appBar.setBackgroundColor(getColor(R.color.white))
            // Dark navigation bar icons over a light bar need API 26 (O). Older versions instead
            // get the oldNavigationBar color on both the bar and the drawer layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.drawerLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                window.navigationBarColor = getColor(R.color.white)
            } else {
                window.navigationBarColor = getColor(R.color.oldNavigationBar)
                binding.drawerLayout.setBackgroundColor(getColor(R.color.oldNavigationBar))
            }
            binding.mainLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            for (effect in snowEffects) {
                // The same rule applies as for the dark theme. The loop stops at the first effect
                // that is not a GrassField.
                if (effect !is GrassField) break
                effect.setDarkTheme(darkMode)
            }
            // Reads the tag each grass view got in job 14: tag 0 takes grass_1 and any other tag
            // takes grass_2.
            for (view in snowViews) {
                if (view.tag == 0)
                    view.backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(R.color.grass_1)
                    )
                else
                    view.backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(R.color.grass_2)
                    )
            }
            if (binding.dayNightBackground.visibility == View.VISIBLE) {
                binding.dayNightBackground.setBackground(getDrawable(R.drawable.sun_background))
                binding.dayNightIcon.alpha = 1.0f
            }
            // drawerToggle and optionsMenu have to exist already here, since the !! throws if
            // either is null.
            drawerToggle!!.arrowDrawable.setColor(getColor(R.color.light_customBlack))

            for (item in optionsMenu!!) {
                item.icon?.mutate()
                item.icon?.setColorFilter(
                    resources.getColor(R.color.light_customBlack),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            binding.loginLayout.setBackgroundColor(Color.WHITE)
            binding.loginTitle.setTextColor(Color.BLACK)
            binding.loginSubtitle.setTextColor(Color.BLACK)

            if (pref.getInt("lockMethod", 0) == 2) {
                binding.darkPatternLock.visibility = View.GONE
                binding.lightPatternLock.visibility = View.VISIBLE
            }
            binding.passwordInput.setTextColor(Color.BLACK)

            binding.allNotesButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.shareButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.rateButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.archiveButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.remindersButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.trashButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.restoreButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.backupButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.widgetsButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.categoriesButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.editCategoriesButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.privacyButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.aboutButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.drawerCloseButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
            binding.editCategoriesButton.setImageTintList(ColorStateList.valueOf(Color.BLACK))
            binding.allNotesButton.setTextColor(Color.BLACK)
            binding.shareButton.setTextColor(Color.BLACK)
            binding.rateButton.setTextColor(Color.BLACK)
            binding.archiveButton.setTextColor(Color.BLACK)
            binding.remindersButton.setTextColor(Color.BLACK)
            binding.trashButton.setTextColor(Color.BLACK)
            binding.restoreButton.setTextColor(Color.BLACK)
            binding.backupButton.setTextColor(Color.BLACK)
            binding.widgetsButton.setTextColor(Color.BLACK)
            binding.privacyButton.setTextColor(Color.BLACK)
            binding.aboutButton.setTextColor(Color.BLACK)
            binding.drawerCloseButton.setImageTintList(ColorStateList.valueOf(Color.BLACK))
            binding.loginHint.setTextColor(Color.BLACK)

            binding.content.toolbarTitle.setTextColor(getColor(R.color.light_customBlack))
            binding.content.categoryTitle.setTextColor(getColor(R.color.date))
            binding.drawerBody.setBackgroundColor(getColor(R.color.light_customWhite))
            // system_accent1_300 comes from the device's dynamic color palette, which exists from
            // API 31 (S). Without it, only the drawer head changes, to light_drawer_head, while
            // the theme icon and add button keep their current tints.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && adaptiveColors) {
                binding.drawerHead.setBackgroundColor(getColor(android.R.color.system_accent1_300))
                binding.themeIcon.imageTintList =
                    ColorStateList.valueOf(getColor(android.R.color.system_accent1_300))
                binding.content.addNoteFab.backgroundTintList =
                    ColorStateList.valueOf(getColor(android.R.color.system_accent1_300))
            } else {
                binding.drawerHead.setBackgroundColor(getColor(R.color.light_drawer_head))
            }
            binding.themeLabel.setTextColor(getColor(R.color.light_customBlack))
            binding.settingsLabel.setTextColor(getColor(R.color.light_customBlack))
            binding.secretSettingsLabel.setTextColor(getColor(R.color.light_customBlack))
            val searchView =
                optionsMenu?.findItem(R.id.search)?.actionView as SearchView
            val searchAutoComplete =
                searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
            searchAutoComplete.setHintTextColor(getColor(R.color.searchColor))
            searchAutoComplete.setTextColor(Color.BLACK)
        }
    }

    /**
     * Frame step for the grass loop started by job 14. It updates every effect in snowEffects and
     * reposts activity.snowRunnable after 10 ms.
     */
    private fun updateGrassEffects() {
        for (effect in activity.snowEffects)
            effect.update()
        activity.handler.postDelayed(activity.snowRunnable, 10)
    }

    /**
     * Posted as job 27 100 ms after login by job 9. It installs ConsumeTouchListener(1) on the
     * notes list and makes the list visible.
     */
    private fun showRecycler() {
        activity.binding.content.notesRecycler.setOnTouchListener(ConsumeTouchListener(1))
        activity.binding.content.notesRecycler.visibility = View.VISIBLE
    }

    /**
     * Runs as job 28. It puts the edit-category icon back to its start image and marks it "0", the
     * state job 16 checks before switching to the end image.
     */
    private fun resetEditCategoryIcon() {
        activity.binding.content.editCategoryIcon.setImageResource(R.drawable.edit_categ_anim_start)
        activity.binding.content.editCategoryIcon.tag = "0"
    }

}
