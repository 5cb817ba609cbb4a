/*
 * Performs one of eight actions on click, chosen by the integer type fixed when the object is
 * built. The fields context and x are stored as Any, and each branch casts them to the concrete
 * types it expects, so the caller must pass the pair that matches the type or the cast throws
 * ClassCastException at click time. The PIN and password branches hash the entered text and
 * compare it with the stored "secondPassword" preference. On a match they build, wire and show a
 * follow-up dialog before dismissing the current one; on failure they vibrate and show a toast.
 * The other branches apply a picked text color, open a lock-setup dialog from settings, toggle a
 * list of backup files, save a date format, insert a table into the note editor, or remove a user
 * link from a link list.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.notes.list.BackupListAdapter as FileListAdapter
import app.notes.list.ChoiceViewHolder as ItemHolder
import app.notes.list.LinkAdapter as ListModel
import app.ui.DialogClickListener2 as ClickListener4
import app.ui.SecretSettingsThemeUpdater as ThemeUpdateRunnable
import app.ui.AppLockColorRunnable as ColorUpdateRunnable
import app.ui.ThemeApplier as DrawableRunnable
import app.ui.DialogOpenDonateListener as DisplayClickListener3
import app.ui.SettingsDismissListener as DialogListener2
import app.ui.DialogCancelListener2 as CancelListener2
import app.layout.ColorPickerBinding
import app.layout.BackupPasswordBinding as PinDialogBinding
import app.ui.databinding.SizeDialogBinding
import app.layout.PasswordDialogBinding
import com.wellavik.smartnotes.databinding.RestoreFromBackupBinding as ExpandableHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SecretSettingsActivity
import com.wellavik.smartnotes.SettingsActivity
import com.wellavik.smartnotes.WriteActivity
import nu.aaro.gustav.passwordstrengthmeter.StrengthLevel as b_2
import kotlin.jvm.internal.Ref
import n6.hashPassword

/**
 * One instance serves one button, so every click on it repeats the same branch with the same
 * captured objects.
 */
class AddSecondPasswordListener : View.OnClickListener {

    /**
     * The dialog the click belongs to. Most branches dismiss it, while the backup-list branch
     * hands it to the adapter as its listener instead.
     */
    private val dialog: AlertDialog
    /**
     * Owner object, cast per branch: NoteSettingsFragment for 0, SecretSettingsActivity for 1 and
     * 2, SettingsActivity for 3 and 5, the restore binding for 4, WriteActivity for 6, and the
     * list view holder for any other type.
     */
    private val context: Any
    /**
     * Second payload, cast per branch: the color picker binding, the PIN or password dialog
     * binding, the dialog builder, the SettingsActivity for type 4, a Ref holding the date format
     * for type 5, the size dialog binding for type 6, or the link adapter.
     */
    private val x: Any
    /**
     * Chooses the branch in onClick. Any value outside 0 to 6, including negative ones, falls
     * through to the link-removal branch.
     */
    private val type: Int

    //settings activity constructor
    constructor(
        dialog: AlertDialog,
        context: SettingsActivity,
        builder: MaterialAlertDialogBuilder
    ) {
        // Fixed to 3, so this constructor always leads to the lock-setup branch, where the builder
        // is reused for the password dialog.
        type = 3
        this.dialog = dialog
        this.context = context
        this.x = builder
    }

    /**
     * General constructor: the caller picks type and must supply context and x of the types that
     * branch casts to. Nothing is checked until the click happens.
     */
    constructor(
        context: Any,
        x: Any,
        dialog: AlertDialog,
        type: Int
    ) {
        this.type = type
        this.context = context
        this.x = x
        this.dialog = dialog
    }

