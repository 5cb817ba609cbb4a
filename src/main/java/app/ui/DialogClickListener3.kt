/*
 * One click handler serves four dialogs, using kind to decide how to cast its two untyped fields,
 * viewPager2 and dialog, which hold different objects for each kind. Kind 0 steps a pager, kind 1
 * moves stored pictures, and kind 2 starts a category icon animation before a delayed task. Any
 * other kind closes a dialog and starts a backup thread.
 */
package app.ui

import android.app.AlertDialog
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import app.layout.WhatsNewVersion50Binding
import androidx.viewpager2.widget.ViewPager2
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.SecretSettingsActivity
import androidx.appcompat.app.AlertDialog as LoadingDialog
import java.io.File
import app.ui.UiTask as MainActivityRunnable

class DialogClickListener3(@JvmField val kind :Int, @JvmField val viewPager2: Any, @JvmField val dialog: Any):
     View.OnClickListener{
    override fun onClick(view: View?) {

        when(kind){
            0->{
                val pagerHolder = viewPager2 as WhatsNewVersion50Binding
                val alertDialog = dialog as AlertDialog
                // Page index 3 counts as the last page: a click there closes the dialog, and on an
                // earlier page the pager advances by one, for example from 1 to 2.
                if ((pagerHolder.pager as ViewPager2).currentItem == 3) {
                    alertDialog.dismiss()
                } else {
                    val pager = pagerHolder.pager as ViewPager2
                    pager.currentItem = pager.currentItem + 1
                }
            }
            1->{
                val app = viewPager2 as MainActivity
                val dialog2 = dialog as LoadingDialog
                app.progress.show()
                val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                var oldLocation: File
                var newLocation: String
                // moves every picture into the documents folder
                val files = dir.listFiles().iterator()
                while (files.hasNext()) {
                    oldLocation = files.next()
                    // Each file keeps its name and is given a new path in the documents folder.
                    // renameTo reports a failed move by returning false rather than throwing, and
                    // the loop then goes on to the next file.
                    newLocation =
                        app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + oldLocation.name
                    oldLocation.renameTo(File(newLocation))
                }
                app.progress.dismiss()
                dialog2.dismiss()
            }
            2->{
                val app = viewPager2 as MainActivity
                val alertDialog = dialog as AlertDialog
                val drawable = app.binding.content.editCategoryIcon.drawable
                (drawable as AnimatedVectorDrawable).start()
                alertDialog.dismiss()
                // The task is posted 210 ms later through a Handler bound to the current thread's
                // looper, after the icon animation has started and the dialog is gone.
                Handler().postDelayed(MainActivityRunnable(app, 23), 210)
            }
            else->{
                // In this branch the fields are swapped compared with the others: viewPager2 holds
                // the dialog and dialog holds the settings activity. The backup runs on a new
                // thread, so the click returns at once.
                val dialog2 = viewPager2 as LoadingDialog
                val settings = dialog as SecretSettingsActivity
                dialog2.dismiss()
                Thread(BackupRunnable(settings, 1)).start()
            }
        }

    }
}
