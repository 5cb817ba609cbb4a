/*
 * Runs one of several small UI and backup jobs picked by an integer code, so one Runnable type can
 * be handed to threads, handlers or the UI thread with two loosely typed arguments. Each branch
 * casts target and data to the types it expects, so the caller must pair each code with matching
 * objects or a ClassCastException follows. Codes 1 and default check a four-character code against
 * a stored hash, 2 and 6 start restores, and 3 and 8 stream a zip of database copies, attachments
 * and note files to a chosen Uri, then report back on the UI thread. The remaining codes dismiss
 * dialogs or recolor dialog views.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.RecentlyDeleted;
import com.wellavik.smartnotes.SecretSettingsActivity;
import com.wellavik.smartnotes.SettingsActivity;
import com.wellavik.smartnotes.WidgetActivity;

import com.wellavik.smartnotes.databinding.DonateAlertViewBinding;
import app.database.BackupTask;
import app.database.NotesDatabase;
import app.database.NotesDatabase2;
import databinding.LockTimeBinding;
import com.wellavik.smartnotes.databinding.RestoreFromBackupBinding;
import chatmodels.NoteRecord;
import collections.ArrayUtils;
import androidx.appcompat.app.AlertDialog;
import graphics.ColorPickerMath;
import kotlin.io.ByteStreamsKt;
import androidx.appcompat.content.res.AppCompatResources;
import n6.PasswordHashKt;
import kotlin.text.Charsets;
import strings.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run; codes 0 to 9 have their own case and every other value falls to
     * the default password check for WidgetActivity.
     */
    public final int action;
    /**
     * Second argument, typed by action: an AlertDialog for 0, the activity for 1, 5, 7, 9 and
     * default, an Intent for 2 and 6, a Uri for 3 and 8, and a FadeInTextAction for 4.
     */
    public final Object data;
    /**
     * First argument, typed by action: an AlertDialog for 0, the Editable input for 1 and default,
     * the activity for 2, 3, 6 and 8, a View for 4, and a view binding for 5, 7 and 9.
     */
    public final Object target;

    /**
     * Takes target before data, the reverse of the field order, so callers pass the object acted
     * on as the second argument and its companion third.
     */
    public ActionTask(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object data = this.data;
        Object target = this.target;
        // Each case returns on its own; none falls through, and the local copies only save
        // repeated field reads.
        switch (action) {
            case 0: {
                // Closes two stacked dialogs together, so neither stays on screen after the other
                // is dismissed.
                final AlertDialog firstDialog = (AlertDialog) target;
                final AlertDialog secondDialog = (AlertDialog) data;
                firstDialog.dismiss();
                secondDialog.dismiss();
                return;
            }
            case 1: {
                final CharSequence charSequence = (Editable) target;
                final RecentlyDeleted recentlyDeleted = (RecentlyDeleted) data;
                // Accepts only when the input is exactly four characters and its hash equals the
                // "password" value in the "id_count" preferences; a missing value reads as an
                // empty string, so the comparison then fails.
                if (charSequence.length() != 4 || !PasswordHashKt.hash(charSequence.toString()).equals(recentlyDeleted.getSharedPreferences("id_count", Context.MODE_PRIVATE).getString("password", ""))) {
                    // Shorter input is ignored so the user can keep typing; only a complete
                    // four-character entry that does not match triggers the vibrate-and-clear
                    // reset.
                    if (charSequence.length() == 4) {
                        int flag = RecentlyDeleted.ZERO;
                        recentlyDeleted.vibrateAndClearInputs();
                    }
                } else {
                    recentlyDeleted.animateOutAndFinish();
                }
                return;
            }
            case 2: {
                SecretSettingsActivity secretActivity = (SecretSettingsActivity) target;
                Intent intent = (Intent) data;
                final int initialFlag = SecretSettingsActivity.initialFlag;
                // Opens the database helper that the restore writes into, using the activity as
                // context.
                NotesDatabase2 secretDatabase = new NotesDatabase2(secretActivity, "");
                Uri restoreUri = intent.getData();
                // The BackupTask gets the activity in two roles plus its progress dialog, the Uri
                // taken from the picker result and the mode value 1, and runs on a new thread so
                // the restore stays off the UI thread.
                BackupTask backupTask = new BackupTask(secretActivity, secretActivity, secretActivity.progress, restoreUri, secretDatabase, 1);
                new Thread(backupTask).start();
                return;
            }
            case 3: {
                final SecretSettingsActivity secretActivity = (SecretSettingsActivity) target;
                final Uri uri = (Uri) data;
                int initialFlag = SecretSettingsActivity.initialFlag;
                // Both paths come from getDatabasePath, which yields a path whether or not the
                // file exists; a missing main file makes the FileInputStream below throw and
                // routes to the failure branch.
                final String string = secretActivity.getDatabasePath("EDMTDBSEC.db").toString();
                final String string2 = secretActivity.getDatabasePath("EDMTDBSECTAB.db").toString();
                try {
                    final File file = new File(string);
                    final File file2 = new File(string2);
                    final FileInputStream fileInputStream = new FileInputStream(file);
                    final File externalFilesDir = secretActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    final String format = new SimpleDateFormat("yyyMMdd_HHmmss").format(new Date());
                    // The copy goes to the app's external Downloads directory with a
                    // second-resolution timestamp in its name, so two backups in the same second
                    // reuse the same name.
                    final File file3 = new File(externalFilesDir + "/secretDb" + format + ".db");
                    // The path is stored on the activity and read back on the next lines, so the
                    // activity holds the name of the current temp copy while the backup runs.
                    secretActivity.pendingName = file3.getAbsolutePath();
                    file3.setWritable(true);
                    final String currentFilePath = secretActivity.pendingName;
                    final File file4 = new File(currentFilePath);
                    final FileOutputStream fileOutputStream = new FileOutputStream(file4);
                    final byte[] buffer = new byte[1024];
                    int n;
                    // Copies the database file in 1024-byte chunks until read returns -1 at end of
                    // file; FileOutputStream is unbuffered, so the bytes are in the temp file
                    // before it is zipped even though the stream is closed only later.
                    while (true) {
                        n = fileInputStream.read(buffer);
                        if (n <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, n);
                    }
                    // Attachments live in the app's external Documents directory; when the
                    // directory or its listing is unavailable, backupFiles stays null and no
                    // attachments or database copies go into the zip.
                    final File externalFilesDir2 = secretActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    ArrayList<File> backupFiles;
                    File[] listFiles;
                    if (externalFilesDir2 != null && (listFiles = externalFilesDir2.listFiles()) != null) {
                        backupFiles = ArrayUtils.toArrayList(listFiles);
                    } else {
                        backupFiles = null;
                    }
                    ArrayList<String> referencedNames = new ArrayList<String>();
                    final ArrayList<File> list = new ArrayList<File>();
                    // Collects the display names of every URI held by the notes in NotesDatabase,
                    // so the loop below can compare them with the attachment files by name.
                    final ArrayList<NoteRecord> notes = new NotesDatabase(secretActivity, null).getAllNotes();
                    for (final NoteRecord record : notes) {
                        final String uris = record.uris;
                        if (uris != null && uris.length() != 0) {
                            final String uris2 = record.uris;
                            // uris holds space-separated URI strings, so a value with two URIs
                            // separated by one space yields two names; each is resolved through
                            // ColorPickerMath.getFileName.
                            for (String token : (List<String>) StringUtils.split(uris2, new String[]{" "})) {
                                final Uri parse = Uri.parse(token);
                                referencedNames.add(ColorPickerMath.getFileName(secretActivity, parse));
                            }
                        }
                        final String filesUris = record.filesUris;
                        if (filesUris != null && filesUris.length() != 0) {
                            final String filesUris2 = record.filesUris;
                            for (String token : (List<String>) StringUtils.split(filesUris2, new String[]{" "})) {
                                final Uri parse = Uri.parse(token);
                                referencedNames.add(ColorPickerMath.getFileName(secretActivity, parse));
                            }
                        }
                    }
                    List<File> candidates = backupFiles;
                    if (backupFiles == null) {
                        candidates = new ArrayList<>();
                    }
                    // Leave out the attachments that the regular notes reference
                    for (final File file5 : candidates) {
                        if (referencedNames.contains(file5.getName())) {
                            list.add(file5);
                        }
                    }
                    if (backupFiles != null) {
                        backupFiles.removeAll(list);
                    }
                    if (backupFiles != null) {
                        // The database copy joins the same list so it is written as a top-level
                        // zip entry next to the attachments.
                        backupFiles.add(file3);
                    }
                    FileInputStream inputStream;
                    FileOutputStream outputStream;
                    File value;
                    // The table database is optional; when it is absent, the three holders stay
                    // null and the cleanup below skips them through the same exists check.
                    if (file2.exists()) {
                        final FileInputStream fileInputStream2 = new FileInputStream(file2);
                        final String format2 = new SimpleDateFormat("yyyMMdd_HHmmss").format(new Date());
                        // Written under a fixed "tableDb" prefix plus the timestamp, its path
                        // stored on the activity just like the main copy.
                        final File file6 = new File(externalFilesDir + "/tableDb" + format2 + ".db");
                        secretActivity.pendingPath = file6.getAbsolutePath();
                        file6.setWritable(true);
                        final String currentTableFilePath = secretActivity.pendingPath;
                        final File file7 = new File(currentTableFilePath);
                        final FileOutputStream fileOutputStream2 = new FileOutputStream(file7);
                        final byte[] buffer2 = new byte[1024];
                        while (true) {
                            n = fileInputStream2.read(buffer2);
                            if (n <= 0) {
                                break;
                            }
                            fileOutputStream2.write(buffer2, 0, n);
                        }
                        if (backupFiles != null) {
                            backupFiles.add(file6);
                        }
                        value = file6;
                        inputStream = fileInputStream2;
                        outputStream = fileOutputStream2;
                    }
                    else {
                        inputStream = null;
                        outputStream = null;
                        value = null;
                    }
                    // The target Uri is opened through the content resolver, and the
                    // try-with-resources closes the ZipOutputStream, which finishes the archive
                    // and closes this stream too.
                    final OutputStream targetStream = secretActivity.getContentResolver().openOutputStream(uri);
                    try (ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(targetStream))) {
                        if (backupFiles != null) {
                            // Every remaining file becomes an entry named by its bare file name,
                            // so two files with the same name would collide in the archive.
                            for (final File file8 : backupFiles) {
                                try (FileInputStream fileInputStream3 = new FileInputStream(file8);
                                     BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream3)) {
                                    final String name = file8.getName();
                                    zipOutputStream.putNextEntry(new ZipEntry(name));
                                    ByteStreamsKt.copyTo(bufferedInputStream, zipOutputStream, 1024);
                                }
                            }
                        }
                        // Only files in internal storage whose name starts with 's' are included,
                        // each under a "notes/" folder inside the zip; charAt(0) assumes non-empty
                        // names.
                        for (final String s : secretActivity.fileList()) {
                            if (s.charAt(0) != 's') {
                                continue;
                            }
                            try (FileInputStream fileInputStream4 = new FileInputStream(new File(secretActivity.getFilesDir(), s));
                                 BufferedInputStream bufferedInputStream2 = new BufferedInputStream(fileInputStream4)) {
                                final String string3 = "notes/" + s;
                                zipOutputStream.putNextEntry(new ZipEntry(string3));
                                ByteStreamsKt.copyTo(bufferedInputStream2, zipOutputStream, 1024);
                            }
                        }
                        // The last entry holds the "secondPassword" preference encoded as UTF-8
                        // bytes; when the key is missing, the entry is written empty.
                        zipOutputStream.putNextEntry(new ZipEntry("password/password.txt"));
                        final SharedPreferences pref = secretActivity.pref;
                        final String string4 = pref.getString("secondPassword", "");
                        final byte[] bytes = string4.getBytes(Charsets.UTF_8);
                        zipOutputStream.write(bytes);
                    }
                    // Cleanup runs only after the zip is closed, and it deletes the temp copies so
                    // only the exported archive remains.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    fileInputStream.close();
                    file3.delete();
                    // Repeats the existence check rather than testing the stored holders, which
                    // relies on the table file still existing at this point.
                    if (file2.exists()) {
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        value.delete();
                    }
                    // The progress dialog is dismissed from this thread, and the BackupRunnable
                    // with code 3 is posted to the UI thread to report the finished backup.
                    final AlertDialog progressDialog = secretActivity.progress;
                    progressDialog.dismiss();
                    secretActivity.runOnUiThread(new BackupRunnable(secretActivity, 3));
                    return;
                } catch (Exception ex) {
                    final AlertDialog progressDialog2 = secretActivity.progress;
                    progressDialog2.dismiss();
                    secretActivity.runOnUiThread(new BackupRunnable(secretActivity, 4));
                    ex.printStackTrace();
                    return;
                }
            }
            case 4: {
                int defaultState = SettingsActivity.DEFAULT_STATE;
                ((View) target).setVisibility(4);
                ((FadeInTextAction) data).invoke();
                return;
            }
            // Restyles the lock-time picker for dark mode: a dark background drawable and white
            // text on every option.
            case 5: {
                final LockTimeBinding lockTimeBinding = (LockTimeBinding) target;
                final SettingsActivity settingsActivity = (SettingsActivity) data;
                final int initialFlag2 = SettingsActivity.DEFAULT_STATE;
                // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                lockTimeBinding.limitInfo.setTextColor(-1);
                lockTimeBinding.selectTimeBackground.setBackground(AppCompatResources.getDrawable(settingsActivity, R.drawable.dark_draw));
                lockTimeBinding.fiveMinutes.setTextColor(-1);
                ((TextView) lockTimeBinding.thirtyMinutes).setTextColor(-1);
                ((TextView) lockTimeBinding.oneHour).setTextColor(-1);
                lockTimeBinding.oneDay.setTextColor(-1);
                lockTimeBinding.oneMonth.setTextColor(-1);
                lockTimeBinding.oneYear.setTextColor(-1);
                lockTimeBinding.forever.setTextColor(-1);
                return;
            }
            case 6: {
                SettingsActivity context = (SettingsActivity) target;
                Intent intent2 = (Intent) data;
                final int initialFlag3 = SettingsActivity.DEFAULT_STATE;
                // The restore is handed to NotesDatabase.startRestore with the picked Uri, the
                // activity in two roles and its progress dialog.
                new NotesDatabase(context, null).startRestore(intent2.getData(), context, context, context.progress);
                return;
            }
            case 7: {
                DonateAlertViewBinding binding = (DonateAlertViewBinding) target;
                SettingsActivity settingsActivity = (SettingsActivity) data;
                int n3 = SettingsActivity.DEFAULT_STATE;
                ((ImageView) binding.donateIcon).setImageTintList(ColorStateList.valueOf(settingsActivity.getResources().getColor(android.R.color.system_accent1_300)));
                TextView textView = (TextView) binding.donatty;
                // Index 0 of getCompoundDrawablesRelative is the start drawable; it is tinted in
                // place and set back so the TextView redraws it.
                Drawable drawable = textView.getCompoundDrawablesRelative()[0];
                drawable.setColorFilter(settingsActivity.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                TextView textView2 = (TextView) binding.qiwi;
                Drawable drawable2 = textView2.getCompoundDrawablesRelative()[0];
                drawable2.setColorFilter(settingsActivity.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                textView2.setCompoundDrawablesRelative(drawable2, null, null, null);
                // The cancel button is tinted only in the light theme; in the dark theme it keeps
                // its default look, and both paths return the same way.
                if (!settingsActivity.isDarkTheme) {
                    ((Button) binding.cancelDonate).setBackgroundTintList(ColorStateList.valueOf(settingsActivity.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
            }
            case 8:
                // Runs the regular-notes backup, the counterpart of case 3, on whatever thread
                // runs this task.
                writeBackupZip();
                return;
            case 9: {
                RestoreFromBackupBinding expandableHolder = (RestoreFromBackupBinding) target;
                SettingsActivity settingsActivity2 = (SettingsActivity) data;
                int n4 = SettingsActivity.DEFAULT_STATE;
                // Same start-drawable tint as the donate dialog, applied to the two restore source
                // options.
                TextView textView3 = (TextView) expandableHolder.deviceFiles;
                Drawable drawable3 = textView3.getCompoundDrawablesRelative()[0];
                drawable3.setColorFilter(settingsActivity2.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                textView3.setCompoundDrawablesRelative(drawable3, null, null, null);
                TextView textView4 = (TextView) expandableHolder.appFilesText;
                Drawable drawable4 = textView4.getCompoundDrawablesRelative()[0];
                drawable4.setColorFilter(settingsActivity2.getColor(android.R.color.system_accent1_300), PorterDuff.Mode.SRC_ATOP);
                textView4.setCompoundDrawablesRelative(drawable4, null, null, null);
                if (!settingsActivity2.isDarkTheme) {
                    ((Button) expandableHolder.cancelDirectory).setBackgroundTintList(ColorStateList.valueOf(settingsActivity2.getColor(android.R.color.system_accent1_300)));
                    return;
                }
                return;
            }
            // Same four-character check as case 1, but reading WidgetActivity and acting on it,
            // for any action code not listed above.
            default: {
                final CharSequence charSequence4 = (Editable) target;
                final WidgetActivity widgetActivity2 = (WidgetActivity) data;
                if (charSequence4.length() != 4 || !PasswordHashKt.hash(charSequence4.toString()).equals(widgetActivity2.getSharedPreferences("id_count", Context.MODE_PRIVATE).getString("password", ""))) {
                    if (charSequence4.length() == 4) {
                        int i2 = WidgetActivity.flag;
                        widgetActivity2.vibrateAndClearInputs();
                    }
                }
                else {
                    widgetActivity2.animateOutAndFinish();
                }
                return;
            }
        }
    }

    /**
     * Writes a zip backup of the regular notes to the Uri in data: temp copies of EDMTDB.db and,
     * when present, EDMTDBTAB.db, the attachments that notes still reference, and the internal
     * files whose names start with 'r'. It must run off the UI thread, as it does blocking file
     * and zip work, and it reports success with SettingsTask code 5 or failure with code 6 posted
     * to the UI thread.
     */
    private final void writeBackupZip() {
        final SettingsActivity settingsActivity = (SettingsActivity) this.target;
        final Uri uri = (Uri) this.data;
        int defaultState = SettingsActivity.DEFAULT_STATE;
        // getDatabasePath gives the expected file paths; the main database must exist or the
        // FileInputStream below throws and the failure branch runs.
        final String representation = settingsActivity.getDatabasePath("EDMTDB.db").toString();
        final String representation2 = settingsActivity.getDatabasePath("EDMTDBTAB.db").toString();
        try {
            final File mainDbFile = new File(representation);
            final File tableDbFile = new File(representation2);
            FileInputStream mainDbInputStream = new FileInputStream(mainDbFile);
            final File externalFilesDir = settingsActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String timestamp = new SimpleDateFormat("yyyMMdd_HHmmss").format(new Date());
            // The timestamped copy sits in external Downloads, and its path is kept in
            // currentFilePath on the activity before being read back on the next lines.
            final File mainDbTempFile = new File(externalFilesDir + "/mainDb" + timestamp + ".db");
            settingsActivity.currentFilePath = mainDbTempFile.getAbsolutePath();
            mainDbTempFile.setWritable(true);
            final String currentFilePath = settingsActivity.currentFilePath;
            final File mainDbOutput = new File(currentFilePath);
            final FileOutputStream mainDbOutputStream = new FileOutputStream(mainDbOutput);
            final byte[] bytes = new byte[1024];
            int bytesRead;
            // Chunked copy with a 1024-byte buffer that is reused later for the table database; it
            // stops when read returns -1 at end of file.
            while ((bytesRead = mainDbInputStream.read(bytes)) > 0) {
                mainDbOutputStream.write(bytes, 0, bytesRead);
            }
            // If Documents is unavailable or cannot be listed, listedFiles stays null, and then
            // neither attachments nor the database copies are zipped, only the note files.
            final File externalFilesDir2 = settingsActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            ArrayList<File> listedFiles = null;
            if (externalFilesDir2 != null) {
                File[] listFiles = externalFilesDir2.listFiles();
                if (listFiles != null) {
                    listedFiles = ArrayUtils.toArrayList(listFiles);
                }
            }
            ArrayList<String> referencedFileNames = new ArrayList<>();
            final ArrayList<File> unusedFiles = new ArrayList<>();
            // Builds the set of attachment names still referenced by any note, from both the uris
            // and filesUris fields.
            final ArrayList<NoteRecord> allNotes = new NotesDatabase(settingsActivity, null).getAllNotes();
            NoteRecord noteRecord;
            for (int noteIndex = 0; noteIndex < allNotes.size(); ++noteIndex) {
                noteRecord = allNotes.get(noteIndex);
                String uris = noteRecord.uris;
                if (uris != null && uris.length() != 0) {
                    CharSequence input = noteRecord.uris;
                    // Space-separated URI strings; each token is parsed and reduced to a display
                    // name to compare with File.getName of the attachments.
                    for (String token : (List<String>) StringUtils.split(input, new String[]{" "})) {
                        Uri parsedUri = Uri.parse(token);
                        referencedFileNames.add(ColorPickerMath.getFileName(settingsActivity, parsedUri));
                    }
                }
                String filesUris = noteRecord.filesUris;
                if (filesUris != null && filesUris.length() != 0) {
                    CharSequence input = noteRecord.filesUris;
                    for (String token : (List<String>) StringUtils.split(input, new String[]{" "})) {
                        Uri parsedUri = Uri.parse(token);
                        referencedFileNames.add(ColorPickerMath.getFileName(settingsActivity, parsedUri));
                    }
                }
            }
            List<File> iterable = listedFiles;
            if (listedFiles == null) {
                iterable = new ArrayList<>();
            }
            // Drop the attachments that no note references
            for (final File file2 : iterable) {
                if (!referencedFileNames.contains(file2.getName())) {
                    unusedFiles.add(file2);
                }
            }
            if (listedFiles != null) {
                listedFiles.removeAll(unusedFiles);
            }
            if (listedFiles != null) {
                // Adding the database copy after filtering keeps it out of the name check, which
                // it would otherwise fail.
                listedFiles.add(mainDbTempFile);
            }
            File tableDbTempFile = null;
            FileOutputStream tableDbOutputStream = null;
            FileInputStream tableDbInputStream = null;
            // The table database is copied only when it exists; the three holders stay null
            // otherwise and the cleanup below is skipped by the same check.
            if (tableDbFile.exists()) {
                tableDbInputStream = new FileInputStream(tableDbFile);
                // A fresh timestamp is taken, so its name may differ by a second from the main
                // copy's.
                timestamp = new SimpleDateFormat("yyyMMdd_HHmmss").format(new Date());
                tableDbTempFile = new File(externalFilesDir + "/tableDb" + timestamp + ".db");
                settingsActivity.currentTableFilePath = tableDbTempFile.getAbsolutePath();
                tableDbTempFile.setWritable(true);
                final String currentTableFilePath = settingsActivity.currentTableFilePath;
                final File tableDbOutput = new File(currentTableFilePath);
                tableDbOutputStream = new FileOutputStream(tableDbOutput);

                while ((bytesRead = tableDbInputStream.read(bytes)) > 0) {
                    tableDbOutputStream.write(bytes, 0, bytesRead);
                }
                if (listedFiles != null) {
                    listedFiles.add(tableDbTempFile);
                }
            }

            // Closing the zip at the end of the try block finishes the archive and closes the
            // stream opened for the Uri.
            final OutputStream outputStream = settingsActivity.getContentResolver().openOutputStream(uri);
            try (final ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream))) {

                if (listedFiles != null) {
                    // Attachments and database copies become top-level entries named by the bare
                    // file name.
                    for (final File backupFile : listedFiles) {
                        try (final FileInputStream backupFileInputStream = new FileInputStream(backupFile);
                             final BufferedInputStream bufferedBackupInputStream = new BufferedInputStream(backupFileInputStream)) {
                            final String backupFileName = backupFile.getName();

                            final ZipEntry backupFileEntry = new ZipEntry(backupFileName);
                            zipOutputStream.putNextEntry(backupFileEntry);

                            ByteStreamsKt.copyTo(bufferedBackupInputStream, zipOutputStream, 1024);
                        }
                    }
                }

                final String[] fileList = settingsActivity.fileList();
                for (String fileName2 : fileList) {
                    // Only internal files whose name begins with 'r' are included, stored under
                    // "notes/" in the archive; the 's' files of the secret backup are left out.
                    if (fileName2.charAt(0) == 'r') {
                        final File note = new File(settingsActivity.getFilesDir(), fileName2);
                        try (final FileInputStream noteInputStream = new FileInputStream(note);
                             final BufferedInputStream bufferedNoteInputStream = new BufferedInputStream(noteInputStream)) {
                            fileName2 = "notes/" + fileName2;

                            final ZipEntry noteEntry = new ZipEntry(fileName2);
                            zipOutputStream.putNextEntry(noteEntry);

                            ByteStreamsKt.copyTo(bufferedNoteInputStream, zipOutputStream, 1024);
                        }
                    }
                }
            }
            // The temp copies' streams stay open through the zip step and are closed only here,
            // after which the copies are deleted so only the exported zip remains.
            mainDbOutputStream.flush();
            mainDbOutputStream.close();
            mainDbInputStream.close();
            mainDbTempFile.delete();

            if (tableDbFile.exists()) {
                tableDbOutputStream.flush();
                tableDbOutputStream.close();
                tableDbInputStream.close();
                tableDbTempFile.delete();
            }
            final AlertDialog progressDialog = settingsActivity.progress;
            progressDialog.dismiss();
            // Posting SettingsTask code 5 tells the UI thread the backup finished; the dialog
            // dismissal above happens on the calling thread.
            final SettingsTask backupRunnable = new SettingsTask(settingsActivity, 5);
            settingsActivity.runOnUiThread(backupRunnable);
        }
        catch (final Exception exception) {
            final AlertDialog progress = settingsActivity.progress;
            progress.dismiss();
            final SettingsTask backupRunnable2 = new SettingsTask(settingsActivity, 6);
            settingsActivity.runOnUiThread(backupRunnable2);
            exception.printStackTrace();
        }
    }
}
