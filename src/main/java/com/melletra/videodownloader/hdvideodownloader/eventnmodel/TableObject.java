/*
 * Base for SQLite row objects: static helpers read one typed value from the cursor's current row
 * by column name, and the parcel constructor passes reading on to Selectable.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.database.Cursor;
import android.os.Parcel;

public class TableObject extends Selectable {
    public TableObject() {
    }

    public TableObject(Parcel parcel) {
        super(parcel);
    }

    /**
     * getColumnIndex returns -1 when the cursor lacks the column, so each helper needs the column
     * in the query's projection.
     */
    public static int i(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public static long l(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static float f(Cursor cursor, String columnName) {
        return cursor.getFloat(cursor.getColumnIndex(columnName));
    }

    public static String s(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Stored as an int; any nonzero value maps to true.
     */
    public static boolean b(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName)) != 0;
    }

    public static byte[] blob(Cursor cursor, String columnName) {
        return cursor.getBlob(cursor.getColumnIndex(columnName));
    }
}
