package app.notes.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.RecyclerView
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.MainActivity.Companion.KEY_FILE_NAME
import com.wellavik.smartnotes.R
import androidx.appcompat.app.AlertDialog as LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import java.io.File

/**
 * Lists backup files as plain TextView rows; a null or empty list still yields one row holding the
 * "no backups" text.
 */
internal class BackupListAdapter
    (@JvmField val activity: Activity, @JvmField val context: Context, @JvmField val files: List<File>?, val isDark: Boolean, val listener: LoadingDialog, val isList: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        val tv = TextView(context)
        // Padding is given in dp and converted to pixels, so 10 dp at density 2.0 becomes 20 px.
        val scale = context.resources.displayMetrics.density
        tv.background = getDrawable(context, R.drawable.draw)
        tv.isClickable = true
        tv.isFocusable = true
        tv.textSize = 17f
        tv.setPadding((10 * scale).toInt(), (5 * scale).toInt(), (10 * scale).toInt(), (5 * scale).toInt())
        // The dark background replaces the light one set just above.
        if (isDark)
            tv.background = getDrawable(context, R.drawable.dark_draw)
        return BackupViewHolder(this, tv)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BackupViewHolder
        val adapter = holder.adapter
        val tv = holder.itemView
        // With no files, position 0 makes the lookup throw, and the catch shows the "no backups"
        // text in that single row. Such a row gets no click listener.
        try {
            (tv as TextView).text = checkNotNull(adapter.files)[position].name
            tv.setOnClickListener(ActionClickListener(adapter, position))
        } catch (e: Exception) {
            (tv as TextView).text = adapter.context.resources.getString(R.string.no_backups)
        }
    }

    // Return the size of your dataset (invoked by the layout manager);
    // without backups a single row shows the "no backups" message
    override fun getItemCount(): Int {
        // This must stay at least 1 so the placeholder row is bound.
        return if (files == null || files!!.isEmpty()) 1 else files!!.size
    }

    internal class BackupViewHolder
    (val adapter: BackupListAdapter, tv: View) : RecyclerView.ViewHolder(tv)

    // Captures the row position at bind time, so it can refer to a stale index if files changes
    // without a rebind.
    private inner class ActionClickListener internal constructor(private val adapter: BackupListAdapter, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(context.resources.getString(R.string.choose_auction))
                    // Add a list
                    .setSingleChoiceItems(R.array.backup_btns, -1) { dialog: DialogInterface, which: Int ->
                        when (which) {

                            // preview a backup item
                            0 -> {
                                val intent = Intent(context, MainActivity::class.java)
                                intent.action = "backup_preview"
                                // Passes the File's toString() as the extra, not the File that
                                // restore uses.
                                intent.putExtra(KEY_FILE_NAME, adapter.files?.get(position)
                                        .toString())
                                context.startActivity(intent)
                            }

                            // Restore a backup
                            1 -> {
                                // The loading indicator is shown before the restore starts; the
                                // restore thread hides it when it ends, the coroutine below when
                                // the restore cannot start.
                                listener.showHide(true)

                                // Runs on the main dispatcher; FileUriTask only starts the restore
                                // thread (NotesDatabase.startRestore), which does the work.
                                CoroutineScope(Main).launch {
                                    try {
                                        FileUriTask(adapter, position, listener).run()
                                    } catch (e: Exception) {
                                        // A restore that cannot start only shows a toast naming the
                                        // file and hides the loading indicator.
                                        activity.runOnUiThread {
                                            Toast.makeText(context,
                                                    "Something went wrong, can not restore ${adapter.files?.get(position)?.name}",
                                                    Toast.LENGTH_SHORT)
                                                    .show()
                                            listener.showHide(false)
                                        }
                                    }
                                    activity.runOnUiThread {
                                        // the restore thread dismisses the loading bar
                                        notifyDataSetChanged()
                                    }
                                }
                                // This runs right after the launch, before the coroutine finishes,
                                // so the list is refreshed again once the restore has started.
                                notifyDataSetChanged()
                                // dismiss the list
                                dialog.dismiss()
                            }
                        }
                    }
                    // add dialog buttons
                    .setNegativeButton(android.R.string.no) { _: DialogInterface?, _: Int -> }

            // dialog creation
            val dialog = builder.create()
            (context as Activity).runOnUiThread {
                // show dialog
                dialog.show()

                // fix scrolling
                dialog.listView.isVerticalScrollBarEnabled = false
            }
        }
    }
}
