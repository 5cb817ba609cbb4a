/*
 * Supplies the rows of a link chooser in WriteActivity: a leading " + " row, then the user's
 * links, then the links passed in lst. onCreateViewHolder inflates a single-text row and, when
 * requested and supported, tints it with the system accent colour. onBindViewHolder sets the text
 * and attaches a click and a long-click listener, each given the row position and this adapter.
 */
package app.notes.list

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.layout.LinkViewBinding
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import app.notes.list.LongPressDeleteListener as LinkLongClickListener

class LinkAdapter(
    inflaterSource: WriteActivity,
    @JvmField val activity: WriteActivity,
    @JvmField val lst: List<String>,
    @JvmField val urlLst: List<String>,
    @JvmField val userLst: ArrayList<String>,
    @JvmField val userLstUrl: ArrayList<String>,
    @JvmField val pinned:Boolean,
    @JvmField val accentTint: Boolean) : RecyclerView.Adapter<ChoiceViewHolder>() {

    @JvmField var listener: androidx.appcompat.app.AlertDialog? = null

    /**
     * displayLinks and displayUrls are built in the same order, so index i matches across both as
     * long as userLst and userLstUrl, and lst and urlLst, have equal sizes; index 0 is " + " in
     * both.
     */
    @JvmField var displayLinks = listOf(" + ") + userLst + lst
    @JvmField var displayUrls = listOf(" + ") + userLstUrl + urlLst

    @JvmField val inflater: LayoutInflater = inflaterSource.getSystemService(WriteActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemCount(): Int {
       return displayLinks.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val linkText = displayLinks[position]

        with(holder.binding) {
            this.linkText.text = linkText
            root.setOnClickListener(ActionClickListener(position, this@LinkAdapter))
            // Both listeners capture the position at bind time, so they are rebuilt whenever the
            // row is rebound.
            root.setOnLongClickListener(LinkLongClickListener(position, holder, this@LinkAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        val view = inflater.inflate(R.layout.link_view, null, false)
        val linkText = ViewBindings.findChildViewById<TextView>(view, R.id.link_text)
        if (linkText == null) {
            val resourceName = view.resources.getResourceName(R.id.link_text)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val holder = LinkViewBinding(
            view as LinearLayout,
            linkText
        )

        // system_accent1_300 exists only from API 31 (S), so older devices keep the layout's own
        // background even when accentTint is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && accentTint) {
            linkText.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity,
                    android.R.color.system_accent1_300
                )
            )
        }
        return ChoiceViewHolder(this, holder)
    }

}
