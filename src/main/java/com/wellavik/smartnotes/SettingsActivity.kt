/*
 * Builds and runs a settings screen whose state lives in one SharedPreferences file. onCreate
 * picks a dark or light theme before anything is inflated, builds the view binding by hand, seeds
 * each switch from its stored key and then wires switches and rows to listener objects that get
 * this activity and a small selector number. Dialogs for the password limit, password or code
 * entry, the lock method and a hidden easter egg are built on demand from inflated layouts, themed
 * by runnables posted to the main looper, and handed to listener classes that hold both the dialog
 * and this activity. onPause, onResume and onBackPressed share timeDifference and the "timeDif"
 * key to decide whether to write a "realLock" time. pref, prefs, binding and progress are assigned
 * only in onCreate, so every other method relies on onCreate having run first.
 */
package com.wellavik.smartnotes

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import app.util.TintUtils
import app.layout.LimitAlertBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.ActionTask
import app.ui.ApplyThemeRunnable
import app.ui.ClearFieldListener
import app.ui.CheckBoxToggleListener as ClickListener
import app.ui.DialogCancelListener2
import app.ui.DialogLayout
import app.ui.DialogOpenDonateListener
import app.ui.DismissListener
import app.ui.EmptyTextWatcher
import app.ui.FadeInTextAction
import app.ui.LimitDialogClickListener
import app.ui.LockCountdownTimer
import app.ui.PinDialogClickListener as PasswordConfirmListener
import app.ui.PasswordDialogListener
import app.ui.PasswordConfirmListener as PinDialogClickListener
import app.ui.PinFieldWatcher
import app.ui.SettingsCancelListener
import app.ui.SettingsCancelListener2
import app.ui.SettingsCancelListener3
import app.ui.ActivityClickListener as SettingsClickListener
import app.ui.SettingsDialogClickListener
import app.ui.SettingsSwitchListener
import app.ui.SettingsTask
import app.ui.ShakeListener
import app.ui.ShowOnceListener
import app.ui.TapCounterListener
import app.ui.ThemeApplier
import app.ui.ThemeApplyRunnable
import app.ui.ThemeUpdater
import kotlin.jvm.internal.Ref.ObjectRef as ListHolder
import nu.aaro.gustav.passwordstrengthmeter.StrengthLevel
import app.layout.BackupPasswordBinding
import app.layout.SettingsBinding
import app.layout.PasswordDialogBinding
import app.util.ViewUtils
import nu.aaro.gustav.passwordstrengthmeter.PasswordStrengthMeter

class SettingsActivity : AppCompatActivity() {

    /**
     * Shake listener set up in onCreate only when a default sensor exists and "doNotShowAgain" is
     * false; onResume registers it and onPause unregisters it, and both skip the call when it is
     * null.
     */
    var sensorListener: ShakeListener? = null
    /**
     * Default sensor looked up in onCreate; when it is null the tap listener on the version text
     * is installed instead of a shake listener.
     */
    var sensor: Sensor? = null
    /**
     * Kept so onPause and onResume can unregister and register sensorListener with the same
     * manager.
     */
    var sensorManager: SensorManager? = null
    /**
     * Built while the activity object itself is being constructed, so it holds a reference to this
     * instance for the activity's whole life.
     */
    @JvmField val dismissAction: SettingsTask = SettingsTask(this, 3)
    @JvmField var unusedFlag: Boolean = false
    /**
     * Read once from the "dark" key in onCreate; every dialog builder checks it to decide which
     * theming runnable to post.
     */
    @JvmField var isDarkTheme: Boolean = false
    /**
     * Either 0, a stored wall-clock time in milliseconds, or the time elapsed since that stored
     * moment; onResume turns a stored time into an elapsed one, and onPause and onBackPressed
     * compare it with 3000 ms.
     */
    var timeDifference: Long = 0
    @JvmField var label: String = ""
    /**
     * Set to true by showEasterEgg just before the dialog is shown, and never cleared there.
     */
    @JvmField var easterEggShown: Boolean = false
    @JvmField var currentFilePath: String? = null
    @JvmField var currentTableFilePath: String? = null
    /**
     * The single preferences file opened in onCreate; every setting on this screen is read from
     * and written to it.
     */
    lateinit var pref: SharedPreferences
    // The settings listeners read pref under this name.
    lateinit var prefs: SharedPreferences
    /**
     * Fixed selector values; the same number always means the same option wherever these fields
     * are read.
     */
    @JvmField val optionOne = 1
    @JvmField val optionTwo = 2
    @JvmField val optionThree = 3

