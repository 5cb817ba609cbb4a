/*
 * Handles the buttons of several settings dialogs and picks the action by option. The actions are
 * unchecking a switch, resetting the stored limit, setting the generative-AI preference, starting
 * a background SettingsTask or opening a ZIP picker. Each branch also dismisses the dialog it was
 * given.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.wellavik.smartnotes.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

public final class DialogOpenDonateListener implements View.OnClickListener {

    public final int option;
    public final SettingsActivity activity;
    public final AlertDialog dialog;

    /**
     * option 0, option 2 and any value outside 1..6 behave the same: switchRow10 is unchecked and
     * the dialog closes.
     */
    public DialogOpenDonateListener(SettingsActivity activity, AlertDialog dialog, int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:
                activity.binding.switchRow10.setChecked(false);
                dialog.dismiss();
                break;
            case 1:
                SharedPreferences.Editor editor = activity.pref.edit();
                // limit -1 and limitTime 0 are written before switchRow7 is unchecked; apply()
                // updates the in-memory preferences at once and writes to disk in the background.
                editor.putInt("limit", -1).putLong("limitTime", 0L);
                editor.apply();
                dialog.dismiss();
                activity.binding.switchRow7.setChecked(false);
                break;
            case 2:
                activity.binding.switchRow10.setChecked(false);
                dialog.dismiss();
                break;
            case 3:
                activity.pref.edit().putBoolean("use_generative_ai", true).apply();
                dialog.dismiss();
                break;

            case 4:
                activity.pref.edit().putBoolean("use_generative_ai", false).apply();
                // generativeSwitch is unchecked so the switch matches the stored false.
                activity.binding.generativeSwitch.setChecked(false);
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                // The dialog is closed first, then SettingsTask in mode 0 runs on a new plain
                // thread, off the UI thread.
                new Thread(new SettingsTask(activity, 0)).start();
                break;
            case 6:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/zip");
                // The picked ZIP comes back through the activity's onActivityResult under request
                // code 6748.
                activity.startActivityForResult(intent, 6748);
                dialog.dismiss();
                break;
            default:
                activity.binding.switchRow10.setChecked(false);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Builds a listener fixed to option 5, so a click closes the dialog and starts SettingsTask.
     */
    public DialogOpenDonateListener(AlertDialog dialog, SettingsActivity activity) {
        this.option = 5;
        this.dialog = dialog;
        this.activity = activity;
    }
}