    override fun onClick(view: View?) {
        // Branches: 0 applies a text color, 1 confirms the old PIN, 2 confirms the old password, 3
        // opens lock setup from settings, 4 toggles the backup list, 5 saves the date format, 6
        // inserts a table, and else removes a link.
        when (type) {
            (0) -> {
                //define note settings fragment
                val nsf = (context as NoteSettingsFragment)

                // Shadows the field x inside this branch, so the binding's color picker can be
                // read without a cast at each use.
                val x = x as ColorPickerBinding

                //get the picker
                val picker = x.colorPickerView

                //get the container view
                val container = nsf.container

                //define activity
                val ac = nsf.activity

                //update the content color
                for (view in container.children) {
                    // Only direct children of the container that are EditText get the new color.
                    // Nested views and other child types keep their colors.
                    if (view is EditText) {
                        view.setTextColor(picker.color)
                    }
                }

                //update the new content view color
                (ac as WriteActivity).textColor = picker.color

                //show the selected color code
                val binding = nsf.binding!!
                // The mask drops the alpha byte and leaves six hex digits. For example, a picked
                // color of 0xFF336699 is shown as 336699 after the message text.
                binding.textColorMessage.text = ac.getString(R.string.textColorMessage) + String.format("%06X", 0xFFFFFF and picker.color)

                //change the tint with the selected color
                binding.selectedColor.backgroundTintList = ColorStateList.valueOf(picker.color)

                //dismiss the dialog
                dialog.dismiss()
            }
            (1) -> {

                //define secret settings activity
                val sa = context as SecretSettingsActivity

                //get views
                x as PinDialogBinding
                // extraView is cast to EditText. The cast throws if the layout places another view
                // type there.
                val firstPinView = x.firstText
                val secondPinView = x.secondText
                val fourthPinView = x.extraView as EditText
                val thirdPinView = x.thirdText

                //define and accept the input password
                if (firstPinView.text.isNotEmpty()
                    && thirdPinView.text.isNotEmpty()
                    && fourthPinView.text.isNotEmpty()
                    && secondPinView.text.isNotEmpty()
                ) {
                    val preferences = sa.pref
                    val txt = preferences.getString(
                        "secondPassword", ""
                    )

                    // The PIN is assembled in the order firstText, thirdText, extraView,
                    // secondText, so the digit typed into secondText comes last.
                    val strInput =
                        firstPinView.text.toString() + thirdPinView.text.toString() + fourthPinView.text.toString() + secondPinView.text.toString()
                    // Only the hash is compared. The stored value can match only if it was
                    // produced by hashPassword from a string built in this same box order.
                    val inputText = hashPassword(strInput)

                    // A hash mismatch, like an empty box, skips this block and reaches the
                    // vibration and toast below.
                    if (txt == inputText) {
                        // The plain PIN is rebuilt in the same order and handed on as extra to the
                        // add-button listener of the next dialog.
                        val userAnswer =
                            firstPinView.text.toString() + thirdPinView.text.toString() + fourthPinView.text.toString() + secondPinView.text.toString()

                        // Set up create password dialog
                        val pinBuilder = MaterialAlertDialogBuilder(sa)
                        // A fresh binding for the next dialog. Its boxes are separate from those
                        // of the confirmation dialog held in x.
                        val pinBinding = PinDialogBinding.inflatePasswordDialog(sa.layoutInflater)
                        val sPin = pinBinding.secondText
                        val fPin = pinBinding.extraView as EditText
                        val tPin = pinBinding.thirdText
                        val fiPin = pinBinding.firstText
                        //dark theme conditions
                        if (sa.darkMode) {
                            // onClick runs on the main thread, so posting defers the theme
                            // runnable until this handler returns, which is after pinDialog.show()
                            // further down.
                            Handler(Looper.getMainLooper()).post(
                                ThemeUpdateRunnable(
                                    2,
                                    sa,
                                    pinBinding
                                )
                            )
                        }
                        //material you conditions
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            // SDK_INT above R means Android 12 or later. Adaptive colors are
                            // applied only in light mode, so in dark mode only the runnable posted
                            // above runs.
                            if (sa.adaptiveColors && !sa.darkMode) {
                                Handler(Looper.getMainLooper()).post(
                                    ThemeUpdateRunnable(
                                        3,
                                        sa,
                                        pinBinding
                                    )
                                )
                            }
                        }

                        // An empty mutable holder shared with the add-button listener. Its element
                        // starts as null and is not touched here.
                        val blocksRef = Ref.ObjectRef<String>()

                        val root = pinBinding.rootLayout

                        pinBuilder.setView(root)

                        // Create and show the PIN dialog
                        val pinDialog = pinBuilder.create()
                        // Color value 0 is fully transparent, so the dialog window draws no
                        // background of its own around rootLayout.
                        pinDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                        // Focus starts in the first box, which is also the first one read when a
                        // PIN is assembled.
                        fiPin.requestFocus()
                        // Each box gets its own watcher instance with its own number: 6, 7 and 8
                        // here, while the settings branch uses 12, 13 and 14 for the same boxes.
                        fiPin.addTextChangedListener(
                            PinFieldWatcher(
                                pinBinding,
                                6
                            )
                        )
                        tPin.addTextChangedListener(
                            PinFieldWatcher(
                                pinBinding,
                                7
                            )
                        )
                        // Key listeners go on the three boxes after the first, with modes 3, 4 and
                        // 5. The first box has only a text watcher.
                        tPin.setOnKeyListener(
                            SecretBackspaceListener(
                                3,
                                sa,
                                pinBinding
                            )
                        )
                        fPin.addTextChangedListener(
                            PinFieldWatcher(
                                pinBinding,
                                8
                            )
                        )
                        fPin.setOnKeyListener(
                            SecretBackspaceListener(
                                4,
                                sa,
                                pinBinding
                            )
                        )
                        sPin.addTextChangedListener(
                            EmptyTextWatcher(
                                2
                            )
                        )
                        sPin.setOnKeyListener(
                            SecretBackspaceListener(
                                5,
                                sa,
                                x
                            )
                        )

                        // The cancel button and the dialog's cancel action use different
                        // listeners: DismissListener with 7 and CancelListener2 with 2.
                        pinBinding.cancelButton.setOnClickListener(
                            DismissListener(
                                pinDialog,
                                7
                            )
                        )
                        // The add button gets the new binding, the shared holder, the activity,
                        // the confirmed old PIN and the new dialog, with mode 1. The password
                        // branch uses the same class with mode 0.
                        pinBinding.addButton.setOnClickListener(
                            ClickListener4(
                                owner = pinBinding,
                                holder = blocksRef,
                                context = sa,
                                extra = userAnswer,
                                dialog = pinDialog,
                                1
                            )
                        )
                        pinDialog.setOnCancelListener(
                            CancelListener2(
                                pinDialog,
                                2
                            )
                        )
                        // The new dialog is shown first, and the confirmation dialog is dismissed
                        // right after it.
                        pinDialog.show()

                        //dismiss the confirmation dialog
                        dialog.dismiss()
                        // Returning here keeps the failure feedback below from running after a
                        // successful check.
                        return
                    }
                }

                //or vibrate for 100 ms
                //don't show passcode dialog
                val v = sa.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Reached both when a box is empty and when the hash does not match, so the user
                // gets the same feedback in either case.
                v.vibrate(100)

                //show toast dialog
                Toast.makeText(
                    sa,
                    sa.getString(R.string.incorrect_pin_code),
                    Toast.LENGTH_SHORT
                ).show()
            }
            (2) -> {

                //define secret settings activity
                val sa = context as SecretSettingsActivity

                //get views
                x as PasswordDialogBinding
                // The single field of the confirmation dialog, from which the old password is
                // read.
                val retrieved = x.passwordInput

                //define and accept the input password
                if (retrieved.text.isNotEmpty()) {

                    //check password condition
                    val pref = sa.pref
                    // The entered text is hashed and compared with the stored hash. Equal strings
                    // mean the old password is confirmed.
                    val checked = pref.getString(
                        "secondPassword",""
                    ) == hashPassword(retrieved.text.toString())

                    if (checked){

                        // Kept in plain form to pass as extra to the OK-button listener of the new
                        // dialog.
                        val userAnswer = retrieved.text.toString()

                        // create the new password dialog
                        val passwordBuilder = MaterialAlertDialogBuilder(sa)
                        // A new PasswordDialogBinding is inflated for the next dialog, so x still
                        // refers to the confirmation dialog's views.
                        val passwordBinding = PasswordDialogBinding.inflate(sa.layoutInflater)
                        val strengthMeter = passwordBinding.strengthMeter
                        // dark theme conditions
                        if (sa.darkMode) {
                            // Deferred until after this handler, as in the PIN branch. Mode 2 is
                            // used for dark theme and mode 3 for adaptive light colors.
                            Handler(Looper.getMainLooper()).post(
                                ColorUpdateRunnable(
                                    passwordBinding,
                                    sa,
                                    2
                                )
                            )
                        }
                        //material you conditions
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            // Here the adaptive flag is read directly from the preferences,
                            // defaulting to false when unset.
                            if (sa.pref.getBoolean("adaptiveColors", false)) {
                                if (!sa.darkMode) {
                                    Handler(Looper.getMainLooper()).post(
                                        ColorUpdateRunnable(
                                            passwordBinding,
                                            sa,
                                            3
                                        )
                                    )
                                }

                            }
                        }

                        // A String holder shared with the OK-button listener. It starts empty.
                        val blocksRef = Ref.ObjectRef<String>()

                        val root = passwordBinding.rootLayout

                        passwordBuilder.setView(root)

                        // Create and show the password dialog
                        val passwordDialog = passwordBuilder.create()
                        // The window is made transparent, as for the PIN dialog, so only
                        // rootLayout is drawn.
                        passwordDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                        // The meter is attached to the new dialog's input, not to the confirmation
                        // field in x.
                        strengthMeter.setEditText(passwordBinding.passwordInput)

                        // Update the strength texts
                        val strengthTexts = arrayOf(
                            b_2(
                                sa.getString(R.string.too_short),
                                android.R.color.darker_gray
                            ),
                            b_2(
                                sa.getString(R.string.weak),
                                android.R.color.holo_red_dark
                            ),
                            b_2(
                                sa.getString(R.string.fair),
                                android.R.color.holo_red_light
                            ),
                            b_2(
                                sa.getString(R.string.good),
                                android.R.color.holo_orange_dark
                            ),
                            b_2(
                                sa.getString(R.string.strong),
                                android.R.color.holo_orange_light
                            ),
                            b_2(
                                sa.getString(R.string.very_strong),
                                android.R.color.holo_green_dark
                            )
                        )

                        // The six levels are listed from too short to very strong. Each pairs a
                        // label with a framework color resource id, and all are handed to the
                        // meter at once.
                        strengthMeter.setStrengthLevels(strengthTexts)

                        //setup dialog views
                        passwordBinding.okButton.setOnClickListener(
                            ClickListener4(
                                owner = passwordBinding,
                                holder = blocksRef,
                                context = sa,
                                extra = userAnswer,
                                dialog = passwordDialog,
                                0
                            )
                        )
                        passwordBinding.cancelButton.setOnClickListener(
                            DismissListener(
                                passwordDialog,
                                5
                            )
                        )
                        // Cancelling the dialog, for example with the back button, goes to
                        // CancelListener2 with mode 1. The cancel button uses DismissListener with
                        // mode 5.
                        passwordDialog.setOnCancelListener(
                            CancelListener2(
                                passwordDialog,
                                1
                            )
                        )
                        passwordDialog.show()
                        // The confirmation dialog closes only after the new password dialog is
                        // shown.
                        dialog.dismiss()
                        return
                    }
                }

                //or vibrate for 100 ms
                //don't show confirmation dialog

                val v = sa.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // The same feedback covers an empty field and a wrong password, this time with a
                // toast naming an incorrect password.
                v.vibrate(100)

                //show toast dialog
                Toast.makeText(
                    sa,
                    sa.getString(R.string.incorrect_password),
                    Toast.LENGTH_SHORT
                ).show()
            }
            (3) -> {
                // Reached through the settings constructor. The current dialog is dismissed before
                // anything else, so it closes whether the PIN or the password dialog follows.
                val s = context as SettingsActivity

                //get the dialog builder
                x as MaterialAlertDialogBuilder

                //dismiss the dialog
                dialog.dismiss()

                val preferences = s.pref
                // lockMethod defaults to 0 when unset. Only the value 2 selects the PIN dialog;
                // every other value leads to the password dialog.
                val lockMethod = preferences.getInt("lockMethod", 0)
                if (lockMethod == 2) {
                    // Create a PIN dialog
                    val pinBuilder = MaterialAlertDialogBuilder(s)
                    // The PIN dialog is built from a new builder, while the password dialog in the
                    // else branch reuses the builder passed in as x.
                    val pinBinding = PinDialogBinding.inflatePasswordDialog(s.layoutInflater)
                    val sPin = pinBinding.secondText
                    val fPin = pinBinding.extraView as EditText
                    val tPin = pinBinding.thirdText
                    val fiPin = pinBinding.firstText
                    // dark theme conditions
                    if (s.isDarkTheme) {
                        // Mode 4 is used for dark theme and mode 5 for adaptive colors in light
                        // theme. Both are posted, so they run after this handler returns.
                        Handler(Looper.getMainLooper()).post(
                            ThemeApplyRunnable(
                                4,
                                s,
                                pinBinding
                            )
                        )
                    }
                    //material you conditions
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (s.pref.getBoolean("adaptiveColors", false)) {
                            if (!s.isDarkTheme) {
                                Handler(Looper.getMainLooper()).post(
                                    ThemeApplyRunnable(
                                        5,
                                        s,
                                        pinBinding
                                    )
                                )
                            }
                        }
                    }
                    // A nullable holder, unlike the String holders of the secret-settings
                    // branches. It starts empty and goes to PinDialogClickListener.
                    val blocksRef = Ref.ObjectRef<String?>()

                    val root4 = pinBinding.rootLayout

                    pinBuilder.setView(root4)

                    // Create and show the PIN dialog
                    val pinDialog = pinBuilder.create()
                    pinDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                    fiPin.requestFocus()
                    // The watcher numbers 2 * 6, 2 * 6 + 1 and 2 * 6 + 2 are simply the ints 12,
                    // 13 and 14.
                    fiPin.addTextChangedListener(
                        PinFieldWatcher(
                            pinBinding,
                            2 * 6
                        )
                    )
                    tPin.addTextChangedListener(
                        PinFieldWatcher(
                            pinBinding,
                            2 * 6 + 1
                        )
                    )
                    // The key listeners in this dialog use ClearFieldListener with 8, 0 and 1,
                    // instead of the SecretBackspaceListener used in the secret-settings branch.
                    tPin.setOnKeyListener(
                        ClearFieldListener(
                            8,
                            s,
                            pinBinding
                        )
                    )
                    fPin.addTextChangedListener(
                        PinFieldWatcher(
                            pinBinding,
                            2 * 6 + 2
                        )
                    )
                    fPin.setOnKeyListener(
                        ClearFieldListener(
                            0,
                            s,
                            pinBinding
                        )
                    )
                    sPin.addTextChangedListener(
                        EmptyTextWatcher(
                            4
                        )
                    )
                    sPin.setOnKeyListener(
                        ClearFieldListener(
                            1,
                            s,
                            pinBinding
                        )
                    )
                    // Both the cancel button and the cancel action receive the activity as well as
                    // the dialog, each with mode 0 here.
                    pinBinding.cancelButton.setOnClickListener(
                        DisplayClickListener3(
                            s,
                            pinDialog,
                            0
                        )
                    )
                    // The add button receives the activity, binding, holder and dialog. No old PIN
                    // is passed, since this branch asks for none before setting one.
                    pinBinding.addButton.setOnClickListener(
                        PinDialogClickListener(
                            s,
                            pinBinding,
                            blocksRef,
                            pinDialog
                        )
                    )
                    pinDialog.setOnCancelListener(
                        DialogListener2(
                            s,
                            pinDialog,
                            0
                        )
                    )
                    pinDialog.show()
                } else {
                    //show password set dialog
                    val passwordBinding = PasswordDialogBinding.inflate(s.layoutInflater)
                    val strengthMeter = passwordBinding.strengthMeter
                    // dark theme conditions
                    if (s.isDarkTheme) {
                        // The password dialog is themed through DrawableRunnable, with mode 0 for
                        // dark theme and mode 1 for adaptive light colors.
                        Handler(Looper.getMainLooper()).post(
                            DrawableRunnable(
                                passwordBinding,
                                s,
                                0
                            )
                        )
                    }
                    //material you conditions
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (s.pref.getBoolean("adaptiveColors", false)) {
                            if (!s.isDarkTheme) {
                                Handler(Looper.getMainLooper()).post(
                                    DrawableRunnable(
                                        passwordBinding,
                                        s,
                                        1
                                    )
                                )
                            }
                        }
                    }
                    // An empty nullable holder, shared with PasswordDialogListener in the same way
                    // as in the PIN path.
                    val blocksRef = Ref.ObjectRef<String?>()

