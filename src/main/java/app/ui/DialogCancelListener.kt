/*
 * Handles the cancelling of three different dialogs, with kind choosing the branch. context and
 * dialog arrive as Any, and each branch casts them to the pair it expects, so a mismatched pair
 * fails with a ClassCastException when the dialog is cancelled.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import androidx.appcompat.app.AlertDialog as AlertDialog2
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.SettingsActivity
import com.wellavik.smartnotes.WriteActivity
import kotlin.jvm.internal.Ref.ObjectRef as ListHolder

class DialogCancelListener(val kind: Int, val context: Any, val dialog: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when (kind) {
            0 -> {
                val mainActivity = context as MainActivity
                val loadingDialog = dialog as AlertDialog
                mainActivity.binding.content.editCategoryIcon.drawable.let {
                        it as AnimatedVectorDrawable
                        it.start()
                    }
                loadingDialog.dismiss()
                // Handler() binds to the current thread's looper, so UiTask runs there 210 ms
                // after the dismiss.
                Handler().postDelayed(UiTask(mainActivity, 28), 210)
            }
            1 -> {
                val activity = context as SettingsActivity
                val dateFormattingHolder = dialog as ListHolder<*>
                val prefs = activity.pref
                // Whatever string the holder last received is saved, even though the dialog was
                // cancelled.
                prefs.edit().putString("dateFormattingString", dateFormattingHolder.element as String?).apply()
            }
            else -> {
                // In this branch the roles swap: context carries the dialog and dialog carries the
                // WriteActivity.
                val alertDialog = context as AlertDialog2
                val activity = dialog as WriteActivity
                alertDialog.dismiss()
                activity.binding.categorySpinner.setSelection(activity.categoryPosition)
            }
        }
    }
}
