/*
 * Runs the action for one entry of an options menu shown over WriteActivity, chosen by option, and
 * usually closes that menu dialog. The entries ask for runtime permissions before using the
 * camera, image picking or notifications, and they start system pickers whose results return to
 * WriteActivity by request code. One entry loads every launcher app with its icon for an app
 * picker, and another builds a table-size dialog. The rest call back into WriteActivity for
 * scanning and alarms.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.databinding.SizeDialogBinding;
import app.layout.WriteActivityBinding;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineStart;
import androidx.appcompat.app.AlertDialog;

import kotlinx.coroutines.Dispatchers;

import androidx.viewbinding.ViewBindings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class OptionClickListener implements View.OnClickListener {

    public final int option;
    public final AlertDialog dialog;
    public final WriteActivity activity;

    /**
     * option 0 is camera, 1 image, 2 video, 3 any file, 4 app list, 5 table dialog, 6 scanner and
     * 7 alarm; any other value restores the category spinner.
     */
    public OptionClickListener(WriteActivity activity, AlertDialog dialog, int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing only the request is made, and its answer reaches
                    // the activity's onRequestPermissionsResult under code 2007; the menu closes
                    // either way.
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 2007);

                } else {
                    activity.openCamera();
                }
                dialog.dismiss();
                break;
            case 1:
                // API 28 and below need READ_EXTERNAL_STORAGE to pick images; on newer versions
                // pickImage runs without asking.
                if (Build.VERSION.SDK_INT <= 28) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2077);
                    } else {
                        activity.pickImage();
                    }
                } else {

                    activity.pickImage();
                }
                dialog.dismiss();
                break;
            case 2:
                // Only one video is allowed. If any media player exists, a toast is shown and the
                // menu stays open, because dismiss is called only in the first branch.
                if (activity.mediaPlayers.isEmpty()) {
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.setType("video/*");
                    activity.startActivityForResult(intent2, 9756);
                    activity.autoSave2 = false;
                    dialog.dismiss();
                } else {

                    Toast.makeText(activity, activity.getString(R.string.only_one_video), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: {
                Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted, and the result returns under request code 6748.
                intent3.setType("*/*");
                activity.startActivityForResult(intent3, 6748);
                activity.autoSave2 = false;
                dialog.dismiss();
                break;
            }
            case 4: {
                // These fields are copied into locals at click time, and AppsDialogCallback
                // receives those copies.
                boolean darkMode = activity.darkMode;
                boolean dynamicColors = activity.dynamicColors;
                AlertDialog progress = activity.progress;
                WriteActivityBinding binding = activity.binding;
                // The progress dialog is shown before the query and the icon loading;
                // AppsDialogCallback receives it when loading ends.
                progress.show();
                // Launcher entries are the activities matching ACTION_MAIN with CATEGORY_LAUNCHER;
                // flags 0 adds no extra filtering.
                List apps = activity.getPackageManager()
                        .queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
                // This app itself is left out of the list
                apps.removeIf(app -> activity.getPackageName().equals(((android.content.pm.ResolveInfo) app).activityInfo.packageName));
                ArrayList icons = new ArrayList<>();
                // With no other launcher app, size is 0, so no job is launched and no
                // AppsDialogCallback is attached.
                int size = apps.size();
                // One icon-loading task per app; the list is shown when the last one completes
                for (int i = 0; i < size; i++) {
                    if (i == apps.size() - 1) {
                        // Every job runs on the main dispatcher and all of them share one icons
                        // list; only the job for the last index gets the completion callback, so
                        // with 5 apps that is the job for index 4.
                        Job task = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                new LoadIconsCoroutine(icons, apps, i, activity, null, 0));
                        task.invokeOnCompletion(new AppsDialogCallback(progress, activity, darkMode, dynamicColors, apps, icons, binding));
                    } else {
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                new LoadIconsCoroutine(icons, apps, i, activity, null, 1));
                    }
                }
                dialog.dismiss();
                break;
            }
            case 5: {
                final MaterialAlertDialogBuilder builder5 = new MaterialAlertDialogBuilder(activity);
                View root = activity.getLayoutInflater().inflate(R.layout.table_atert_view, null, false);
                // missingId is set to each view's id just before that view is looked up, so the
                // exception names the first view found missing: a missing table_height leaves
                // missingId at R.id.table_height.
                int missingId = R.id.krestik;
                TextView krestik = (TextView) ViewBindings.findChildViewById(root, R.id.krestik);
                if (krestik != null) {
                    missingId = R.id.table_add;
                    Button tButtonAdd = (Button) ViewBindings.findChildViewById(root, R.id.table_add);
                    if (tButtonAdd != null) {
                        missingId = R.id.table_cancel;
                        Button buttonOk = (Button) ViewBindings.findChildViewById(root, R.id.table_cancel);
                        if (buttonOk != null) {
                            missingId = R.id.table_height;
                            EditText heightInput = (EditText) ViewBindings.findChildViewById(root, R.id.table_height);
                            if (heightInput != null) {
                                missingId = R.id.table_width;
                                EditText widthInput = (EditText) ViewBindings.findChildViewById(root, R.id.table_width);
                                if (widthInput != null) {
                                    LinearLayout alertLayout = (LinearLayout) root;
                                    SizeDialogBinding binding = new SizeDialogBinding(alertLayout, krestik, tButtonAdd,
                                            buttonOk, heightInput, widthInput);

                                    // Dark mode paints the container and the cancel button with
                                    // dark_draw and turns the texts white before any
                                    // dynamic-colour override.
                                    if (activity.darkMode) {
                                        alertLayout.setBackground(activity.getDrawable(R.drawable.dark_draw));
                                        heightInput.setTextColor(Color.WHITE);
                                        widthInput.setTextColor(Color.WHITE);
                                        buttonOk.setBackground(activity.getDrawable(R.drawable.dark_draw));
                                        buttonOk.setTextColor(Color.WHITE);
                                        tButtonAdd.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.dark_background)));
                                        krestik.setTextColor(Color.WHITE);
                                    }
                                    // On Android 12 and up, with dynamic colours in light mode,
                                    // the system accent colour replaces the cancel text colour and
                                    // the add-button tint.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        if (activity.dynamicColors && !activity.darkMode) {
                                            buttonOk.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                                            tButtonAdd.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(android.R.color.system_accent1_300)));
                                        }
                                    }
                                    builder5.setView(alertLayout);
                                    AlertDialog table = builder5.create();
                                    final Window window = table.getWindow();
                                    // The window background is made transparent so that only the
                                    // layout's own background shows.
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    table.show();
                                    // The listeners are set after show(); both receive the table
                                    // dialog, and the add listener also receives the binding that
                                    // holds the height and width inputs.
                                    tButtonAdd.setOnClickListener(new AddSecondPasswordListener(activity, binding, table, 6));
                                    buttonOk.setOnClickListener(new DismissClickListener(table, 19));
                                    dialog.dismiss();
                                    // return, not break, skips the exception below once all five
                                    // views are found.
                                    return;
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package:type/name of the missing id for the
                // message.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 6:
                activity.openScanner();
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                // On API 33 and up, POST_NOTIFICATIONS is a runtime permission; if it is not
                // granted, it is requested under code 2054 and this click does nothing more. The
                // menu is already closed.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2054);

                        return;
                    }
                }
                NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
                // Even when the runtime permission is granted, the alarm dialog opens only if
                // areNotificationsEnabled() reports true. Otherwise a toast is shown.
                if (!manager.areNotificationsEnabled()) {

                    Toast.makeText(activity, activity.getString(R.string.notification_permission), Toast.LENGTH_SHORT).show();
                } else {
                    activity.showAlarmDialog();
                }
                break;
            default:
                dialog.dismiss();
                // Closing this menu puts the category spinner back on activity.categoryPosition.
                activity.binding.categorySpinner.setSelection(activity.categoryPosition);
                break;
        }
    }

    /**
     * Same as the other constructor with dialog first; both set the same three fields.
     */
    public OptionClickListener(AlertDialog dialog, WriteActivity activity, int option) {
        this.option = option;
        this.dialog = dialog;
        this.activity = activity;
    }
}
