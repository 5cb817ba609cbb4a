/*
 * Stores table contents in a single SQLite table named Tables, one row per Id, with column and row
 * counts and two text columns, Content_string and Content_length. Mode 1 opens the database file
 * EDMTDBTAB.db and any other mode opens EDMTDBSECTAB.db; apart from that name, every branch on
 * mode runs the same statements. Ids come from nextId, rows are written with insertRow,
 * insertEncryptedRow or updateRow, and they are read back with findRows or tested with hasRow,
 * each of which scans the whole table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import runtime.Checks;

import n6.PasswordHashKt;

import java.util.ArrayList;

public final class TableDatabase extends SQLiteOpenHelper {
    public final int mode;

    public TableDatabase(Context context, int mode) {
        // Schema version 1 with a null cursor factory: onCreate runs the first time either file is
        // opened, and onUpgrade would run only after this version number is raised.
        super(context, databaseName(mode), null, 1);
        this.mode = mode;
    }

    private static String databaseName(int mode) {
        if (mode == 1) {
            return "EDMTDBTAB.db";
        }
        return "EDMTDBSECTAB.db";
    }

    private final void upgradeTables(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    private final void upgradeSecTables(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * The return value of insert is not read. SQLiteDatabase.insert returns -1 instead of throwing
     * on a constraint failure, so an Id already present leaves the old row in place with no sign
     * to the caller.
     */
    public void insertRow(int id, int columnCount, int rowCount, String contentString, String contentLength) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Integer.valueOf(id));
        contentValues.put("Column_count", Integer.valueOf(columnCount));
        contentValues.put("Row_count", Integer.valueOf(rowCount));
        contentValues.put("Content_string", contentString);
        contentValues.put("Content_length", contentLength);
        db.insert("Tables", null, contentValues);
    }

    /**
     * Only the two text columns pass through PasswordHashKt.encrypt with the password. Id and both
     * counts are stored as plain integers, which hasRow, findRows and nextId read directly.
     */
    public void insertEncryptedRow(int id, int columnCount, int rowCount, String contentString, String contentLength, String password) {
        Checks.checkParameter(contentString, "string");
        Checks.checkParameter(contentLength, "length");
        Checks.checkParameter(password, "password");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Integer.valueOf(id));
        contentValues.put("Column_count", Integer.valueOf(columnCount));
        contentValues.put("Row_count", Integer.valueOf(rowCount));
        contentValues.put("Content_string", PasswordHashKt.encrypt(password, contentString));
        contentValues.put("Content_length", PasswordHashKt.encrypt(password, contentLength));
        db.insert("Tables", null, contentValues);
    }

    public final void deleteRow(int id) {
        switch(this.mode) {
            default:
                // The Id is passed as a bound argument; a missing Id deletes zero rows and raises
                // nothing.
                SQLiteDatabase db = this.getWritableDatabase();
                db.delete("Tables", "Id=?", new String[]{String.valueOf(id)});
                return;
            case 0:
                db = this.getWritableDatabase();
                db.delete("Tables", "Id=?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Returns five strings in column order Id, Column_count, Row_count, Content_string,
     * Content_length for the first row whose Id matches. The list is empty when no row matches or
     * the table is empty, and the text columns come back as stored, so encrypted rows stay
     * encrypted.
     */
    public ArrayList findRows(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor data = db.rawQuery("SELECT * FROM Tables", null);
        Checks.checkExpression(data, "rawQuery(...)");
        ArrayList info = new ArrayList();
        if (data.moveToFirst()) {
            while(true) {
                if (data.getInt(data.getColumnIndex("Id")) == id) {
                    info.add(String.valueOf(data.getInt(data.getColumnIndex("Id"))));
                    info.add(String.valueOf(data.getInt(data.getColumnIndex("Column_count"))));
                    info.add(String.valueOf(data.getInt(data.getColumnIndex("Row_count"))));
                    String string = data.getString(data.getColumnIndex("Content_string"));
                    Checks.checkExpression(string, "getString(...)");
                    info.add(string);
                    string = data.getString(data.getColumnIndex("Content_length"));
                    Checks.checkExpression(string, "getString(...)");
                    info.add(string);
                    break;
                }

                if (!data.moveToNext()) {
                    break;
                }
            }
        }

        data.close();
        return info;
    }

    /**
     * Yields one more than the largest Id, or 1 for an empty table. For example, rows with Ids 3,
     * 7 and 5 move id to 4, then to 8, and 5 leaves it at 8. Ids freed by deleteRow below the
     * maximum are not reused.
     */
    public int nextId() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Tables", null);
        Checks.checkExpression(cursor, "rawQuery(...)");
        boolean moveOk = cursor.moveToFirst();
        int id = 1;
        if (moveOk) {
            do {
                if (cursor.getInt(cursor.getColumnIndex("Id")) >= id) {
                    id = cursor.getInt(cursor.getColumnIndex("Id")) + 1;
                }
            } while(cursor.moveToNext());
        }

        cursor.close();
        return id;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        switch(this.mode) {
            default:
                Checks.checkNotNull(database);
                // Id INTEGER PRIMARY KEY makes Id the rowid, so each Id can appear only once in
                // the table.
                database.execSQL("CREATE TABLE Tables(Id INTEGER PRIMARY KEY,Column_count INTEGER,Row_count INTEGER,Content_string TEXT,Content_length TEXT)");
                return;
            case 0:
                Checks.checkNotNull(database);
                database.execSQL("CREATE TABLE Tables(Id INTEGER PRIMARY KEY,Column_count INTEGER,Row_count INTEGER,Content_string TEXT,Content_length TEXT)");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch(this.mode) {
            case 0:
                return;
        }
    }

    /**
     * Returns true for the first row whose Id equals id; on that path the database is closed along
     * with the cursor, and the next getWritableDatabase call reopens it.
     */
    public final boolean hasRow(int id) {
        switch(this.mode) {
            default:
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor data = db.rawQuery("SELECT * FROM Tables", null);
                Checks.checkExpression(data, "rawQuery(...)");
                if (data.moveToFirst()) {
                    while(data.getInt(data.getColumnIndex("Id")) != id) {
                        if (!data.moveToNext()) {
                            data.close();
                            return false;
                        }
                    }

                    db.close();
                    data.close();
                    return true;
                }

                data.close();
                return false;
            case 0:
                db = this.getWritableDatabase();
                data = db.rawQuery("SELECT * FROM Tables", null);
                Checks.checkExpression(data, "rawQuery(...)");
                if (data.moveToFirst()) {
                    while(data.getInt(data.getColumnIndex("Id")) != id) {
                        if (!data.moveToNext()) {
                            data.close();
                            return false;
                        }
                    }

                    db.close();
                    data.close();
                    return true;
                }

                data.close();
                return false;
        }
    }

    /**
     * Overwrites all five columns of the row with this Id using the given values as they are, with
     * no encryption step; a missing Id updates zero rows.
     */
    public void updateRow(int id, int columnCount, int rowCount, String contentString, String contentLength) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Integer.valueOf(id));
        contentValues.put("Column_count", Integer.valueOf(columnCount));
        contentValues.put("Row_count", Integer.valueOf(rowCount));
        contentValues.put("Content_string", contentString);
        contentValues.put("Content_length", contentLength);
        db.update("Tables", contentValues, "Id=?", new String[]{String.valueOf(id)});
    }
}
