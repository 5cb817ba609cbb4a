/*
 * Performs one settings-screen action per instance, picked by key and run as a Runnable. Key 0
 * opens the system create-document picker for a zip backup, 1 and 2 fade in the sort description,
 * 3 refreshes home-screen widgets, 4 recolors the screen for a dark theme, 5 reports a finished
 * backup in a dialog, and any other key reports a failed one. Keys 0 and 5 share the activity's
 * label field: 0 writes the generated file name and 5 displays whatever label then holds. Branches
 * that touch views must run on the main thread.
 */
package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import com.wellavik.smartnotes.ThreeForFourWidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import runtime.Checks;
import app.binding.PasswordDialogBinding;

public final class SettingsTask implements Runnable {

    /**
     * Branch selector; values outside 0–5 take the failure-toast branch.
     */
    public final int key;
    public final SettingsActivity activity;

    /**
     * Argument order is activity first, branch number second.
     */
    public SettingsTask(SettingsActivity activity, int kind) {
        this.key = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (key) {
            case 0: {
                int i = SettingsActivity.DEFAULT_STATE;
                // getExternalFilesDir can return null when external storage is unavailable; the
                // result goes through Checks.checkNotNull before use.
                File file = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                Checks.checkNotNull(file);
                boolean exists = file.exists();
                boolean dirReady;
                // An existing directory counts as ready; otherwise mkdirs must succeed, and a
                // false result shows the retry toast without launching the picker.
                if (!exists) {
                    dirReady = file.mkdirs();
                } else {
                    dirReady = true;
                }
                if (dirReady) {
                    // The name is a fixed prefix, the current local time as year_month_day_
                    // followed by hours, minutes and seconds with no separators, and a .zip
                    // suffix; it is kept in label so key 5 can show it later.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
                    Date date = new Date();
                    activity.label = "SmartNotesBackup" + simpleDateFormat.format(date) + ".zip";
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/zip");
                    intent.putExtra("android.intent.extra.TITLE", activity.label);
                    // The chosen location comes back through the activity's result callback under
                    // request code 888, so that handler must check the same number.
                    activity.startActivityForResult(intent, 888);
                } else {
                    Toast.makeText(activity, "Unable to create directory. Retry", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                // Text is set before the fade so the new wording appears as the view animates to
                // full opacity over 200 ms; the animator starts without an explicit start(), and a
                // view already at alpha 1 shows no change.
                activity.binding.sortInfo.setText(activity.getString(R.string.sort_by_edit));
                activity.binding.sortInfo.animate().alpha(1.0f).setDuration(200);
                return;
            }
            case 2: {
                activity.binding.sortInfo.setText(activity.getString(R.string.sort_by_create));
                activity.binding.sortInfo.animate().alpha(1.0f).setDuration(200);
                return;
            }
            case 3: {
                int i = SettingsActivity.DEFAULT_STATE;
                // Collects every widget id registered for the ThreeForFourWidget provider and
                // calls onUpdate on a fresh provider instance with them, outside the system's own
                // update schedule; with no widgets placed the array is empty.
                int[] appWidgetIds = AppWidgetManager.getInstance(activity.getApplication()).getAppWidgetIds(new ComponentName(activity.getApplication(), ThreeForFourWidget.class));
                ThreeForFourWidget threeForFourWidget = new ThreeForFourWidget();
                AppWidgetManager instance = AppWidgetManager.getInstance(activity);
                Checks.checkNotNull(appWidgetIds);
                threeForFourWidget.onUpdate(activity, instance, appWidgetIds);
                return;
            }
            case 4: {
                // Dark theme colors for the settings screen.
                activity.binding.fingerprint.setTextColor(Color.WHITE);
                activity.binding.secondPassword.setTextColor(Color.WHITE);
                activity.binding.passwordLimit.setTextColor(Color.WHITE);
                activity.binding.sorting.setTextColor(Color.WHITE);
                activity.binding.preview.setTextColor(Color.WHITE);
                activity.binding.homeSaving.setTextColor(Color.WHITE);
                activity.binding.defaultCategories.setTextColor(Color.WHITE);
                activity.binding.defaultLinks.setTextColor(Color.WHITE);
                // generativeBeta takes the dark section color as its text color instead of white.
                activity.binding.generativeBeta.setTextColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.bottomButton.setTextColor(Color.WHITE);
                activity.binding.leftButton.setTextColor(Color.WHITE);
                // Section containers get the dark section color, while the page background gets
                // the dark note color.
                activity.binding.security.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.data.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.features.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.generative.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.other.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.settingsBackground.setBackgroundColor(activity.getColor(R.color.dark_noteColor));
                // Each row's background drawable is swapped for the dark one and its label set to
                // white, one pair per row.
                activity.binding.passwordNotes.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.passwordNotesText.setTextColor(Color.WHITE);
                activity.binding.redactPassword.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.redactPasswordText.setTextColor(Color.WHITE);
                activity.binding.createBackup.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.backupText.setTextColor(Color.WHITE);
                activity.binding.restoreBackup.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.restoreBackupText.setTextColor(Color.WHITE);
                activity.binding.recentlyDeleted.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.recentlyDeletedText.setTextColor(Color.WHITE);
                activity.binding.selectTimeFormat.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.selectTimeFormatText.setTextColor(Color.WHITE);
                activity.binding.voiceInputInfo.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.voiceInputText.setTextColor(Color.WHITE);
                activity.binding.generativeInfo.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.generativeInfoText.setTextColor(Color.WHITE);
                activity.binding.donate.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.donateText.setTextColor(Color.WHITE);
                activity.binding.rateApp.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.rateAppText.setTextColor(Color.WHITE);
                activity.binding.privacy.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.privacyText.setTextColor(Color.WHITE);
                return;
            }
            case 5: {
                int i = SettingsActivity.DEFAULT_STATE;
                Toast.makeText(activity, activity.getString(R.string.backup_created), Toast.LENGTH_SHORT).show();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                PasswordDialogBinding dialogBinding = PasswordDialogBinding.inflate(activity.getLayoutInflater());
                TextView textView = (TextView) dialogBinding.pathText;
                // Tints are posted to the main looper rather than applied inline, so they run on a
                // later queue turn, after this run returns and the dialog is shown; with a dark
                // theme and, on API 31 or newer, adaptiveColors both set, both tints are queued
                // and run in posting order.
                if (activity.isDarkTheme) {
                    new Handler(Looper.getMainLooper()).post(new SettingsTintRunnable(dialogBinding, activity, 0));
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    SharedPreferences sharedPreferences = activity.prefs;
                    if (sharedPreferences.getBoolean("adaptiveColors", false)) {
                        new Handler(Looper.getMainLooper()).post(new SettingsTintRunnable(dialogBinding, activity, 1));
                    }
                }
                // Shows the label key 0 stored; tapping it goes to ActivityClickListener with
                // branch 0.
                textView.setText(activity.label);
                textView.setOnClickListener(new ActivityClickListener(activity, 0));
                builder.setView((LinearLayout) dialogBinding.root);
                final AlertDialog dialog = builder.create();
                final Window window = dialog.getWindow();
                Checks.checkNotNull(window);
                // A color-0 ColorDrawable makes the window background fully transparent, so only
                // the inflated layout's own background shows; getWindow must return non-null for
                // this.
                window.setBackgroundDrawable(new ColorDrawable(0));
                // The OK listener is attached after show(); the button view already exists from
                // inflate, and the listener receives this dialog with branch 8.
                dialog.show();
                ((Button) dialogBinding.okButton).setOnClickListener(new DismissListener(dialog, 8));
                return;
            }
            default: {
                int i = SettingsActivity.DEFAULT_STATE;
                // Any key other than 0–5 only shows the failure toast.
                Toast.makeText(activity, activity.getString(R.string.backup_didnt_created), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
