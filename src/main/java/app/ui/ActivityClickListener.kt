/*
 * Handles the clicks on a settings screen: each instance is built with a fixed action number, and
 * that number picks one branch in onClick. The branches copy a label to the clipboard, open other
 * screens or web pages, or build and show a Material dialog. Dialog branches share one sequence:
 * inflate a view binding, queue any theme or adaptive-colour work on the main looper, set the
 * view, make the window background transparent, then wire the buttons to separate listener
 * objects. Two branches build new instances of this class for buttons inside the donate dialog, so
 * ids 12 and 13 run through this same switch. Ids outside 0 to 14 fall into the final branch.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wellavik.smartnotes.AppLockActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.RecentlyDeleted
import com.wellavik.smartnotes.SettingsActivity
import app.layout.BackupPasswordBinding
import com.wellavik.smartnotes.databinding.DonateAlertViewBinding
import com.wellavik.smartnotes.databinding.GenerativeInfoBinding
import com.wellavik.smartnotes.databinding.RestoreFromBackupBinding
import com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding
import com.wellavik.smartnotes.databinding.VoiceInfoBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.ui.AddSecondPasswordListener as DialogClickListener
import app.ui.DialogOpenDonateListener as DialogDismissListener
import app.ui.ActionTask as FilterRunnable

/**
 * One listener per action. actionId is fixed at construction, so the same instance does the same
 * thing on every click. Nothing is kept between clicks except what the branches write to
 * activity.pref or activity fields.
 */
