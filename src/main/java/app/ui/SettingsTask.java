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

/**
 * Each key selects one settings action; the caller must pass the key matching the wanted action.
 */
public final class SettingsTask implements Runnable {

    public final int key;
    public final SettingsActivity activity;

    public SettingsTask(SettingsActivity activity, int kind) {
        this.key = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (key) {
            // The documents folder is created first if missing; if mkdirs fails, the user gets a
            // toast and no picker opens.
            case 0: {
                int i = SettingsActivity.item;
                File file = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                Checks.checkNotNull(file);
                boolean exists = file.exists();
                boolean dirReady;
                if (!exists) {
                    dirReady = file.mkdirs();
                } else {
                    dirReady = true;
                }
                if (dirReady) {
                    // The timestamp in the file name makes each backup name unique to the second,
                    // e.g. SmartNotesBackup2024_01_05_093012.zip for a backup made at 09:30:12.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
                    Date date = new Date();
                    // The name is kept on the activity so the confirmation dialog in key 5 can
                    // show it later.
                    activity.label = "SmartNotesBackup" + simpleDateFormat.format(date) + ".zip";
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/zip");
                    intent.putExtra("android.intent.extra.TITLE", activity.label);
                    // Request code 888 must match the code the activity checks when the chosen
                    // document comes back.
                    activity.startActivityForResult(intent, 888);
                } else {
                    Toast.makeText(activity, "Unable to create directory. Retry", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                // The fade-in assumes the text was faded out before this runs; keys 1 and 2 differ
                // only in the label shown.
                activity.binding.sortModeText.setText(activity.getString(R.string.sort_by_edit));
                activity.binding.sortModeText.animate().alpha(1.0f).setDuration(200);
                return;
            }
            case 2: {
                activity.binding.sortModeText.setText(activity.getString(R.string.sort_by_create));
                activity.binding.sortModeText.animate().alpha(1.0f).setDuration(200);
                return;
            }
            case 3: {
                int i = SettingsActivity.item;
                // Asks the widget class to redraw every placed instance of it; with none placed
                // the id array is empty.
                int[] appWidgetIds = AppWidgetManager.getInstance(activity.getApplication()).getAppWidgetIds(new ComponentName(activity.getApplication(), ThreeForFourWidget.class));
                ThreeForFourWidget threeForFourWidget = new ThreeForFourWidget();
                AppWidgetManager instance = AppWidgetManager.getInstance(activity);
                Checks.checkNotNull(appWidgetIds);
                threeForFourWidget.onUpdate(activity, instance, appWidgetIds);
                return;
            }
            case 4: {
                // Dark theme colors for the settings screen.
                activity.binding.labelText1.setTextColor(Color.WHITE);
                activity.binding.labelText2.setTextColor(Color.WHITE);
                activity.binding.labelText3.setTextColor(Color.WHITE);
                activity.binding.labelText4.setTextColor(Color.WHITE);
                activity.binding.labelText5.setTextColor(Color.WHITE);
                activity.binding.labelText6.setTextColor(Color.WHITE);
                activity.binding.labelText7.setTextColor(Color.WHITE);
                activity.binding.labelText8.setTextColor(Color.WHITE);
                // The accent text uses the dark background color, unlike the white labels around
                // it.
                activity.binding.accentText.setTextColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.labelText9.setTextColor(Color.WHITE);
                activity.binding.labelText10.setTextColor(Color.WHITE);
                activity.binding.panel1.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.panel2.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.panel3.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.panel4.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.panel5.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                activity.binding.noteColorPanel.setBackgroundColor(activity.getColor(R.color.dark_noteColor));
                activity.binding.card1.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card1Text.setTextColor(Color.WHITE);
                activity.binding.card2.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card2Text.setTextColor(Color.WHITE);
                activity.binding.card3.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card3Text.setTextColor(Color.WHITE);
                activity.binding.card4.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card4Text.setTextColor(Color.WHITE);
                activity.binding.card5.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card5Text.setTextColor(Color.WHITE);
                activity.binding.card6.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card6Text.setTextColor(Color.WHITE);
                activity.binding.card7.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card7Text.setTextColor(Color.WHITE);
                activity.binding.card7Subtext.setTextColor(Color.WHITE);
                activity.binding.card8.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card8Text.setTextColor(Color.WHITE);
                activity.binding.card9Button.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card9Button.setTextColor(Color.WHITE);
                activity.binding.card10.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card10Text.setTextColor(Color.WHITE);
                activity.binding.card10Subtext.setTextColor(Color.WHITE);
                activity.binding.card11.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card11Text.setTextColor(Color.WHITE);
                activity.binding.card12.setBackground(activity.getDrawable(R.drawable.settings_dark_back));
                activity.binding.card12Text.setTextColor(Color.WHITE);
                return;
            }
            // Shown after a successful backup: a toast, then a dialog with the file name and a
            // close button.
            case 5: {
                int i = SettingsActivity.item;
                Toast.makeText(activity, activity.getString(R.string.backup_created), Toast.LENGTH_SHORT).show();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                PasswordDialogBinding dialogBinding = PasswordDialogBinding.inflate(activity.getLayoutInflater());
                TextView textView = (TextView) dialogBinding.fileName;
                if (activity.isDarkTheme) {
                    // Tinting is posted to the main looper so it runs after the dialog is built
                    // and shown; adaptive colors are checked only from API 31.
                    new Handler(Looper.getMainLooper()).post(new SettingsTintRunnable(dialogBinding, activity, 0));
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    SharedPreferences sharedPreferences = activity.prefs;
                    if (sharedPreferences.getBoolean("adaptiveColors", false)) {
                        new Handler(Looper.getMainLooper()).post(new SettingsTintRunnable(dialogBinding, activity, 1));
                    }
                }
                textView.setText(activity.label);
                textView.setOnClickListener(new ActivityClickListener(activity, 0));
                builder.setView((LinearLayout) dialogBinding.root);
                final AlertDialog dialog = builder.create();
                final Window window = dialog.getWindow();
                Checks.checkNotNull(window);
                // A transparent window background lets the layout's own background shape show.
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                ((Button) dialogBinding.closeButton).setOnClickListener(new DismissListener(dialog, 8));
                return;
            }
            // Any other key reports a failed backup.
            default: {
                int i = SettingsActivity.item;
                Toast.makeText(activity, activity.getString(R.string.backup_didnt_created), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
