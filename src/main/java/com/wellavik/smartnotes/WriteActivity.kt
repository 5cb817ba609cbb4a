/*
 * Edits one note as a live column of views and turns that column back into stored columns.
 * onCreate picks the note with findNote and rebuilds the column with renderNote, or starts with
 * one empty field, then snapshots noteState into savedState. Toolbar items, listener classes and
 * onActivityResult change the fields and add blocks (appendBlock adds a block plus a field after
 * it). saveNote walks the column in order, collects each field's HTML and length and each block's
 * kind and tag, writes the text file, the record and the tables, and moves the id counters on.
 * autoSave2 is switched off around every launch of another activity, so onPause does not save
 * halfway through a pick.
 */
package com.wellavik.smartnotes

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.speech.RecognizerIntent
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.layout.ReminderDialogBinding
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.q_2
import app.database.NotesDatabase
import app.database.NotesDatabase2
import app.database.TableDatabase
import app.layout.WriteActivityBinding
import app.notes.list.CategoryAdapter2
import app.ui.DeleteKeyListener
import app.ui.FontSpinnerListener
import app.ui.ImageChooserMenuListener
import app.ui.NoteClickListener
import app.ui.ReminderClickListener
import app.ui.TextSelectionCallback
import app.ui.VideoSurfaceCallback
import app.ui.VideoPreparedListener
import app.layout.VideoBlockBinding
import chatmodels.MediaControls
import app.ui.WriteActivityRunnable
import app.ui.WriteClickListener
import app.ui.WriteMenuItemListener
import app.util.defaultCategoryNames
import app.util.userCategories
import app.util.ViewUtils
import chatmodels.NoteRecord
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notes.list.LinkAdapter
import n6.decrypt
import n6.encrypt
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The note editor. The note is a column of blocks in binding.addContentLayout: a text field first, then
 * any number of inserted blocks (picture ImageView tagged with its Uri, file row holding R.id.file_name
 * tagged with its Uri, video frame holding the R.id.videoSurface VideoView tagged with its Uri, table
 * HorizontalScrollView tagged with its table id), each followed by a text field; DeleteKeyListener and the
 * remove listeners rely on that order.
 *
 * Opens the note named by the intent (testId from the list and the shortcut, noteId from the widget,
 * notifyNoteId from a reminder, else the position in the note list) or starts a new one (FAB, voice), and
 * saves it on back (and on pause with the "home_saving" setting): the text of the fields as HTML in the
 * private file rNoteFName / sNoteFName (secret notes encrypted with the password extra), the row in
 * NotesDatabase / NotesDatabase2, the tables in TableDatabase. A new note that is still empty is not saved.
 */
class WriteActivity : AppCompatActivity() {

    lateinit var binding: WriteActivityBinding
    /** The "id_count" preferences; the three names are the one file. */
    lateinit var preferences: SharedPreferences
    lateinit var pref: SharedPreferences
    lateinit var prefs: SharedPreferences
    /** Progress dialog shown while the app list loads (OptionClickListener 4). */
    lateinit var progress: AlertDialog

    /** Gate of the delete-key listeners: one delete event at a field start removes the block above, the next resets it. */
    @JvmField var isReadOnly = false
    /**
     * Read in onCreate before setTheme; it decides the theme, the field colours and the block
     * backgrounds.
     */
    @JvmField var darkMode = false
    /** Material You accent colours (setting "adaptiveColors", Android 12 and up). */
    @JvmField var dynamicColors = false
    /** The note belongs to the secret space (extra second_space_activated). */
    @JvmField var isSecret = false
    /** The note's tables live in the secret tables database (TableDatabase mode 0); true for secret notes. */
    @JvmField var useFirstTable = false

    /** The user's categories (names), their colour keys f1..f12, and the fixed entries after them. */
    @JvmField var categories = ArrayList<String>()
    /**
     * Index i holds the colour key of categories[i]; saveNote reads the colour with the same index
     * as the name.
     */
    @JvmField var categoryColors = ArrayList<String>()
    /** The default categories (when shown) and, last, the "My category" entry that opens the new-category dialog. */
    @JvmField var categoryNames = ArrayList<String>()
    /** Spinner position of the note's category: 0 none, then the user's categories, then categoryNames. */
    @JvmField var categoryPosition = 0

    /** Reminder time in millis (null, -1 or 0: none); saved as the note's createdTime. */
    @JvmField var createdTime: Long? = null
    /** The time the reminder was first set for; saved as the note's modifiedTime. */
    @JvmField var lastOpenedId: Long? = null
    /** Id of the open note, 0 while the note is new. */
    @JvmField var currentNoteNumber = 0
    /** The id a new note gets (preference "id", or "secretId" for secret notes, past every stored id). */
    @JvmField var nextNoteNumber = 1

    /** The last picture, video, audio file and other file inserted. */
    @JvmField var imageUri: Uri? = null
    /** Non-null for DeleteKeyListener mode 1, which hands it to EditorRemoveAnimationListener; set with each video. */
    lateinit var videoUri: Uri
    /**
     * A picked file goes here when its MIME type starts with "audio/", otherwise into
     * attachmentUri.
     */
    @JvmField var audioUri: Uri? = null
    @JvmField var attachmentUri: Uri? = null
    /** One player per video block; the VideoView's tag is its index here. */
    @JvmField val mediaPlayers = ArrayList<MediaPlayer>()
    /** The app linked to the note (one ResolveInfo, or empty). */
    @JvmField val matchingActivities = ArrayList<Any>()
    /** The list the app picker stores its choice in: the same list as matchingActivities. */
    @JvmField val appList: ArrayList<Any> = matchingActivities

    /** Text size in sp, colour and alignment (0 start, 1 end, 2 centre) of the note's fields. */
    @JvmField var textSize = 17
    @JvmField var textColor = Color.BLACK
    @JvmField var alignment = 0
    /** Id the next table gets: lineSpacing in regular notes (preference "tableId"), columnCount in secret ones ("secretTableId"). */
    @JvmField var lineSpacing = 1
    @JvmField var columnCount = 1
    /** Height of the attached-app strip, recorded after layout for its collapse animation. */
    @JvmField var viewMode = 0
    @JvmField var appLayoutHeight = 0
    /** Off while another activity picks a file for the note, so that leaving for it saves nothing. */
    @JvmField var autoSave2 = true
    /**
     * Milliseconds. After onPause it is a pause time; after onResume it is the time the editor was
     * away. A value below 3000 counts as a quick return.
     */
    private var timeDifference = 0L
    /** The note is pinned (filesCount 1). */
    @JvmField var isFavorite = false
    /** The note's web links and their URLs, at the same indexes (LinkAdapter's userLst and userLstUrl). */
    @JvmField val userLinks = ArrayList<String>()
    @JvmField val userLinkUrls = ArrayList<String>()