class ActivityClickListener(
        val activity: SettingsActivity, val actionId: Int): View.OnClickListener {
    override fun onClick(view: View) {

        // Each branch reads activity state at click time, such as the theme flag and preferences,
        // so a change made between two clicks shows up on the next one.
        when(actionId) {

            0 -> { // copy backup name to clipboard
                // The clip's text is activity.label as it is at the moment of the click; the
                // string resource only names the clip.
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(activity.getString(R.string.BackUp_name_label), activity.label)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(activity, activity.getString(R.string.Backup_name_copied),Toast.LENGTH_SHORT).show()
            }

            1 -> { // lock app menu initiate
                // Request code 1112 is the value the activity's result handling has to match when
                // the lock screen returns.
                activity.startActivityForResult(Intent(activity, AppLockActivity::class.java), 1112)
            }

            2 -> {//click on change lock method
                // Only the stored values 2 and 1 open a dialog. The default 0, or any other value,
                // makes this click do nothing. Both calls pass the same arguments, 0 and false.
                when {
                    activity.pref.getInt("lockMethod", 0) == 2 -> {
                        activity.showCodeDialog(0, false)
                    }
                    activity.pref.getInt("lockMethod", 0) == 1 -> {
                        activity.showPasswordDialog(0, false)
                    }
                }
            }

            3 -> { // start market to rate app

                // The market: scheme needs an installed app that can handle it. If none can,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // package id as a web page. An exception from that second call is not caught here.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                            )
                    )
                }
            }

            4 -> { // go to recently deleted notes
                activity.pref.edit().putBoolean("okFromRecently", true).apply()
                val intentX = Intent(activity, RecentlyDeleted::class.java)
                // A stored 0 is replaced with -1 before the screen opens. Any other value,
                // including an earlier -1, is left as it is.
                if (activity.timeDifference == 0L) activity.timeDifference = -1
                activity.startActivity(intentX)
            }

            5 -> { //time format editor
                //here editing current time format
                val dateFormat = Ref.ObjectRef<String>()
                // The format string and the six flags are Ref boxes, so every listener built below
                // shares the same mutable values. A change made by one checkbox listener is seen
                // by the others and by the OK and cancel handlers. The !! throws if the stored
                // preference is null; a missing key gives the default instead.
                dateFormat.element = activity.pref.getString("dateFormattingString", "dd/MM/yyyy")!!
                val yearChecked = Ref.BooleanRef()
                // The checks are case-sensitive substring tests. For the default "dd/MM/yyyy",
                // year ("yy" is in "yyyy"), month and day are true, and hour ("HH"), minute ("mm")
                // and second ("ss") are false. "MM" and "mm" are told apart only by case.
                yearChecked.element = dateFormat.element.contains("yy")
                val monthChecked = Ref.BooleanRef()
                monthChecked.element = dateFormat.element.contains("MM")
                val dayChecked = Ref.BooleanRef()
                dayChecked.element = dateFormat.element.contains("dd")
                val hourChecked = Ref.BooleanRef()
                hourChecked.element = dateFormat.element.contains("HH")
                val minuteChecked = Ref.BooleanRef()
                minuteChecked.element = dateFormat.element.contains("mm")
                val secondChecked = Ref.BooleanRef()
                secondChecked.element = dateFormat.element.contains("ss")

                val builder = MaterialAlertDialogBuilder(activity)
                val binding: SelectTimeFormatDialogBinding = SelectTimeFormatDialogBinding
                    .inflate(activity.layoutInflater)

                if (activity.isDarkTheme) {
                    // Posting puts the runnable behind the current click work on the main thread,
                    // so it runs after dialog.show() below. When dark theme and adaptive colours
                    // are both on, both runnables run, in this order.
                    Handler(Looper.getMainLooper()).post(SettingsStyleRunnable(binding, activity))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    Handler(Looper.getMainLooper()).post(SettingsStyleRunnable(activity, binding))
                }

                // The checkboxes are set before their listeners are attached. If the order were
                // swapped, these initial assignments could fire the listeners and rewrite the
                // format.
                binding.yearForm.isChecked = yearChecked.element
                binding.monthForm.isChecked = monthChecked.element
                binding.dayForm.isChecked = dayChecked.element
                binding.hourForm.isChecked = hourChecked.element
                binding.minuteForm.isChecked = minuteChecked.element
                binding.secondForm.isChecked = secondChecked.element

                // Shows a live preview of the current pattern. SimpleDateFormat throws
                // IllegalArgumentException if the stored pattern contains a letter it does not
                // accept.
                binding.currentDate.text = SimpleDateFormat(dateFormat.element, Locale.getDefault())
                    .format(System.currentTimeMillis())

                // Each listener gets its own flag first and the other five in a fixed order. The
                // last argument, 0 to 5 for day, month, year, hour, minute and second, tells the
                // listener which field it controls.
                binding.dayForm.setOnCheckedChangeListener(
                    DateFormatListener(dayChecked, dateFormat, activity, monthChecked, yearChecked, hourChecked, minuteChecked, secondChecked, binding, 0))

                binding.monthForm.setOnCheckedChangeListener(
                    DateFormatListener(monthChecked, dateFormat, activity, dayChecked, yearChecked, hourChecked, minuteChecked, secondChecked, binding,1))

                binding.yearForm.setOnCheckedChangeListener(
                    DateFormatListener(yearChecked, dateFormat, activity, dayChecked, monthChecked, hourChecked, minuteChecked, secondChecked, binding,2))

                binding.hourForm.setOnCheckedChangeListener(DateFormatListener(
                    hourChecked, dateFormat, activity, dayChecked, monthChecked, yearChecked, minuteChecked, secondChecked, binding,3))

                binding.minuteForm.setOnCheckedChangeListener(
                    DateFormatListener(minuteChecked, dateFormat, activity, dayChecked, monthChecked, yearChecked, hourChecked, secondChecked, binding,4))

                binding.secondForm.setOnCheckedChangeListener(
                    DateFormatListener(secondChecked, dateFormat, activity, dayChecked, monthChecked, yearChecked, hourChecked, minuteChecked, binding,5))

                builder.setView(binding.root)
                val dialog = builder.create()

                // The !! relies on create() having produced a dialog with a window, which is the
                // case for an AlertDialog before it is shown.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // The OK button and the cancel path receive the same dateFormat box, so each one
                // sees the result of the last checkbox change.
                binding.okFormat.setOnClickListener(DialogClickListener(activity, dateFormat, dialog, 5 ))
                dialog.setOnCancelListener(DialogCancelListener(1, activity, dateFormat))
                dialog.show()
            }

            6 -> { // show voice helper
                val builder = MaterialAlertDialogBuilder(activity)
                val binding = VoiceInfoBinding.inflate(activity.layoutInflater)

                if (activity.isDarkTheme) {
                    Handler(Looper.getMainLooper()).post(ActivityStyleRunnable(binding, activity, 0))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    Handler(Looper.getMainLooper()).post(ActivityStyleRunnable(binding, activity, 1))
                }

                // The animation starts on the view before the dialog is attached. The view starts
                // drawing it once it is shown.
                val animX = AnimationUtils.loadAnimation(activity, R.anim.voice_info_animation)
                binding.speechNoteInfo.startAnimation(animX)

                builder.setView(binding.root)
                val dialog = builder.create()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                // The button is wired after show(); clicks are handled on this same main thread,
                // so none can arrive before the listener is in place.
                binding.okVoiceInfo.setOnClickListener(DismissListener(dialog, 14))
            }

            7 -> { // show generative helper
                val builder = MaterialAlertDialogBuilder(activity)
                val binding = GenerativeInfoBinding.inflate(activity.layoutInflater)

                if (activity.isDarkTheme) {
                    Handler(Looper.getMainLooper()).post(ActivityStyleRunnable(binding, activity, 0))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    Handler(Looper.getMainLooper()).post(ActivityStyleRunnable(binding, activity, 1))
                }
                // Each SpannableString copies the current text so a span can be added and the copy
                // assigned back.
                val toSpan1 = SpannableString(binding.firstGenerativeInfo.text)
                val toSpan2 = SpannableString(binding.secondGenerativeInfo.text)
                val toSpan3 = SpannableString(binding.thirdGenerativeInfo.text)

                // LeadingMarginSpan.Standard(0, rest) leaves the first line of the paragraph
                // unindented and indents wrapped lines by 15 dp in pixels. For example, density
                // 2.0 gives 30 px, and 2.625 gives 39.375, which toInt() cuts to 39. Covering
                // character 0 to 1 is enough to mark that paragraph. setSpan throws if the text is
                // empty.
                toSpan1.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )

                toSpan2.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )
                toSpan3.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )

                // Assigning the spanned copies back replaces the text inflated from the layout.
                binding.firstGenerativeInfo.text = toSpan1
                binding.secondGenerativeInfo.text = toSpan2
                binding.thirdGenerativeInfo.text = toSpan3
                builder.setView(binding.root)
                val dialog = builder.create()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                binding.okGenerative.setOnClickListener(DismissListener(dialog, 12))
            }

            8 -> { // open privacy
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://exampledev.example/notes/privacy")))
            }

            9 -> { // show donate dialog
                val builder = MaterialAlertDialogBuilder(activity)
                val binding = DonateAlertViewBinding.inflate(activity.layoutInflater)
                val cancel = binding.cancelDonate
                val donateBackground = binding.donateBackground
                val choosePayment = binding.choosePayment
                val donatty = binding.donatty
                val qiwi = binding.qiwi

                // In this branch the dark styling is applied straight away rather than posted,
                // because the views are changed before the dialog exists.
                if (activity.isDarkTheme) {
                    donateBackground.background = activity.getDrawable(R.drawable.dark_draw)
                    choosePayment.setTextColor(Color.WHITE)
                    donatty.setTextColor(Color.WHITE)
                    donatty.background = activity.getDrawable(R.drawable.dark_draw)
                    qiwi.setTextColor(Color.WHITE)
                    qiwi.background = activity.getDrawable(R.drawable.dark_draw)
                    cancel.backgroundTintList =
                            ColorStateList.valueOf(activity.resources.getColor(R.color.dark_background))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    // Adaptive colours are still posted, so they run after show() and are applied
                    // on top of the dark-theme styling set just above.
                    Handler(Looper.getMainLooper()).post(FilterRunnable(7, binding, activity))
                }
                builder.setView(binding.root)
                val dialog = builder.create()

                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // These buttons reuse this class with ids 12 and 13, which open the two payment
                // pages further down this switch.
                donatty.setOnClickListener(ActivityClickListener(activity, 12))
                qiwi.setOnClickListener(ActivityClickListener(activity, 13))
                cancel.setOnClickListener(DismissListener(dialog, 11))
                dialog.show()
            }

            10 -> { //edit backup password
                val builder = MaterialAlertDialogBuilder(activity)
                val binding = BackupPasswordBinding.inflateBackupInfo(activity.layoutInflater)
                // The casts throw ClassCastException if the binding's fields are not Buttons.
                val adding = binding.addButton as Button
                val cancel = binding.cancelButton as Button
                val title = binding.firstText
                val status = binding.statusText
                val password = binding.secondText

                if (activity.isDarkTheme) {
                    // The posted updater receives 0 for the dark theme and 1 for adaptive colours.
                    // When both are on, both run, in that order.
                    Handler(Looper.getMainLooper()).post(SettingsThemeUpdater2(0,activity, binding))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    Handler(Looper.getMainLooper()).post(SettingsThemeUpdater2(1, activity, binding))
                }

                // style
                val toSpan = SpannableString(status.text)
                val toSpan1 = SpannableString(title.text)
                val toSpan2 = SpannableString(password.text)

                // The same hanging indent as in the generative dialog, applied to the status,
                // title and password texts.
                toSpan.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )

                toSpan1.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )
                toSpan2.setSpan(
                        LeadingMarginSpan.Standard(0, (15 * activity.resources.displayMetrics.density).toInt()),
                        0,
                        1,
                        0
                )
                status.text = toSpan
                title.text = toSpan1
                password.text = toSpan2

                // The dialog view is the binding's rootLayout field rather than a root property,
                // so it has to match whatever inflateBackupInfo sets up.
                builder.setView(binding.rootLayout)
                val dialog = builder.create()

                //dialog bg color
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                cancel.setOnClickListener(DismissListener(dialog, 13))

                // The add button gets the dialog and the activity, so its handler can close this
                // dialog itself.
                adding.setOnClickListener(DialogDismissListener(dialog, activity))

                dialog.show()
            }

            11 -> { // show devices to backup
                val builder = MaterialAlertDialogBuilder(activity)
                val binding = RestoreFromBackupBinding.inflate(activity.layoutInflater)
                val restoreLayout = binding.restoreLayout
                val deviceFiles = binding.deviceFiles
                val fileDrop = binding.appFilesDrop
                val appFolder: LinearLayout = binding.appFilesLinear
                val appFolderText = binding.appFilesText
                val changeText = binding.chooseDirectory
                val dismissField = binding.cancelDirectory

                // Dark styling is applied directly here too; the adaptive filter is posted and
                // runs after show().
                if (activity.isDarkTheme) {
                    restoreLayout.background = activity.getDrawable(R.drawable.dark_draw)
                    changeText.setTextColor(Color.WHITE)
                    fileDrop.setColorFilter(Color.WHITE)
                    appFolder.background = activity.getDrawable(R.drawable.dark_draw)
                    appFolderText.setTextColor(Color.WHITE)
                    deviceFiles.background = activity.getDrawable(R.drawable.dark_draw)
                    deviceFiles.setTextColor(Color.WHITE)
                    dismissField.backgroundTintList =
                            ColorStateList.valueOf(activity.resources.getColor(R.color.dark_background))
                }
                if (activity.pref.getBoolean("adaptiveColors", false)) {
                    Handler(Looper.getMainLooper()).post(FilterRunnable(9, binding, activity))
                }
                // restoreLayout is used as the dialog content, so it is the view that has to hold
                // the clickable rows below.
                builder.setView(restoreLayout)
                val dialog = builder.create()

                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The dialog is shown before the listeners are set; that is only harmless because
                // clicks cannot be handled until this code returns.
                dialog.show()
                dismissField.setOnClickListener(DismissListener(dialog, 15))

                //choice file listener
                appFolder.setOnClickListener(DialogClickListener(binding, activity, dialog, 4))
                deviceFiles.setOnClickListener(DialogDismissListener(activity, dialog, 6))
            }

            12 -> { // open donatty
                // Reached through the donate dialog's first payment button.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://donatty.com/exampledev")))
            }

            13 -> { // open qiwi
                // Reached through the donate dialog's second payment button.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://qiwi.com/n/exampledev")))
            }

            14 -> { // open privacy
                // Opens the same page as branch 8, but through ContextCompat with no options
                // Bundle.
                ContextCompat.startActivity(
                        activity,
                        Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://exampledev.example/notes/privacy")),
                        null
                )
            }

            else -> { // open donate tg stickers
                // Catches every id not listed above, including negative numbers and values above
                // 14.
                activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/addstickers/ExampleStickers")))
            }


        }

    }
}