    companion object {
        /**
         * Zero as the starting state value.
         */
        const val DEFAULT_STATE = 0

        /**
         * Looks a child up by id with ViewBindings.findChildViewById and fails fast with the
         * resource name in the message, so a layout that lost a view crashes at inflation time
         * instead of later with a bare null. The type argument is taken from the caller's declared
         * type and is not checked against the view found.
         */
        private fun <T : View> findRequiredView(root: View, id: Int): T =
            androidx.viewbinding.ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        /**
         * Inflates the easter egg layout, wraps its views in a DialogLayout and shows it as a
         * dialog. Theming runnables are posted to the main looper, so they run after this method
         * returns and the dialog is already showing. Unlike the other dialogs, the adaptive-colour
         * runnable is not gated on the light theme, so in dark mode with adaptive colours both are
         * posted and run in posting order, mode 0 first and then mode 1. The flag is passed
         * unchanged to both the close-button listener and the cancel listener.
         */
        @JvmStatic
        fun showEasterEgg(activity: SettingsActivity, flag: Boolean) {
            val build = MaterialAlertDialogBuilder(activity)
            val easter_egg_layout = activity.layoutInflater.inflate(R.layout.easter_egg_layout, null as ViewGroup?, false)
            val close: Button = findRequiredView(easter_egg_layout, R.id.close)
            val do_not_show_again: LinearLayout = findRequiredView(easter_egg_layout, R.id.do_not_show_again)
            val do_not_show_checkbox: CheckBox = findRequiredView(easter_egg_layout, R.id.do_not_show_checkbox)
            val do_not_show_text: TextView = findRequiredView(easter_egg_layout, R.id.do_not_show_text)
            val easter_background: LinearLayout = findRequiredView(easter_egg_layout, R.id.easter_background)
            val easter_text: TextView = findRequiredView(easter_egg_layout, R.id.easter_text)
            val get_stickers: TextView = findRequiredView(easter_egg_layout, R.id.get_stickers)
            // The inflated root must be a LinearLayout; the cast throws ClassCastException if the
            // layout's root type changes.
            val rootLayout = easter_egg_layout as LinearLayout
            val easterBinding = DialogLayout(rootLayout, close, do_not_show_again, do_not_show_checkbox, do_not_show_text, easter_background, easter_text, get_stickers)
            if (activity.isDarkTheme) {
                Handler(Looper.getMainLooper()).post(ThemeUpdater(easterBinding, activity, 0))
            }
            // Adaptive colours take effect only on API 31 or later and only when the
            // "adaptiveColors" key is true.
            if (Build.VERSION.SDK_INT >= 31 && activity.pref.getBoolean("adaptiveColors", false)) {
                Handler(Looper.getMainLooper()).post(ThemeUpdater(easterBinding, activity, 1))
            }
            // Set before the change listener is attached a few lines below, so restoring the
            // stored value does not fire that listener.
            do_not_show_checkbox.setChecked(activity.pref.getBoolean("doNotShowAgain", false))
            build.setView(rootLayout)
            val create = build.create()
            // A ColorDrawable of 0 has every colour and alpha channel at zero, so the window draws
            // nothing behind the inflated layout.
            create.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            val settingsClickListener: SettingsClickListener =
                SettingsClickListener(
                    activity,
                    15
                )
            get_stickers.setOnClickListener(settingsClickListener as android.view.View.OnClickListener)
            // The close button, the cancel listener below and the easterEggShown flag are the
            // three ways this dialog reports back to the activity.
            val showOnceListener: ShowOnceListener = ShowOnceListener(activity, flag, create)
            close.setOnClickListener(showOnceListener as android.view.View.OnClickListener)
            // Clicking the whole "do not show again" row goes through this listener, which holds
            // the binding rather than the activity.
            val clickListener: ClickListener = ClickListener(0, easterBinding)
            do_not_show_again.setOnClickListener(clickListener as android.view.View.OnClickListener)
            val switchListener: SettingsSwitchListener =
                SettingsSwitchListener(
                    activity,
                    12
                )
            // Changes to the checkbox, whether made by tapping it directly or through the row
            // listener above, reach the activity through this listener.
            do_not_show_checkbox.setOnCheckedChangeListener((switchListener as android.widget.CompoundButton.OnCheckedChangeListener))
            val cancelListener: SettingsCancelListener3 = SettingsCancelListener3(activity, flag)
            create.setOnCancelListener(cancelListener)
            // Marked before show() so the flag is already true when any listener runs.
            activity.easterEggShown = true
            create.show()
        }

        /**
         * Fades the view to fully transparent over 300 ms and only then runs the FadeInTextAction
         * built with the new text, wrapped in an ActionTask. The alpha is not restored in this
         * method; bringing the view back is left to the wrapped action.
         */
        @JvmStatic
        fun fadeTextSwap(view: TextView, activity: SettingsActivity, text: String) {
            val fadeOutAction: FadeInTextAction =
                FadeInTextAction(
                    view,
                    activity,
                    text
                )
            val duration: ViewPropertyAnimator =
                view.animate().alpha(0.0f).setDuration(300L)
            // withEndAction runs only when the animation ends normally, so if the fade is
            // cancelled the wrapped action does not run.
            duration.withEndAction(
                ActionTask(
                    4,
                    view,
                    fadeOutAction
                )
            )
        }

        /**
         * Joins the enabled date fields with "/" and the time fields with ":", putting one space
         * between the two groups. Example with all six true: "dd/MM/yyyy/" loses its last slash,
         * gains a space and "HH:mm:ss:", then loses the final colon, giving "dd/MM/yyyy HH:mm:ss".
         * With only the date fields the result is "dd/MM/yyyy", because the trailing space is the
         * character that gets removed. With only the time fields it is " HH:mm:ss" with a leading
         * space, and with nothing selected it is "".
         */
        @JvmStatic
        fun buildTimeFormat(showDay: Boolean, showMonth: Boolean, showYear: Boolean, showHours: Boolean, showMinutes: Boolean, showSeconds: Boolean): String {
            var datePart = if (showDay) "dd/" else ""
            datePart += if (showMonth) "MM/" else ""
            datePart += if (showYear) "yyyy/" else ""
            // Drops the trailing "/" left by the last enabled date field; with no date fields the
            // empty string passes through unchanged.
            var timePart = if (datePart.length > 0) datePart.dropLast(1) else datePart
            // The space is appended even when no date fields are enabled, which is why a time-only
            // format keeps a leading space.
            timePart += " "
            timePart += if (showHours) "HH:" else ""
            timePart += if (showMinutes) "mm:" else ""
            timePart += if (showSeconds) "ss:" else ""
            // After the space was appended the length is at least 1, so exactly one character is
            // removed: the trailing colon when a time field is present, otherwise the space.
            if (timePart.length > 0) timePart = timePart.dropLast(1)
            return timePart
        }
    }

