/*
 * Keeps notes in a SQLite table named Notes inside EDMTDBSEC.db and passes records through
 * PasswordHashKt with the password given to the constructor. insertNote and updateNote hand each
 * record to encryptNote before storing it. getAllNotesDecrypted and getNoteById hand rows whose
 * Encrypted column is 1 to decryptNote, while getAllNotes returns rows as stored. The same
 * 32-column mapping between NoteRecord fields and columns is written out in insertNote, updateNote
 * and the three readers, so a column change must be made in each of them and in onCreate and
 * onUpgrade. restoreBackup unzips an archive, copies note files, a password and database files
 * from the external Documents folder into place, removes stale internal files, recreates missing
 * per-note files and recomputes the next ids kept in the id_count preferences.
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
import android.os.Environment;
import kotlin.io.CloseableKt;
import android.util.Log;

import androidx.core.database.CursorKt;

import com.wellavik.smartnotes.R;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import n6.PasswordHashKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import chatmodels.NoteRecord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * SQLiteOpenHelper for schema version 5; the helper opens the database lazily, on the first
 * getWritableDatabase call in the methods below.
 */
public final class NotesDatabase2 extends SQLiteOpenHelper {
    /**
     * Password used by every encrypt and decrypt call in this class; reencryptFiles writes files
     * under it, so it must already hold the new value when that method runs.
     */
    public String password;
    /**
     * Kotlin's checkNotNullParameter throws for a null context or password. The file name and
     * version 5 are fixed, so every instance opens the same database file.
     */
    public NotesDatabase2(Context context, String pswd) {
        super(context, "EDMTDBSEC.db", null,5);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pswd, "password");
        password = pswd;
    }

    /**
     * Runs only when the database file does not exist yet, and creates the table with all 32
     * columns of version 5 at once.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNull(db);
        // The column names are kept as they stand: the readers look columns up by these exact
        // strings, and a column whose name is missing makes getColumnIndex return -1.
        db.execSQL("CREATE TABLE Notes(Id INTEGER PRIMARY KEY," +
                "Note TEXT,Notes_name TEXT,Notes_data TEXT,Note_category TEXT," +
                "Note_uris_indexes TEXT,Note_uris TEXT,Note_uris_length TEXT," +
                "Note_links TEXT,Note_links_length TEXT,Note_app_package TEXT," +
                "Note_user_category_color TEXT,Note_category_index INTEGER," +
                "Note_links_urls TEXT,Note_links_urls_length TEXT,New_version INTEGER," +
                "Note_edits_indexes TEXT,Note_alarm_date LONG," +
                "Note_initial_alarm_date LONG,Note_date_in_millis LONG," +
                "Note_views TEXT,Note_tables_id TEXT,Note_is_attach INTEGER," +
                "Note_files_uris TEXT,Note_files_uris_length TEXT,Note_files_names TEXT," +
                "Note_videos_uris TEXT,Note_videos_uris_length TEXT," +
                "Encrypted INTEGER," +
                "Text_size INTEGER,Text_color INTEGER,Text_formatting INTEGER" +
                ")");
    }

    /**
     * Each case adds every column introduced after that old version, so no case needs to fall
     * through. For example, upgrading from 3 adds Text_size, Text_color and Text_formatting, which
     * matches the table onCreate builds. An oldVersion outside 1 to 4 changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                Intrinsics.checkNotNull(db);
                db.execSQL("ALTER TABLE Notes ADD Note_videos_uris TEXT");
                db.execSQL("ALTER TABLE Notes ADD Note_videos_uris_length TEXT");
                db.execSQL("ALTER TABLE Notes ADD Encrypted INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_size INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_color INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_formatting INTEGER");
                break;
            case 2:
                Intrinsics.checkNotNull(db);
                db.execSQL("ALTER TABLE Notes ADD Encrypted INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_size INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_color INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_formatting INTEGER");
                break;
            case 3:
                Intrinsics.checkNotNull(db);
                db.execSQL("ALTER TABLE Notes ADD Text_size INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_color INTEGER");
                db.execSQL("ALTER TABLE Notes ADD Text_formatting INTEGER");
                break;
            case 4:
                Intrinsics.checkNotNull(db);
                // Version 4 lacked only Text_formatting, so this single ALTER brings it up to 5.
                db.execSQL("ALTER TABLE Notes ADD Text_formatting INTEGER");
        }
    }

    /**
     * Writes one row with all 32 columns. A duplicate Id makes SQLiteDatabase.insert return -1
     * instead of throwing, so no row is added.
     */
    public final void insertNote(NoteRecord rec) {
        // encryptNote runs on the caller's record before any field is read below, so whatever it
        // changes on rec is what gets stored, and the caller's object keeps those changes.
        PasswordHashKt.encryptNote(password, rec);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put("Id", rec.id);
        value.put("Note", rec.title);
        value.put("Notes_name", rec.name);
        value.put("Notes_data", rec.summary);
        value.put("Note_category", rec.category);
        value.put("Note_uris_indexes", rec.note_uris_indexes);
        value.put("Note_uris", rec.uris);
        value.put("Note_uris_length", rec.urisLength);
        // Fields go into columns whose names do not describe them (createdAt into Note_links, and
        // so on). The same pairing must hold in every reader.
        value.put("Note_links", rec.createdAt);
        value.put("Note_links_length", rec.updatedAt);
        value.put("Note_app_package", rec.appPackage);
        value.put("Note_user_category_color", rec.userCategoryColor);
        value.put("Note_category_index", rec.pinOrder);
        value.put("Note_links_urls", rec.tag);
        value.put("Note_links_urls_length", rec.folder);
        value.put("New_version", rec.priority);
        value.put("Note_edits_indexes", rec.editsIndexes);
        value.put("Note_alarm_date", rec.createdTime);
        value.put("Note_initial_alarm_date", rec.modifiedTime);
        value.put("Note_date_in_millis", rec.deletedTime);
        value.put("Note_views", rec.note_views);
        value.put("Note_tables_id", rec.tablesId);
        value.put("Note_is_attach", rec.filesCount);
        value.put("Note_files_uris", rec.filesUris);
        value.put("Note_files_uris_length", rec.filesUrisLength);
        value.put("Note_files_names", rec.filesNames);
        value.put("Note_videos_uris", rec.videosUris);
        value.put("Note_videos_uris_length", rec.videosUrisLength);
        value.put("Encrypted", rec.version);
        value.put("Text_size", rec.layout);
        value.put("Text_color", rec.sortOrder);
        value.put("Text_formatting", rec.rank);
        // A null nullColumnHack is fine here because the values are never empty: Id is always put.
        db.insert("Notes", null, value);
    }

    /**
     * Overwrites every column of the row whose Id equals note.id. If no row has that Id, update
     * changes nothing and no row is created.
     */
    public final void updateNote(NoteRecord note) {
        // As in insertNote, the record is passed to encryptNote in place before its fields are
        // copied.
        PasswordHashKt.encryptNote(password, note);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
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
        value.put("Note_videos_uris", note.videosUris);
        value.put("Note_videos_uris_length", note.videosUrisLength);
        value.put("Encrypted", note.version);
        value.put("Text_size", note.layout);
        value.put("Text_color", note.sortOrder);
        value.put("Text_formatting", note.rank);
        // The id goes in as a bound argument, so Id=? compares it with the stored integer key.
        db.update("Notes", value, "Id=?", new String[]{String.valueOf(note.id)});
    }

    /**
     * Only note.id is used; the other fields of the record do not affect which row is removed.
     */
    public final void deleteNote(NoteRecord note) {
        this.getWritableDatabase().delete("Notes", "Id=?", new String[]{String.valueOf(note.id)});
    }

    /**
     * Decrypts a note that updateNote or insertNote has just encrypted in memory.
     */
    public static void applyPassword(String password, NoteRecord note) {
        // Passes the record to decryptNote with the given password rather than the field, so a
        // caller can use it without a helper instance.
        PasswordHashKt.decryptNote(password, note);
    }

    /**
     * After a change of the second code: each secret note's text file (sNoteFName), written under oldPassword,
     * is written again under this database's password, as updateNote does for the rows. A file that the old
     * password does not open is left as it is.
     */
    public final void reencryptFiles(Context context, String oldPassword) throws IOException {
        // getAllNotes is used only for the ids, which pick each note's file name through the
        // sNoteFName string resource.
        for (NoteRecord note : getAllNotes()) {
            File file = new File(context.getFilesDir(), context.getString(R.string.sNoteFName, note.id));
            if (!file.exists()) continue;
            // The whole file is read as UTF-8 text. A null from decrypt under oldPassword means
            // the file is skipped.
            String text = PasswordHashKt.decrypt(oldPassword, FilesKt.readText(file, Charsets.UTF_8));
            if (text != null) FilesKt.writeText(file, PasswordHashKt.encrypt(password, text), Charsets.UTF_8);
        }
    }

    /**
     * Delegates to PasswordHashKt.hashPassword without touching the database or the password
     * field.
     */
    public static String hashPassword(String password) {
        return PasswordHashKt.hashPassword(password);
    }

    /**
     * Removes every row but keeps the table and its schema, so later inserts work without
     * onCreate.
     */
    public final void deleteAllNotes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Notes", null, null);
    }

    /**
     * Returns each row as stored, with no decryption, in the order SQLite returns them. Integer
     * columns read through getIntOrNull keep SQL NULL as null, which upgraded rows hold in the
     * columns ALTER TABLE added.
     */
    public final ArrayList<NoteRecord> getAllNotes() {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM Notes", null);
        // moveToFirst is false for an empty table, so an empty list is returned.
        if (c.moveToFirst()) {
            do {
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
                rec.createdTime = c.getLong(c.getColumnIndex("Note_alarm_date"));
                rec.modifiedTime = c.getLong(c.getColumnIndex("Note_initial_alarm_date"));
                rec.deletedTime = c.getLong(c.getColumnIndex("Note_date_in_millis"));
                rec.note_views = c.getString(c.getColumnIndex("Note_views"));
                rec.tablesId = c.getString(c.getColumnIndex("Note_tables_id"));
                rec.filesCount = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_is_attach"));
                rec.filesUris = c.getString(c.getColumnIndex("Note_files_uris"));
                rec.filesUrisLength = c.getString(c.getColumnIndex("Note_files_uris_length"));
                rec.filesNames = c.getString(c.getColumnIndex("Note_files_names"));
                rec.videosUris = c.getString(c.getColumnIndex("Note_videos_uris"));
                rec.videosUrisLength = c.getString(c.getColumnIndex("Note_videos_uris_length"));
                rec.version = CursorKt.getIntOrNull(c, c.getColumnIndex("Encrypted"));
                rec.layout = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_size"));
                rec.sortOrder = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_color"));
                rec.rank = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_formatting"));
                list.add(rec);
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Same row mapping as getAllNotes, but rows with Encrypted equal to 1 are passed to
     * decryptNote before being added. All other rows, including those with NULL in Encrypted, are
     * added as stored.
     */
    public final ArrayList<NoteRecord> getAllNotesDecrypted() {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM Notes", null);
        if (c.moveToFirst()) {
            do {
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
                rec.createdTime = c.getLong(c.getColumnIndex("Note_alarm_date"));
                rec.modifiedTime = c.getLong(c.getColumnIndex("Note_initial_alarm_date"));
                rec.deletedTime = c.getLong(c.getColumnIndex("Note_date_in_millis"));
                rec.note_views = c.getString(c.getColumnIndex("Note_views"));
                rec.tablesId = c.getString(c.getColumnIndex("Note_tables_id"));
                rec.filesCount = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_is_attach"));
                rec.filesUris = c.getString(c.getColumnIndex("Note_files_uris"));
                rec.filesUrisLength = c.getString(c.getColumnIndex("Note_files_uris_length"));
                rec.filesNames = c.getString(c.getColumnIndex("Note_files_names"));
                rec.videosUris = c.getString(c.getColumnIndex("Note_videos_uris"));
                rec.videosUrisLength = c.getString(c.getColumnIndex("Note_videos_uris_length"));
                rec.version = CursorKt.getIntOrNull(c, c.getColumnIndex("Encrypted"));
                rec.layout = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_size"));
                rec.sortOrder = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_color"));
                rec.rank = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_formatting"));
                // The null check comes first because version is a boxed Integer from getIntOrNull,
                // and unboxing a NULL column would throw.
                if (rec.version != null && rec.version == 1) {
                    PasswordHashKt.decryptNote(password, rec);
                    list.add(rec);
                } else {
                    list.add(rec);
                }
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Returns the single row with the given Id, decrypted when its Encrypted column is 1, or null
     * when no row matches.
     */
    public final NoteRecord getNoteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is put in quotes as text. SQLite applies the INTEGER affinity of Id to the
        // literal, so for id 5 the query matches the row whose Id is 5.
        Cursor c = db.rawQuery("select * from Notes where Id='" + id + "'", null);
        if (c.moveToFirst()) {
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
            rec.createdTime = c.getLong(c.getColumnIndex("Note_alarm_date"));
            rec.modifiedTime = c.getLong(c.getColumnIndex("Note_initial_alarm_date"));
            rec.deletedTime = c.getLong(c.getColumnIndex("Note_date_in_millis"));
            rec.note_views = c.getString(c.getColumnIndex("Note_views"));
            rec.tablesId = c.getString(c.getColumnIndex("Note_tables_id"));
            rec.filesCount = CursorKt.getIntOrNull(c, c.getColumnIndex("Note_is_attach"));
            rec.filesUris = c.getString(c.getColumnIndex("Note_files_uris"));
            rec.filesUrisLength = c.getString(c.getColumnIndex("Note_files_uris_length"));
            rec.filesNames = c.getString(c.getColumnIndex("Note_files_names"));
            rec.videosUris = c.getString(c.getColumnIndex("Note_videos_uris"));
            rec.videosUrisLength = c.getString(c.getColumnIndex("Note_videos_uris_length"));
            rec.version = CursorKt.getIntOrNull(c, c.getColumnIndex("Encrypted"));
            rec.layout = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_size"));
            rec.sortOrder = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_color"));
            rec.rank = CursorKt.getIntOrNull(c, c.getColumnIndex("Text_formatting"));
            // Both branches close the cursor and return the same record; the only difference is
            // whether decryptNote ran on it first.
            if (rec.version != null && rec.version == 1) {
                PasswordHashKt.decryptNote(password, rec);
                c.close();
                return rec;
            }
            c.close();
            return rec;
        } else {
            c.close();
            return null;
        }
    }

    /**
     * Restores a backup in stages: it unzips BF into SF, then handles what sits in the external
     * Documents folder, then removes stale internal files and rebuilds per-note files and id
     * counters. It is meant to end with code 9 on the UI thread and a dismissed alert; some
     * failures end it early.
     */
    public final void restoreBackup(final File BF, final File SF,
                                    final Context context,
                                    final Activity activity,
                                    final AlertDialog alert) throws IOException {
        Intrinsics.checkNotNullParameter(alert, "alert");
        // The zip is read through a buffered stream; the finally-style handling below closes it,
        // and the stream is rethrown on any failure.
        FileInputStream backupStream = new FileInputStream(BF);
        ZipInputStream zipFile = new ZipInputStream(new BufferedInputStream(backupStream));

        try {
            byte[] buffer = new byte[8192];

            // Extraction stops at the first failing entry; the end of the archive also ends it.
            while (true) {
                FileOutputStream fout;
                try {
                    ZipEntry ze = zipFile.getNextEntry();
                    // At the end of the archive getNextEntry returns null, which ends the loop.
                    // A failing entry is rethrown by the catch below and ends the restore.
                    if (ze == null) {
                        break;
                    }
                    String entryName = ze.getName();
                    // The canonical path resolves .. and links, so the check compares real
                    // locations. With SF /d/x, the entry ../y resolves to /d/y and is rejected.
                    // Appending the separator keeps /d/xy from passing as a child of /d/x.
                    File f = new File(SF, entryName);
                    String basePath = SF.getCanonicalPath();
                    String targetPath = f.getCanonicalPath();
                    if (!targetPath.equals(basePath)
                            && !targetPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Entry is outside of the target directory: " + entryName);
                    }
                    // A file entry needs its parent folder and a directory entry needs itself.
                    // mkdirs false with no folder present means the entry cannot be written.
                    File dir = ze.isDirectory() ? f : f.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        entryName = "Failed to ensure directory: " + dir.getAbsolutePath();
                        throw new FileNotFoundException(entryName);
                    }

                    // Directory entries carry no data, so after their folder exists the loop moves
                    // on to the next entry.
                    if (ze.isDirectory()) {
                        continue;
                    }

                    fout = new FileOutputStream(f);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }

                try {
                    try {
                        int count;
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this copies exactly one entry.
                        while ((count = zipFile.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } catch (Throwable e) {
                        // closeFinally closes the output and attaches any close failure to e
                        // before it is rethrown.
                        CloseableKt.closeFinally(fout, e);
                        throw e;
                    }
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(zipFile, e);
            throw e;
        }

        zipFile.close();
        // The archive is deleted only after extraction has been attempted. Even a partial
        // extraction does not reach this line: a failing entry throws and keeps the archive.
        BF.delete();
        // notNeedFiles starts as every internal file name present at this point; names removed
        // from it below are kept, and the rest are deleted near the end.
        String[] names = context.fileList();
        Intrinsics.checkNotNullExpressionValue(names, "fileList(...)");
        int secretId;
        ArrayList notNeedFiles = CollectionsKt.arrayListOf(names);
        // fileList is called a second time to walk the names, while the removals go to the list
        // built from the first call.
        Iterator nameIterator = ArrayIteratorKt.iterator(context.fileList());
        boolean passDirWasScanned = false;

        // Files whose names start with 'r' are kept.
        while (nameIterator.hasNext()) {
            String it = (String) nameIterator.next();
            // Reads the first character of each name. An empty name would throw here.
            if (it.charAt(0) == 'r') {
                notNeedFiles.remove(it);
            }
        }

        // getExternalFilesDir can return null when external storage is not available; checkNotNull
        // then throws and the restore stops.
        File docsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        Intrinsics.checkNotNull(docsDir);
        Iterator iterator = ArrayIteratorKt.iterator(docsDir.listFiles());

        while (iterator.hasNext()) {
            File f = (File) iterator.next();
            // data is reset for each entry, so a database read never reuses bytes from an earlier
            // file.
            byte[] data = null;
            File[] files;
            // Every regular file inside a notes folder is copied into filesDir, overwriting a file
            // of the same name. Its name is then dropped from notNeedFiles so the cleanup keeps
            // it. For example, with internal files a.txt, r1 and n5 and n5 in the notes folder,
            // only a.txt is deleted later.
            if (f.isDirectory() && Intrinsics.areEqual(f.getName(), "notes")) {
                files = f.listFiles();
                if (files != null) {
                    int count = files.length;

                    for (int index = 0; index < count; ++index) {
                        File file = files[index];
                        if (file.isFile()) {
                            try {
                                File filesDir = context.getFilesDir();
                                String fileName = file.getName();
                                FilesKt.copyTo(file, new File(filesDir, fileName), true, 8192);
                                if (notNeedFiles.contains(file.getName())) {
                                    notNeedFiles.remove(file.getName());
                                }
                            } catch (Exception e) {
                                // A file that fails to copy is only logged; its name stays in
                                // notNeedFiles, and the loop goes on with the next file.
                                Log.e("perform backup restore", String.valueOf(file.getName()), e);
                            }
                        }
                    }
                }

                f.delete();
            }

            // Takes the first file listFiles returns from the password folder. An empty folder
            // makes the index throw, which the catch turns into code 5.
            if (f.isDirectory() && Intrinsics.areEqual(f.getName(), "password")) {
                try {
                    File passwordFile = f.listFiles()[0];
                    Intrinsics.checkNotNullExpressionValue(passwordFile, "get(...)");
                    InputStreamReader streamReader = new InputStreamReader(new FileInputStream(passwordFile), Charsets.UTF_8);
                    BufferedReader bufReader = new BufferedReader(streamReader, 8192);
                    String secondPassword;

                    try {
                        // readText takes the whole file, so any trailing newline becomes part of
                        // the stored password.
                        secondPassword = TextStreamsKt.readText(bufReader);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(bufReader, e);
                        throw e;
                    }

                    bufReader.close();
                    // Mode 0 opens the id_count preferences privately; the same file also holds
                    // secretId and secretTableId below.
                    SharedPreferences pref = activity.getSharedPreferences("id_count", 0);
                    Intrinsics.checkNotNullExpressionValue(pref, "getSharedPreferences(...)");
                    SharedPreferences.Editor editPref = pref.edit();
                    Intrinsics.checkNotNullExpressionValue(editPref, "editor");
                    editPref.putString("secondPassword", secondPassword);
                    editPref.apply();
                    f.delete();
                    // This flag blocks a later password.txt in the same scan from overwriting the
                    // value just saved.
                    passDirWasScanned = true;
                } catch (Exception e) {
                    // A failure here ends the whole restore: no file cleanup, no id update and no
                    // code 9, only code 5 and a dismissed alert.
                    activity.runOnUiThread(new ToastTask(context, 5));
                    alert.dismiss();
                    e.printStackTrace();
                    return;
                }
            }

            // A loose password.txt is only used when no password folder was handled before it.
            if (Intrinsics.areEqual(f.getName(), "password.txt") && !passDirWasScanned) {
                try {
                    InputStreamReader streamReader = new InputStreamReader(new FileInputStream(f), Charsets.UTF_8);
                    BufferedReader bufReader = new BufferedReader(streamReader, 8192);
                    String secondPassword;

                    try {
                        secondPassword = TextStreamsKt.readText(bufReader);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(bufReader, e);
                        throw e;
                    }

                    bufReader.close();
                    SharedPreferences pref = activity.getSharedPreferences("id_count", 0);
                    Intrinsics.checkNotNullExpressionValue(pref, "getSharedPreferences(...)");
                    SharedPreferences.Editor editPref = pref.edit();
                    Intrinsics.checkNotNullExpressionValue(editPref, "editor");
                    editPref.putString("secondPassword", secondPassword);
                    editPref.apply();
                    f.delete();
                } catch (Exception e) {
                    // Same early end as for the password folder, but with code 6.
                    activity.runOnUiThread(new ToastTask(context, 6));
                    alert.dismiss();
                    e.printStackTrace();
                    return;
                }
            }

            String fileName = f.getName();
            Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
            if (StringsKt.startsWith(fileName, "secretDb", false)) {
                fileName = f.getName();
                Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                // The reversed name starting with "bd." means the name ends with ".db".
                if (StringsKt.take(StringsKt.reversed(fileName).toString(), 3).equals("bd.")) {
                    String dbPath = context.getDatabasePath("EDMTDBSEC.db").toString();
                    Intrinsics.checkNotNullExpressionValue(dbPath, "toString(...)");

                    try {
                        File secretDB = new File(dbPath);
                        // The live EDMTDBSEC.db file of this helper is opened only after the backup
                        // is read. The backup bytes then replace the file whole.
                        InputStream input = context.getContentResolver().openInputStream(Uri.fromFile(f));
                        if (input != null) {
                            BufferedInputStream bufInput;
                            if (input instanceof BufferedInputStream) {
                                bufInput = (BufferedInputStream) input;
                            } else {
                                bufInput = new BufferedInputStream(input, 8192);
                            }

                            try {
                                data = ByteStreamsKt.readBytes(bufInput);
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(bufInput, e);
                                throw e;
                            }
                            bufInput.close();
                        }

                        // If openInputStream returned null, data is still null and checkNotNull
                        // throws. The catch then reports code 7 and leaves the backup file in
                        // place.
                        Intrinsics.checkNotNull(data);
                        // FileOutputStream truncates the database file before writing, so the
                        // result holds exactly the backup bytes.
                        FileOutputStream dbOut = new FileOutputStream(secretDB);
                        dbOut.write(data);
                        dbOut.flush();
                        dbOut.close();
                        f.delete();
                    } catch (Exception e) {
                        // Unlike the password cases, a failed database copy does not return; the
                        // scan goes on with the next file after code 7 is posted.
                        activity.runOnUiThread(new ToastTask(context, 7));
                        alert.dismiss();
                        e.printStackTrace();
                    }
                }
            }

            Intrinsics.checkNotNullExpressionValue(f.getName(), "getName(...)");
            // tableDb_1.db passes this check because its reversed name starts with bd.;
            // tableDb_1.dbx does not.
            if (StringsKt.startsWith(f.getName(),"tableDb", false)
                    && StringsKt.take(StringsKt.reversed(f.getName()).toString(), 3).equals("bd.")) {
                // This targets the file of a separate database, which TableDatabase below opens to
                // read its next id.
                String dbPath = context.getDatabasePath("EDMTDBSECTAB.db").toString();
                Intrinsics.checkNotNullExpressionValue(dbPath, "toString(...)");

                try {
                    File tableDB = new File(dbPath);
                    InputStream input = context.getContentResolver().openInputStream(Uri.fromFile(f));
                    if (input != null) {
                        BufferedInputStream bufInput;
                        if (input instanceof BufferedInputStream) {
                            bufInput = (BufferedInputStream) input;
                        } else {
                            bufInput = new BufferedInputStream(input, 8192);
                        }

                        try {
                            data = ByteStreamsKt.readBytes(bufInput);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(bufInput, e);
                            throw e;
                        }
                        bufInput.close();
                    }

                    Intrinsics.checkNotNull(data);
                    FileOutputStream dbOut = new FileOutputStream(tableDB);
                    dbOut.write(data);
                    dbOut.flush();
                    dbOut.close();
                    f.delete();
                } catch (Exception e) {
                    // Code 8 is posted and the scan continues, as for the secretDb case.
                    activity.runOnUiThread(new ToastTask(context, 8));
                    alert.dismiss();
                    e.printStackTrace();
                }
            }
        }

        // Deletes internal files that existed before the scan, do not start with r, and were not
        // copied from a notes folder.
        Iterator fileIterator = notNeedFiles.iterator();

        while (fileIterator.hasNext()) {
            String it = (String) fileIterator.next();
            context.deleteFile(it);
        }

        // Starts from the stored secretId, or 1 when none is stored, and only ever raises it.
        secretId = context.getSharedPreferences("id_count", 0).getInt("secretId", 1);
        // Rows are read as stored, not decrypted, so the text written into a missing note file is
        // the stored title column.
        ArrayList notes = getAllNotes();
        Iterator noteIterator = notes.iterator();

        while (noteIterator.hasNext()) {
            NoteRecord note = (NoteRecord) noteIterator.next();
            // The file list is fetched again on each pass, so a file written for an earlier note
            // is seen by later checks.
            String[] fileNames = context.fileList();
            Intrinsics.checkNotNullExpressionValue(fileNames, "fileList(...)");
            if (!ArraysKt.contains(fileNames, context.getString(R.string.sNoteFName, note.id))) {
                // Mode 0 is private, replace-on-write. A null title becomes an empty file rather
                // than failing.
                FileOutputStream noteOut = context.openFileOutput(context.getString(R.string.sNoteFName, note.id), 0);

                try {
                    String text = note.title;
                    if (text == null) {
                        text = "";
                    }

                    byte[] bytes = text.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    noteOut.write(bytes);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(noteOut, e);
                    throw e;
                }
                noteOut.close();
            }
        }

        notes = getAllNotesDecrypted();
        noteIterator = notes.iterator();

        while (noteIterator.hasNext()) {
            NoteRecord it = (NoteRecord) noteIterator.next();
            // Raises secretId above every note id. With a stored value of 1 and ids 3 and 7 the
            // result is 8; with a stored 10 and the same ids it stays 10.
            if (secretId <= it.id) {
                secretId = it.id + 1;
            }
        }

        SharedPreferences idPrefs = context.getSharedPreferences("id_count", 0);
        Intrinsics.checkNotNullExpressionValue(idPrefs, "getSharedPreferences(...)");
        SharedPreferences.Editor editor = idPrefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("secretId", secretId);
        editor.apply();
        // A TableDatabase is opened on the restored table file, and its nextId result is saved as
        // secretTableId.
        TableDatabase td = new TableDatabase(context, 0);
        secretId = td.nextId();
        idPrefs = context.getSharedPreferences("id_count", 0);
        Intrinsics.checkNotNullExpressionValue(idPrefs, "getSharedPreferences(...)");
        editor = idPrefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("secretTableId", secretId);
        editor.apply();
        // Code 9 is posted only when no step above returned or threw, and the alert is dismissed
        // on this thread afterwards.
        activity.runOnUiThread(new ToastTask(context, 9));
        alert.dismiss();
    }
}
