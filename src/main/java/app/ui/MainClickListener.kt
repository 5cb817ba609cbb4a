/*
 * Dispatches click events from the notes list screen of a MainActivity, choosing one of many
 * actions by an integer fixed when the listener is built. The actions open the settings and
 * writing screens, start toolbar animations and then post delayed UiTask steps, manage note
 * selection, switch dark mode, show the category picker dialog, and run the PIN and password lock
 * screen. Every branch works directly on the activity's bindings, preferences, adapter and flags,
 * so one activity instance carries all shared state. Each branch returns straight after its work.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox

import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager

import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.SecretSettingsActivity
import com.wellavik.smartnotes.SettingsActivity
import com.wellavik.smartnotes.WriteActivity
import com.wellavik.smartnotes.databinding.SelectNewCategoryBinding

import app.notes.list.CategoryAdapter
import n6.hashPassword

/**
 * actionId is read on every click and never changes, so each button gets its own instance; 0–8 and
 * 10–13 are named actions, 9 and 14–21 type PIN digits, and any other value types "0".
 */
class MainClickListener(val activity: MainActivity, val actionId: Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when(actionId){
            0 -> {
                // Resets the stored timeDif and timeDifRec values and sets okFromRecently before
                // the secret settings screen opens; branch 8 does the same for the plain settings
                // screen.
                activity.pref.edit().apply {
                    putLong("timeDif", 0)
                    putLong("timeDifRec", 0)
                    putBoolean("okFromRecently", true)
                }.apply()
                val intentSettings = Intent(activity, SecretSettingsActivity::class.java)
                intentSettings.putExtra("fromMain", true)
                activity.startActivity(intentSettings)
                return
            }
            1->{
                // The cast throws if the icon's drawable is not an AnimatedVectorDrawable.
                activity.binding.content.archiveIcon.drawable.let { drawable -> (drawable as AnimatedVectorDrawable).start() }
                // Handler() with no looper binds to the calling thread's looper, which for a click
                // is the main thread, so UiTask 20 runs on the UI thread 10 ms later.
                Handler().postDelayed(UiTask(activity, 20), 10)
                return
            }
            // Same pattern as archiving, but the delay of 250 ms lets the delete icon animation
            // play before UiTask 21 runs.
            2->{activity.binding.content.deleteIcon.drawable.let { drawable -> (drawable as AnimatedVectorDrawable).start() }
                Handler().postDelayed(UiTask(activity, 21), 250)
                return
            }
            3->{
                // Selection is rebuilt from empty on every tap, so unchecking select-all leaves
                // nothing selected.
                activity.adapter?.selectedPositions?.clear()
                if (activity.binding.content.selectAllCheckBox.isChecked) {
                    // If the adapter is present but its filteredNotes is null, the fallback range
                    // 0..0 adds index 0 alone.
                    for (i in activity.adapter?.filteredNotes?.indices ?: 0..0)
                        activity.adapter?.selectedPositions?.add(i)
                }
                // Redraw is requested for positions 0 until activity.notes.size, not the filtered
                // count.
                for (i in 0 until activity.notes.size)
                    activity.adapter?.notifyItemChanged(i)
                return
            }
            4->{
                // Leaving selection mode first: each visible row's check box is unchecked, then a
                // 10 ms animation that moves nothing is used only to run UiTask 17 once it ends.
                if(activity.adapter?.inSelectionMode == true) {
                    activity.binding.content.addNoteFab.show()
                    for (holder in activity.binding.content.notesRecycler.children) {
                        holder.findViewById<CheckBox>(R.id.check)!!.isChecked = false
                        val item = holder.findViewById<CheckBox>(R.id.check)!!
                        item.animate().apply {
                            duration = 10
                            translationYBy(0f)
                            withEndAction(UiTask(activity, 17))
                        }
                    }
                }
                // Flips darkMode, then posts UiTask 18 when dark mode was just turned on or UiTask
                // 19 when turned off.
                if(!activity.darkMode) {
                    activity.darkMode = true
                    Handler(Looper.getMainLooper()).post(UiTask(activity, 18))
                } else {
                    activity.darkMode = false
                    Handler(Looper.getMainLooper()).post(UiTask(activity, 19))
                }
                // Saves the new value under "dark" so it survives a restart.
                activity.pref.edit().apply {
                    putBoolean("dark", activity.darkMode)
                }.apply()
                // The activity's startupTask runs on a new thread named "Background", off the UI
                // thread.
                Thread(null, activity.startupTask, "Background").start()
                return
            }
            5->{
                // Any exception from the icon animation, such as a failed cast, is swallowed so
                // the dialog still opens.
                try {
                    (activity.binding.content.editCategoryIcon.drawable as AnimatedVectorDrawable).start()
                } catch (e: Exception) {
                }
                val builder = AlertDialog.Builder(activity)
                val dialogLayout =
                    activity.layoutInflater.inflate(R.layout.select_new_category, null)
                val dialogBinding = SelectNewCategoryBinding.bind(dialogLayout)
                builder.setView(dialogLayout)
                val selectCategoryDialog = builder.create()
                val dialog = selectCategoryDialog.window
                // A transparent window background lets the layout's own drawable shape the dialog.
                dialog!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (activity.darkMode) {
                    dialogBinding?.selectNewCategoryFone?.apply {
                        background = activity.getDrawable(R.drawable.dark_draw)
                    }
                    dialogBinding?.selectNewCategoryCancel?.apply {
                        backgroundTintList = ColorStateList.valueOf(
                            activity.resources.getColor(
                                R.color.dark_background
                            )
                        )
                    }
                    dialogBinding?.selectNewCategoryInfo?.apply {
                        setTextColor(Color.WHITE)
                    }
                }
                // system_accent1_300 exists from API 31; this tint is used only for adaptive
                // colours in light mode.
                if (Build.VERSION.SDK_INT >= 31 && activity.adaptiveColors && !activity.darkMode) {
                    dialogBinding!!.selectNewCategoryCancel.backgroundTintList =
                        ColorStateList.valueOf(
                            activity.resources
                                .getColor(android.R.color.system_accent1_300)
                        )
                }
                val categories = ArrayList<String>()
                val colorList = ArrayList<String>()
                // "categories" holds the names joined with one separator character and
                // "categoriesIndx" holds their lengths split by spaces; e.g. "Work|Home" with "4
                // 4" gives "Work", the rest becomes "Home", then "Home" and an empty rest.
                if (activity.pref.getString("categories", "")!!.length > 0) {
                    val indexNumbersList =
                        activity.pref.getString("categoriesIndx", "")!!.split(" ")
                    var all = activity.pref.getString("categories", "")!!
                    for (i in indexNumbersList) {
                        categories.add(all.take(i.toInt()))
                        // Skips the name plus one separator char; minOf clamps at the last name. A
                        // length that is not an integer makes toInt throw.
                        all = all.substring(minOf(i.toInt() + 1, all.length), all.length)
                    }
                    // Colours are split by spaces alone, in step with the category order.
                    for (i in activity.pref.getString("colors", "")!!.split(" ")) {
                        colorList.add(i)
                    }
                }
                var defaultCategories = ArrayList<String>()
                // Built-in categories are shown unless show_default_categories is false; it
                // defaults to true.
                if(activity.pref.getBoolean("show_default_categories", true)){
                    defaultCategories = arrayListOf(
                        activity.getString(R.string.travels),
                        activity.getString(R.string.music),
                        activity.getString(R.string.programing),
                        activity.getString(R.string.writing),
                        activity.getString(R.string.work),
                        activity.getString(R.string.home),
                        activity.getString(R.string.study)
                    )
                }

                // optionsMenu must already exist or the !! throws; the adapter also gets the
                // dialog itself.
                val categoryAdapter = CategoryAdapter(
                    activity,
                    activity,
                    defaultCategories,
                    categories,
                    colorList,
                    activity.darkMode,
                    activity.secretMode,
                    activity.adapter,
                    selectCategoryDialog,
                    activity.optionsMenu!!,
                    activity.secretDb
                )
                dialogBinding!!.selectNewCategoryList.adapter = categoryAdapter
                dialogBinding.selectNewCategoryList.layoutManager = GridLayoutManager(activity, 1)
                dialogBinding.selectNewCategoryCancel.setOnClickListener(
                    DialogButtonClickListener(
                        2,
                        activity,
                        selectCategoryDialog
                    )
                )
                selectCategoryDialog.show()
                // The cancel listener is set after show(); cancelling by back or outside touch
                // goes to DialogCancelListener action 0.
                selectCategoryDialog.setOnCancelListener(
                    DialogCancelListener(
                        0,
                        activity, selectCategoryDialog
                    )
                )
                // UiTask 16 follows 210 ms after the dialog opens.
                Handler().postDelayed(UiTask(activity, 16), 210)
                return
            }
            6->{
                // Resets timeDifW, then opens the editor with the secret mode flag and the secret
                // database password.
                activity.pref.edit().apply {
                    putLong("timeDifW", 0)
                }.apply()
                val intentWrite = Intent(activity, WriteActivity::class.java)
                intentWrite.putExtra("fromMain", true)
                intentWrite.putExtra("second_space_activated", activity.secretMode)
                intentWrite.putExtra("password", activity.secretDb.password)
                // cat_new is selected_item minus one, so a stored 3 gives 2 and the default 0
                // gives -1.
                intentWrite.putExtra("cat_new", activity.pref.getInt("selected_item", 0) - 1)
                // Only a request to the runtime to collect garbage before the new activity starts.
                System.gc()
                activity.startActivity(intentWrite)
                return
            }
            7->{
                // Voice notes open only if some installed activity handles speech recognition;
                // otherwise the tap does nothing. No cat_new is passed here.
                val activities =
                    activity.packageManager.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0)
                if (activities.isNotEmpty()) {
                    activity.pref.edit().apply {
                        putLong("timeDifW", 0)
                    }.apply()
                    val intentWrite = Intent(activity, WriteActivity::class.java)
                    intentWrite.putExtra("voice", true)
                    intentWrite.putExtra("second_space_activated", activity.secretMode)
                    intentWrite.putExtra("password", activity.secretDb.password)
                    intentWrite.putExtra("fromMain", true)
                    System.gc()
                    activity.startActivity(intentWrite)
                }
                return
            }
            8->{
                activity.pref.edit().apply {
                    putLong("timeDif", 0)
                    putLong("timeDifRec", 0)
                    putBoolean("okFromRecently", true)
                }.apply()
                val intentSettings = Intent(activity, SettingsActivity::class.java)
                intentSettings.putExtra("fromMain", true)
                activity.startActivity(intentSettings)
                return
            }
            // Each digit button appends to both pinInput and pinMirror so they stay equal; ids
            // 14–21 give 2–9 and any unlisted id gives 0.
            9->{activity.binding.pinInput.append("1")
                activity.binding.pinMirror.append("1")
                return
            }
            10->{
                // both fields are edited at the cursor position of the PIN field
                val cursor = activity.binding.pinInput.selectionStart
                // Example: "1234" with the cursor at 4 deletes index 3, giving "123"; setText
                // resets the cursor, so it is set back to 3.
                if (cursor > 1) {
                activity.binding.pinInput.apply {
                    setText(text?.delete(cursor - 1, cursor))
                }
                activity.binding.pinInput.setSelection(cursor - 1)
                activity.binding.pinMirror.apply {
                    setText(text?.delete(cursor - 1, cursor))
                }
                activity.binding.pinMirror.setSelection(cursor - 1)
            } else if (cursor == 1) {
                // With the cursor after the first char, both fields are cleared whole; at 0 or
                // with no selection (-1) nothing changes.
                activity.binding.pinInput.setText("")
                activity.binding.pinMirror.setText("")
            }
                return
            }
            // Starts biometric authentication with the activity's prompt settings; branch 13 does
            // the same.
            11->{activity.biometricPrompt.authenticate(activity.promptInfo)
                return
            }
            // The input's hash must match the stored "password" and the lock text must not contain
            // the locked string (case-sensitive); this is tested first, so it wins if both
            // passwords match.
            12->{if ((activity.binding.passwordInput.text?.isNotEmpty() == true
                            && (hashPassword(activity.binding.passwordInput.text.toString()) == activity.pref.getString("password", ""))
                            && !activity.binding.lockInfoText.text.contains(activity.getString(R.string.locked), false))
                ) {
                val imm =
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
                activity.animateOutNotes()
            } else if (activity.binding.passwordInput.text?.isNotEmpty() == true
                && (activity.pref.getString(
                    "secondPassword",
                    ""
                )?.isNotEmpty() == true)
                && (hashPassword(activity.binding.passwordInput.text.toString()) == activity.pref.getString(
                    "secondPassword",
                    ""
                ))
                && !(activity.binding.lockInfoText.text.contains(
                    activity.getString(R.string.locked), false))
            ) {
                // A matching "secondPassword", which must itself be stored and non-empty, passes
                // the typed text to animateSearchOut instead of opening the notes.
                val imm =
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.passwordInput.windowToken, 0)
                activity.animateSearchOut(activity.binding.passwordInput.text)
            } else {
                // Empty input, a wrong password or a locked state all end here.
                activity.onPasswordFailed()
            }
                return
            }
            13->{activity.biometricPrompt.authenticate(activity.promptInfo)
                return
            }
            14->{activity.binding.pinInput.append("2")
                activity.binding.pinMirror.append("2")
                return}
            15->{activity.binding.pinInput.append("3")
                activity.binding.pinMirror.append("3")
                return}
            16->{activity.binding.pinInput.append("4")
                activity.binding.pinMirror.append("4")
                return}
            17->{activity.binding.pinInput.append("5")
                activity.binding.pinMirror.append("5")
                return}
            18->{activity.binding.pinInput.append("6")
                activity.binding.pinMirror.append("6")
                return}
            19->{activity.binding.pinInput.append("7")
                activity.binding.pinMirror.append("7")
                return}
            20->{activity.binding.pinInput.append("8")
                activity.binding.pinMirror.append("8")
                return}
            21->{activity.binding.pinInput.append("9")
                activity.binding.pinMirror.append("9")
                return}
            else -> {activity.binding.pinInput.append("0")
                activity.binding.pinMirror.append("0")
                return}
        }
    }
}