    /**
     * Builds the dialog that asks for a password attempt limit, using the same inflate, bind,
     * theme and listener pattern as the other dialogs. The add button hands the binding, this
     * activity and the dialog to LimitDialogClickListener. The cancel button and cancelling the
     * dialog each go to their own listener.
     */
    fun showPasswordLimitDialog() {
        val limitAlert: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
        val limitAlert1: View = this.layoutInflater.inflate(R.layout.limit_alert, null as ViewGroup?, false)
        val limitAdd: Button = findRequiredView(limitAlert1, R.id.limit_add)
        val limitCancel: Button = findRequiredView(limitAlert1, R.id.limit_cancel)
        val limitInputText: TextView = findRequiredView(limitAlert1, R.id.limit_input_text)
        // The inflated root must be a LinearLayout, and it is passed to LimitAlertBinding twice,
        // once as the root and once as a layout argument.
        val rootLayout: LinearLayout = limitAlert1 as LinearLayout
        val passwordLimitCount: EditText = findRequiredView(limitAlert1, R.id.password_limit_count)
        val limitAlertDialogBinding: LimitAlertBinding =
            LimitAlertBinding(
                rootLayout,
                limitAdd,
                limitCancel,
                limitInputText,
                rootLayout,
                passwordLimitCount,
            )
        limitAlert.setView(rootLayout)
        val showAlertDialog: AlertDialog = limitAlert.create()
        // Only one theming runnable is ever posted here: mode 0 for dark, or mode 1 for adaptive
        // colours on API 31 or later in the light theme.
        if (this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ApplyThemeRunnable(limitAlertDialogBinding, this, 0))
        }
        if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false) && !this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ApplyThemeRunnable(limitAlertDialogBinding, this, 1))
        }
        // A zero-colour drawable leaves the window transparent around the inflated layout.
        showAlertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        // The cancel button gets this listener with selector 1, while a back press or an outside
        // tap goes to the SettingsCancelListener below, so the two ways of leaving the dialog run
        // different code.
        val dialogOpenDonateListener: DialogOpenDonateListener = DialogOpenDonateListener(this, showAlertDialog, 1)
        limitCancel.setOnClickListener((dialogOpenDonateListener as android.view.View.OnClickListener))
        val cancelListener: SettingsCancelListener = SettingsCancelListener(this, 0)
        showAlertDialog.setOnCancelListener((cancelListener as android.content.DialogInterface.OnCancelListener))
        // The add button gets both the binding and the dialog, so this listener can read the
        // entered count and close the dialog itself.
        val limitDialogClickListener: LimitDialogClickListener = LimitDialogClickListener(limitAlertDialogBinding, this, showAlertDialog)
        limitAdd.setOnClickListener((limitDialogClickListener as android.view.View.OnClickListener))
        showAlertDialog.show()
    }

    /**
     * Applies two-entry ColorStateLists to a switch's track and thumb: the first entry is used
     * when the state in the first row is absent, the second when it is present. Adaptive mode
     * reads system_accent1_300, a resource that exists only from API 31; onResume reaches this
     * method only on API 31 or later. The !! on the drawables throws if a switch has no track or
     * thumb drawable.
     */
    fun tintSwitch(switch: androidx.appcompat.widget.SwitchCompat, adaptive: Boolean) {
        if (adaptive) {
            // In a ColorStateList row a negative attribute id matches when that state is off and
            // the positive id matches when it is on; rows are tried in order.
            val arrayOf: Array<IntArray> = arrayOf(intArrayOf(-16842912), intArrayOf(16842912))
            // setAlphaComponent replaces the accent's alpha with 60 out of 255, about 24 %
            // opacity, so the checked track is a faint version of the thumb colour.
            val modulateColorWithAlpha: Int = ColorUtils.setAlphaComponent(this.getColor(android.R.color.system_accent1_300), 60)
            // The unchecked track keeps the app's own colour even in adaptive mode; only the
            // checked entry follows the system accent.
            val trackTint: ColorStateList = ColorStateList(arrayOf, intArrayOf(this.getColor(R.color.switchThumbNotChecked), modulateColorWithAlpha))
            switch.trackDrawable!!.setTintList(trackTint)
            // The checked thumb gets the accent at full opacity, against the translucent track set
            // above.
            val thumbTint: ColorStateList = ColorStateList(arrayOf, intArrayOf(this.getColor(R.color.switchNotChecked), this.getColor(android.R.color.system_accent1_300)))
            switch.thumbDrawable!!.setTintList(thumbTint)
        } else {
            // The non-adaptive branch uses app colour resources for both states, which also resets
            // a switch that was earlier tinted with the system accent.
            val cswitchNotCheckedState: Array<IntArray> = arrayOf(intArrayOf(-16842912), intArrayOf(16842912))
            val trackTint1: ColorStateList = ColorStateList(cswitchNotCheckedState, intArrayOf(this.getColor(R.color.switchThumbNotChecked), this.getColor(R.color.thumb)))
            switch.trackDrawable!!.setTintList(trackTint1)
            val thumbTint1: ColorStateList = ColorStateList(cswitchNotCheckedState, intArrayOf(this.getColor(R.color.switchNotChecked), this.getColor(R.color.drawer_head)))
            switch.thumbDrawable!!.setTintList(thumbTint1)
        }
    }

    /**
     * Assigned in onCreate from the hand-built SettingsBinding; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding
    /**
     * Progress dialog created in onCreate and shown by onActivityResult before background work is
     * started.
     */
    lateinit var progress: AlertDialog

    /**
     * Handles three request codes, and each branch also needs its own result value. The first two
     * show the progress dialog and then start an ActionTask on a new thread, so the work runs off
     * the main thread while the dialog stays up. The third updates the security rows according to
     * the integer "result" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The whole result intent, which may be null, is handed to the task.
        if (requestCode == 6748 && resultCode == RESULT_OK) {
            this.progress.show()
            // Selector 6 gets the intent itself, while the 888 branch uses selector 8 and passes
            // only the data Uri.
            val task: ActionTask = ActionTask(6, this, intent)
            Thread(task as Runnable).start()
            return
        } else if (requestCode == 888 && resultCode == -1) {
            val uri: Uri? = intent!!.data
            // The catch covers only showing the dialog and starting the thread; anything thrown
            // later inside the task runs on the new thread and does not reach it.
            try {
                this.progress.show()
                val task: ActionTask = ActionTask(8, this, uri)
                Thread(task as Runnable).start()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, this.getString(R.string.backup_didnt_created), Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == 1112 && resultCode == RESULT_OK) {
            // A missing "result" extra yields -1, which matches no branch below, so nothing
            // changes.
            val i: Int = intent!!.getIntExtra("result", -1)
            // Result 0 hides every row that needs a password and unchecks both the limit and
            // fingerprint switches. setChecked(false) fires each switch's attached listener when
            // the state actually changes.
            if (i == 0) {
                this.binding.passwordLimit.setChecked(false)
                this.binding.passwordLimit.setVisibility(View.GONE)
                this.binding.redactPassword.setVisibility(View.GONE)
                this.binding.secondPassword.setVisibility(View.GONE)
                this.binding.secondSpaceInfo.setVisibility(View.GONE)
                this.binding.fingerprint.setVisibility(View.GONE)
                this.binding.fingerprint.setChecked(false)
                return
            } else if (i == 1) {
                this.resetPasswordViews()
                return
            } else if (i == 2) {
                this.resetPasswordViews()
                return
            }
        }
    }

    /**
     * Checks for fingerprint hardware and enrolled prints, dismissing the dialog on every path.
     * Only when both checks pass is isChecked stored as "fingerActivated". On either failure the
     * switch is set back to the opposite of isChecked and a toast explains why. Because the
     * fingerprint switch keeps its change listener, that flip fires the listener again with the
     * reverted value.
     */
    fun checkFingerprint(dialog: AlertDialog, isChecked: Boolean) {
        val context: Context = this.getApplicationContext()
        if (Build.VERSION.SDK_INT >= 29) {
            BiometricManager.from(context)
        }
        // getSystemService can return null where there is no fingerprint service, and this cast
        // then gives null, which is treated as missing hardware.
        val fingerprintManager: FingerprintManager? = this.getSystemService("fingerprint") as? FingerprintManager
        // A null manager and undetected hardware are handled the same way: switch reverted, toast
        // shown, preference left untouched.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected) {
            dialog.dismiss()
            this.binding.fingerprint.setChecked(!isChecked)
            Toast.makeText(this, this.getString(R.string.no_fingerprint), Toast.LENGTH_SHORT).show()
            return
        }
        // Hardware without enrolled fingerprints is reported with a separate message but otherwise
        // handled like missing hardware.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            dialog.dismiss()
            this.binding.fingerprint.setChecked(!isChecked)
            Toast.makeText(this, this.getString(R.string.not_enrolled), Toast.LENGTH_SHORT).show()
            return
        }
        // Reached only when hardware exists and at least one fingerprint is enrolled.
        dialog.dismiss()
        val edit: SharedPreferences.Editor = this.pref.edit()
        edit.putBoolean("fingerActivated", isChecked)
        edit.apply()
    }

    /**
     * Lets the framework finish the back press first, then stores the current time as "realLock"
     * when timeDifference is under 3000 ms and "okFromRecently" is unset or true. For example,
     * after onResume turned a stored time into an elapsed 1200 ms, the time is written; at 5000 ms
     * it is not.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (this.timeDifference < 3000L && this.pref.getBoolean("okFromRecently", true)) {
            val edit: SharedPreferences.Editor = this.pref.edit()
            edit.putLong("realLock", System.currentTimeMillis())
            edit.apply()
        }
    }

    /**
     * Reads the theme flag and calls setTheme before super.onCreate and before inflating, because
     * a theme set after the views exist does not restyle them. It then finds every view by id,
     * builds SettingsBinding by hand, and sets up the progress dialog and either the shake or the
     * tap trigger. Each switch is seeded from its preference key before its listener is attached,
     * so restoring saved values never fires a listener. The key defaults differ: "preview",
     * "show_default_links", "show_default_categories" and "snow_season_easters" default to true,
     * and the other switches default to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every preference on this screen lives in this one file, including keys unrelated to its
        // name.
        this.pref = this.getSharedPreferences("id_count", 0)
        // Both names point at the same SharedPreferences instance, so a write through either is
        // seen through the other.
        this.prefs = this.pref
        this.isDarkTheme = this.pref.getBoolean("dark", false)
        // The window background is set together with the theme so the area behind the layout
        // matches it.
        if (this.isDarkTheme) {
            this.getWindow().setBackgroundDrawableResource(R.color.settingsBackDark)
            this.setTheme(R.style.AppThemeWriteDark)
        } else {
            this.getWindow().setBackgroundDrawableResource(R.color.white)
            this.setTheme(R.style.AppThemeWrite)
        }
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the binding below casts the root to ScrollView, so the layout's
        // root must stay a ScrollView.
        val activitySettings: View = this.layoutInflater.inflate(R.layout.activity_settings, null as ViewGroup?, false)
        val adaptive_colors: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.adaptive_colors)
        val app_version: TextView = findRequiredView(activitySettings, R.id.app_version)
        val backup_img: ImageView = findRequiredView(activitySettings, R.id.backup_img)
        val backup_text: TextView = findRequiredView(activitySettings, R.id.backup_text)
        val bottom_button: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.bottom_button)
        val create_backup: ConstraintLayout = findRequiredView(activitySettings, R.id.create_backup)
        val data: LinearLayout = findRequiredView(activitySettings, R.id.data)
        val data_text: TextView = findRequiredView(activitySettings, R.id.data_text)
        val default_categories: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.default_categories)
        val default_links: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.default_links)
        val donate: ConstraintLayout = findRequiredView(activitySettings, R.id.donate)
        val donate_img: ImageView = findRequiredView(activitySettings, R.id.donate_img)
        val donate_text: TextView = findRequiredView(activitySettings, R.id.donate_text)
        val features: LinearLayout = findRequiredView(activitySettings, R.id.features)
        val features_text: TextView = findRequiredView(activitySettings, R.id.features_text)
        val fingerprint: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.fingerprint)
        val generative: LinearLayout = findRequiredView(activitySettings, R.id.generative)
        val generative_beta: TextView = findRequiredView(activitySettings, R.id.generative_beta)
        val generative_info: ConstraintLayout = findRequiredView(activitySettings, R.id.generative_info)
        val generative_info_img: ImageView = findRequiredView(activitySettings, R.id.generative_info_img)
        val generative_info_text: TextView = findRequiredView(activitySettings, R.id.generative_info_text)
        val generative_switch: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.generative_switch)
        val generative_text: TextView = findRequiredView(activitySettings, R.id.generative_text)
        val home_saving: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.home_saving)
        val left_button: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.left_button)
        val other: LinearLayout = findRequiredView(activitySettings, R.id.other)
        val other_text: TextView = findRequiredView(activitySettings, R.id.other_text)
        val password_limit: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.password_limit)
        val password_notes: ConstraintLayout = findRequiredView(activitySettings, R.id.password_notes)
        val password_notes_img: ImageView = findRequiredView(activitySettings, R.id.password_notes_img)
        val password_notes_text: TextView = findRequiredView(activitySettings, R.id.password_notes_text)
        val preview: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.preview)
        val privacy: ConstraintLayout = findRequiredView(activitySettings, R.id.privacy)
        val privacy_icon: ImageView = findRequiredView(activitySettings, R.id.privacy_icon)
        val privacy_text: TextView = findRequiredView(activitySettings, R.id.privacy_text)
        val rate_app: ConstraintLayout = findRequiredView(activitySettings, R.id.rate_app)
        val rate_app_icon: ImageView = findRequiredView(activitySettings, R.id.rate_app_icon)
        val rate_app_text: TextView = findRequiredView(activitySettings, R.id.rate_app_text)
        val recently_deleted: ConstraintLayout = findRequiredView(activitySettings, R.id.recently_deleted)
        val recently_deleted_img: ImageView = findRequiredView(activitySettings, R.id.recently_deleted_img)
        val recently_deleted_text: TextView = findRequiredView(activitySettings, R.id.recently_deleted_text)
        val redact_password: ConstraintLayout = findRequiredView(activitySettings, R.id.redact_password)
        val redact_password_img: ImageView = findRequiredView(activitySettings, R.id.redact_password_img)
        val redact_password_text: TextView = findRequiredView(activitySettings, R.id.redact_password_text)
        val restore_backup: ConstraintLayout = findRequiredView(activitySettings, R.id.restore_backup)
        val restore_backup_img: ImageView = findRequiredView(activitySettings, R.id.restore_backup_img)
        val restore_backup_text: TextView = findRequiredView(activitySettings, R.id.restore_backup_text)
        val season_easters: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.season_easters)
        val second_password: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.second_password)
        val second_space_info: TextView = findRequiredView(activitySettings, R.id.second_space_info)
        val security: LinearLayout = findRequiredView(activitySettings, R.id.security)
        val security_text: TextView = findRequiredView(activitySettings, R.id.security_text)
        val select_time_format: ConstraintLayout = findRequiredView(activitySettings, R.id.select_time_format)
        val select_time_format_img: ImageView = findRequiredView(activitySettings, R.id.select_time_format_img)
        val select_time_format_text: TextView = findRequiredView(activitySettings, R.id.select_time_format_text)
        val settings_background: LinearLayout = findRequiredView(activitySettings, R.id.settings_background)
        val sort_info: TextView = findRequiredView(activitySettings, R.id.sort_info)
        val sorting: androidx.appcompat.widget.SwitchCompat = findRequiredView(activitySettings, R.id.sorting)
        val voice_input_img: ImageView = findRequiredView(activitySettings, R.id.voice_input_img)
        val voice_input_info: ConstraintLayout = findRequiredView(activitySettings, R.id.voice_input_info)
        val voice_input_text: TextView = findRequiredView(activitySettings, R.id.voice_input_text)
        // Every view id above is required; a layout missing any one of them throws in
        // findRequiredView before this binding is built.
        val activitySettingsBinding: SettingsBinding =
            SettingsBinding((activitySettings as ScrollView), adaptive_colors, app_version, backup_img, backup_text, bottom_button, create_backup, data, data_text, default_categories, default_links, donate, donate_img, donate_text, features, features_text, fingerprint, generative, generative_beta, generative_info, generative_info_img, generative_info_text, generative_switch, generative_text, home_saving, left_button, other, other_text, password_limit, password_notes, password_notes_img, password_notes_text, preview, privacy, privacy_icon, privacy_text, rate_app, rate_app_icon, rate_app_text, recently_deleted, recently_deleted_img, recently_deleted_text, redact_password, redact_password_img, redact_password_text, restore_backup, restore_backup_img, restore_backup_text, season_easters, second_password, second_space_info, security, security_text, select_time_format, select_time_format_img, select_time_format_text, settings_background, sort_info, sorting, voice_input_img, voice_input_info, voice_input_text)
        this.binding = activitySettingsBinding
        // The version number is a fixed literal passed into the formatted string resource, not
        // read from the package.
        this.binding.appVersion.setText(this.getString(R.string.version, "2.1.5"))
        this.setContentView((this.binding.root as View))
        // Created once per activity instance and reused by every onActivityResult call.
        this.progress = ViewUtils.createProgressDialog(this, this.isDarkTheme, this.pref.getBoolean("adaptiveColors", false), this.layoutInflater)
        // Posted to the main looper, so this runnable runs after onCreate returns and the content
        // view is set.
        if (this.isDarkTheme) {
            val showTask: SettingsTask = SettingsTask(this, 4)
            Handler(Looper.getMainLooper()).post((showTask as Runnable))
        }
        // The cast is unchecked; a null service would throw here.
        val sensorManager: SensorManager = this.getSystemService("sensor") as SensorManager
        this.sensorManager = sensorManager
        this.sensor = sensorManager.getDefaultSensor(1)
        if (this.sensor != null) {
            // With a sensor and "doNotShowAgain" unset or false, the shake listener is the only
            // trigger and the version text gets no tap listener.
            if (!this.pref.getBoolean("doNotShowAgain", false)) {
                val listener: ShakeListener = ShakeListener()
                this.sensorListener = listener
                // When the sensor is present but "doNotShowAgain" is true, sensorListener stays
                // null, and onPause and onResume register none.
                listener.holder = this
            } else {
                // With a sensor but "doNotShowAgain" set, or with no sensor at all, the hidden
                // trigger falls back to taps on the version text.
                this.setupSecretTouch()
            }
        } else {
            this.setupSecretTouch()
        }
        // These five rows are wired with no stored state to seed, each with its own selector.
        this.binding.rateApp.setOnClickListener(SettingsClickListener(this, 3))
        this.binding.privacy.setOnClickListener(SettingsClickListener(this, 8))
        this.binding.donate.setOnClickListener(SettingsClickListener(this, 9))
        this.binding.createBackup.setOnClickListener(SettingsClickListener(this, 10))
        this.binding.restoreBackup.setOnClickListener(SettingsClickListener(this, 11))
        // Seeded before the listener is attached so the restored value does not trigger
        // checkFingerprint's path.
        this.binding.fingerprint.setChecked(this.pref.getBoolean("fingerActivated", false))
        this.binding.fingerprint.setOnCheckedChangeListener(SettingsSwitchListener(this, 5))
        this.binding.leftButton.setChecked(this.pref.getBoolean("leftButton", false))
        val leftListener: SettingsSwitchListener = SettingsSwitchListener(this, 6)
        this.binding.leftButton.setOnCheckedChangeListener((leftListener as android.widget.CompoundButton.OnCheckedChangeListener))
        this.binding.bottomButton.setChecked(this.pref.getBoolean("bottomButton", false))
        val bottomListener: SettingsSwitchListener = SettingsSwitchListener(this, 7)
        this.binding.bottomButton.setOnCheckedChangeListener((bottomListener as android.widget.CompoundButton.OnCheckedChangeListener))
        // Unlike the button switches above, the preview switch defaults to on when the key is
        // missing.
        this.binding.preview.setChecked(this.pref.getBoolean("preview", true))
        val previewListener: SettingsSwitchListener = SettingsSwitchListener(this, 8)
        this.binding.preview.setOnCheckedChangeListener((previewListener as android.widget.CompoundButton.OnCheckedChangeListener))
        this.binding.defaultLinks.setChecked(this.pref.getBoolean("show_default_links", true))
        val defaultLinksListener: SettingsSwitchListener = SettingsSwitchListener(this, 10)
        this.binding.defaultLinks.setOnCheckedChangeListener((defaultLinksListener as android.widget.CompoundButton.OnCheckedChangeListener))
        this.binding.homeSaving.setChecked(this.pref.getBoolean("home_saving", false))
        val homeSavingListener: SettingsSwitchListener = SettingsSwitchListener(this, 11)
        this.binding.homeSaving.setOnCheckedChangeListener((homeSavingListener as android.widget.CompoundButton.OnCheckedChangeListener))
        this.binding.defaultCategories.setChecked(this.pref.getBoolean("show_default_categories", true))
        val defaultCategoriesListener: SettingsSwitchListener = SettingsSwitchListener(this, 13)
        this.binding.defaultCategories.setOnCheckedChangeListener((defaultCategoriesListener as android.widget.CompoundButton.OnCheckedChangeListener))
        // The seasonal switch also defaults to on.
        this.binding.seasonEasters.setChecked(this.pref.getBoolean("snow_season_easters", true))
        val easterListener: SettingsSwitchListener = SettingsSwitchListener(this, 0)
        this.binding.seasonEasters.setOnCheckedChangeListener((easterListener as android.widget.CompoundButton.OnCheckedChangeListener))
        this.binding.generativeSwitch.setChecked(this.pref.getBoolean("use_generative_ai", false))
        val generativeListener: SettingsSwitchListener = SettingsSwitchListener(this, 1)
        this.binding.generativeSwitch.setOnCheckedChangeListener((generativeListener as android.widget.CompoundButton.OnCheckedChangeListener))
        // On API levels below 31 the row is hidden and "adaptiveColors" is forced to false and
        // saved, so later reads of that key on this device see false.
        if (Build.VERSION.SDK_INT >= 31) {
            this.binding.adaptiveColors.setVisibility(View.VISIBLE)
        } else {
            this.binding.adaptiveColors.setVisibility(View.GONE)
            this.pref.edit().putBoolean("adaptiveColors", false).apply()
        }
        // Seeded after the forced write above, so below API 31 the hidden switch is always
        // unchecked.
        this.binding.adaptiveColors.setChecked(this.pref.getBoolean("adaptiveColors", false))
        val adaptiveListener: SettingsSwitchListener = SettingsSwitchListener(this, 2)
        this.binding.adaptiveColors.setOnCheckedChangeListener((adaptiveListener as android.widget.CompoundButton.OnCheckedChangeListener))
        // The second password switch is never seeded from preferences here, so it starts from the
        // layout's own checked state.
        val secondPasswordListener: SettingsSwitchListener = SettingsSwitchListener(this, 3)
        this.binding.secondPassword.setOnCheckedChangeListener((secondPasswordListener as android.widget.CompoundButton.OnCheckedChangeListener))
        // A missing or empty "password" leaves the limit, redact, fingerprint and second password
        // rows at their layout visibility.
        val password: String? = this.pref.getString("password", "")
        if (password != null && password.length != 0) {
            this.binding.passwordLimit.setVisibility(View.VISIBLE)
            this.binding.redactPassword.setVisibility(View.VISIBLE)
            this.binding.fingerprint.setVisibility(View.VISIBLE)
            // The second code's rows show with a lock, until a second code is set.
            if (this.pref.getString("secondPassword", "").isNullOrEmpty()) {
                this.binding.secondPassword.setVisibility(View.VISIBLE)
                this.binding.secondSpaceInfo.setVisibility(View.VISIBLE)
            }
        }
        // Checked only for a stored limit above 0; the default -1 and a stored 0 both leave it
        // unchecked.
        this.binding.passwordLimit.setChecked(this.pref.getInt("limit", -1) > 0)
        val passwordLimitListener: SettingsSwitchListener = SettingsSwitchListener(this, 4)
        this.binding.passwordLimit.setOnCheckedChangeListener((passwordLimitListener as android.widget.CompoundButton.OnCheckedChangeListener))
        val showPasswordListener: SettingsClickListener = SettingsClickListener(this, 1)
        this.binding.passwordNotes.setOnClickListener((showPasswordListener as android.view.View.OnClickListener))
        val showPasswordLimitListener: SettingsClickListener = SettingsClickListener(this, 2)
        this.binding.redactPassword.setOnClickListener((showPasswordLimitListener as android.view.View.OnClickListener))
        val showTimeFormatListener: SettingsClickListener = SettingsClickListener(this, 4)
        this.binding.recentlyDeleted.setOnClickListener((showTimeFormatListener as android.view.View.OnClickListener))
        val showCodeDialogListener: SettingsClickListener = SettingsClickListener(this, 5)
        this.binding.selectTimeFormat.setOnClickListener((showCodeDialogListener as android.view.View.OnClickListener))
        // The voice row is shown and made clickable only when some installed activity answers the
        // speech recognition action; otherwise it keeps its layout visibility and gets no
        // listener.
        if (this.packageManager.queryIntentActivities(Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).isNotEmpty()) {
            this.binding.voiceInputInfo.setVisibility(View.VISIBLE)
            val showLockDialogListener: SettingsClickListener = SettingsClickListener(this, 6)
            this.binding.voiceInputInfo.setOnClickListener((showLockDialogListener as android.view.View.OnClickListener))
        }
        val showLockListener: SettingsClickListener = SettingsClickListener(this, 7)
        this.binding.generativeInfo.setOnClickListener((showLockListener as android.view.View.OnClickListener))
    }

    /**
     * Unregisters the shake listener before the framework's own pause handling. When
     * timeDifference is under 3000 ms it then replaces it with the current wall-clock time and
     * saves that as "timeDif". A value of -1 saves 0 instead of a time.
     */
    override fun onPause() {
        // All three must be non-null, mirroring the registration check in onResume.
        if (this.sensor != null && this.sensorManager != null && this.sensorListener != null) {
            this.sensorManager!!.unregisterListener(this.sensorListener)
        }
        super.onPause()
        // A large elapsed value from onResume, for example 5000 ms, skips this block, so "timeDif"
        // keeps its earlier stored time.
        if (this.timeDifference < 3000L) {
            this.timeDifference = if (this.timeDifference != -1L) System.currentTimeMillis() else 0L
            val edit: SharedPreferences.Editor = this.pref.edit()
            edit.putLong("timeDif", this.timeDifference)
            edit.apply()
        }
    }

    /**
     * Loads "timeDif" and, when it holds a stored time rather than 0 or a small value, converts it
     * into milliseconds elapsed since that moment. For example, a time stored in onPause and read
     * back 1200 ms later gives 1200, which onBackPressed then compares with 3000. The method also
     * re-reads switch states that other screens may have changed, reapplies adaptive colours and
     * re-registers the shake listener.
     */
    override fun onResume() {
        super.onResume()
        this.timeDifference = this.pref.getLong("timeDif", 0L)
        // Values of 3000 or less are kept as they are, so a stored 0 stays 0.
        if (this.timeDifference != 0L && this.timeDifference > 3000L) {
            this.timeDifference = System.currentTimeMillis() - this.timeDifference
        }
        // The button listeners stay attached, so if the stored value changed while the activity
        // was away, these calls fire them.
        this.binding.leftButton.setChecked(this.pref.getBoolean("leftButton", false))
        this.binding.bottomButton.setChecked(this.pref.getBoolean("bottomButton", false))
        // The sorting switch and its info text are updated only when "sortingByEditing" is true;
        // when it is false both keep whatever state they already had.
        if (this.pref.getBoolean("sortingByEditing", false)) {
            // The listener is removed first so that restoring the stored state does not run it.
            this.binding.sorting.setOnCheckedChangeListener(null)
            this.binding.sorting.setChecked(this.pref.getBoolean("sortingByEditing", false))
            this.binding.sortInfo.setText(this.getString(R.string.sort_by_edit))
        }
        // Reattached on every resume, whether or not the branch above ran, so the switch always
        // has a fresh listener.
        this.binding.sorting.setOnCheckedChangeListener((SettingsSwitchListener(this, 9) as android.widget.CompoundButton.OnCheckedChangeListener))
        // Only the adaptive case is applied on resume; switching back to default colours is left
        // to whoever calls applyAdaptiveColors(false).
        if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false)) {
            this.applyAdaptiveColors(this.pref.getBoolean("adaptiveColors", false))
        }
        // Registration happens on every resume because onPause unregisters on every pause.
        if (this.sensor != null && this.sensorManager != null && this.sensorListener != null) {
            this.sensorManager!!.registerListener(this.sensorListener, this.sensor, 2)
        }
    }

    /**
     * Tints twelve switches through tintSwitch, and eleven icons, five section titles and the beta
     * badge with either the system accent or the app's drawer_head colour. The second password
     * switch is not among the switches tinted. Passing true on an API level below 31 reads a
     * system colour that does not exist there.
     */
    fun applyAdaptiveColors(adaptive: Boolean) {
        this.tintSwitch(this.binding.adaptiveColors, adaptive)
        this.tintSwitch(this.binding.sorting, adaptive)
        this.tintSwitch(this.binding.leftButton, adaptive)
        this.tintSwitch(this.binding.bottomButton, adaptive)
        this.tintSwitch(this.binding.preview, adaptive)
        this.tintSwitch(this.binding.homeSaving, adaptive)
        this.tintSwitch(this.binding.defaultCategories, adaptive)
        this.tintSwitch(this.binding.seasonEasters, adaptive)
        this.tintSwitch(this.binding.defaultLinks, adaptive)
        this.tintSwitch(this.binding.passwordLimit, adaptive)
        this.tintSwitch(this.binding.fingerprint, adaptive)
        this.tintSwitch(this.binding.generativeSwitch, adaptive)
        if (adaptive) {
            // Holds a colour resource id rather than a colour value: getColor resolves it for text
            // and tints, and TintUtils.tintImage receives the id itself.
            val accentColor: Int = android.R.color.system_accent1_300
            TintUtils.tintImage(this, accentColor, this.binding.passwordNotesImg)
            TintUtils.tintImage(this, accentColor, this.binding.redactPasswordImg)
            TintUtils.tintImage(this, accentColor, this.binding.recentlyDeletedImg)
            TintUtils.tintImage(this, accentColor, this.binding.backupImg)
            TintUtils.tintImage(this, accentColor, this.binding.restoreBackupImg)
            TintUtils.tintImage(this, accentColor, this.binding.voiceInputImg)
            TintUtils.tintImage(this, accentColor, this.binding.generativeInfoImg)
            TintUtils.tintImage(this, accentColor, this.binding.donateImg)
            TintUtils.tintImage(this, accentColor, this.binding.rateAppIcon)
            TintUtils.tintImage(this, accentColor, this.binding.privacyIcon)
            TintUtils.tintImage(this, accentColor, this.binding.selectTimeFormatImg)
            this.binding.featuresText.setTextColor(this.getColor(accentColor))
            this.binding.securityText.setTextColor(this.getColor(accentColor))
            this.binding.dataText.setTextColor(this.getColor(accentColor))
            this.binding.otherText.setTextColor(this.getColor(accentColor))
            this.binding.generativeText.setTextColor(this.getColor(accentColor))
            this.binding.generativeBeta.setBackgroundTintList(ColorStateList.valueOf(this.getColor(accentColor)))
        } else {
            // The non-adaptive branch paints the same set of views with drawer_head, so it undoes
            // everything the adaptive branch changed.
            val defaultColorRes: Int = R.color.drawer_head
            TintUtils.tintImage(this, defaultColorRes, this.binding.passwordNotesImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.redactPasswordImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.recentlyDeletedImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.backupImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.restoreBackupImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.voiceInputImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.generativeInfoImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.donateImg)
            TintUtils.tintImage(this, defaultColorRes, this.binding.rateAppIcon)
            TintUtils.tintImage(this, defaultColorRes, this.binding.privacyIcon)
            TintUtils.tintImage(this, defaultColorRes, this.binding.selectTimeFormatImg)
            this.binding.featuresText.setTextColor(this.getColor(defaultColorRes))
            this.binding.securityText.setTextColor(this.getColor(defaultColorRes))
            this.binding.dataText.setTextColor(this.getColor(defaultColorRes))
            this.binding.otherText.setTextColor(this.getColor(defaultColorRes))
            this.binding.generativeText.setTextColor(this.getColor(defaultColorRes))
            this.binding.generativeBeta.setBackgroundTintList(ColorStateList.valueOf(this.getColor(defaultColorRes)))
        }
    }

    /**
     * Reuses the password dialog layout only to ask for the current password: the strength meter
     * is hidden, the title asks for the password and the confirm button reads "next". action and
     * enable are passed unchanged to all three listeners. The cancel button and cancelling the
     * dialog get different listener classes, both with selector 0.
     */
    fun showPasswordDialog(action: Int, enable: Boolean) {
        val passwordDialog: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
        // The binding comes from its own inflate method, so the view lookups above are not used
        // for this dialog.
        val passwordDialogBinding: PasswordDialogBinding = PasswordDialogBinding.inflate(this.layoutInflater)
        val confirmButton: Button = passwordDialogBinding.confirmButton as Button
        if (this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ThemeApplier(passwordDialogBinding, this, 4))
        }
        // Dark mode posts selector 4 and light adaptive mode posts 5, so at most one theming
        // runnable is queued.
        if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false) && !this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ThemeApplier(passwordDialogBinding, this, 5))
        }
        val rootLayout: LinearLayout = passwordDialogBinding.rootLayout as LinearLayout
        passwordDialog.setView(rootLayout)
        val showAlertDialog: AlertDialog = passwordDialog.create()
        showAlertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        (passwordDialogBinding.strengthMeter as PasswordStrengthMeter).setVisibility(View.GONE)
        (passwordDialogBinding.titleText as TextView).setText(R.string.enter_your_password)
        // The hidden strength meter and the "next" label are what make this layout a verification
        // step rather than password creation.
        confirmButton.setText(R.string.next)
        // Selector 2 ties this confirm handler to the password form; the code dialog uses the same
        // class with selector 3.
        val okButton: PinDialogClickListener = PinDialogClickListener(passwordDialogBinding, this, action, showAlertDialog, enable, 2)
        confirmButton.setOnClickListener((okButton as android.view.View.OnClickListener))
        // The cancel button and a back press or outside tap use different listener classes but
        // receive the same action and enable values.
        val cancelListener: SettingsDialogClickListener = SettingsDialogClickListener(action, this, enable, showAlertDialog, 0)
        (passwordDialogBinding.cancelButton as Button).setOnClickListener((cancelListener as android.view.View.OnClickListener))
        val cancelListener2: SettingsCancelListener2 = SettingsCancelListener2(action, this, enable, showAlertDialog, 0)
        showAlertDialog.setOnCancelListener((cancelListener2 as android.content.DialogInterface.OnCancelListener))
        showAlertDialog.show()
    }

    /**
     * Shows a four-field code entry dialog to verify an existing code. The first three fields get
     * PinFieldWatcher instances with selectors 15 to 17 and the fourth gets an EmptyTextWatcher.
     * The second, third and fourth fields get key listeners with selectors 5 to 7; the first field
     * gets none. As in showPasswordDialog, action and enable go unchanged to the confirm, cancel
     * and dismiss listeners.
     */
    fun showCodeDialog(action: Int, enable: Boolean) {
        val codeDialog: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
        // Same four-field layout as the lock dialog's code branch, but with different watcher and
        // listener selectors.
        val passwordDialogBinding: BackupPasswordBinding = BackupPasswordBinding.inflatePasswordDialog(this.layoutInflater)
        val extraView: EditText = passwordDialogBinding.extraView as EditText
        val thirdText: EditText = passwordDialogBinding.thirdText as EditText
        val secondText: EditText = passwordDialogBinding.secondText as EditText
        val addButton: Button = passwordDialogBinding.addButton as Button
        val firstText: EditText = passwordDialogBinding.firstText as EditText
        // Theming selectors 2 and 3 here, against 0 and 1 in showLockDialog for the same binding
        // type.
        if (this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ThemeApplyRunnable(2, this, passwordDialogBinding))
        }
        if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false) && !this.isDarkTheme) {
            Handler(Looper.getMainLooper()).post(ThemeApplyRunnable(3, this, passwordDialogBinding))
        }
        val rootLayout: LinearLayout = passwordDialogBinding.rootLayout as LinearLayout
        codeDialog.setView(rootLayout)
        val alertDialog: AlertDialog = codeDialog.create()
        alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        // Focus starts in the first field, the one field without a key listener.
        firstText.requestFocus()
        passwordDialogBinding.statusText.setText(R.string.enter_your_code)
        addButton.setText(R.string.next)
        // Each field gets its own watcher with a distinct selector.
        firstText.addTextChangedListener((PinFieldWatcher(passwordDialogBinding, 15) as android.text.TextWatcher))
        secondText.addTextChangedListener((PinFieldWatcher(passwordDialogBinding, 16) as android.text.TextWatcher))
        // The key listeners start at the second field, so a key pressed in the first field is not
        // handled here.
        val clearListener: ClearFieldListener = ClearFieldListener(5, this, passwordDialogBinding)
        secondText.setOnKeyListener((clearListener as android.view.View.OnKeyListener))
        thirdText.addTextChangedListener((PinFieldWatcher(passwordDialogBinding, 17) as android.text.TextWatcher))
        val clearListener2: ClearFieldListener = ClearFieldListener(6, this, passwordDialogBinding)
        thirdText.setOnKeyListener((clearListener2 as android.view.View.OnKeyListener))
        // The last field gets a different watcher class from the first three.
        extraView.addTextChangedListener((EmptyTextWatcher(5) as android.text.TextWatcher))
        val clearListener3: ClearFieldListener = ClearFieldListener(7, this, passwordDialogBinding)
        extraView.setOnKeyListener((clearListener3 as android.view.View.OnKeyListener))
        // Selector 3 marks the code variant of the confirm listener; the password variant uses 2.
        val confirmListener: PinDialogClickListener = PinDialogClickListener(passwordDialogBinding, this, action, alertDialog, enable, 3)
        addButton.setOnClickListener((confirmListener as android.view.View.OnClickListener))
        // Cancelling passes selector 1 here, against 0 in showPasswordDialog.
        val cancelListener: SettingsCancelListener2 = SettingsCancelListener2(action, this, enable, alertDialog, 1)
        alertDialog.setOnCancelListener((cancelListener as android.content.DialogInterface.OnCancelListener))
        val dismissListener: SettingsDialogClickListener = SettingsDialogClickListener(action, this, enable, alertDialog, 1)
        (passwordDialogBinding.cancelButton as Button).setOnClickListener((dismissListener as android.view.View.OnClickListener))
        alertDialog.show()
    }

    /**
     * Installs the tap counter on the version text; onCreate calls it only when the shake trigger
     * is not used.
     */
    fun setupSecretTouch() {
        this.binding.appVersion.setOnTouchListener((TapCounterListener(this) as android.view.View.OnTouchListener))
    }

    /**
     * Shows the unlock form matching "lockMethod": 2 shows the four-field code dialog and 1 shows
     * a password dialog with a strength meter. Any other value, including the default 0, shows
     * nothing. Each branch creates an empty ObjectRef that its confirm listener can fill in and
     * read back across clicks. The cancel button and cancelling the dialog use DismissListener and
     * DialogCancelListener2 with branch-specific selectors.
     */
    fun showLockDialog() {
        val lockDialog: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
        // Read once here; the else-if below reads the same key again, which gives the same answer
        // because nothing in between writes it.
        val lockMethod: Int = this.pref.getInt("lockMethod", 0)
        if (lockMethod == 2) {
            val codeLockBinding: BackupPasswordBinding = BackupPasswordBinding.inflatePasswordDialog(this.layoutInflater)
            val extraView: EditText = codeLockBinding.extraView as EditText
            val thirdText: EditText = codeLockBinding.thirdText as EditText
            val secondText: EditText = codeLockBinding.secondText as EditText
            val firstText: EditText = codeLockBinding.firstText as EditText
            if (this.isDarkTheme) {
                Handler(Looper.getMainLooper()).post(ThemeApplyRunnable(0, this, codeLockBinding))
            }
            if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false) && !this.isDarkTheme) {
                Handler(Looper.getMainLooper()).post(ThemeApplyRunnable(1, this, codeLockBinding))
            }
            // A Kotlin ObjectRef whose element starts as null; the confirm listener holds the same
            // instance.
            val codeHolder: ListHolder<String?> = ListHolder()
            lockDialog.setView(codeLockBinding.rootLayout)
            val alertDialog: AlertDialog = lockDialog.create()
            alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            firstText.requestFocus()
            firstText.addTextChangedListener((PinFieldWatcher(codeLockBinding, 18) as android.text.TextWatcher))
            secondText.addTextChangedListener((PinFieldWatcher(codeLockBinding, 19) as android.text.TextWatcher))
            val clearListener: ClearFieldListener = ClearFieldListener(2, this, codeLockBinding)
            secondText.setOnKeyListener((clearListener as android.view.View.OnKeyListener))
            thirdText.addTextChangedListener((PinFieldWatcher(codeLockBinding, 20) as android.text.TextWatcher))
            val clearListener2: ClearFieldListener = ClearFieldListener(3, this, codeLockBinding)
            thirdText.setOnKeyListener((clearListener2 as android.view.View.OnKeyListener))
            extraView.addTextChangedListener((EmptyTextWatcher(6) as android.text.TextWatcher))
            val clearListener3: ClearFieldListener = ClearFieldListener(4, this, codeLockBinding)
            extraView.setOnKeyListener((clearListener3 as android.view.View.OnKeyListener))
            // Selector 10 for the code branch and 9 for the password branch distinguish the two
            // dismiss paths.
            val dismissListener: DismissListener = DismissListener(alertDialog, 10)
            (codeLockBinding.cancelButton as Button).setOnClickListener((dismissListener as android.view.View.OnClickListener))
            // The confirm listener receives the binding, the holder, this activity and the dialog,
            // so it can read the fields, keep a value and close the dialog.
            val confirmListener: PasswordConfirmListener = PasswordConfirmListener(codeLockBinding, codeHolder, this, alertDialog)
            (codeLockBinding.addButton as Button).setOnClickListener((confirmListener as android.view.View.OnClickListener))
            // Cancelling uses selector 4 here and 3 in the password branch.
            val cancelListener2: DialogCancelListener2 = DialogCancelListener2(alertDialog, 4)
            alertDialog.setOnCancelListener((cancelListener2 as android.content.DialogInterface.OnCancelListener))
            alertDialog.show()
            return
        } else if (this.pref.getInt("lockMethod", 0) == 1) {
            val passwordLockBinding: PasswordDialogBinding = PasswordDialogBinding.inflate(this.layoutInflater)
            val strengthMeter: PasswordStrengthMeter = passwordLockBinding.strengthMeter as PasswordStrengthMeter
            if (this.isDarkTheme) {
                Handler(Looper.getMainLooper()).post(ThemeApplier(passwordLockBinding, this, 2))
            }
            if (Build.VERSION.SDK_INT >= 31 && this.pref.getBoolean("adaptiveColors", false) && !this.isDarkTheme) {
                Handler(Looper.getMainLooper()).post(ThemeApplier(passwordLockBinding, this, 3))
            }
            // Same mutable holder pattern as the code branch, shared with PasswordDialogListener.
            val passwordHolder: ListHolder<String?> = ListHolder()
            lockDialog.setView(passwordLockBinding.rootLayout as LinearLayout)
            val alertDialog: AlertDialog = lockDialog.create()
            alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            // The meter watches the password input directly, so its level updates as the user
            // types.
            strengthMeter.setEditText(passwordLockBinding.passwordInput as EditText)
            // Six levels passed in order from too short to very strong, each with a label and a
            // platform colour resource.
            val strengthLevels: Array<StrengthLevel> = arrayOf(StrengthLevel(this.getString(R.string.too_short), android.R.color.darker_gray), StrengthLevel(this.getString(R.string.weak), android.R.color.holo_red_dark), StrengthLevel(this.getString(R.string.fair), android.R.color.holo_red_light), StrengthLevel(this.getString(R.string.good), android.R.color.holo_orange_dark), StrengthLevel(this.getString(R.string.strong), android.R.color.holo_orange_light), StrengthLevel(this.getString(R.string.very_strong), android.R.color.holo_green_dark))
            strengthMeter.setStrengthLevels(strengthLevels)
            // Selector 0 for the password confirm listener in the lock flow.
            val okButton: PasswordDialogListener = PasswordDialogListener(passwordLockBinding, passwordHolder, this, alertDialog, 0)
            (passwordLockBinding.confirmButton as Button).setOnClickListener((okButton as android.view.View.OnClickListener))
            val dismissListener2: DismissListener = DismissListener(alertDialog, 9)
            (passwordLockBinding.cancelButton as Button).setOnClickListener((dismissListener2 as android.view.View.OnClickListener))
            val cancelListener3: DialogCancelListener2 = DialogCancelListener2(alertDialog, 3)
            alertDialog.setOnCancelListener((cancelListener3 as android.content.DialogInterface.OnCancelListener))
            alertDialog.show()
        }
    }

    /**
     * Makes every password-dependent row visible again, unchecks the second password switch and
     * starts a LockCountdownTimer bound to this activity. Unchecking fires the second password
     * listener when the switch was checked. The fingerprint and limit switches keep their checked
     * states. A new timer is created and started on every call.
     */
    fun resetPasswordViews() {
        this.binding.passwordLimit.setVisibility(View.VISIBLE)
        this.binding.secondPassword.setVisibility(View.VISIBLE)
        this.binding.secondPassword.setChecked(false)
        this.binding.redactPassword.setVisibility(View.VISIBLE)
        this.binding.secondSpaceInfo.setVisibility(View.VISIBLE)
        this.binding.fingerprint.setVisibility(View.VISIBLE)
        // A separate timer instance per call, so two calls in a row leave two timers running.
        val countdownTimer: LockCountdownTimer = LockCountdownTimer(this)
        countdownTimer.start()
    }
}
