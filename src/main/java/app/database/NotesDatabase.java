/*
 * Maps NoteRecord objects to rows of the Notes table and back, and keeps that table's columns up
 * to date across versions. It also restores a full backup zip: it unpacks the archive, replaces
 * the note files and the two database files, rebuilds any missing note files, and moves the saved
 * id counters past what was restored. A second, private constructor opens a copy unpacked from a
 * backup, so its notes can be read for a preview with the same methods.
 */
package app.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.database.CursorKt;

import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;

import chatmodels.NoteRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The SQLiteOpenHelper for the regular notes: table Notes in EDMTDB.db, stored in plain text. It has the
 * columns of NotesDatabase2 without Encrypted, and also keeps whether a note is in Recently Deleted
 * (flags, syncTime), its version and its AI chat id. The password of the constructor is not used.
 */
public final class NotesDatabase extends SQLiteOpenHelper {
    /**
     * Used by onUpgrade to tell whether MainActivity opened the database, so it can post the
     * update dialog.
     */
    public final Context context;

    /** The columns after Id, as onCreate makes them; onUpgrade adds the ones an older table lacks. */
    private static final String[] COLUMNS = {
            "Note TEXT", "Notes_name TEXT", "Notes_data TEXT", "Note_category TEXT",
            "Note_uris_indexes TEXT", "Note_uris TEXT", "Note_uris_length TEXT",
            "Note_links TEXT", "Note_links_length TEXT", "Note_app_package TEXT",
            "Note_user_category_color TEXT", "Note_category_index INTEGER",
            "Note_links_urls TEXT", "Note_links_urls_length TEXT", "New_version INTEGER",
            "Note_edits_indexes TEXT", "Note_alarm_date LONG",
            "Note_initial_alarm_date LONG", "Note_date_in_millis LONG",
            "Note_views TEXT", "Note_tables_id TEXT", "Note_is_attach INTEGER",
            "Note_files_uris TEXT", "Note_files_uris_length TEXT", "Note_files_names TEXT",
            "Note_deleted INTEGER", "Note_deleted_date LONG",
            "Note_videos_uris TEXT", "Note_videos_uris_length TEXT",
            "Note_version INTEGER", "Gpt_chat_id TEXT",
            "Text_size INTEGER", "Text_color INTEGER", "Text_formatting INTEGER"};

    public NotesDatabase(Context context, String password) {
        // A bare file name puts the database in the app's databases folder; version 2 is what
        // triggers onUpgrade on older files.
        super(context, "EDMTDB.db", null, 2);
        this.context = context;
    }

    /** A backup's copy of this database, opened to preview its notes. */
    private NotesDatabase(Context context, File database) {
        // A full path as the name makes SQLiteOpenHelper open that file. An older backup copy is
        // upgraded too, but onUpgrade shows no dialog for it because its name is not EDMTDB.db.
        super(context, database.getPath(), null, 2);
        this.context = context;
    }

    /** The notes database inside a backup zip (its mainDb entry), unpacked into the cache; null when it holds none. */
    public static NotesDatabase ofBackup(Context context, File backup) throws IOException {
        // The cache file always has the same name, so each preview overwrites the last one.
        File copy = new File(context.getCacheDir(), "preview.db");
        // holdsDatabase closes the backup stream in every case; when it returns false, no helper
        // is made and the caller gets null.
        return holdsDatabase(new FileInputStream(backup), "mainDb", copy) ? new NotesDatabase(context, copy) : null;
    }

