/*
 * Handles the confirm button of a four-field PIN dialog in two passes that share state with the
 * code that creates this listener. On the first pass the joined digits are kept unhashed in state,
 * and the fields are cleared for re-entry. On the second pass, an entry equal to state is hashed
 * with hashPassword and written to preferences. Failed attempts vibrate and show a toast without
 * resetting state, so the confirmation must still match the first entry. The mode is chosen only
 * by which secondary constructor is called, that is, by the order of the arguments.
 */
package app.ui

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import androidx.core.content.edit
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SettingsActivity
import app.layout.BackupPasswordBinding
import androidx.appcompat.app.AlertDialog as LoadingDialog
import kotlin.jvm.internal.Ref
import n6.hashPassword

/**
 * Click listener for the add button of the PIN dialog.
 *
 * The first complete entry is kept in [state] and the dialog asks for confirmation;
 * a matching second entry is hashed and saved.
 * * Mode 0 saves the entry as `secondPassword` and hides the related settings rows.
 *   An entry whose hash equals `password` is rejected.
 * * Mode 1 saves the entry as `password`. An entry whose hash equals `secondPassword` is rejected.
 */
class PinDialogClickListener private constructor(
    private val mode: Int,
    private val activity: SettingsActivity,
    private val binding: BackupPasswordBinding,
    private val state: Ref.ObjectRef<String?>,
    private val dialog: LoadingDialog
) : View.OnClickListener {

    /**
     * Putting activity first selects mode 0. Callers choose between the two behaviours by argument
     * order alone.
     */
    constructor(
        activity: SettingsActivity,
        binding: BackupPasswordBinding,
        state: Ref.ObjectRef<String?>,
        dialog: LoadingDialog
    ) : this(0, activity, binding, state, dialog)

    /**
     * Takes the same arguments as the mode 0 constructor, but starting with binding, which selects
     * mode 1.
     */
    constructor(
        binding: BackupPasswordBinding,
        state: Ref.ObjectRef<String?>,
        activity: SettingsActivity,
        dialog: LoadingDialog
    ) : this(1, activity, binding, state, dialog)

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // This is the stored hash of the main PIN. A new entry that hashes to it is
                // refused as the second PIN.
                val password = activity.pref.getString("password", "")
                val firstText = binding.firstText.text
                val secondText = binding.secondText.text
                val thirdText = binding.thirdText.text
                val extraView = (binding.extraView as android.widget.EditText).text
                // All four digit fields must be non-empty. Otherwise the outer else branch reports
                // an incorrect PIN and leaves state unchanged.
                if (firstText.length > 0 && thirdText.length > 0 && extraView.length > 0 && secondText.length > 0){
                    // The digits are joined in the order focus moves through the fields (first,
                    // third, second, extra). The same order is used in every comparison.
                    if (state.element != null && state.element!!.isNotEmpty() && state.element == (firstText.toString() + thirdText + secondText + extraView) ) {
                        // Reached only on the confirmation pass, when state holds the first entry
                        // and the fields spell the same string, e.g. 1,2,3,4 entered twice. Only
                        // the hash is saved.
                        activity.pref.edit {
                            putString(
                                "secondPassword",
                                hashPassword(state.element!!)
                            )
                        }
                        dialog.dismiss()
                        // Once the second PIN is saved, these two rows of the settings screen are
                        // hidden.
                        activity.binding.switchRow10.visibility = View.GONE
                        activity.binding.secondSpaceInfo.visibility = View.GONE
                        return
                    } else if (state.element == null && hashPassword(firstText.toString() + thirdText + secondText + extraView) != password){
                        state.element = firstText.toString() + thirdText + secondText + extraView
                        // The prompt changes to confirmation, all four fields are emptied and
                        // focus goes back to the first field, ready for the second pass.
                        binding.statusText.setText(R.string.Confirm_pin_code)
                        binding.addButton.setText(R.string.add)
                        binding.firstText.setText("")
                        binding.thirdText.setText("")
                        (binding.extraView as android.widget.EditText).setText("")
                        binding.secondText.setText("")
                        binding.firstText.requestFocus()
                        return
                    } else if (password == hashPassword(firstText.toString() + thirdText + secondText + extraView)) {
                        val vibe = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibe.vibrate(100)
                        Toast.makeText(
                            activity, activity.getString(R.string.Pin_code__is_the_same),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Reached when state holds a first entry that the current digits don't
                        // match and the entry isn't the main PIN. State is kept, so the next try
                        // must still equal it.
                        val vibe = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibe.vibrate(100)
                        Toast.makeText(
                            activity, activity.getString(R.string.incorrect_pin_code),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                else {
                    val vibe = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibe.vibrate(100)
                    Toast.makeText(
                        activity, activity.getString(R.string.incorrect_pin_code),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Mode 1 follows mode 0 with the two preference keys swapped, and it has no
                // separate message for a reused PIN.
                val firstText = binding.firstText.text
                val secondText = binding.secondText.text
                val thirdText = binding.thirdText.text
                val extraView = (binding.extraView as android.widget.EditText).text
                if (firstText.length > 0 && thirdText.length > 0 && extraView.length > 0 && secondText.length > 0){
                    if (state.element != null && state.element!!.isNotEmpty() && state.element == (firstText.toString() + thirdText + secondText + extraView) ) {
                        activity.pref.edit {
                            putString(
                                "password",
                                hashPassword(state.element!!)
                            )
                        }
                        dialog.dismiss()
                        return
                    } else if (state.element == null && hashPassword(firstText.toString() + thirdText + secondText + extraView) != activity.pref.getString("secondPassword", "")){
                        state.element = firstText.toString() + thirdText + secondText + extraView
                        binding.statusText.setText(R.string.Confirm_pin_code)
                        binding.addButton.setText(R.string.add)
                        binding.firstText.setText("")
                        binding.thirdText.setText("")
                        (binding.extraView as android.widget.EditText).setText("")
                        binding.secondText.setText("")
                        binding.firstText.requestFocus()
                        return
                    } else {
                        val vibe = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibe.vibrate(100)
                        Toast.makeText(
                            activity, activity.getString(R.string.incorrect_pin_code),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                else {
                    val vibe = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibe.vibrate(100)
                    Toast.makeText(
                        activity, activity.getString(R.string.incorrect_pin_code),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
