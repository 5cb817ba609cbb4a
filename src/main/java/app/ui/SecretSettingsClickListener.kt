/*
 * Dispatches clicks on the secret settings screen by mode, and each branch is a self-contained
 * action. The branches copy the activity's query to the clipboard, open a zip picker or the lock
 * screen, or build and show a dialog. The dialog branches follow one shape: inflate a binding,
 * post colour runnables to the main looper, make the window background transparent, wire up
 * listeners, then show the dialog. The unlock branch reads lockMethod from preferences on each
 * click to choose between a four-field PIN dialog and a password dialog.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.Toast
import com.wellavik.smartnotes.AppLockActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SecretSettingsActivity
import app.layout.BackupPasswordBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.layout.PasswordDialogBinding

/**
 * Click listener for the various buttons in [SecretSettingsActivity].
 *
 * [mode] 0 copies the backup name, 1 picks a zip file, 2 opens the app lock screen,
 * 3 shows the unlock dialog for the current lock method, anything else shows the info dialog.
 */
class SecretSettingsClickListener(
    private val activity: com.wellavik.smartnotes.SecretSettingsActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val myClipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val text = activity.query
                // The clip gets a localized label and the activity's query as its text. The toast
                // confirms the copy without reading the clipboard back.
                val myClip = ClipData.newPlainText(activity.getString(R.string.BackUp_name_label), text)
                myClipboard.setPrimaryClip(myClip)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.Backup_name_copied),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            1 -> {
                // ACTION_GET_CONTENT with the zip MIME type lets the user pick a file through the
                // system picker.
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "application/zip"
                }
                // The chosen file comes back to the activity's onActivityResult tagged with this
                // request code.
                activity.startActivityForResult(intent, 6748)
            }

            2 -> {
                // Started as a plain activity with no result expected, carrying fromSecret = true.
                val intent = Intent(activity, AppLockActivity::class.java).apply {
                    putExtra("fromSecret", true)
                }
                activity.startActivity(intent)
            }

            3 -> {
                // A lockMethod of 2 shows the PIN dialog and 1 shows the password dialog. Any
                // other value, including 0 when the key is absent, makes this click do nothing.
                if (activity.pref.getInt("lockMethod", 0) == 2) {
                    val builder = DialogBuilder(activity)
                    val binding = BackupPasswordBinding.inflatePasswordDialog(activity.layoutInflater)
                    val cancel = binding.cancelButton
                    val add = binding.addButton
                    val firstText = binding.firstText
                    val secondText = binding.secondText
                    val thirdText = binding.thirdText
                    val extraView = binding.extraView as android.widget.EditText
                    if (activity.darkMode) {
                        // Click handling runs on the main thread, so this posted runnable runs
                        // only after onClick returns, after dialog.show().
                        Handler(Looper.getMainLooper()).post(
                            SecretSettingsThemeUpdater(0, activity, binding)
                        )
                    }
                    // Adaptive colours apply only from Android 12 (S) up and only outside dark
                    // mode, so at most one of the two theme updaters is posted here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.adaptiveColors && !activity.darkMode) {
                        Handler(Looper.getMainLooper()).post(
                            SecretSettingsThemeUpdater(1, activity, binding)
                        )
                    }
                    builder.setView(binding.rootLayout)
                    val dialog = builder.create()
                    // The transparent window background leaves the look to the inflated layout
                    // instead of the dialog's default background.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    firstText.requestFocus()
                    binding.statusText.setText(R.string.enter_your_code)
                    add.setText(R.string.next)
                    // Each field gets its own text watcher, and three of them also get key
                    // listeners. The Int arguments are passed on to those classes. The second
                    // field uses EmptyTextWatcher rather than PinFieldWatcher.
                    firstText.addTextChangedListener(PinFieldWatcher(binding, 9))
                    thirdText.addTextChangedListener(PinFieldWatcher(binding, 10))
                    thirdText.setOnKeyListener(SecretBackspaceListener(0, activity, binding))
                    extraView.addTextChangedListener(PinFieldWatcher(binding, 11))
                    extraView.setOnKeyListener(SecretBackspaceListener(1, activity, binding))
                    secondText.addTextChangedListener(EmptyTextWatcher(3))
                    secondText.setOnKeyListener(SecretBackspaceListener(2, activity, binding))
                    // AddSecondPasswordListener handles the Next button with this binding and
                    // dialog, and cancel only dismisses.
                    add.setOnClickListener(AddSecondPasswordListener(activity, binding, dialog, 1))
                    cancel.setOnClickListener(DismissListener(dialog, 2))
                    dialog.show()
                } else if (activity.pref.getInt("lockMethod", 0) == 1) {
                    val builder = DialogBuilder(activity)
                    // The password variant uses a different binding type, so its colour runnables
                    // are AppLockColorRunnable instead.
                    val binding = PasswordDialogBinding.inflate(activity.layoutInflater)
                    val add = binding.confirmButton
                    if (activity.darkMode) {
                        Handler(Looper.getMainLooper()).post(
                            AppLockColorRunnable(binding, activity, 0)
                        )
                    }
                    // This branch reads adaptiveColors from preferences directly, while the PIN
                    // branch uses activity.adaptiveColors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (activity.pref.getBoolean("adaptiveColors", false) && !activity.darkMode) {
                            Handler(Looper.getMainLooper()).post(
                                AppLockColorRunnable(binding, activity, 1)
                            )
                        }
                    }
                    builder.setView(binding.rootLayout)
                    val dialog = builder.create()
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The strength meter is hidden, and the title and button are relabelled for
                    // entering the password.
                    binding.strengthMeter.visibility = View.GONE
                    binding.titleText.setText(R.string.enter_your_password)
                    add.setText(R.string.next)
                    add.setOnClickListener(AddSecondPasswordListener(activity, binding, dialog, 2))
                    binding.cancelButton.setOnClickListener(DismissListener(dialog, 4))
                    // A back press or a touch outside goes to DialogCancelListener2. The PIN
                    // dialog above sets no cancel listener.
                    dialog.setOnCancelListener(DialogCancelListener2(dialog, 0))
                    dialog.show()
                }
            }

            else -> {
                val builder = DialogBuilder(activity)
                val binding = BackupPasswordBinding.inflateBackupInfo(activity.layoutInflater)
                val cancel = binding.cancelButton
                val add = binding.addButton
                val info1 = binding.firstText
                val info2 = binding.secondText
                val info3 = binding.thirdText
                // The third info line is hidden but still gets its span and text below, so showing
                // it later needs no extra formatting.
                info3.visibility = View.GONE
                if (activity.darkMode) {
                    Handler(Looper.getMainLooper()).post(SecretSettingsThemeRunnable(0, activity, binding))
                }
                // Unlike the PIN branch, this check ignores dark mode. On Android 12+ with
                // adaptive colours and dark mode both runnables are posted, and they run in
                // posting order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.adaptiveColors) {
                    Handler(Looper.getMainLooper()).post(SecretSettingsThemeRunnable(1, activity, binding))
                }
                // Each text gets a LeadingMarginSpan of 0 px on its first line and 15 dp on the
                // lines after it, so wrapped lines are indented. At density 2.75, 15 × 2.75 =
                // 41.25, which truncates to 41 px.
                val bullet1 = SpannableString(info1.text)
                val bullet1Second = SpannableString(info2.text)
                val bullet1Third = SpannableString(info3.text)
                // The span covers index 0 to 1, so each text needs at least one character or
                // setSpan throws. As a paragraph span it indents the paragraph holding that first
                // character.
                bullet1.setSpan(
                    LeadingMarginSpan.Standard(
                        0,
                        (15 * activity.resources.displayMetrics.density).toInt()
                    ),
                    0,
                    1,
                    0
                )
                bullet1Second.setSpan(
                    LeadingMarginSpan.Standard(
                        0,
                        (15 * activity.resources.displayMetrics.density).toInt()
                    ),
                    0,
                    1,
                    0
                )
                bullet1Third.setSpan(
                    LeadingMarginSpan.Standard(
                        0,
                        (15 * activity.resources.displayMetrics.density).toInt()
                    ),
                    0,
                    1,
                    0
                )
                info1.setText(bullet1)
                info2.setText(bullet1Second)
                info3.setText(bullet1Third)
                builder.setView(binding.rootLayout)
                val dialog = builder.create()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                cancel.setOnClickListener(DismissListener(dialog, 3))
                // The add button goes to DialogClickListener3 with this dialog and the activity,
                // while cancel only dismisses.
                add.setOnClickListener(DialogClickListener3(3, dialog, activity))
                dialog.show()
            }
        }
    }
}