    /**
     * Whether the zip read from input holds a database entry whose name starts with prefix: "mainDb" in a backup
     * of the regular notes, "secretDb" in one of the secret space; with a copy file, the database is unpacked there.
     */
    public static boolean holdsDatabase(InputStream input, String prefix, File copy) throws IOException {
        // Closing the ZipInputStream also closes input, whether an entry is found, none is, or
        // reading fails.
        try (ZipInputStream zip = new ZipInputStream(input)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // The first matching entry wins and later ones are ignored. Example: with prefix
                // mainDb, an entry named mainDb1.db matches.
                if (entry.getName().startsWith(prefix)) {
                    // copy stops at the end of the current entry and leaves the zip stream open,
                    // so the return just after it closes the zip through the try block.
                    if (copy != null) copy(zip, new FileOutputStream(copy));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id INTEGER PRIMARY KEY becomes the rowid, and the values built below always carry the
        // note's own id into it.
        db.execSQL("CREATE TABLE Notes(Id INTEGER PRIMARY KEY," + String.join(",", COLUMNS) + ")");
    }

    /**
     * Version 1 kept each note's text in Note. The columns its table lacks are added, and when MainActivity
     * opens it, the update dialog (DialogTask kind 0) moves every note's text into its own file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> present = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(Notes)", null)) {
            while (c.moveToNext()) present.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        for (String column : COLUMNS) {
            // The name before the first space is compared. Example: "Note_version INTEGER" gives
            // Note_version, which is added only if absent, so running the upgrade again adds
            // nothing.
            if (!present.contains(column.split(" ")[0])) db.execSQL("ALTER TABLE Notes ADD " + column);
        }
        // Only the main database opened with a MainActivity context gets the dialog; a backup copy
        // or any other caller skips it.
        if (context instanceof MainActivity && "EDMTDB.db".equals(getDatabaseName())) {
            MainActivity main = (MainActivity) context;
            // Posting to the main looper defers the dialog until the open that triggered the
            // upgrade returns, and runs it on the UI thread whichever thread opened the database.
            new Handler(Looper.getMainLooper()).post(new DialogTask(this, main.darkMode, main.adaptiveColors, 0));
        }
    }

    /**
     * Field and column names differ, so this map is the only place that ties them together.
     * Example: title goes to Note, deletedTime to Note_date_in_millis and filesCount to
     * Note_is_attach. record must read back the same pairs.
     */
    private static ContentValues values(NoteRecord note) {
        ContentValues value = new ContentValues();
        // Id is included, so an insert keeps the note's own id and an update rewrites the same
        // value.
        value.put("Id", note.id);
        value.put("Note", note.title);
        value.put("Notes_name", note.name);
        value.put("Notes_data", note.summary);
        value.put("Note_category", note.category);
        value.put("Note_uris_indexes", note.note_uris_indexes);
        value.put("Note_uris", note.uris);
        value.put("Note_uris_length", note.urisLength);
        value.put("Note_links", note.createdAt);
        value.put("Note_links_length", note.updatedAt);
        value.put("Note_app_package", note.appPackage);
        value.put("Note_user_category_color", note.userCategoryColor);
        value.put("Note_category_index", note.pinOrder);
        value.put("Note_links_urls", note.tag);
        value.put("Note_links_urls_length", note.folder);
        value.put("New_version", note.priority);
        value.put("Note_edits_indexes", note.editsIndexes);
        value.put("Note_alarm_date", note.createdTime);
        value.put("Note_initial_alarm_date", note.modifiedTime);
        value.put("Note_date_in_millis", note.deletedTime);
        value.put("Note_views", note.note_views);
        value.put("Note_tables_id", note.tablesId);
        value.put("Note_is_attach", note.filesCount);
        value.put("Note_files_uris", note.filesUris);
        value.put("Note_files_uris_length", note.filesUrisLength);
        value.put("Note_files_names", note.filesNames);
        value.put("Note_deleted", note.flags);
        value.put("Note_deleted_date", note.syncTime);
        value.put("Note_videos_uris", note.videosUris);
        value.put("Note_videos_uris_length", note.videosUrisLength);
        value.put("Note_version", note.version);
        value.put("Gpt_chat_id", note.gpt_chat_id);
        value.put("Text_size", note.layout);
        value.put("Text_color", note.sortOrder);
        value.put("Text_formatting", note.rank);
        return value;
    }

    private static Long getLong(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // SQL NULL becomes a null Long instead of 0, so a missing time can be told apart from time
        // 0.
        return c.isNull(index) ? null : c.getLong(index);
    }

    /**
     * The reverse of values. Integer columns go through getIntOrNull, so a NULL stays null on the
     * record instead of turning into 0.
     */
    private static NoteRecord record(Cursor c) {
        NoteRecord rec = new NoteRecord();
        rec.id = c.getInt(c.getColumnIndex("Id"));
        rec.title = c.getString(c.getColumnIndex("Note"));
        rec.name = c.getString(c.getColumnIndex("Notes_name"));
        rec.summary = c.getString(c.getColumnIndex("Notes_data"));
        rec.category = c.getString(c.getColumnIndex("Note_category"));
        rec.note_uris_indexes = c.getString(c.getColumnIndex("Note_uris_indexes"));
        rec.uris = c.getString(c.getColumnIndex("Note_uris"));
        rec.urisLength = c.getString(c.getColumnIndex("Note_uris_length"));
        rec.createdAt = c.getString(c.getColumnIndex("Note_links"));
        rec.updatedAt = c.getString(c.getColumnIndex("Note_links_length"));
        rec.appPackage = c.getString(c.getColumnIndex("Note_app_package"));
        rec.userCategoryColor = c.getString(c.getColumnIndex("Note_user_category_color"));
        rec.pinOrder = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_category_index"));
        rec.tag = c.getString(c.getColumnIndex("Note_links_urls"));
        rec.folder = c.getString(c.getColumnIndex("Note_links_urls_length"));
        rec.priority = CursorKt.getIntOrNull(c, c.getColumnIndex("New_version"));
        rec.editsIndexes = c.getString(c.getColumnIndex("Note_edits_indexes"));
        rec.createdTime = getLong(c, "Note_alarm_date");
        rec.modifiedTime = getLong(c, "Note_initial_alarm_date");
        rec.deletedTime = getLong(c, "Note_date_in_millis");
        rec.note_views = c.getString(c.getColumnIndex("Note_views"));
        rec.tablesId = c.getString(c.getColumnIndex("Note_tables_id"));
        rec.filesCount = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_is_attach"));
        rec.filesUris = c.getString(c.getColumnIndex("Note_files_uris"));
        rec.filesUrisLength = c.getString(c.getColumnIndex("Note_files_uris_length"));
        rec.filesNames = c.getString(c.getColumnIndex("Note_files_names"));
        rec.flags = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_deleted"));
        rec.syncTime = getLong(c, "Note_deleted_date");
        rec.videosUris = c.getString(c.getColumnIndex("Note_videos_uris"));
        rec.videosUrisLength = c.getString(c.getColumnIndex("Note_videos_uris_length"));
        rec.version = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_version"));
        rec.gpt_chat_id = c.getString(c.getColumnIndex("Gpt_chat_id"));
        rec.layout = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_size"));
        rec.sortOrder = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_color"));
        rec.rank = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_formatting"));
        return rec;
    }

    public final void insertNote(NoteRecord note) {
        // SQLiteDatabase.insert does not throw on a failed insert, such as a duplicate Id; it
        // returns -1, and that result is not read here.
        this.getWritableDatabase().insert("Notes", null, values(note));
    }

    /**
     * The row is matched on note.id. If no row has that id, nothing changes.
     */
    public final void updateNote(NoteRecord note) {
        this.getWritableDatabase().update("Notes", values(note), "Id=?", new String[]{String.valueOf(note.id)});
    }

    public final void deleteNote(NoteRecord note) {
        this.getWritableDatabase().delete("Notes", "Id=?", new String[]{String.valueOf(note.id)});
    }

    public final void deleteAllNotes() {
        // A null where clause deletes every row. The note files in internal storage are left as
        // they are.
        this.getWritableDatabase().delete("Notes", null, null);
    }

    public final ArrayList<NoteRecord> getAllNotes() {
        ArrayList<NoteRecord> list = new ArrayList<>();
        // There is no ORDER BY, so rows come back in whatever order SQLite gives; any ordering is
        // up to the caller.
        Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM Notes", null);
        while (c.moveToNext()) {
            list.add(record(c));
        }
        c.close();
        return list;
    }

    /**
     * Restores the backup at uri off the UI thread (BackupTask kind 0, then restoreBackup).
     */
    public final void startRestore(Uri uri, Context context, Activity activity, AlertDialog dialog) {
        // Each call starts a new thread, so the unpacking and file copying in restoreBackup stay
        // off the UI thread.
        new Thread(new BackupTask(context, activity, dialog, uri, this, 0)).start();
    }

    /**
     * Restores a backup of the regular notes: unpacks the archive BF into SF (the attachments stay there;
     * an entry that would land outside SF ends the unpacking) and deletes BF. The notes folder goes to internal storage, where the regular note files ('r') that
     * the backup lacks are deleted, and mainDb*.db and tableDb*.db replace EDMTDB.db and EDMTDBTAB.db.
     * Missing note files are rebuilt from the rows and the next free note and table ids are saved.
     */
    public final void restoreBackup(File BF, File SF, Context context, Activity activity, AlertDialog alert) throws IOException {
        // Entry paths are checked against the canonical base plus a separator. Example: with SF at
        // /cache/r, the entry ../x resolves to /cache/x and throws, and a sibling folder /cache/r2
        // is rejected as well.
        String basePath = SF.getCanonicalPath();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(BF))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File f = new File(SF, entry.getName());
                String targetPath = f.getCanonicalPath();
                if (!targetPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                // A directory entry creates itself and a file entry creates its parent, so a zip
                // that has no directory entries still unpacks.
                File dir = entry.isDirectory() ? f : f.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if (!entry.isDirectory()) {
                    copy(zip, new FileOutputStream(f));
                }
            }
        } catch (IOException e) {
            // Extraction stops at the first bad entry and the restore stops with it, keeping the backup
            // and the current notes.
            Log.e("perform backup restore", BF.getName(), e);
            throw e;
        }
        // The backup file is deleted only after every entry was unpacked; an exception above
        // leaves it in place.
        BF.delete();
        File notesDir = new File(SF, "notes");
        // Without a notes folder the list is empty, so the loop below deletes every regular note
        // file.
        List<String> backupNotes = notesDir.isDirectory() ? Arrays.asList(notesDir.list()) : new ArrayList<>();
        for (String name : context.fileList()) {
            // Only names starting with r count as regular note files; other internal files are
            // kept.
            if (name.charAt(0) == 'r' && !backupNotes.contains(name)) {
                context.deleteFile(name);
            }
        }
        for (String name : backupNotes) {
            File file = new File(notesDir, name);
            // Mode 0 is MODE_PRIVATE, which overwrites a note file with the same name.
            copy(new FileInputStream(file), context.openFileOutput(name, 0));
            file.delete();
        }
        notesDir.delete();
        // The open connection is closed before the database files are overwritten; the next
        // getWritableDatabase opens the replaced file.
        close();
        for (File f : SF.listFiles()) {
            String name = f.getName();
            // Names are matched by prefix and suffix. Example: mainDb_3.db replaces EDMTDB.db and
            // tableDb_3.db replaces EDMTDBTAB.db; if several match, the last one listed wins.
            boolean mainDb = name.startsWith("mainDb") && name.endsWith(".db");
            boolean tableDb = name.startsWith("tableDb") && name.endsWith(".db");
            if (mainDb || tableDb) {
                try {
                    copy(new FileInputStream(f), new FileOutputStream(context.getDatabasePath(mainDb ? "EDMTDB.db" : "EDMTDBTAB.db")));
                    f.delete();
                } catch (IOException e) {
                    // A failed copy shows toast 1 or 2 and leaves that database as it was. The
                    // restore carries on with the other file.
                    activity.runOnUiThread(new ToastTask(context, mainDb ? 1 : 2));
                    e.printStackTrace();
                }
            }
        }
        SharedPreferences pref = context.getSharedPreferences("id_count", 0);
        // The saved id is raised past every restored id. Example: saved 5 with rows 3 and 7 gives
        // 8; saved 9 stays 9.
        int id = pref.getInt("id", 1);
        for (NoteRecord note : getAllNotes()) {
            String fileName = context.getString(R.string.rNoteFName, note.id);
            if (!Arrays.asList(context.fileList()).contains(fileName)) {
                // A missing note file is rebuilt from the Note column in the platform's default
                // charset; a null value gives an empty file.
                copy(new java.io.ByteArrayInputStream((note.title != null ? note.title : "").getBytes()), context.openFileOutput(fileName, 0));
            }
            if (id <= note.id) {
                id = note.id + 1;
            }
        }
        // The table id counter comes from the replaced table database. apply writes both counters
        // asynchronously.
        pref.edit().putInt("id", id).putInt("tableId", new TableDatabase(context, 1).nextId()).apply();
        activity.runOnUiThread(new ToastTask(context, 3));
        alert.dismiss();
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        // Copies in 8 KiB chunks until read returns -1.
        byte[] buffer = new byte[8192];
        // The output is always closed, even when reading or writing fails.
        try (OutputStream out = output) {
            for (int count; (count = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
        // A ZipInputStream is left open so its caller can move on to the next entry; any other
        // input is closed after a full copy.
        if (!(input instanceof ZipInputStream)) {
            input.close();
        }
    }
}
