/*
 * Supplies read-only note rows for WidgetActivity from a fixed list of NoteRecord entries, one row
 * per note. onCreateViewHolder inflates each row, hides its checkbox and, in dark mode, applies
 * dark colours and swaps the alarm, attachment and pin icon fields to dark variants.
 * onBindViewHolder hands the holder the position and the note text, rendered from HTML when it
 * ends with a closing paragraph tag. The no-category entry of iconMap is reset for the theme each
 * time the item count is read.
 */
package app.notes.list

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.layout.NoteViewBinding
import chatmodels.NoteRecord
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WidgetActivity

class WidgetNoteAdapter(

    val activity: WidgetActivity, @JvmField val notes: List<NoteRecord>, @JvmField val appContext: WidgetActivity,
    @JvmField val prefs: SharedPreferences, @JvmField val darkMode: Boolean, val themeColor: Int

    ) : RecyclerView.Adapter<NoteViewHolder>() {

    // Create layout inflater for inflating views
    val inflater = activity.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Initialize icon map with category icons
    @JvmField val iconMap = linkedMapOf<String,Int>(
        Pair(appContext.resources.getString(R.string.travels), R.drawable.ic_bookmark_border_travels_24dp),
        Pair(appContext.resources.getString(R.string.music), R.drawable.ic_bookmark_border_red_24dp),
        Pair(appContext.resources.getString(R.string.programing), R.drawable.ic_bookmark_border_blue_24dp),
        Pair(appContext.resources.getString(R.string.writing), R.drawable.ic_bookmark_border_milk_24dp),
        Pair(appContext.resources.getString(R.string.work), R.drawable.ic_bookmark_border_white_blue_24dp),
        Pair(appContext.resources.getString(R.string.home), R.drawable.ic_bookmark_border_orange_24dp),
        Pair(appContext.resources.getString(R.string.study), R.drawable.ic_bookmark_border_pink_24dp),
        Pair(appContext.resources.getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp),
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
     * These start as the light-theme icons and are switched to dark ones only in
     * onCreateViewHolder, so anything reading them before the first holder is created in dark mode
     * sees the light variants.
     */
    @JvmField var alarmIcon = R.drawable.ic_baseline_alarm_24
    @JvmField var attachmentIcon = R.drawable.ic_baseline_attachment_24
    @JvmField var pinIcon = R.drawable.ic_push_pin_24px

    override fun getItemCount(): Int {

        // icon of the "nothing" category depends on the theme
        if(darkMode){
            // Runs on every item count query and overwrites only the entry keyed by the localized
            // no-category name; since darkMode never changes, it writes the same value each time.
            iconMap[appContext.resources.getString(R.string.nothing)] = R.drawable.ic_baseline_bookmark_border_24
        }else iconMap[appContext.resources.getString(R.string.nothing)] = R.drawable.ic_bookmark_border_black_24dp

        return notes.size
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {


        // A null name fails this check and reaches the else branch, whose non-null assertion
        // throws. For HTML, e.g. "<p>Milk</p>", fromHtml yields "Milk" plus the two line breaks
        // that close the paragraph, and dropLast(2) trims them, leaving "Milk".
        if((notes[position].name ?: "").endsWith("</p>")) {
            holder.bind(
                position,

                Html.fromHtml(
                    notes[position].name
                ).dropLast(2)
            )
        }else holder.bind(position, notes[position].name!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        // Inflated against the parent without attaching, so the RecyclerView attaches the row
        // itself and the root's layout params are resolved against it.
        val viewo = NoteViewBinding.inflate(inflater, parent, false)
        val view = viewo.root
        val doItText = viewo.doItText
        val checkBox = viewo.checkBox as CheckBox
        // GONE rather than INVISIBLE, so the hidden checkbox takes no space in the row.
        checkBox.visibility = View.GONE

        // Applied once per created holder rather than per bind; darkMode is fixed for this
        // adapter, so rebinding never needs to redo it.
        if (darkMode) {
            view.background = ContextCompat.getDrawable(appContext, R.drawable.dark_back)
            viewo.noteText.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.white
                )
            )
            doItText.background= ContextCompat.getDrawable(appContext, R.drawable.dark_do_it_layout)
            doItText.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.dark_do_it_text
                )
            )
            viewo.dateText.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.dark_date
                )
            )
            // Every dark holder rewrites these shared fields to the same values, so the repeats
            // are harmless.
            alarmIcon=R.drawable.ic_baseline_dark_alarm_24
            attachmentIcon = R.drawable.ic_baseline_dark_attachment_24
            pinIcon = R.drawable.ic_push_pin_dark_24px
            //checkbox
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked), intArrayOf()
                ), intArrayOf(
                    ContextCompat.getColor(
                        appContext,
                        R.color.white
                    ), ContextCompat.getColor(appContext, R.color.white)
                )
            )
            // Both the checked and the default state map to white, so the box stays white whether
            // or not it is ticked.
            checkBox.buttonTintList = colorStateList

        }


        return NoteViewHolder(this, viewo)
    }
}