                    val root1 = passwordBinding.rootLayout

                    // Only the view is added to the builder passed in as x, so any options the
                    // caller already set on it also apply to this dialog.
                    x.setView(root1)

                    // Create and show the password dialog
                    val passwordDialog = x.create()
                    passwordDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                    strengthMeter.setEditText(passwordBinding.passwordInput)

                    // Update the strength texts
                    val strengthTexts = arrayOf(
                        b_2(
                            s.getString(R.string.too_short),
                            android.R.color.darker_gray
                        ),
                        b_2(
                            s.getString(R.string.weak),
                            android.R.color.holo_red_dark
                        ),
                        b_2(
                            s.getString(R.string.fair),
                            android.R.color.holo_red_light
                        ),
                        b_2(
                            s.getString(R.string.good),
                            android.R.color.holo_orange_dark
                        ),
                        b_2(
                            s.getString(R.string.strong),
                            android.R.color.holo_orange_light
                        ),
                        b_2(
                            s.getString(R.string.very_strong),
                            android.R.color.holo_green_dark
                        )
                    )

                    // The same six labelled levels as in the secret-settings password branch.
                    strengthMeter.setStrengthLevels(strengthTexts)

                    //setup dialog views
                    passwordBinding.okButton.setOnClickListener(
                        PasswordDialogListener(
                            passwordBinding,
                            blocksRef,
                            s,
                            passwordDialog,
                            1
                        )
                    )
                    // In this path the cancel button and the cancel action use modes 7 and 2.
                    passwordBinding.cancelButton.setOnClickListener(
                        DisplayClickListener3(
                            s,
                            passwordDialog,
                            7
                        )
                    )
                    passwordDialog.setOnCancelListener(
                        DialogListener2(
                            s,
                            passwordDialog,
                            2
                        )
                    )
                    passwordDialog.show()
                }
            }
            (4) -> {
                // Toggles the backup file list in place. The arrow turns to 180 degrees when the
                // list opens and back to 0 when it closes, each over 200 ms.
                val item = context as ExpandableHolder


                //define activity
                val ac = x as SettingsActivity

                //control the expansion
                val layout = item.appFilesList
                val arrow = item.appFilesDrop
                // isVisible is true only for VISIBLE, so an INVISIBLE list is treated as closed
                // and opened by the next click.
                if (layout.isVisible) {
                    layout.visibility = View.GONE
                    arrow.animate().rotation(0F).setDuration(200)
                } else {
                    layout.visibility = View.VISIBLE
                    arrow.animate().rotation(180F).setDuration(200)

                    // The layout manager and adapter are replaced on every opening, so the file
                    // list is read again each time it is expanded.
                    layout.layoutManager = GridLayoutManager(ac, 1)

                    // getExternalFilesDir can return null, and listFiles returns null when it
                    // cannot list the directory. In either case the adapter receives null files
                    // rather than an empty list. isList is taken from the adaptiveColors
                    // preference.
                    layout.adapter = FileListAdapter(
                        context = ac,
                        activity = ac,
                        files = ac.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.listFiles()
                            ?.toList(),
                        isDark = ac.isDarkTheme,
                        listener = dialog,
                        isList = ac.pref.getBoolean("adaptiveColors", false)
                    )
                }
            }
            (5) -> {


                //define settings activity
                val sa = context as SettingsActivity

                //define the date format string
                val format = x as Ref.ObjectRef<*>

                // The Ref is read at click time, so whatever value was last placed in element is
                // saved. A null element written with putString acts as removing the key.
                sa.pref.edit().apply {
                    //save the date format
                    putString("dateFormattingString", format.element as String?)
                    // apply writes in the background and reports no failure, so the dialog is
                    // dismissed without waiting for the write.
                    apply()
                }

                //dismiss the dialog
                dialog.dismiss()
            }
            (6) -> {
                // Validates the row and column inputs, then appends a horizontally scrollable
                // table of empty cells and a fresh text field to the editor. Invalid input shows a
                // toast and leaves the dialog open.
                x as SizeDialogBinding
                val wa = context as WriteActivity

                // The default error covers empty or non-numeric input. It is replaced by the size
                // error once both fields hold only digits.
                var errorMessage = R.string.incorrect_size_input
                if (x.rowsInput.text.isNotEmpty()
                    && x.columnsInput.text.isNotEmpty()
                ) {
                    // isDigitsOnly accepts only digit characters, so signs, spaces and decimal
                    // points lead to the input error.
                    if (TextUtils.isDigitsOnly(x.columnsInput.text)
                        && TextUtils.isDigitsOnly(x.rowsInput.text)
                    ) {
                        // Rows are checked before columns are parsed. For example, rows 3 and
                        // columns 12 pass the first check, fail the second, and end with the size
                        // error.
                        val rows = x.rowsInput.text.toString().toInt()

                        // only allow 1 to 10 rows and columns
                        if (rows in 1..10) {
                            val columns = x.columnsInput.text.toString().toInt()
                            if (columns in 1..10) {
                                // The table sits inside a HorizontalScrollView, so a row of up to
                                // 10 cells can be wider than the screen and still be scrolled to.
                                val scrollView = HorizontalScrollView(wa)
                                val sttsp = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                scrollView.layoutParams = sttsp
                                val layout = TableLayout(wa)
                                scrollView.addView(layout)
                                val layoutParams = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                layoutParams.gravity = Gravity.TOP
                                layout.layoutParams = layoutParams
                                // The tag stores the counter's value from before the increment
                                // below: columnCount in a secret note, otherwise lineSpacing.
                                scrollView.tag =
                                    if (wa.isSecret) wa.columnCount else wa.lineSpacing
                                // Set the background
                                layout.background = wa.getDrawable(R.drawable.info_alert)
                                // The light drawable is always set first and is then replaced in
                                // dark mode.
                                if (wa.darkMode) {
                                    layout.background = wa.getDrawable(R.drawable.dark_info_alert)
                                }
                                // Add rows and columns to the table layout
                                for (i in 0 until rows) {
                                    val tableRow = TableRow(wa)
                                    layout.addView(tableRow)
                                    tableRow.gravity = Gravity.CENTER

                                    tableRow.layoutParams = TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )

                                    for (j in 0 until columns) {
                                        // Each cell gets its own params, with 5 px margins on
                                        // every side and weight 1, so the cells in a row share any
                                        // extra width equally.
                                        val cellParams = TableRow.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        cellParams.setMargins(
                                            5,
                                            5,
                                            5,
                                            5
                                        )

                                        val cellValue = 1F
                                        cellParams.weight = cellValue

                                        val cellEditText = EditText(wa)
                                        tableRow.addView(cellEditText)

                                        cellEditText.layoutParams = cellParams

                                        // Horizontal padding converts 5 dp to pixels. At density
                                        // 2.75 this gives 13.75, which is truncated to 13 px; top
                                        // and bottom keep the EditText defaults.
                                        val density = wa.resources.displayMetrics.density
                                        val dpValue = 5f
                                        cellEditText.setPadding(
                                            (dpValue * density).toInt(),
                                            cellEditText.paddingTop,
                                            (dpValue * density).toInt(),
                                            cellEditText.paddingBottom
                                        )

                                        val colOffset = 5
                                        // Both minWidth and minimumWidth are set to a fifth of the
                                        // content layout's current width, so 1000 px gives 200 px.
                                        // If the layout has not been measured yet, its width and
                                        // these minimums are 0.
                                        cellEditText.minWidth = wa.binding.addContentLayout.width /  colOffset
                                        cellEditText.minimumWidth =
                                            wa.binding.addContentLayout.width / colOffset

                                        cellEditText.gravity = Gravity.CENTER
                                        // dark theme conditions
                                        cellEditText.background = wa.getDrawable(R.drawable.draw)
                                        if (wa.darkMode) {
                                            cellEditText.setTextColor(wa.getColor(R.color.white))
                                            cellEditText.background =
                                                wa.getDrawable(R.drawable.dark_draw)
                                        }

                                        // textSize set from Kotlin is in sp, so every cell gets 17
                                        // sp text regardless of the note's own text size.
                                        val sumShort = (16 + 1).toFloat()
                                        cellEditText.textSize = sumShort
                                        //material you conditions
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                            // dynamicColors is consulted only on Android 12 and
                                            // later. Older versions, like disabled dynamic colors,
                                            // use the app's fixed highlight and link colors.
                                            if (wa.dynamicColors) {
                                                // Alpha 60 out of 255, about 24 percent opacity,
                                                // makes the accent color a translucent selection
                                                // highlight.
                                                val alpha = 60
                                                cellEditText.highlightColor = ColorUtils.setAlphaComponent(wa.getColor(android.R.color.system_accent1_300), alpha)
                                                cellEditText.setLinkTextColor(
                                                    wa.getColor(
                                                        android.R.color.system_accent1_300
                                                    )
                                                )
                                            } else {
                                                cellEditText.highlightColor =
                                                    wa.getColor(R.color.editText)
                                                cellEditText.setLinkTextColor(
                                                    wa.getColor(R.color.drawer_head)
                                                )
                                            }
                                        } else {
                                            cellEditText.highlightColor =
                                                wa.getColor(R.color.editText)
                                            cellEditText.setLinkTextColor(wa.getColor(R.color.drawer_head))
                                        }
                                        cellEditText.linksClickable = true
                                        cellEditText.setSaveEnabled(true)
                                        // The same auto-link mask, 15, is used for the trailing
                                        // text field below, so cells and text detect links alike.
                                        cellEditText.setAutoLinkMask(
                                            15
                                        )
                                    }
                                }
                                // The table is attached only after all rows and cells have been
                                // built.
                                wa.binding.addContentLayout.addView(scrollView)

                                // Exactly one of the two counters grows for each inserted table,
                                // matching the value stored in the tag above.
                                if (wa.isSecret) {
                                    wa.columnCount++
                                } else {
                                    wa.lineSpacing++
                                }
                                // A new empty text field is added after the table in
                                // addContentLayout, so there is a field to continue writing in.
                                val editText = EditText(wa)
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                params.gravity = Gravity.TOP
                                editText.layoutParams = params
                                // Alignment values other than 0, 1 or 2 leave the EditText's
                                // default gravity in place.
                                when (wa.alignment) {
                                    0 -> {
                                        //left alignment
                                        editText.gravity = Gravity.TOP or Gravity.START
                                    }
                                    1 -> {
                                        //right alignment
                                        editText.gravity = Gravity.TOP or Gravity.END
                                    }
                                    2 -> {
                                        //middle alignment
                                        editText.gravity = Gravity.TOP or Gravity.CENTER
                                    }
                                }
                                // The note's chosen text color is applied first. In dark mode, a
                                // color equal to black is then swapped for white.
                                editText.setTextColor(wa.textColor)

                                // Dark theme condition
                                if (wa.darkMode && (editText.textColors.defaultColor == wa.getColor(
                                        android.R.color.black
                                    ))
                                ) {
                                    editText.setTextColor(wa.getColor(R.color.white))
                                }

                                // Unlike the cells, this field uses the note's own textSize.
                                editText.textSize = wa.textSize.toFloat()
                                editText.id = View.NO_ID
                                editText.background = wa.getDrawable(R.color.editBackground)
                                //material you conditions
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                    if (wa.dynamicColors) {
                                        val alpha = 60
                                        editText.highlightColor = ColorUtils.setAlphaComponent(wa.getColor(android.R.color.system_accent1_300), alpha)
                                        editText.setLinkTextColor(
                                            wa.getColor(
                                                android.R.color.system_accent1_300
                                            )
                                        )

                                    } else {
                                        editText.highlightColor = wa.getColor(R.color.editText)
                                        editText.setLinkTextColor(wa.getColor(R.color.drawer_head))
                                    }
                                } else {
                                    editText.highlightColor = wa.getColor(R.color.editText)
                                    editText.setLinkTextColor(wa.getColor(R.color.drawer_head))
                                }
                                editText.linksClickable = true
                                editText.setSaveEnabled(true)
                                editText.setAutoLinkMask(15)

                                val prefs = wa.pref


                                // True only when the generative-AI preference is on and the note
                                // is not secret. It is passed along with the theme flags to the
                                // selection callback.
                                val conditions = (prefs.getBoolean(
                                    "use_generative_ai",
                                    false
                                ) && !wa.isSecret)

                                editText.customSelectionActionModeCallback =
                                    TextSelectionCallback(
                                        editText,
                                        conditions,
                                        wa,
                                        wa.darkMode,
                                        wa.dynamicColors
                                    )

                                // The field is added before its key listener is set. The listener
                                // also receives the FrameLayout params built for the table above,
                                // and the value 5.
                                wa.binding.addContentLayout.addView(editText)
                                editText.setOnKeyListener(
                                    DeleteKeyListener(
                                        editText,
                                        wa,
                                        layoutParams,
                                        5
                                    )
                                )

                                //dismiss the dialog
                                dialog.dismiss()

                                // Returning here skips the toast; only this successful path
                                // dismisses the size dialog.
                                return
                            }
                        }
                        // Reached when both inputs are digits but a count lies outside 1 to 10,
                        // for example 0 or 11 rows.
                        errorMessage = R.string.incorrect_size
                    }
                }

                //show toast dialog
                Toast.makeText(
                    wa,
                    wa.getString(errorMessage), Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Removes the user link shown at the clicked row from the adapter's label and URL
                // lists, then rebuilds what the adapter displays.
                val holder = context as ItemHolder

                //get the link adapter
                val adapter = x as ListModel

                //get the current position in adapter
                val i = holder.adapterPosition - 1

                //remove the corresponding label and url
                val newLinks = adapter.userLst
                val newUrls = adapter.userLstUrl

                // Display position 0 holds the " + " entry, so the row at adapter position 3 gives
                // i = 2, which removes the third user label and shifts later ones down by one.
                newLinks.removeAt(i)
                // A label with no URL entry at the same index is still removed, and the URL list
                // is then left as it was.
                try {
                    newUrls.removeAt(i)
                } catch (ignored: IndexOutOfBoundsException) {
                    // no url stored at this position
                }
                //update the display
                adapter.displayLinks =
                    listOf(" + ") + newLinks + adapter.lst
                // Both display lists are rebuilt as the " + " entry, then the user entries, then
                // the adapter's other entries. For i = 2 and an item count of 10,
                // notifyItemRangeChanged then covers positions 3 through 9.
                adapter.displayUrls =
                    listOf(" + ") + newUrls + adapter.urlLst

                //notify the adapter
                adapter.notifyItemRemoved(holder.adapterPosition)
                // The rows below moved up one: they are bound again to open their own links.
                adapter.notifyItemRangeChanged(i + 1, adapter.itemCount - i - 1)

                //dismiss the links dialog
                dialog.dismiss()
            }
        }
    }


}
