/*
 * Stores browser history rows in a SQLite table, adding one per visit stamped with the current
 * time, reading all rows back as Model objects newest first, and deleting one row by id or every
 * row.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** the browser's history: the pages visited, newest first */
public class FavAndHisManager {
    private final SQLiteOpenHelper helper;

    public FavAndHisManager(Context context) {
        // Version 1 with an empty onUpgrade: the table is created only when the database file
        // doesn't exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table history (id integer primary key autoincrement, title text, date text, url text not null)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // The US locale keeps the digits ASCII whatever the device language; the date is stored as
        // text and not used for ordering.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        values.put("url", url);
        helper.getWritableDatabase().insert("history", null, values);
    }

    public List<Model> getHistories() {
        List<Model> histories = new ArrayList<>();
        // Ordering by descending autoincrement id gives newest first regardless of the date text;
        // try-with-resources closes the cursor.
        try (Cursor c = helper.getReadableDatabase().query("history", null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // Columns are read by position, which relies on the create statement's order: id,
                // title, date, url.
                histories.add(new Model(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), null, false));
            }
        }
        return histories;
    }

    public void deleteHistory(String id) {
        helper.getWritableDatabase().delete("history", "id = ?", new String[]{id});
    }

    public void deleteAllHistories() {
        helper.getWritableDatabase().delete("history", null, null);
    }
}
