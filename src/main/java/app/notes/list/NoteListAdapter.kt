/*
 * Binds a list of NoteRecord entries into RecyclerView rows, styling each row for a light or dark
 * theme and showing its title, category icon, alarm time, attachment marker, pin icon and image
 * preview. The owning activity passes the list and display settings in through the constructor or
 * updateData, and updateData copies the list before triggering a full rebind. onCreateViewHolder
 * pairs each NoteViewBinding with this adapter in a CategoryViewHolder. onBindViewHolder then
 * reads shared state back through holder.adapter, including the selection set, the category icon
 * map and the theme-dependent icon fields it rewrites on every bind. Category names are rebuilt
 * from SharedPreferences on each bind, and click, long-click and action listeners are created per
 * bind with the row position they serve.
 */
package app.notes.list

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.core.net.toUri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.database.NotesDatabase2
import app.layout.NoteViewBinding
import chatmodels.NoteRecord
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class NoteListAdapter(@JvmField val activity: MainActivity, @JvmField var notes: ArrayList<NoteRecord>,
                      @JvmField var intent: Intent, @JvmField val context: Context, @JvmField var menu: Menu?, @JvmField val secretDb: NotesDatabase2,
                      @JvmField val packageManager: PackageManager, @JvmField val preferences: SharedPreferences,
                      s_type: Int, s_query: String?, theme: Boolean, com: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var query = s_query
    @JvmField var showCompleted = com
    /**
     * Used by onCreateViewHolder to inflate each row binding.
     */
    @JvmField val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * When true, every row shows its selection checkbox and the add-note button stops taking
     * clicks; updateData switches it back to false.
     */
    @JvmField var inSelectionMode = false
    /**
     * Adapter positions of checked rows. A row's checkbox is checked when its position is present,
     * and select-all is checked only when every position from 0 to notes.size - 1 is present.
     */
    @JvmField val selectedPositions = ArrayList<Int>()
    @JvmField var sortType = s_type
    /**
     * Chooses the dark or light styling in onBindViewHolder and which drawable getItemCount puts
     * under the nothing category.
     */
    @JvmField var darkTheme = theme
    /**
     * Replaced by a fresh copy of notes on every getItemCount call and on each data update, so
     * changes made to it do not reach notes.
     */
    var filteredNotes : ArrayList<NoteRecord> = ArrayList()
    // icon drawable for each category key
    private val iconsByCategory = linkedMapOf(
        context.resources.getString(R.string.travels) to R.drawable.ic_bookmark_border_travels_24dp,
        context.resources.getString(R.string.music) to R.drawable.ic_bookmark_border_red_24dp,
        context.resources.getString(R.string.programing) to R.drawable.ic_bookmark_border_blue_24dp,
        context.resources.getString(R.string.writing) to R.drawable.ic_bookmark_border_milk_24dp,
        context.resources.getString(R.string.work) to R.drawable.ic_bookmark_border_white_blue_24dp,
        context.resources.getString(R.string.home) to R.drawable.ic_bookmark_border_orange_24dp,
        context.resources.getString(R.string.study) to R.drawable.ic_bookmark_border_pink_24dp,
        context.resources.getString(R.string.nothing) to R.drawable.ic_bookmark_border_black_24dp,
        "f2" to R.drawable.ic_turned_in_piink_24dp,
        "f3" to R.drawable.ic_turned_in_piiinkkkk_24dp,
        "f4" to R.drawable.ic_turned_in_bluuuue_24dp,
        "f5" to R.drawable.ic_turned_in_bluuuuue2_24dp,
        "f6" to R.drawable.ic_turned_in_blueeeeeee3_24dp,
        "f7" to R.drawable.ic_turned_in_blueeeeee4_24dp,
        "f8" to R.drawable.ic_turned_in_whiiiite_24dp,
        "f9" to R.drawable.ic_turned_in_whiiite2_24dp,
        "f10" to R.drawable.ic_turned_in_miiiilk_24dp,
        "f11" to R.drawable.ic_turned_in_greeen_24dp,
        "f12" to R.drawable.ic_turned_in_greeen2_24dp
    )
    /**
     * The three icon fields start with the light drawables and are rewritten on every bind to
     * match darkTheme before anything reads them in that bind.
     */
    private var alarmIcon = R.drawable.ic_baseline_alarm_24
    private var attachmentIcon = R.drawable.ic_baseline_attachment_24
    private var pinIcon = R.drawable.ic_push_pin_24px

    /**
     * Besides returning the row count, each call refreshes the nothing-category icon for the
     * current theme and resets filteredNotes to a copy of notes, so these side effects repeat
     * every time RecyclerView asks for the count.
     */
    override fun getItemCount(): Int {
        // put replaces the value under the existing key, so the map keeps its order and always
        // holds a nothing entry, which the !! fallbacks in onBindViewHolder depend on.
        if (darkTheme) iconsByCategory.put(context.resources.getString(R.string.nothing),R.drawable.ic_baseline_bookmark_border_24)
        else iconsByCategory.put(context.resources.getString(R.string.nothing),R.drawable.ic_bookmark_border_black_24dp)
        // toMutableList returns a java.util.ArrayList, so the cast succeeds and the copy is
        // independent of notes.
        filteredNotes = notes.toMutableList() as ArrayList<NoteRecord>//list clone
        return notes.size
    }
    /**
     * Resets every view in the row, because rows are recycled and any property not set here would
     * keep the value from the note shown there before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder to come from onCreateViewHolder; all adapter state below
        // is read through the adapter stored in the holder.
        val binding = (holder as CategoryViewHolder).binding
        val adapter = holder.adapter
        val selectedPositions = adapter.selectedPositions
        val activity = adapter.activity
        val preferences = adapter.preferences
        val iconsByCategory = adapter.iconsByCategory
        val context = adapter.context
        val note = binding.mainNoteBack
        val doIt = binding.doItText
        val title = binding.noteText
        val dateSort = binding.dateText
        val actionSort = binding.alarmDateText
        val preview = binding.previewImage
        val checkBox = binding.checkBox
        val root = binding.root
        // Each branch sets every themed property, so switching darkTheme and rebinding restyles
        // recycled rows completely.
        if (adapter.darkTheme){
            note.background = AppCompatResources.getDrawable(context, R.drawable.dark_back)
            title.setTextColor(ContextCompat.getColor(context,R.color.white))
            doIt.background = AppCompatResources.getDrawable(context, R.drawable.dark_do_it_layout)
            // Elevation is in pixels, so the dp value is scaled by density: 7dp at density 2.0
            // gives 14px, against 3dp (6px) in the light theme.
            doIt.elevation = (7f*context.resources.displayMetrics.density)
            doIt.setTextColor(ContextCompat.getColor(context,R.color.dark_do_it_text))
            dateSort.setTextColor(ContextCompat.getColor(context,R.color.dark_date))
            actionSort.setTextColor(ContextCompat.getColor(context,R.color.dark_date))
            // These writes change adapter-wide fields that the icon calls further down read later
            // in the same bind.
            adapter.alarmIcon = R.drawable.ic_baseline_dark_alarm_24
            adapter.attachmentIcon = R.drawable.ic_baseline_dark_attachment_24
            adapter.pinIcon = R.drawable.ic_push_pin_dark_24px
            // The checked and default states get the same color, so the box tint does not change
            // when ticked.
            checkBox.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ), intArrayOf(
                    ContextCompat.getColor(context,R.color.white),
                    ContextCompat.getColor(context,R.color.white)
                )
            )
        } else {
            adapter.alarmIcon = R.drawable.ic_baseline_alarm_24
            adapter.attachmentIcon = R.drawable.ic_baseline_attachment_24
            adapter.pinIcon = R.drawable.ic_push_pin_24px
            note.background = AppCompatResources.getDrawable(context, R.drawable.back)
            title.setTextColor(Color.BLACK)
            doIt.background = AppCompatResources.getDrawable(context, R.drawable.back)
            doIt.elevation = (3f*context.resources.displayMetrics.density)
            doIt.setTextColor(Color.BLACK)
            dateSort.setTextColor(ContextCompat.getColor(context,R.color.date))
            actionSort.setTextColor(ContextCompat.getColor(context,R.color.date))
            checkBox.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ), intArrayOf(
                    Color.BLACK,
                    Color.BLACK
                )
            )
        }
        if (position == 0) {// extra top margin for the first item
            // The cast requires the row background to sit in a LinearLayout. Only the top margin
            // changes, to 5dp (15px at density 3.0), while the other three margins are read back
            // and kept.
            val layoutParams = (note.layoutParams as LinearLayout.LayoutParams)
            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics)
            val leftMargin = (note.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val topMargin = margin.roundToInt()
            val rightMargin = (note.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            val bottomMargin = (note.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            note.layoutParams = layoutParams
        }
        // Check if all items are selected
        val allSelected = (0 until adapter.notes.size).all { selectedPositions.contains(it) }
        // all() over an empty range is true, so with no notes the select-all box shows as checked;
        // it is rewritten on every bind, so it follows selectedPositions once rows rebind.
        activity.binding.content.selectAllCheckBox.isChecked = allSelected
        if (adapter.inSelectionMode) {
            checkBox.visibility = View.VISIBLE
            activity.binding.content.addNoteFab.isClickable = false
        } else {
            checkBox.visibility = View.GONE
            activity.binding.content.addNoteFab.isClickable = true
        }
        // 'categories' holds the user category names joined together and 'categoriesIndx' their
        // lengths separated by spaces; a missing value reads as empty and skips parsing.
        val categories = preferences.getString("categories","")!!
        var l : MutableList<String> = mutableListOf()
        if (categories.length>0){
            val categoriesIndx = preferences.getString("categoriesIndx","")!!
            val categoriesInd = categoriesIndx.split(" ")
            var temp = preferences.getString("categories","")!!
            // Each pass takes n characters as a name, then drops n + 1 characters: the name plus
            // one separator. With 'Gym,Books' and '3 5' the names are 'Gym' and 'Books'. Every
            // length must parse as an Int, or toInt throws NumberFormatException.
            for (i in categoriesInd) {
                l.add(temp.take(i.toInt()))
                temp = temp.substring(minOf(i.toInt() + 1, temp.length), temp.length)
            }
        }
        // The order matters because the icon index below counts from the end of this list: the
        // nothing entry is always first and myCategory always last.
        val caters: List<String> = if (preferences.getBoolean("show_default_categories",true)) {
            val f = listOf(context.resources.getString(R.string.nothing)) + l
            val s = listOf(
                context.resources.getString(R.string.travels), context.resources.getString(R.string.music), context.resources.getString(R.string.programing),
                context.resources.getString(R.string.writing), context.resources.getString(R.string.work), context.resources.getString(R.string.home),
                context.resources.getString(R.string.study), context.resources.getString(R.string.myCategory)
            )
            //nothing + user added + default
            f + s
        } else {
            val f = listOf(context.resources.getString(R.string.nothing)) + l
            val s = listOf(context.resources.getString(R.string.myCategory))
            //nothing + user added + my category
            f + s
        }
        val len = caters.size
        // The index counts back from the end of caters: with 10 names and pinOrder 3, con is 7. A
        // null or zero pinOrder, and any result below 0 or above 9, fall back to index 0, the
        // nothing category.
        var con = len - (adapter.notes[position].pinOrder ?: 0)
        if ((adapter.notes[position].pinOrder ?: 0) == 0) {
            con = 0
        }
        if (con < 0 || con > 9) con = 0
        // The preview setting defaults to true.
        if (preferences.getBoolean("preview",true)){   //set preview only if setting is enabled
            val photo : String? = adapter.notes[position].uris
            // uris holds URIs joined together and urisLength their lengths separated by spaces,
            // and only the first URI is previewed: with urisLength '13 13' the first 13 characters
            // form it. urisLength must be non-null whenever uris is non-empty.
            if (!photo.isNullOrEmpty()){
                val ph = adapter.notes[position].urisLength!!.split(" ")[0]
                val path: Uri = photo.take(ph.toInt()).toUri()
                preview.visibility = View.VISIBLE
                // Glide loads into the ImageView asynchronously with a requested size of 100 by
                // 100 pixels, and clipToOutline trims the image to the view's outline.
                com.bumptech.glide.Glide.with(context)
                    .load(path)
                    .apply(com.bumptech.glide.request.RequestOptions().override(100, 100))
                    .into(preview)
                preview.clipToOutline = true
            } else {
                // Clearing the bitmap keeps a recycled row from showing the previous note's
                // preview.
                binding.previewImage.setImageBitmap( null )
                binding.previewImage.visibility = View.GONE
            }
        } else {
            binding.previewImage.setImageBitmap( null )
            binding.previewImage.visibility = View.GONE
        }
        checkBox.isChecked = selectedPositions.contains(position)
        // createdTime is shown on the alarm line; null, -1 and 0 all mean no time is set.
        val dateGot = adapter.notes[position].createdTime
        try {
            if (dateGot != null && dateGot != -1L && dateGot != 0L) {
                // The alarm icon goes at the start and the category icon at the end, where an
                // unknown category name falls back to the nothing icon. The time is shown as
                // day/month/year hours:minutes in the default locale and time zone.
                actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    adapter.alarmIcon, 0, iconsByCategory[caters[con]]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                )
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
                val cal =  Calendar.getInstance();
                cal.setTimeInMillis(dateGot);
                val date = cal.time
                val dateString = sdf.format(date)
                actionSort.text = dateString
            } else {
                actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, iconsByCategory[caters[con]]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                )
                actionSort.text = ""
            }
        } catch (e: ArrayIndexOutOfBoundsException){
            if (dateGot != null && dateGot != -1L && dateGot != 0L) {
                actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    adapter.alarmIcon, 0, iconsByCategory[caters[con]]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                )
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
                val cal =  Calendar.getInstance();
                cal.setTimeInMillis(dateGot);
                val date = cal.time
                val dateString = sdf.format(date)
                actionSort.text = dateString
            } else {
                try {
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, iconsByCategory[caters[con]]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                } catch (_: Exception){
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                }
                actionSort.text = ""
            }
        }
        // When set, userCategoryColor replaces the category chosen from pinOrder. It is looked up
        // directly as a key such as 'f5', unmatched keys show the nothing icon, and its icon
        // overwrites the one set above.
        val time: String? = adapter.notes[position].userCategoryColor
        if (!time.isNullOrEmpty()) {
            if (dateGot != null && dateGot != -1L && dateGot != 0L) {
                try{
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        adapter.alarmIcon, 0, iconsByCategory[time]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                } catch (_: Exception){
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                }
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
                val cal =  Calendar.getInstance();
                cal.setTimeInMillis(dateGot);
                val date = cal.time
                val dateString = sdf.format(date)
                actionSort.text = dateString
            } else {
                try{
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, iconsByCategory[time]?: iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                } catch (_: Exception){
                    actionSort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, iconsByCategory[context.resources.getString(R.string.nothing)]!!, 0
                    )
                }
                actionSort.text = ""
            }
        }
        val actionAdded = adapter.notes[position].appPackage
        // The action button is shown only for notes with an app package; its click goes to
        // ActionClickListener.
        if (!actionAdded.isNullOrEmpty()) {
            doIt.visibility = View.VISIBLE
        } else {
            doIt.visibility = View.GONE
        }
        val textt = adapter.notes[position].name ?: ""
        // A name ending in </p> is treated as HTML: it is rendered to styled text and the last two
        // characters of the result are cut off.
        if (textt.endsWith("</p>")) {
            // The flags overload of fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                val formatted: Spanned = Html.fromHtml(textt, Html.FROM_HTML_MODE_LEGACY)
                title.text = formatted.dropLast(2)
            } else {
                val formatted = Html.fromHtml(textt)
                title.text = formatted.dropLast(2)
            }
            // A sortOrder of 0 or null means no custom color and uses the theme color; any other
            // value is applied as a color int.
            if (adapter.notes[position].sortOrder != null && adapter.notes[position].sortOrder == 0){
                title.setTextColor(if (adapter.darkTheme) Color.WHITE else Color.BLACK)
            } else title.setTextColor(adapter.notes[position].sortOrder ?: if (adapter.darkTheme) Color.WHITE else Color.BLACK)
        } else {
            // Plain names keep the theme title color set at the top of this method, since the
            // sortOrder color applies only to HTML names.
            title.text = adapter.notes[position].name
        }
        // rank selects title alignment: 0 start, 1 end, 2 centered; other values leave the gravity
        // the recycled view already had.
        when (adapter.notes[position].rank ?: 0) {
            0 -> title.gravity = Gravity.START
            1 -> title.gravity = Gravity.END
            2 -> title.gravity = Gravity.CENTER_HORIZONTAL
        }
        //get date formatting from settings
        val dateString = preferences.getString("dateFormattingString", "dd/MM/yyyy")!!
        // An invalid stored pattern makes this constructor throw IllegalArgumentException.
        val deadLine = SimpleDateFormat(dateString, Locale.getDefault())
        // The attachment icon shows unless uris is exactly the empty string and the table, file
        // and video fields are all null or empty; a null uris therefore counts as having an
        // attachment.
        if (adapter.notes[position].uris == "" && adapter.notes[position].tablesId.isNullOrEmpty()
            && adapter.notes[position].filesUris.isNullOrEmpty() && adapter.notes[position].videosUris.isNullOrEmpty()) {
            dateSort.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            dateSort.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.attachmentIcon, 0, 0, 0)
        }
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and throws
        // IllegalArgumentException for anything else, null included.
        dateSort.text = deadLine.format(adapter.notes[position].deletedTime)
        // A filesCount of 1 shows the pin icon at the start and narrows the start padding from
        // 15dp to 10dp, e.g. 20px instead of 30px at density 2.0.
        if (adapter.notes[position].filesCount == 1) {
            title.setPadding((10 * context.resources.displayMetrics.density).toInt(), (10 * context.resources.displayMetrics.density).toInt(),
                (15 * context.resources.displayMetrics.density).toInt(), (10 * context.resources.displayMetrics.density).toInt()
            )
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.pinIcon, 0, 0, 0)
        } else {
            title.setPadding((15 * context.resources.displayMetrics.density).toInt(), (10 * context.resources.displayMetrics.density).toInt(),
                (15 * context.resources.displayMetrics.density).toInt(), (10 * context.resources.displayMetrics.density).toInt()
            )
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // New listeners are made on each bind and capture this position. The checkbox and the row
        // itself share NoteClickListener and are told apart by the last argument, 0 or 1.
        checkBox.setOnClickListener(NoteClickListener(holder, adapter, position, 0))
        root.setOnClickListener(NoteClickListener(holder, adapter, position, 1))
        doIt.setOnClickListener(ActionClickListener(adapter, position, 2))
        root.setOnLongClickListener(ItemLongClickListener(adapter, position, 0))
    }
    /**
     * Only pairs a fresh binding with this adapter; all content and styling is applied in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NoteViewBinding.inflate(inflater)
        return CategoryViewHolder(this, binding)
    }
    /**
     * The parsed names and colors are not kept anywhere; the call only causes every row to rebind,
     * and onBindViewHolder parses categories again.
     */
    fun reloadCategories(){ // re-reads the saved categories and colors, then refreshes the note list
        var l : MutableList<String> = mutableListOf()
        var c : MutableList<String> = mutableListOf()
        val categories = preferences.getString("categories","")!!
        if (categories.length>0){
            val categoriesIndx = preferences.getString("categoriesIndx","")!!
            val categoriesInd = categoriesIndx.split(" ")
            var temp = preferences.getString("categories","")!!
            for (i in categoriesInd) {
                l.add(temp.take(i.toInt()))
                temp = temp.substring(minOf(i.toInt() + 1, temp.length), temp.length)
            }
            val Colors = preferences.getString("colors","")!!
            val colorsInd = Colors.split(" ")
            for (i in colorsInd) {
                c.add(i)
            }
        }
        // Notifies whichever adapter the activity's RecyclerView currently holds, if any, rather
        // than this instance directly.
        val rv = activity.binding.recyclerView
        val adapter = rv.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * In selection mode the call only leaves that mode: it clears the selection and rebinds each
     * row so the checkboxes hide, and the new list and settings are not applied. Otherwise it
     * stores separate copies of n in notes and filteredNotes, so later changes to the caller's
     * list do not reach the adapter, and rebinds everything.
     */
    fun updateData(n: List<NoteRecord>, mIntent: Intent, m: Menu?, s_t: Int, s_q: String?, d: Boolean, com: Boolean) {
        if (inSelectionMode){
            selectedPositions.clear()
            inSelectionMode = false
            for (i in 0 until notes.size) {
                this.notifyItemChanged(i)
            }
        } else {
            showCompleted = com
            filteredNotes = n.toMutableList() as ArrayList<NoteRecord>
            notes= n.toMutableList() as ArrayList<NoteRecord>
            intent = mIntent
            menu = m
            sortType = s_t
            query = s_q
            darkTheme = d
            notifyDataSetChanged()
        }
    }
}