    /**
     * Comes from the intent and is empty for regular notes. It is the key passed to encrypt,
     * decrypt, NotesDatabase2 and the secret tables.
     */
    private var password = ""
    /**
     * The record that was opened or last saved. saveNote fills this same object, so columns it
     * does not set, such as a non-null flags, are kept.
     */
    private var note: NoteRecord? = null
    /**
     * Set by the notes list. It decides whether back stamps realLock or starts MainActivity.
     */
    private var fromMain = false
    /**
     * noteState as it was after opening or after the last save; saveNote writes only when the
     * current state differs.
     */
    private var savedState = ""
    /**
     * Kept between openCamera and the result, because the camera writes to the given Uri and the
     * result carries no data.
     */
    private var pendingCameraUri: Uri? = null
    /**
     * Set by setUpToolbar. Until then showAlarmDialog has no item to update and returns at once.
     */
    private var reminderItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // All three properties point to the same preferences object, so a write through one is
        // seen by the others.
        pref = getSharedPreferences("id_count", Context.MODE_PRIVATE)
        preferences = pref
        prefs = pref
        darkMode = pref.getBoolean("dark", false)
        // Both conditions are needed: the system accent colours used later exist only from Android
        // 12 (S).
        dynamicColors = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && pref.getBoolean("adaptiveColors", false)
        // setTheme comes before super.onCreate so the editor theme applies to the window and to
        // every view inflated after it.
        setTheme(if (darkMode) R.style.AppThemeEditorDark else R.style.AppThemeEditor)
        super.onCreate(savedInstanceState)

        isSecret = intent.getBooleanExtra("second_space_activated", false)
        password = intent.getStringExtra("password") ?: ""
        useFirstTable = isSecret
        fromMain = intent.getBooleanExtra("fromMain", false)
        // FLAG_SECURE keeps a secret note's window out of screenshots and the recent-apps preview.
        if (isSecret) window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding = WriteActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress = ViewUtils.createProgressDialog(this, darkMode, dynamicColors, layoutInflater)
        if (darkMode) {
            binding.root.setBackgroundColor(getColor(R.color.dark_background))
            window.statusBarColor = getColor(R.color.dark_statusBarColor)
        } else {
            binding.root.setBackgroundColor(getColor(R.color.white))
        }

        // Categories load before the note, because categoryPosition is worked out from their
        // counts.
        loadCategories()
        // Takes the larger counter so a new table never reuses a stored id. With the preference at
        // 4 and the database's nextId at 6, the next table gets 6.
        lineSpacing = maxOf(pref.getInt("tableId", 1), TableDatabase(this, 1).nextId())
        columnCount = maxOf(pref.getInt("secretTableId", 1), TableDatabase(this, 0).nextId())

        note = findNote()
        nextNoteNumber = nextFreeId()
        val opened = note
        if (opened != null) {
            currentNoteNumber = opened.id
            // A layout of null or 0 keeps the default size of 17 sp.
            textSize = opened.layout?.takeIf { it > 0 } ?: textSize
            // sortOrder 0 stands for black, matching saveNote, which writes black as 0.
            textColor = opened.sortOrder?.takeIf { it != 0 } ?: Color.BLACK
            alignment = opened.rank ?: 0
            // saveNote writes -1 for no reminder, and any value that is not positive becomes null
            // here.
            createdTime = opened.createdTime?.takeIf { it > 0 }
            lastOpenedId = opened.modifiedTime?.takeIf { it > 0 }
            isFavorite = opened.filesCount == 1
            // Link names and URLs are read from their column pairs, so their indexes line up as
            // userLinks and userLinkUrls require.
            userLinks.addAll(unpack(opened.createdAt, opened.updatedAt))
            userLinkUrls.addAll(unpack(opened.tag, opened.folder))
            val count = 1 + categories.size + categoryNames.size
            val order = opened.pinOrder ?: 0
            // This inverts saveNote's pinOrder. With 3 user categories and 2 in categoryNames,
            // count is 6, so a pinOrder of 4 gives position 2, and a pinOrder of 0 gives no
            // category.
            categoryPosition = if (order == 0) 0 else count - order
            renderNote(opened)
        } else {
            // A new note takes the category that the list passes in "cat_new", or 0 for none.
            categoryPosition = intent.getIntExtra("cat_new", 0)
            // The first field gets no delete listener, since there is no block above it to remove.
            binding.addContentLayout.addView(newTextField(false))
        }
        // An out-of-range position, whether from the extra or from a category that was since
        // removed, falls back to no category.
        if (categoryPosition < 0 || categoryPosition > categories.size + categoryNames.size - 1) categoryPosition = 0

        setUpToolbar()
        binding.categorySpinner.adapter = CategoryAdapter2(this, this, categoryNames, categories, categoryColors, getString(R.string.nothing), darkMode)
        binding.categorySpinner.setSelection(categoryPosition)
        binding.categorySpinner.onItemSelectedListener = FontSpinnerListener(this, categoryNames)
        binding.bulletedIcon.setOnClickListener(WriteClickListener(this, 3))
        binding.appLayout.setOnClickListener(WriteClickListener(this, 2))
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        binding.appLayout.setOnLongClickListener {
            WriteClickListener(this, 1).onClick(it)
            true
        }
        showLinkedApp(opened?.appPackage)
        // post runs after the first layout pass, so appLayout's height has been measured by the
        // time it is recorded.
        binding.appLayout.post {
            WriteActivityRunnable(this, 1).run()
            appLayoutHeight = binding.appLayout.height
        }

