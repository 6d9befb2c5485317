/*
 * Stores image bytes from Payload objects in a local SQLite database named "insta" at version 1.
 * The back and Outer tables each get a save, a read-all and a clear method, and a read turns every
 * row back into a Payload. Each row's auto-assigned integer id is returned as the item's position.
 * Every method except the two reads closes the database it opened.
 */
package com.zalderia.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalderia.wallpaper.prefs.Payload;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The version number 1 means onUpgrade runs only when this number is raised above the
        // version stored on the device.
        super(context,"insta", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY id is filled in by SQLite when an insert leaves it out, as the
        // save methods do.
        String back = "CREATE TABLE back(" + "id INTEGER PRIMARY KEY," + "poto BLOB)";
        db.execSQL(back);

        String outer = "CREATE TABLE Outer(" + "id INTEGER PRIMARY KEY," + "poto BLOB)";
        db.execSQL(outer);
        String emoji3 = "CREATE TABLE emoji3(" + "id INTEGER PRIMARY KEY," + "poto BLOB)";
        db.execSQL(emoji3);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the tables means every stored image is lost on a version bump.
        db.execSQL("DROP TABLE IF EXISTS back");
        db.execSQL("DROP TABLE IF EXISTS Outer");

        onCreate(db);
    }

    /**
     * No id is supplied, so each call adds a new row and identical bytes are stored again as a
     * duplicate.
     */
    public void saveBackItem(Payload item) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("poto", item.getBytes());
        sqLiteDatabase.insert("back", null, contentValues);
        sqLiteDatabase.close();
    }

    public void saveOuterItem(Payload item) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("poto", item.getBytes());
        sqLiteDatabase.insert("Outer", null, contentValues);
        sqLiteDatabase.close();
    }



    /**
     * Returns every stored row in cursor order, or an empty list when the table is empty.
     */
    public List<Payload> getBackItems() {
        List<Payload> list = new ArrayList<>();
        String query = "SELECT  * FROM back";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Payload wishListItem = new Payload();
                // Column 0 is the id and column 1 the blob, matching the CREATE TABLE order that
                // SELECT * returns; the id text always parses because the column is an integer
                // key.
                wishListItem.setPosition(Integer.parseInt(cursor.getString(0)));
                wishListItem.setBytes(cursor.getBlob(1));
                list.add(wishListItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Works like getBackItems, reading the Outer table instead.
     */
    public List<Payload> getOuterItems() {
        List<Payload> list = new ArrayList<>();
        String query = "SELECT  * FROM Outer";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Payload wishListItem = new Payload();
                wishListItem.setPosition(Integer.parseInt(cursor.getString(0)));
                wishListItem.setBytes(cursor.getBlob(1));
                list.add(wishListItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Empties the table but keeps it; without AUTOINCREMENT, SQLite picks one more than the
     * largest remaining id, so the next insert after a clear gets id 1 again.
     */
    public void clearBackItems() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = "DELETE FROM back";
        sqLiteDatabase.execSQL(query);
        sqLiteDatabase.close();

    }

    public void clearOuterItems() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = "DELETE FROM Outer";
        sqLiteDatabase.execSQL(query);
        sqLiteDatabase.close();
    }




}
