/*
 * Shows one row per entry of resolveInfos, with its label from the package manager and its icon
 * from the entry at the same index in icons. Tapping a row copies that icon onto attachedAppIcon
 * in the activity binding, passes the position to ActionClickListener and closes the dialog held
 * in listener.
 */
package app.notes.list

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellavik.smartnotes.R

import app.layout.SpinnerItemBinding
import app.layout.WriteActivityBinding

import java.util.ArrayList

class AppListAdapter(
    activity: Activity,
    val context: Context,
    val resolveInfos: List<ResolveInfo>,
    val packageManager: PackageManager,
    val listener: androidx.appcompat.app.AlertDialog,
    val appInfo: ArrayList<Any>,
    private val isDarkTheme: Boolean,
    private val icons: ArrayList<Any>,
    val activityBinding: WriteActivityBinding
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val inflater: LayoutInflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getItemCount(): Int {
        // The count comes only from resolveInfos, so icons must hold at least as many entries, or
        // binding the last rows throws IndexOutOfBoundsException.
        return resolveInfos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HeaderViewHolder
        // Only the dark theme overrides the text colour; the light theme keeps the colour set in
        // the layout.
        if (isDarkTheme){
            viewHolder.binding.textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white))
        }
        viewHolder.binding.textView.text = packageManager.getApplicationLabel((resolveInfos[position].activityInfo.applicationInfo))
        viewHolder.binding.imageView.setImageDrawable(icons[position] as Drawable?)
        viewHolder.binding.layout.setOnClickListener { view: View? ->
            activityBinding.attachedAppIcon.setImageDrawable((icons[position] as Drawable?))
            // The framework passes the tapped row view to the click listener, so the !! assertion
            // holds.
            ActionClickListener(this, position, 4).onClick(view!!)
            listener.dismiss()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null parent, the root layout parameters in app_view are not resolved against the
        // RecyclerView.
        val view = inflater.inflate(R.layout.app_view, null, false)
        return HeaderViewHolder(app.layout.SpinnerItemBinding.bind(view))
    }
    class HeaderViewHolder(var binding: app.layout.SpinnerItemBinding): RecyclerView.ViewHolder(binding.root)
}