        // The snapshot is taken after the fields, the category and the links are all in place, so
        // opening a note and backing out saves nothing.
        savedState = noteState()
        // "search" is the text searched in the list; the first match is selected.
        moveToSearch(intent.getStringExtra("search"))
        if (intent.getBooleanExtra("voice", false)) startVoiceInput()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a picker turns autosave on again, even when no result arrives.
        autoSave2 = true
        // timeDifW holds the last pause time; back here it becomes the time the editor was away.
        timeDifference = pref.getLong("timeDifW", 0L)
        // For example, with timeDifW at 10 000 and a resume at 11 500, timeDifference becomes 1
        // 500, a quick return.
        if (timeDifference > 3000L) timeDifference = System.currentTimeMillis() - timeDifference
    }

    override fun onPause() {
        super.onPause()
        // A finishing activity is skipped because back has already called saveNote.
        if (autoSave2 && !isFinishing && pref.getBoolean("home_saving", false)) saveNote()
        // The pause time is stored only while no long absence has been recorded, so it marks the
        // start of the current absence.
        if (timeDifference < 3000L) {
            timeDifference = System.currentTimeMillis()
            pref.edit().putLong("timeDifW", timeDifference).apply()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Saving comes before super.onBackPressed, which finishes the activity.
        saveNote()
        // A quick return to the list (the editor was not left for 3 s or more) is stamped, so the list is not locked.
        if (fromMain && timeDifference < 3000L) pref.edit().putLong("realLock", System.currentTimeMillis()).apply()
        // Opened from a reminder, the widget or a shortcut: back leads to the notes list.
        if (!fromMain) startActivity(Intent(this, MainActivity::class.java))
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Each video block owns one MediaPlayer; they are released here together with the
        // activity.
        for (player in mediaPlayers) player.release()
        mediaPlayers.clear()
        super.onDestroy()
    }

    /** Takes a photo into the app's Documents folder (after the camera permission, request 2007). */
    fun openCamera() {
        // With external storage unavailable the directory is null, and no photo is taken.
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: return
        dir.mkdirs()
        // The millisecond stamp keeps each photo's file name unique.
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        // getUriForFile works only for a directory covered by the provider registered under
        // AUTHORITY.
        val uri = FileProvider.getUriForFile(this, AUTHORITY, file)
        pendingCameraUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Leaving for the camera triggers onPause, so autosave is paused until onActivityResult.
        autoSave2 = false
        try {
            startActivityForResult(intent, REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            // No camera app answered, so no result will come back to turn autosave on again; it is
            // restored here.
            autoSave2 = true
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }

    /** Picks a picture for the note (after the storage permission on Android 9 and lower, request 2077). */
    fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        autoSave2 = false
        // The picked picture is copied into the app's Documents folder before it is shown
        // (onActivityResult).
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    /** Scans a QR code; its text comes back as the result extra "result" and goes into the note. */
    fun openScanner() {
        // Without the camera grant the scanner can't open its camera: it is asked for first, and the grant opens it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), REQUEST_SCAN)
            return
        }
        // The scan result is inserted at the cursor by insertText.
        autoSave2 = false
        startActivityForResult(Intent(this, ScanActivity::class.java), REQUEST_SCAN)
    }

    /** The reminder dialog: date and time pickers whose button (ReminderClickListener kind 1) sets the alarm. */
    fun showAlarmDialog() {
        // Until setUpToolbar has run, this does nothing.
        val item = reminderItem ?: return
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layout.background = getDrawable(if (darkMode) R.drawable.dark_draw else R.drawable.draw)
        val datePicker = DatePicker(this)
        // Setting the minimum one second in the past keeps today selectable.
        datePicker.minDate = System.currentTimeMillis() - 1000
        val timePicker = TimePicker(this)
        // The time picker follows the system's 12- or 24-hour setting.
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(this))
        val setButton = Button(this)
        setButton.text = getString(R.string.set_reminder)
        if (dynamicColors && !darkMode) setButton.setTextColor(getColor(android.R.color.system_accent1_300))
        layout.addView(datePicker)
        layout.addView(timePicker)
        layout.addView(setButton)
        val holder = ReminderDialogBinding(layout, datePicker, timePicker, setButton)
        val dialog = MaterialAlertDialogBuilder(this).setView(layout).create()
        // A transparent window background lets the layout's own drawable give the dialog its
        // shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The listener gets the dialog so it can close it, and the menu item so it can show the
        // reminder state.
        setButton.setOnClickListener(ReminderClickListener(holder, item, this, dialog))
    }

    /** Shows the chosen category's name as the toolbar subtitle (none for "No category"). */
    fun showCategory(name: String) {
        // The "No category" entry is compared by its displayed text, so any other name is shown as
        // it is.
        binding.toolbar.subtitle = if (name == getString(R.string.nothing)) null else name
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Autosave comes back before the result check, so a cancelled pick turns it on as well.
        autoSave2 = true
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The camera has already written to pendingCameraUri, and data is null here.
            REQUEST_CAMERA -> pendingCameraUri?.let { addImage(it) }
            // The picture is used as the app's own copy, with its FileProvider Uri, not the
            // picker's Uri.
            REQUEST_IMAGE -> data?.data?.let { source -> copyToDocuments(source)?.let { addImage(it) } }
            REQUEST_VIDEO -> data?.data?.let { source ->
                copyToDocuments(source)?.let {
                    videoUri = it
                    appendBlock(videoBlock(it))
                }
            }
            REQUEST_FILE -> data?.data?.let { source ->
                val name = displayName(source)
                copyToDocuments(source)?.let {
                    // The source's MIME type decides the field: "audio/mpeg" goes to audioUri,
                    // "application/pdf" to attachmentUri.
                    if (contentResolver.getType(source)?.startsWith("audio/") == true) audioUri = it else attachmentUri = it
                    appendBlock(fileBlock(it, name))
                }
            }
            REQUEST_SCAN -> data?.getStringExtra("result")?.let { insertText(it) }
            // Only the recogniser's first, best-ranked result is inserted.
            REQUEST_VOICE -> data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { insertText(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, or an interrupted request that returns empty results, does nothing.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        when (requestCode) {
            2007 -> openCamera()
            REQUEST_SCAN -> openScanner()
            2077 -> pickImage()
            // The alarm dialog opens only if notifications are actually enabled after the grant.
            2054 -> if (NotificationManagerCompat.from(this).areNotificationsEnabled()) showAlarmDialog()
        }
    }

    /** Writes the note (file, row, tables) unless nothing changed since it was opened or last saved. */
    fun saveNote() {
        val state = noteState()
        // An unchanged note writes nothing, whether the save comes from back or from the
        // "home_saving" pause.
        if (state == savedState) return
        val fields = binding.addContentLayout
        // 0 means the record is inserted under nextNoteNumber; any other value updates the note
        // with that id.
        val isNew = currentNoteNumber == 0
        val id = if (isNew) nextNoteNumber else currentNoteNumber
        // Reusing the open record keeps columns that this method does not touch.
        val record = note ?: NoteRecord()
        record.id = id

        var html = ""
        var lengths = ""
        var preview: CharSequence = ""
        val kinds = ArrayList<String>()
        val images = ArrayList<String>()
        val files = ArrayList<String>()
        val fileNames = ArrayList<String>()
        val videos = ArrayList<String>()
        val tables = ArrayList<String>()
        // The column is walked in its visual order, so the HTML pieces and the block kinds
        // interleave as renderNote expects.
        for (i in 0 until fields.childCount) {
            val view = fields.getChildAt(i)
            when {
                view is EditText -> {
                    val piece = HtmlCompat.toHtml(view.text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                    html += piece
                    // Each piece's length lets renderNote cut the joined HTML back into fields.
                    // Two fields of 12 and 30 characters give 42 characters of HTML and lengths "
                    // 12 30".
                    lengths += " ${piece.length}"
                    // The preview is the first field that has non-blank text, cut to 200
                    // characters.
                    if (preview.isBlank() && view.text.isNotBlank()) preview = view.text.subSequence(0, minOf(view.text.length, 200))
                }
                view is ImageView -> {
                    kinds.add("i")
                    // The tag is the picture's Uri, set by imageBlock.
                    images.add(view.tag.toString())
                }
                view is HorizontalScrollView -> {
                    kinds.add("t")
                    tables.add(view.tag.toString())
                    // Tables are written to their database during this same walk, before the note
                    // row.
                    saveTable(view)
                }
                // View.findViewById checks the view itself and then its descendants, so a file row
                // is recognised by its label's id.
                view.findViewById<View>(R.id.file_name) != null -> {
                    kinds.add("f")
                    files.add(view.tag.toString())
                    fileNames.add(view.findViewById<TextView>(R.id.file_name)?.text.toString())
                }
                view.findViewById<View>(R.id.videoSurface) != null -> {
                    kinds.add("v")
                    videos.add(view.tag.toString())
                }
            }
        }
        // Empty when no app is linked, which the new-note check below treats as nothing to keep.
        val appPackage = (matchingActivities.firstOrNull() as? ResolveInfo)?.activityInfo?.packageName ?: ""
        // A new note with no text, no block, no linked app, no link and no reminder is not kept.
        if (isNew && html.isEmpty() && kinds.isEmpty() && appPackage.isEmpty() && userLinks.isEmpty() && (createdTime ?: 0L) <= 0L) return

        // The file name is the string resource formatted with the note id, with one name pattern
        // for secret notes and one for regular notes.
        val fileName = getString(if (isSecret) R.string.sNoteFName else R.string.rNoteFName, id)
        // MODE_PRIVATE replaces the whole file on each save.
        openFileOutput(fileName, Context.MODE_PRIVATE).use {
            // A null result from encrypt writes an empty file.
            it.write((if (isSecret) encrypt(password, html) ?: "" else html).toByteArray(Charsets.UTF_8))
        }

        val now = System.currentTimeMillis()
        record.title = fileName
        // name holds the preview as trimmed HTML, or is empty when every field is blank.
        record.name = if (preview.isBlank()) "" else HtmlCompat.toHtml(preview as? Spanned ?: android.text.SpannableString(preview), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim()
        // The list parses the summary as dd/MM/yyyy and shows deletedTime in the chosen date format.
        record.summary = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now)
        // deletedTime is the save time in millis, as the list shows it.
        record.deletedTime = now
        record.editsIndexes = lengths.trim()
        // The kinds in column order, for example "i t f" for a picture, then a table, then a file.
        record.note_views = kinds.joinToString(" ")
        // pack and lengthsOf store each list as one string plus its lengths. The list ["ab",
        // "cde"] becomes "ab cde " and "2 3".
        record.uris = pack(images)
        record.urisLength = lengthsOf(images)
        record.filesUris = pack(files)
        record.filesUrisLength = lengthsOf(files)
        // File names are joined by newlines, so names that contain spaces stay whole.
        record.filesNames = fileNames.joinToString("\n")
        record.videosUris = pack(videos)
        record.videosUrisLength = lengthsOf(videos)
        record.tablesId = tables.joinToString(" ")
        record.appPackage = appPackage
        record.createdAt = pack(userLinks)
        record.updatedAt = lengthsOf(userLinks)
        record.tag = pack(userLinkUrls)
        record.folder = lengthsOf(userLinkUrls)
        // -1 stands for no reminder; onCreate reads back only positive times.
        record.createdTime = createdTime ?: -1L
        record.modifiedTime = lastOpenedId ?: -1L
        record.filesCount = if (isFavorite) 1 else 0
        val count = 1 + categories.size + categoryNames.size
        // This is the inverse of onCreate's formula. With a count of 6, position 2 is stored as 4;
        // position 0 or a position out of range is stored as 0.
        record.pinOrder = if (categoryPosition <= 0 || categoryPosition >= count) 0 else count - categoryPosition
        // Only the user's own categories, positions 1 to categories.size, store a name and a
        // colour key; the other entries store pinOrder alone.
        record.userCategoryColor = if (categoryPosition in 1..categories.size) categoryColors.getOrElse(categoryPosition - 1) { "" } else ""
        record.category = if (categoryPosition in 1..categories.size) categories[categoryPosition - 1] else ""
        record.layout = textSize
        // Black is stored as 0, matching the read in onCreate.
        record.sortOrder = if (textColor == Color.BLACK) 0 else textColor
        record.rank = alignment
        // A new record gets flags 0. An existing value, such as 1 for Recently Deleted, is kept.
        if (record.flags == null) record.flags = 0

        if (isSecret) {
            val db = NotesDatabase2(this, password)
            if (isNew) db.insertNote(record) else db.updateNote(record)
            // NotesDatabase2 encrypts the record it writes; the open copy is read back decrypted.
            note = db.getNoteById(id) ?: record
        } else {
            val db = NotesDatabase(this, null)
            if (isNew) db.insertNote(record) else db.updateNote(record)
            note = record
        }
        val editor = pref.edit()
        // The next new note takes the following id, and the preference moves past this one.
        if (isNew) {
            currentNoteNumber = id
            nextNoteNumber = id + 1
            editor.putInt(if (isSecret) "secretId" else "id", id + 1)
        }
        // Both table counters are saved every time, because a table may have been added to either
        // database.
        editor.putInt("tableId", lineSpacing).putInt("secretTableId", columnCount)
        saveCategories(editor)
        editor.apply()
        // The written state becomes the new baseline, so a second back with no edits saves
        // nothing.
        savedState = state
        WriteActivityRunnable(this, 0).run()
    }

    private fun findNote(): NoteRecord? {
        val id = when {
            // The notification extras are checked first, then the widget's, then "testId" from the
            // list and the shortcut.
            intent.getBooleanExtra("fromNotification", false) -> intent.getIntExtra("notifyNoteId", -1)
            intent.getBooleanExtra("fromWidget", false) -> intent.getIntExtra("noteId", -1)
            else -> intent.getIntExtra("testId", -1)
        }
        if (isSecret) {
            val db = NotesDatabase2(this, password)
            // A secret id with no matching record gives null, and the editor opens as a new note.
            if (id > 0) return db.getNoteById(id)
            if (!intent.hasExtra("position")) return null
            val list = db.getAllNotesDecrypted()
            // getOrNull turns a missing or out-of-range position into a new note.
            return list.getOrNull(intent.getIntExtra("position", -1))
        }
        val all = NotesDatabase(this, null).getAllNotes()
        // The lookup is by id, not by position, so deleted notes can also be opened.
        if (id > 0) return all.firstOrNull { it.id == id }
        if (!intent.hasExtra("position")) return null
        // The list order of the reminder and the widget: not deleted, by last edit when that sorting is on, pinned first.
        var list: List<NoteRecord> = all.filter { it.flags == null || it.flags != 1 }
        if (pref.getBoolean("sortingByEditing", false)) list = list.sortedWith(q_2(8))
        list = list.sortedWith(q_2(9))
        return list.getOrNull(intent.getIntExtra("position", -1))
    }

    private fun nextFreeId(): Int {
        val stored = if (isSecret) pref.getInt("secretId", 1) else pref.getInt("id", 1)
        val ids = if (isSecret) NotesDatabase2(this, password).getAllNotes().map { it.id } else NotesDatabase(this, null).getAllNotes().map { it.id }
        // Takes the larger of the counter and the highest stored id plus one. With "id" at 5 and
        // ids 1 and 7, the next id is 8.
        return maxOf(stored, (ids.maxOrNull() ?: 0) + 1)
    }

    private fun loadCategories() {
        // The lists are cleared first, so a repeat call does not duplicate entries.
        categories.clear()
        categoryColors.clear()
        categoryNames.clear()
        categories.addAll(userCategories(pref))
        // Colours are read only when categories exist, which keeps the two lists empty together.
        if (!pref.getString("categories", "").isNullOrEmpty()) {
            categoryColors.addAll((pref.getString("colors", "") ?: "").split(" ").filter { it.isNotEmpty() })
        }
        categoryNames.addAll(defaultCategoryNames(this, pref))
    }

    /** Stores the user's categories again when the new-category dialog added one (SaveCategoryListener mode 0). */
    private fun saveCategories(editor: SharedPreferences.Editor) {
        val names = categories.joinToString(" ")
        // The joined names are compared with the stored string. If nothing was added, the
        // preferences are left as they are.
        if (names == (pref.getString("categories", "") ?: "")) return
        editor.putString("categories", names)
        // Lengths are stored next to the names, so a name with spaces can still be split back out.
        editor.putString("categoriesIndx", lengthsOf(categories))
        editor.putString("colors", categoryColors.joinToString(" "))
    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(WriteClickListener(this, 5))
        val menu = toolbar.menu
        // The order argument (0 to 4) fixes the order of the items in the toolbar.
        val favorite = menu.add(Menu.NONE, Menu.NONE, 0, R.string.write_favorite)
        favorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        favorite.icon = getDrawable(R.drawable.avd_anim)
        // The animated icon shows its filled end state only after it has played, so a pinned note
        // starts it here.
        if (isFavorite) (favorite.icon as? AnimatedVectorDrawable)?.start()
        favorite.setOnMenuItemClickListener(WriteMenuItemListener(this, favorite, 0))
        val reminder = menu.add(Menu.NONE, Menu.NONE, 1, R.string.write_reminder)
        reminder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The reminder icon shows whether a positive reminder time is set.
        reminder.icon = getDrawable(if ((createdTime ?: 0L) > 0L) R.drawable.ic_black_alarm_on_24 else R.drawable.ic_alarm_add_black_24dp)
        reminder.setOnMenuItemClickListener(WriteMenuItemListener(this, reminder, 1))
        reminderItem = reminder
        val attach = menu.add(Menu.NONE, Menu.NONE, 2, R.string.write_attach)
        attach.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        attach.icon = getDrawable(if (darkMode) R.drawable.ic_baseline_dark_attachment_24 else R.drawable.ic_baseline_attachment_24)
        attach.setOnMenuItemClickListener(ImageChooserMenuListener(this, 0))
        menu.add(Menu.NONE, Menu.NONE, 3, R.string.write_links).setOnMenuItemClickListener {
            showLinks()
            true
        }
        val settings = menu.add(Menu.NONE, Menu.NONE, 4, R.string.settings)
        settings.setOnMenuItemClickListener {
            WriteClickListener(this, 6).onClick(toolbar)
            true
        }
        if (darkMode) {
            for (item in listOf(favorite, reminder)) {
                // mutate gives this item its own copy of the drawable state, so the white tint
                // does not reach other users of the same drawable.
                item.icon?.mutate()
                item.icon?.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /** The link picker: " + " adds a link, a row opens its URL, a long press deletes a user link. */
    fun showLinks() {
        // The built-in links show unless "show_default_links" is switched off.
        val defaults = pref.getBoolean("show_default_links", true)
        val names = if (defaults) resources.getStringArray(R.array.default_link_names).toList() else emptyList()
        val urls = if (defaults) resources.getStringArray(R.array.default_link_urls).toList() else emptyList()
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LinkAdapter(this, this, names, urls, userLinks, userLinkUrls, darkMode, dynamicColors)
        MaterialAlertDialogBuilder(this).setView(list).show()
    }

    /** Shows the linked app in the strip above the text, as the app picker does (ActionClickListener). */
    private fun showLinkedApp(packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        // No launchable activity for the package, for example after the app was uninstalled, means
        // no strip is shown.
        val info = packageManager.queryIntentActivities(launcher, 0).firstOrNull() ?: return
        // A note links at most one app, so any earlier entry is replaced.
        matchingActivities.clear()
        matchingActivities.add(info)
        val set = ConstraintSet()
        set.clone(binding.rootLayout)
        // The 4:1 ratio gives the strip its height from its width.
        set.setDimensionRatio(binding.appLayout.id, "4:1")
        set.applyTo(binding.rootLayout)
        Glide.with(this).load(info.loadIcon(packageManager)).into(binding.attachedAppIcon)
        val label = packageManager.getApplicationLabel(info.activityInfo.applicationInfo)
        binding.attachedAppText.text = label
        // A label of 11 or more characters is drawn at 12 sp instead of 14 sp.
        binding.attachedAppText.textSize = if (label.length >= 11) 12F else 14F
        binding.appLayout.visibility = View.VISIBLE
    }

    /** Rebuilds the note's blocks from its file and row. */
    private fun renderNote(record: NoteRecord) {
        val text = readNoteText(record)
        // A missing or empty editsIndexes gives the whole text to the first field.
        val lengths = record.editsIndexes?.split(" ")?.filter { it.isNotEmpty() }?.map { it.toInt() }
        val pieces = ArrayList<String>()
        if (lengths.isNullOrEmpty()) {
            pieces.add(text)
        } else {
            var start = 0
            for (length in lengths) {
                // Lengths "12 30" over a 42-character text give pieces 0 to 12 and 12 to 42. Both
                // ends are clamped, so a short text yields shorter or empty pieces rather than an
                // exception.
                pieces.add(text.substring(minOf(start, text.length), minOf(start + length, text.length)))
                start += length
            }
        }
        val images = unpack(record.uris, record.urisLength)
        val files = unpack(record.filesUris, record.filesUrisLength)
        val names = record.filesNames?.split("\n") ?: emptyList()
        val videos = unpack(record.videosUris, record.videosUrisLength)
        val tables = record.tablesId?.split(" ")?.filter { it.isNotEmpty() } ?: emptyList()
        // Without note_views, the kinds default to all pictures, then videos, then files, then
        // tables.
        val kinds = record.note_views?.split(" ")?.filter { it.isNotEmpty() }
            ?: (List(images.size) { "i" } + List(videos.size) { "v" } + List(files.size) { "f" } + List(tables.size) { "t" })

        val first = newTextField(false)
        // The first piece always goes to the first field, even when a note starts with a block.
        first.setText(fromHtml(pieces.getOrElse(0) { "" }))
        binding.addContentLayout.addView(first)
        var image = 0
        var file = 0
        var video = 0
        var table = 0
        for ((index, kind) in kinds.withIndex()) {
            // Each kind has its own counter into its list. The file counter advances only when the
            // file Uri exists, because it also indexes the names.
            val block: View? = when (kind) {
                "i" -> images.getOrNull(image++)?.let { imageBlock(Uri.parse(it)) }
                "f" -> files.getOrNull(file)?.let { fileBlock(Uri.parse(it), names.getOrElse(file++) { "" }) }
                "v" -> videos.getOrNull(video++)?.let { videoBlock(Uri.parse(it)) }
                "t" -> tables.getOrNull(table++)?.toIntOrNull()?.let { tableBlock(it) }
                else -> null
            }
            // A block that can't be rebuilt is skipped together with the field that would follow
            // it.
            if (block == null) continue
            binding.addContentLayout.addView(block)
            val field = newTextField(true)
            // Kind number index is followed by text piece index + 1, since piece 0 belongs to the
            // first field.
            field.setText(fromHtml(pieces.getOrElse(index + 1) { "" }))
            binding.addContentLayout.addView(field)
        }
    }

    private fun readNoteText(record: NoteRecord): String {
        val fileName = getString(if (isSecret) R.string.sNoteFName else R.string.rNoteFName, record.id)
        // Without the file, the title column is used as the text. When the title holds the file
        // name, as saveNote writes it, the note is empty.
        if (!fileList().contains(fileName)) return if (record.title == fileName) "" else record.title ?: ""
        val stored = openFileInput(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
        // A null result from decrypt gives an empty note.
        return if (isSecret) decrypt(password, stored) ?: "" else stored
    }

    /** Packs strings as unpack reads them: each followed by one space (the uris column). */
    private fun pack(items: List<String>): String = items.joinToString("") { "$it " }

    /** The strings' lengths, space-separated (the urisLength column, categoriesIndx). */
    private fun lengthsOf(items: List<String>): String = items.joinToString(" ") { it.length.toString() }

    /** Splits packed strings by their space-separated lengths (the uris / urisLength columns). */
    private fun unpack(packed: String?, lengths: String?): List<String> {
        // Either column being null or empty gives no entries.
        if (packed.isNullOrEmpty() || lengths.isNullOrEmpty()) return emptyList()
        val result = ArrayList<String>()
        var start = 0
        for (length in lengths.split(" ").filter { it.isNotEmpty() }) {
            // The end is clamped to the packed string, so a length that runs past the end yields a
            // shorter last entry.
            val end = minOf(start + length.toInt(), packed.length)
            result.add(packed.substring(start, end))
            // Each link is followed by one separator, as the list and the bin read them.
            start = end + 1
        }
        return result
    }

    private fun fromHtml(html: String): CharSequence {
        if (html.isEmpty()) return ""
        // Legacy mode separates block elements with blank lines, which is where the trailing pair
        // comes from.
        val spanned: CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // A paragraph ends in two line breaks that the text did not have.
        return if (spanned.endsWith("\n\n")) spanned.subSequence(0, spanned.length - 2) else spanned
    }

    /** A text field of the note, styled as the table dialog styles the field after a table. */
    private fun newTextField(afterBlock: Boolean): EditText {
        val editText = EditText(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        editText.layoutParams = params
        // Alignment 1 puts the text at the end, 2 in the centre, and any other value at the start.
        editText.gravity = when (alignment) {
            1 -> Gravity.TOP or Gravity.END
            2 -> Gravity.TOP or Gravity.CENTER
            else -> Gravity.TOP or Gravity.START
        }
        editText.setTextColor(textColor)
        // Black text would vanish on the dark background, so dark mode shows it as white. Only the
        // colour shown changes, not textColor.
        if (darkMode && textColor == Color.BLACK) editText.setTextColor(getColor(R.color.white))
        editText.textSize = textSize.toFloat()
        editText.background = getDrawable(R.color.editBackground)
        // SDK above R means Android 12 or later, where the system accent colours exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && dynamicColors) {
            editText.highlightColor = ColorUtils.setAlphaComponent(getColor(android.R.color.system_accent1_300), 60)
            editText.setLinkTextColor(getColor(android.R.color.system_accent1_300))
        } else {
            editText.highlightColor = getColor(R.color.editText)
            editText.setLinkTextColor(getColor(R.color.drawer_head))
        }
        editText.linksClickable = true
        editText.autoLinkMask = 15
        editText.customSelectionActionModeCallback =
            TextSelectionCallback(editText, pref.getBoolean("use_generative_ai", false) && !isSecret, this, darkMode, dynamicColors)
        // Delete at the start of a field that follows a block removes that block (DeleteKeyListener mode 2).
        if (afterBlock) editText.setOnKeyListener(DeleteKeyListener(editText, this, params, 2))
        return editText
    }

    /**
     * Every block spans the column's width and takes its own content height.
     */
    private fun blockParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private fun imageBlock(uri: Uri): ImageView {
        val image = ImageView(this)
        image.layoutParams = blockParams()
        // adjustViewBounds with FIT_CENTER keeps the picture's aspect ratio at the full width.
        image.adjustViewBounds = true
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // saveNote and noteState read this tag as the picture's stored Uri.
        image.tag = uri
        Glide.with(this).load(uri).into(image)
        image.setOnClickListener(NoteClickListener(arrayListOf(uri), 0, this))
        return image
    }

    private fun fileBlock(uri: Uri, name: String): LinearLayout {
        val row = LinearLayout(this)
        row.layoutParams = blockParams()
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.tag = uri
        // 8 dp turned into pixels for this screen's density.
        val padding = (8 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.background = getDrawable(if (darkMode) R.drawable.dark_info_alert else R.drawable.info_alert)
        val icon = ImageView(this)
        icon.setImageResource(if (darkMode) R.drawable.ic_baseline_dark_attachment_24 else R.drawable.ic_baseline_attachment_24)
        val label = TextView(this)
        // This id is how saveNote recognises the row as a file block and reads its name.
        label.id = R.id.file_name
        label.text = name
        label.setPadding(padding, 0, 0, 0)
        if (darkMode) label.setTextColor(getColor(R.color.white))
        row.addView(icon)
        row.addView(label)
        row.setOnClickListener(NoteClickListener(arrayListOf(uri), 0, this))
        return row
    }

    private fun videoBlock(uri: Uri): FrameLayout {
        val frame = FrameLayout(this)
        // The frame starts 200 dp tall until the prepared listener sizes it to the video.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt())
        frame.layoutParams = params
        frame.tag = uri
        val surface = VideoView(this)
        surface.id = R.id.videoSurface
        // The tag is the index the player gets in mediaPlayers, taken before the add.
        surface.tag = mediaPlayers.size
        frame.addView(surface, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val player = MediaPlayer()
        mediaPlayers.add(player)
        try {
            // A file that can't be opened shows a message, and the block is still added so the
            // note keeps its layout.
            player.setDataSource(this, uri)
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.oldFile), Toast.LENGTH_SHORT).show()
        }
        // Once prepared, the frame takes the video's aspect ratio at the content width, gets the media controls and plays.
        player.setOnPreparedListener(VideoPreparedListener(VideoBlockBinding(frame, surface, frame), player, this, MediaControls(this), 0))
        // The surface callback connects the player to the VideoView's surface once that surface
        // exists.
        surface.holder.addCallback(VideoSurfaceCallback(player, 0))
        // A tap toggles play and pause. MediaPlayer throws IllegalStateException when called in a
        // state that does not allow the call.
        frame.setOnClickListener {
            try {
                if (player.isPlaying) player.pause() else player.start()
            } catch (e: IllegalStateException) {
                Toast.makeText(this, getString(R.string.oldFile), Toast.LENGTH_SHORT).show()
            }
        }
        return frame
    }

    /** A stored table (TableDatabase row: columns, rows, cell texts packed with their lengths). */
    private fun tableBlock(id: Int): HorizontalScrollView? {
        // Mode 0 is the secret tables database and mode 1 the regular one, chosen by the same flag
        // that saveTable uses.
        val row = TableDatabase(this, if (useFirstTable) 0 else 1).findRows(id)
        // Rows with fewer than five values give no block, and renderNote then skips it.
        if (row.size < 5) return null
        // Values 1 and 2 hold the column and row counts; 3 and 4 hold the cell texts and their
        // lengths.
        val columns = row[1].toString().toInt()
        val rows = row[2].toString().toInt()
        val content = if (isSecret) decrypt(password, row[3].toString()) ?: "" else row[3].toString()
        val lengths = (if (isSecret) decrypt(password, row[4].toString()) ?: "" else row[4].toString()).split(" ").filter { it.isNotEmpty() }
        val scrollView = HorizontalScrollView(this)
        scrollView.layoutParams = blockParams()
        scrollView.tag = id
        val layout = TableLayout(this)
        scrollView.addView(layout)
        layout.background = getDrawable(if (darkMode) R.drawable.dark_info_alert else R.drawable.info_alert)
        var start = 0
        var cell = 0
        for (i in 0 until rows) {
            val tableRow = TableRow(this)
            tableRow.gravity = Gravity.CENTER
            layout.addView(tableRow)
            for (j in 0 until columns) {
                val cellParams = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                cellParams.setMargins(5, 5, 5, 5)
                cellParams.weight = 1F
                val editText = EditText(this)
                editText.layoutParams = cellParams
                editText.gravity = Gravity.CENTER
                editText.textSize = 17F
                editText.background = getDrawable(if (darkMode) R.drawable.dark_draw else R.drawable.draw)
                if (darkMode) editText.setTextColor(getColor(R.color.white))
                // Each cell is at least a fifth of the screen width; wider tables scroll sideways.
                editText.minWidth = resources.displayMetrics.widthPixels / 5
                // Cells are cut from content by their lengths in row order. Content "abcd" with
                // lengths "1 3" gives "a" and "bcd", and a missing length gives an empty cell.
                val length = lengths.getOrNull(cell++)?.toIntOrNull() ?: 0
                val end = minOf(start + length, content.length)
                editText.setText(content.substring(minOf(start, end), end))
                start = end
                tableRow.addView(editText)
            }
        }
        return scrollView
    }

    private fun saveTable(view: HorizontalScrollView) {
        // The tag must be the Int table id that tableBlock sets; any other tag skips the save.
        val id = view.tag as? Int ?: return
        val layout = view.getChildAt(0) as? TableLayout ?: return
        var content = ""
        val lengths = ArrayList<String>()
        var columns = 0
        for (i in 0 until layout.childCount) {
            val tableRow = layout.getChildAt(i) as? TableRow ?: continue
            // The column count is the widest row.
            columns = maxOf(columns, tableRow.childCount)
            for (j in 0 until tableRow.childCount) {
                val text = (tableRow.getChildAt(j) as? EditText)?.text?.toString() ?: ""
                content += text
                lengths.add(text.length.toString())
            }
        }
        val joined = lengths.joinToString(" ")
        if (useFirstTable) {
            val db = TableDatabase(this, 0)
            // A secret table is rewritten as a new encrypted row under the same id.
            db.deleteRow(id)
            db.insertEncryptedRow(id, columns, layout.childCount, content, joined, password)
        } else {
            val db = TableDatabase(this, 1)
            // A regular table is updated when its row exists and inserted the first time it is
            // saved.
            if (db.hasRow(id)) db.updateRow(id, columns, layout.childCount, content, joined)
            else db.insertRow(id, columns, layout.childCount, content, joined)
        }
    }

    /** Appends an inserted block and a text field after it, and moves the cursor there. */
    private fun appendBlock(block: View) {
        binding.addContentLayout.addView(block)
        val field = newTextField(true)
        binding.addContentLayout.addView(field)
        // The focus moves to the new field, so typing continues below the block.
        field.requestFocus()
    }

    private fun addImage(uri: Uri) {
        // imageUri records the latest picture added by either the camera or the picker.
        imageUri = uri
        appendBlock(imageBlock(uri))
    }

    /** Puts text (a scanned code, dictation) at the cursor of the focused field, else at the end of the last one. */
    private fun insertText(text: String) {
        val focused = currentFocus as? EditText
        // The focused view is used only when it is one of the note's own fields, not a field
        // inside a table or a dialog.
        val field = if (focused != null && binding.addContentLayout.indexOfChild(focused) >= 0) focused
        else (0 until binding.addContentLayout.childCount).map { binding.addContentLayout.getChildAt(it) }.lastOrNull { it is EditText } as? EditText
        if (field == null) return
        // A selectionStart of -1 means there is no cursor, and the text then goes at the end.
        val at = if (field.selectionStart >= 0) field.selectionStart else field.text.length
        field.text.insert(at, text)
        // The cursor moves to just after the inserted text.
        field.setSelection(at + text.length)
        field.requestFocus()
    }

    /** Puts the cursor on the first match of the list's search text. */
    private fun moveToSearch(query: String?) {
        if (query.isNullOrEmpty()) return
        for (i in 0 until binding.addContentLayout.childCount) {
            val field = binding.addContentLayout.getChildAt(i) as? EditText ?: continue
            // The search ignores case, and only the note's text fields are searched, not tables or
            // file names.
            val at = field.text.toString().indexOf(query, ignoreCase = true)
            if (at >= 0) {
                field.requestFocus()
                field.setSelection(at, at + query.length)
                return
            }
        }
    }

    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        autoSave2 = false
        try {
            startActivityForResult(intent, REQUEST_VOICE)
        } catch (e: ActivityNotFoundException) {
            // With no recogniser installed, nothing happens apart from autosave turning back on.
            autoSave2 = true
        }
    }

    /** Copies picked content into the app's Documents folder and returns its FileProvider Uri. */
    private fun copyToDocuments(source: Uri): Uri? {
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: return null
        dir.mkdirs()
        // The time prefix keeps names unique, and '/' is replaced so the name can't point into a
        // subfolder. "a/b.pdf" becomes, for example, "1700000000000_a_b.pdf".
        val file = File(dir, "${System.currentTimeMillis()}_${displayName(source).replace('/', '_')}")
        try {
            // Any failure to read or write shows an error and returns null, so no block is added.
            val input = contentResolver.openInputStream(source) ?: return null
            input.use { stream -> FileOutputStream(file).use { stream.copyTo(it) } }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return null
        }
        // The returned Uri points at the copy, not at the picked source.
        return FileProvider.getUriForFile(this, AUTHORITY, file)
    }

    private fun displayName(uri: Uri): String {
        try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                // The name is taken only when the provider has a non-null display name in its
                // first row.
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
        } catch (e: Exception) {
            // Not a provider that knows display names: the path's last segment is used.
        }
        // With no path segment either, the name falls back to "file".
        return uri.lastPathSegment ?: "file"
    }

    /** Everything saveNote writes, to tell whether the note changed. */
    private fun noteState(): String {
        val state = StringBuilder()
        val fields = binding.addContentLayout
        for (i in 0 until fields.childCount) {
            val view = fields.getChildAt(i)
            // Fields add their HTML, exactly as saveNote renders them, so any edit changes the
            // state.
            when (view) {
                is EditText -> state.append(HtmlCompat.toHtml(view.text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE))
                is HorizontalScrollView -> {
                    // A table adds its id and every cell's text, so an edit inside a cell also
                    // counts as a change.
                    state.append("[t").append(view.tag)
                    val layout = view.getChildAt(0) as? TableLayout
                    if (layout != null) for (r in 0 until layout.childCount) {
                        val tableRow = layout.getChildAt(r) as? TableRow ?: continue
                        for (c in 0 until tableRow.childCount) state.append('|').append((tableRow.getChildAt(c) as? EditText)?.text)
                    }
                    state.append(']')
                }
                else -> state.append("[").append(view.tag).append(']')
            }
        }
        // The settings that saveNote writes are appended too, so changing only the category, size,
        // colour, reminder, pin, links or app still triggers a save.
        state.append(categoryPosition).append(' ').append(categories.joinToString(" ")).append(' ')
            .append(textSize).append(' ').append(textColor).append(' ').append(alignment).append(' ')
            .append(createdTime).append(' ').append(isFavorite).append(' ')
            .append(userLinks.joinToString(" ")).append(' ').append(userLinkUrls.joinToString(" ")).append(' ')
            .append((matchingActivities.firstOrNull() as? ResolveInfo)?.activityInfo?.packageName)
        return state.toString()
    }

    companion object {
        @JvmField val NO_FLAGS = 0
        @JvmField val initialState = 0
        const val LAYOUT_INFLATER_SERVICE = Context.LAYOUT_INFLATER_SERVICE
        /**
         * getUriForFile in openCamera and copyToDocuments uses this authority; it has to match the
         * app's declared FileProvider.
         */
        const val AUTHORITY = "com.wellavik.smartnotes"
        /**
         * Each request code is distinct, so onActivityResult can tell which launch a result
         * belongs to.
         */
        const val REQUEST_CAMERA = 2008
        const val REQUEST_IMAGE = 2078
        const val REQUEST_VIDEO = 9756
        const val REQUEST_FILE = 6748
        const val REQUEST_SCAN = 4301
        const val REQUEST_VOICE = 3010
    }
}
