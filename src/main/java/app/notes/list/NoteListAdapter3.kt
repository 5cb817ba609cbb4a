/*
 * Binds deleted notes for a RecentlyDeleted activity, casting each element of notes to NoteRecord.
 * A name that ends with a closing paragraph tag is shown as parsed HTML, and any other name is
 * shown as plain text. View holders get dark or light styling when they are created, based on
 * isDarkTheme, and each NoteViewHolder2 gets the adapter itself. iconByLabel and the alarm and
 * attachment icon fields are shared adapter state, which getItemCount and onCreateViewHolder
 * adjust to the theme.
 */
package app.notes.list

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.RecentlyDeleted

import com.wellavik.smartnotes.RecentlyDeletedBinding as ActivityBinding
import app.layout.NoteViewBinding
import app.database.NotesDatabase
import chatmodels.NoteRecord

import java.util.ArrayList
import java.util.LinkedHashMap

class NoteListAdapter3 (
    context: RecentlyDeleted,
    @JvmField var notes:List<Any>,
    @JvmField val activity: RecentlyDeleted,
    @JvmField val menu: Menu?,
    @JvmField val listener: NotesDatabase,
    @JvmField val prefs: SharedPreferences,
    @JvmField val isDarkTheme: Boolean,
    @JvmField val activityBinding: ActivityBinding
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var isEditMode = false
    @JvmField val items = ArrayList<Any?>()
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Insertion order is kept. The category keys are resource strings resolved at construction, so
     * lookups must use strings from the same locale. If two of them resolve to the same text, the
     * later drawable replaces the earlier one but keeps the first slot.
     */
    @JvmField val iconByLabel: LinkedHashMap<String, Int> = linkedMapOf(
        Pair(activity.resources.getString(R.string.travels), R.drawable.ic_bookmark_border_travels_24dp),
        Pair(activity.resources.getString(R.string.music), R.drawable.ic_bookmark_border_red_24dp),
        Pair(activity.resources.getString(R.string.programing), R.drawable.ic_bookmark_border_blue_24dp),
        Pair(activity.resources.getString(R.string.writing), R.drawable.ic_bookmark_border_milk_24dp),
        Pair(activity.resources.getString(R.string.work), R.drawable.ic_bookmark_border_white_blue_24dp),
        Pair(activity.resources.getString(R.string.home), R.drawable.ic_bookmark_border_orange_24dp),
        Pair(activity.resources.getString(R.string.study), R.drawable.ic_bookmark_border_pink_24dp),
        Pair(activity.resources.getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp),
        Pair("f2", R.drawable.ic_turned_in_piink_24dp),
        Pair("f3", R.drawable.ic_turned_in_piiinkkkk_24dp),
        Pair("f4", R.drawable.ic_turned_in_bluuuue_24dp),
        Pair("f5", R.drawable.ic_turned_in_bluuuuue2_24dp),
        Pair("f6", R.drawable.ic_turned_in_blueeeeeee3_24dp),
        Pair("f7", R.drawable.ic_turned_in_blueeeeee4_24dp),
        Pair("f8", R.drawable.ic_turned_in_whiiiite_24dp),
        Pair("f9", R.drawable.ic_turned_in_whiiite2_24dp),
        Pair("f10", R.drawable.ic_turned_in_miiiilk_24dp),
        Pair("f11", R.drawable.ic_turned_in_greeen_24dp),
        Pair("f12", R.drawable.ic_turned_in_greeen2_24dp)
    )

    /**
     * Both start as light variants. onCreateViewHolder swaps in dark ones when isDarkTheme is set,
     * and since these are adapter fields, the change holds for every holder.
     */
    @JvmField var alarmIconRes: Int = R.drawable.ic_baseline_alarm_24
    @JvmField var attachmentIconRes: Int = R.drawable.ic_baseline_attachment_24


    override fun getItemCount(): Int {
        // the "nothing" category icon follows the theme
        if (isDarkTheme){
            // Writing to an existing key replaces only the drawable, so the entry keeps its place
            // in the map's order. This runs on every count query.
            iconByLabel[activity.resources.getString(R.string.nothing)] = R.drawable.ic_baseline_bookmark_border_24
        }else {
            iconByLabel[activity.resources.getString(R.string.nothing)] = R.drawable.ic_bookmark_border_black_24dp
        }
        return notes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NoteViewHolder2

        // A null name counts as empty here and falls to the else branch, where !! throws
        // NullPointerException. For example, "<p>Hi</p>" parses to "Hi" followed by two line
        // breaks, and dropLast(2) leaves "Hi".
        if (((this.notes[position] as NoteRecord).name ?: "").endsWith("</p>")) {
            val spanned: Spanned = Html.fromHtml((this.notes[position] as NoteRecord).name)
            viewHolder.bind(position, spanned.dropLast(2))
        } else{
            val string1 = (notes[position] as NoteRecord).name!!
            viewHolder.bind(position, string1)
        }
    }

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding: NoteViewBinding = NoteViewBinding.inflate(inflater)
    val doItTextView = binding.doItText
    if (isDarkTheme) {
        val linearLayout = binding.mainNoteBack
        linearLayout.setBackground(activity.resources.getDrawable(R.drawable.dark_back))
        binding.noteText.setTextColor(activity.resources.getColor(R.color.white))
        doItTextView.background = activity.resources.getDrawable(R.drawable.dark_do_it_layout)
        doItTextView.setTextColor(activity.resources.getColor(R.color.dark_do_it_text))
        binding.dateText.setTextColor(activity.resources.getColor(R.color.dark_date))
        binding.alarmDateText.setTextColor(activity.resources.getColor(R.color.dark_date))
        alarmIconRes = R.drawable.ic_baseline_dark_alarm_24
        attachmentIconRes = R.drawable.ic_baseline_dark_attachment_24
        // The checked state must come before the empty set, because a ColorStateList uses the
        // first matching set and the empty set matches every state. Both get white, so the box is
        // white whether checked or not.
        val intArray = intArrayOf(android.R.attr.state_checked)
        val intArray2 = intArrayOf()
        val array = arrayOf<IntArray>(intArray, intArray2)
        val intArray3 = IntArray(2)
        intArray3[0] = activity.resources.getColor(R.color.white)
        intArray3[1] = activity.resources.getColor(R.color.white)
        binding.checkBox.buttonTintList = ColorStateList(array, intArray3)
    }
    // The holder gets the adapter itself, so it sees the theme changes made above to the adapter's
    // fields.
    return NoteViewHolder2(this, binding)
}




}
