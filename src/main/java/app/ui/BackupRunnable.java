/*
 * Carries out one step of the secret settings screen's backup flow or styling, picked by mode.
 * Mode 0 gives the settings rows dark backgrounds and white text, and mode 1 checks the app's
 * documents folder, then asks the system where to save a timestamped zip. Mode 2 tints icons and
 * headings with the system accent color, mode 3 reports a created backup in a toast and a dialog,
 * and any other value reports failure. All work goes through activity's binding, query, darkMode
 * and adaptiveColors, and mode 1 stores in query the file name that mode 3 later shows.
 */
package app.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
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

import androidx.appcompat.app.AlertDialog;
import app.binding.PasswordDialogBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.layout.ActivitySecretSettingsBinding;
import androidx.appcompat.content.res.AppCompatResources;
import runtime.Checks;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SecretSettingsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BackupRunnable implements Runnable {
    /**
     * Fixed at construction; 0 to 3 have their own actions and every other value shows the failure
     * toast.
     */
    public final int mode;
    public final SecretSettingsActivity activity;

    public BackupRunnable(SecretSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                ActivitySecretSettingsBinding binding = activity.binding;
                // binding is read again from activity before each use. If it is null the check
                // throws, and the throw null after it ends the path anyway, since throwing null
                // raises NullPointerException.
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Each clickable row gets the settings_dark_back drawable and its label is then
                // turned white.
                binding.secretPasswordNotes.setBackground(AppCompatResources.getDrawable(activity, R.drawable.settings_dark_back));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretPasswordNotesText.setTextColor(android.graphics.Color.WHITE);
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRedactPassword.setBackground(AppCompatResources.getDrawable(activity, R.drawable.settings_dark_back));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRedactPasswordText.setTextColor(android.graphics.Color.WHITE);
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretCreateBackup.setBackground(AppCompatResources.getDrawable(activity, R.drawable.settings_dark_back));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretBackupText.setTextColor(android.graphics.Color.WHITE);
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // The page and the two section views get flat colors rather than the row drawable.
                binding.secretSettingsBackground.setBackgroundColor(activity.getColor(R.color.dark_noteColor));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretSecurity.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretData.setBackgroundColor(activity.getColor(R.color.settingsBackDark));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRestoreBackup.setBackground(AppCompatResources.getDrawable(activity, R.drawable.settings_dark_back));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRestoreBackupText.setTextColor(android.graphics.Color.WHITE);
                break;
            case 1:
                Boolean exists = null;
                int flag = SecretSettingsActivity.initialFlag;
                // getExternalFilesDir returns null when shared storage is unavailable, which
                // leaves exists null so the check below throws instead of unboxing null.
                File outputDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (outputDir != null) {
                    exists = outputDir.exists();
                }

                // Once exists is known to be non-null, an existing folder or a successful mkdirs
                // leads to the save request, and a failed mkdirs leads to the retry toast.
                Checks.checkNotNull(exists);
                // the directory is only created when it is missing
                if (exists || outputDir.mkdirs()) {
                    // The name is the fixed prefix, then the current local time as
                    // year_month_day_hourminutesecond, then .zip. It is kept in activity.query so
                    // the save request can offer it as title and mode 3 can show it.
                    activity.query = "SmartNotesSecondSpaceBackup" + (new SimpleDateFormat("yyyy_MM_dd_HHmmss")).format(new Date()) + ".zip";
                    // ACTION_CREATE_DOCUMENT with the openable category and the zip type lets the
                    // user pick the destination. The result comes back to the activity under
                    // request code 888, which its result handling has to match.
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/zip");
                    intent.putExtra("android.intent.extra.TITLE", activity.query);
                    activity.startActivityForResult(intent, 888);
                } else {
                    Toast.makeText(activity, "Unable to create directory. Retry", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // system_accent1_300 is a platform color added in API 31, so this branch needs a
                // device at that level or higher.
                binding.secretPasswordNotesImg.setImageTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRedactPasswordImg.setImageTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretBackupImg.setImageTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretSecurityText.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretDataText.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.secretRestoreBackupImg.setImageTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                break;
            case 3:
                flag = SecretSettingsActivity.initialFlag;
                // Shows the success toast, then builds the path dialog from a freshly inflated
                // layout each time.
                Toast.makeText(activity, activity.getString(R.string.backup_created), Toast.LENGTH_SHORT).show();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                PasswordDialogBinding dialogViews = PasswordDialogBinding.inflate(activity.getLayoutInflater());
                TextView pathText = (TextView) dialogViews.pathText;
                // Styling is posted to the main looper, so it runs after run() returns and
                // therefore after dialog.show(). With both dark mode and adaptive colors on, the
                // dark pass is queued first and the accent pass second.
                if (activity.darkMode) {
                    (new Handler(Looper.getMainLooper())).post(new ThemeRunnable(dialogViews, activity, 0));
                }

                // The version check comes first, so the API 31 accent colors are never requested
                // on older releases.
                if (Build.VERSION.SDK_INT >= 31 && activity.adaptiveColors) {
                    (new Handler(Looper.getMainLooper())).post(new ThemeRunnable(dialogViews, activity, 1));
                }

                // The path row shows the file name that mode 1 kept in query.
                pathText.setText(activity.query);
                pathText.setOnClickListener(new SecretSettingsClickListener(activity, 0));
                LinearLayout root = (LinearLayout) dialogViews.root;
                builder.setView(root);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                Checks.checkNotNull(window);
                // A transparent window background leaves only the inflated root's own drawable
                // visible around the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                ((Button) dialogViews.okButton).setOnClickListener(new DismissListener(dialog, 6));
                break;
            default:
                flag = SecretSettingsActivity.initialFlag;
                Toast.makeText(activity, activity.getString(R.string.backup_didnt_created), Toast.LENGTH_SHORT).show();
        }

    }
}
