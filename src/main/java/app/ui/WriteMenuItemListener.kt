/*
 * Handles two menu items of the note editor, chosen by kind. Kind 0 flips the favorite flag and
 * animates or resets its icon, and any other kind sets or cancels the note's reminder. An alarm
 * counts as absent when createdTime is null, -1 or 0. In that case a Xiaomi-only permission
 * dialog, the notification permission request or a notifications-off toast may come first, and
 * showAlarmDialog opens only when none of these apply. When an alarm is present, the icon is
 * restored and the broadcast PendingIntent is rebuilt with the note's number and cancelled.
 */
package app.ui

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.children
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.layout.MiuiAutoPermissionBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.Receiver
import com.wellavik.smartnotes.WriteActivity
import app.ui.CheckBoxToggleListener as ClickListener
import app.ui.OptionClickListener as MiuiActionListener

/**
 * menuItem is the item whose icon is changed. The clicked item passed to onMenuItemClick is not
 * used.
 */
class WriteMenuItemListener(
    val activity: WriteActivity,
    val menuItem: MenuItem,
    val kind: Int,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                when {
                    // When the note is already a favorite, the icon is put back. Below API 24 this
                    // swaps in the static clip drawable, and on newer APIs it resets the animated
                    // drawable to its first frame.
                    activity.isFavorite -> {
                        when {
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                                menuItem.setIcon(R.drawable.clip)
                                when {
                                    activity.darkMode -> {
                                        // mutate gives this icon its own drawable state, so the
                                        // white filter doesn't tint other places that share the
                                        // resource.
                                        menuItem.icon?.mutate()
                                        menuItem.icon?.setColorFilter(activity.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                                    }
                                }
                            }
                            else -> (menuItem.icon as AnimatedVectorDrawable).reset()
                        }
                    }
                    else -> {
                        when {
                            // Each cast assumes the icon type that was set up for the running API
                            // level.
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> (menuItem.icon as AnimatedVectorDrawableCompat).start()
                            else -> (menuItem.icon as AnimatedVectorDrawable).start()
                        }
                    }
                }
                // The flag flips after the icon work, so the branch above reflects the state
                // before this click.
                activity.isFavorite = !activity.isFavorite
                return true
            }
            else -> {
                when {
                    // No alarm is set: ask for the needed permissions, then set one
                    activity.createdTime == null || activity.createdTime == -1L || activity.createdTime == 0L -> {
                        when {
                            // The dialog is shown instead of the permission checks and the alarm
                            // dialog, so this click doesn't reach showAlarmDialog.
                            Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) && !activity.preferences.getBoolean("dontShowMiuiAgain", false) -> {
                                val builder = DialogBuilder(activity)
                                val dialogView = activity.layoutInflater.inflate(R.layout.miui_auto_permission, null, false)
                                val binding = MiuiAutoPermissionBinding.bind(dialogView)
                                when {
                                    // Posted tints run after this click handler returns, by which
                                    // time the dialog has been shown and its listeners set.
                                    activity.darkMode -> Handler(Looper.getMainLooper()).post(ThemeTintRunnable(binding, activity, 0))
                                }
                                when {
                                    // This tint is posted after the dark-mode tint, so on API 31
                                    // and above with adaptiveColors on, its changes land last.
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.preferences.getBoolean("adaptiveColors", false) -> Handler(Looper.getMainLooper()).post(ThemeTintRunnable(binding, activity, 1))
                                }
                                builder.setView(dialogView)
                                val alertDialog = builder.create()
                                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                alertDialog.show()
                                // The branch is entered only when dontShowMiuiAgain is false, so
                                // the checkbox always starts unchecked here.
                                binding.doNotShowCheckboxMiui.isChecked = activity.preferences.getBoolean("dontShowMiuiAgain", false)
                                binding.doNotShowAgainMiui.setOnClickListener(ClickListener(1, binding))
                                binding.doNotShowCheckboxMiui.setOnCheckedChangeListener(PrefCheckedListener(0, activity))
                                binding.cancelMiui.setOnClickListener(DismissListener(alertDialog, 18))
                                binding.okMiui.setOnClickListener(MiuiActionListener(alertDialog, activity, 7))
                                binding.openMiui.setOnClickListener(WriteClickListener(activity, 7))
                            }
                            else -> {
                                when {
                                    // On API 33 and above, the runtime permission is requested
                                    // first and no alarm dialog opens on this click.
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED -> ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2054)
                                    // With permission granted but notifications switched off, only
                                    // a toast is shown.
                                    !NotificationManagerCompat.from(activity).areNotificationsEnabled() -> Toast.makeText(activity, activity.getString(R.string.notification_permission), Toast.LENGTH_SHORT).show()
                                    else -> activity.showAlarmDialog()
                                }
                            }
                        }
                    }
                    // An alarm is set: cancel it
                    else -> {
                        menuItem.setIcon(activity.getDrawable(R.drawable.ic_alarm_add_black_24dp))
                        when {
                            activity.darkMode -> {
                                menuItem.icon?.mutate()
                                menuItem.icon?.setColorFilter(activity.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                            }
                        }
                        // The note text is every EditText child joined with no separator, in
                        // layout order.
                        var note = ""
                        activity.binding.addContentLayout.children.forEach { view ->
                            when {
                                view is EditText -> note += view.text
                            }
                        }
                        // Extras don't count when Android matches PendingIntents, so cancel finds
                        // the alarm by the Receiver target and request code alone. The text and id
                        // extras don't affect the match.
                        val intent = Intent(activity, Receiver::class.java).apply {
                            putExtra("text", note)
                            when {
                                // Example: an unsaved note has currentNoteNumber 0, so
                                // nextNoteNumber is used both here and as the request code below.
                                activity.currentNoteNumber != 0 -> putExtra("id", activity.currentNoteNumber)
                                else -> putExtra("id", activity.nextNoteNumber)
                            }
                        }
                        val pendingIntent = PendingIntent.getBroadcast(
                            activity,
                            when {
                                activity.currentNoteNumber != 0 -> activity.currentNoteNumber
                                else -> activity.nextNoteNumber
                            }, intent, PendingIntent.FLAG_IMMUTABLE
                        )
                        (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
                        // Clearing createdTime sends the next click down the set-alarm path.
                        activity.createdTime = null
                        activity.lastOpenedId = null
                    }
                }
            }
        }
        return true
    }
}
