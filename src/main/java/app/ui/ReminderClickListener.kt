/*
 * Handles the confirm click of two dialogs. Each constructor stores differently typed objects in
 * the shared source, extra and loadingDialog fields. The reminder path reads a date and time and,
 * if that time is in the future, updates the toolbar icon, gathers the note's text and schedules
 * an exact wake-up alarm that broadcasts to Receiver. The export path disables two dialog
 * controls, shows the loading dialog and hands both dialogs to NoteExportTask on a new thread.
 */
package app.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TimePicker
import app.layout.ReminderDialogBinding
import android.widget.Toast
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.Receiver
import com.wellavik.smartnotes.WriteActivity
import androidx.appcompat.app.AlertDialog as LoadingDialog
import androidx.core.view.iterator
import java.util.Calendar

// kind 1 schedules a reminder alarm for the note, kind 0 starts the export in the background
class ReminderClickListener : View.OnClickListener {

    @JvmField val kind: Int
    @JvmField val source: Any
    @JvmField val extra: Any
    @JvmField val writeActivity: Activity
    @JvmField val loadingDialog: LoadingDialog

    /**
     * In this form, source holds the reminder dialog's binding, whose datePicker and timePicker
     * are read, and extra is the toolbar item whose icon shows the alarm state.
     */
    constructor(calendar: ReminderDialogBinding, reminderItem: MenuItem, activity: WriteActivity, dialog: LoadingDialog) {
        kind = 1
        source = calendar
        extra = reminderItem
        writeActivity = activity
        loadingDialog = dialog
    }

    /**
     * In this form, source is the export dialog's layout, loadingDialog is shown while the export
     * runs, and extra holds the backup dialog passed on to NoteExportTask.
     */
    constructor(callback: DialogLayout, dialog: LoadingDialog, activity: Activity, backup: LoadingDialog) {
        kind = 0
        source = callback
        loadingDialog = dialog
        writeActivity = activity
        extra = backup
    }

    override fun onClick(v: View?) {
        val exportMenu : MenuItem
        val loadingDialog1 : LoadingDialog
        val backup : LoadingDialog
        val exportDialog : DialogLayout
        val setAlarmButton : ReminderDialogBinding
        val selectedDateInMillis : Long
        val activity : WriteActivity
        if (kind != 0) {
            setAlarmButton = source as ReminderDialogBinding
            exportMenu = extra as MenuItem
            activity = writeActivity as WriteActivity
            loadingDialog1 = loadingDialog
            val calendar: Calendar = Calendar.getInstance()
            // Milliseconds are zeroed here and seconds are set to 0 below, so the alarm fires at
            // the start of the chosen minute, for example 14:30:00.000.
            calendar.set(Calendar.MILLISECOND, 0)
            val datePicker = setAlarmButton.datePicker as DatePicker
            val timePicker = setAlarmButton.timePicker as TimePicker
            // DatePicker months run from 0 to 11 like Calendar's, so the month is passed
            // unchanged.
            calendar.set(
                datePicker.year, datePicker.month, datePicker.dayOfMonth,
                timePicker.currentHour, timePicker.currentMinute, 0
            )
            val chosenTime: Long = calendar.getTimeInMillis()
            // A time equal to or before now is rejected with a toast, and nothing is scheduled.
            if (chosenTime > System.currentTimeMillis()) {
                selectedDateInMillis = chosenTime
                exportMenu.icon =
                    activity.getDrawable(R.drawable.ic_black_alarm_on_24)
                if (activity.darkMode) {
                    // mutate() gives this icon its own drawable state, so the white filter does
                    // not tint other uses of the same resource.
                    exportMenu.icon?.mutate()
                    exportMenu.icon?.setColorFilter(
                        activity.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP
                    )
                }
                var data = ""
                // The alarm text joins every EditText with no separator, so "Buy" and "milk"
                // become "Buymilk".
                for (v in activity.binding.addContentLayout) {
                    if (v is EditText) {
                        data += v.text
                    }
                }
                val intent = Intent(activity, Receiver::class.java)
                intent.putExtra("text", data)
                var id = activity.nextNoteNumber
                // A saved note uses its current number for both the extra and the request code,
                // while an unsaved one (number 0) uses nextNoteNumber. A given note therefore
                // always maps to the same PendingIntent, and setExact with that PendingIntent
                // replaces the note's earlier alarm.
                if (activity.currentNoteNumber != 0) {
                    intent.putExtra("id", activity.currentNoteNumber)
                    id = activity.currentNoteNumber
                } else {
                    intent.putExtra("id", id)
                }
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    activity, id, intent, PendingIntent.FLAG_IMMUTABLE
                )
                val alarmManager: AlarmManager =
                    activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                when {
                    // Below Android 12, an exact alarm is set without a check. From 12 on, it is
                    // set only if canScheduleExactAlarms() allows it; otherwise a permission toast
                    // appears and the dialog stays open.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP, selectedDateInMillis, pendingIntent
                        )
                        // The chosen time is stored in both fields only after scheduling succeeds,
                        // and only then is the dialog dismissed.
                        activity.createdTime = selectedDateInMillis
                        activity.lastOpenedId = chosenTime
                        loadingDialog1.dismiss()
                        return
                    }
                    alarmManager.canScheduleExactAlarms() -> {
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP, selectedDateInMillis, pendingIntent
                        )
                        activity.createdTime = selectedDateInMillis
                        activity.lastOpenedId = chosenTime
                        loadingDialog1.dismiss()
                        return
                    }
                }
                Toast.makeText(activity, R.string.notification_permission, Toast.LENGTH_SHORT).show()
                return
            }
            Toast.makeText(activity, R.string.select_date_earlier, Toast.LENGTH_SHORT).show()
        } else {
            // Two controls are disabled before the loading dialog shows, so they cannot be clicked
            // again while the export thread runs.
            exportDialog = source as DialogLayout
            backup = extra as LoadingDialog
            (exportDialog.sixth as LinearLayout).isEnabled = false
            (exportDialog.third as Button).isEnabled = false
            loadingDialog.show()
            val backupThread = Thread(
                NoteExportTask(
                    writeActivity,
                    loadingDialog, backup,
                    0
                )
            )
            backupThread.start()
        }
    }
}
