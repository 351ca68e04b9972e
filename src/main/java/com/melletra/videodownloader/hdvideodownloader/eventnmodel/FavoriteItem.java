/*
 * Stores favorite pages in the SQLite table "favorit" and carries one row as a Parcelable object.
 * Static methods run the SQL and turn each cursor row into an item by chaining the setX(Cursor)
 * readers, while insertOrUpdateFavoriteItem flattens an item back through the putX(ContentValues)
 * writers. The URL column is the unique key: lookups, updates and deletes all match on it, never
 * on the row id. Parcel reading and writing follow one fixed field order after the Selectable
 * flags.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteItem extends TableObject {
    /**
     * Column names here must match the create-table SQL below, since the cursor readers and
     * ContentValues writers find columns only by these strings.
     */
    public static final String FAVORITE_AT = "favorite_at";
    public static final String FAVORITE_COUNT = "favorite_count";
    public static final String FAVORITE_ICON = "favorite_icon";
    public static final String FAVORITE_SITE = "favorite_site";
    public static final String FAVORITE_TITLE = "favorite_title";
    public static final String FAVORITE_URL = "favorite_url";
    public static final String ROW_ID = "_id";
    public static final String TABLE_NAME = "favorit";
    private long favoriteAt;
    private byte[] icon;
    private long id;
    private String url;
    private int count = 0;
    private String site;
    private String title;

    /**
     * Reads fields in exactly the order writeToParcel writes them: superclass flags first, then
     * id, url, site, title, icon, count and timestamp; a change on one side must be mirrored on
     * the other.
     */
    public FavoriteItem(Parcel parcel) {
        super(parcel);
        this.id = parcel.readLong();
        this.url = parcel.readString();
        this.site = parcel.readString();
        this.title = parcel.readString();
        this.icon = parcel.createByteArray();
        this.count = parcel.readInt();
        this.favoriteAt = parcel.readLong();
    }

    /**
     * URL is not null and unique, and count and timestamp are not null, so every insert must carry
     * all three; site, title and icon may be null.
     */
    public static void createTableFavorite(SQLiteDatabase db) {
        db.execSQL("create table favorit (_id integer primary key autoincrement, favorite_url text not null unique, favorite_site text, favorite_title text, favorite_icon BLOB, favorite_count integer not null, favorite_at integer not null) ");
    }

    /**
     * Removes every row; returns false only when the delete throws.
     */
    public static boolean deleteAllFavoriteItems(SQLiteDatabase db) {
        try {
            db.delete(TABLE_NAME, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFavoriteItem(SQLiteDatabase db, FavoriteItem dataItem) {
        try {
            // Matches on URL alone, so the passed item only needs its URL set; returns true even
            // when no row matched.
            db.delete(TABLE_NAME, "favorite_url =? ", new String[]{dataItem.getFavoriteUrl()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static FavoriteItem getFavoriteItem(SQLiteDatabase db, String url) {
        // Limit "1" on the unique URL gives at most one row; an empty result, including one from a
        // query error swallowed below, becomes null.
        List<FavoriteItem> favoriteItems = getFavoriteItems(db, null, "favorite_url = ?", new String[]{url}, null, null, null, "1");
        if (favoriteItems.size() <= 0) {
            return null;
        }
        return favoriteItems.get(0);
    }

    /**
     * Arguments go straight to SQLiteDatabase.query; the row mapping reads every column by name,
     * so a non-null projection must include all of them. Errors are logged and the rows read so
     * far are returned, so an empty list can mean a failure as well as an empty table.
     */
    public static List<FavoriteItem> getFavoriteItems(SQLiteDatabase db, String[] projection, String selection, String[] whereArgs, String groupBy, String having, String sortOrder, String limit) {
        List<FavoriteItem> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(TABLE_NAME, projection, selection, whereArgs, groupBy, having, sortOrder, limit);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Each chained setter reads one named column of the current row into the same new
                // item.
                list.add(new FavoriteItem().setRowId(cursor).setFavoriteUrl(cursor).setFavoriteSite(cursor).setFavoriteTitle(cursor).setFavoriteIcon(cursor).setFavoriteCount(cursor).setFavoriteAt(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean insertOrUpdateFavoriteItem(SQLiteDatabase db, FavoriteItem dataItem) {
        try {
            ContentValues contentValues = new ContentValues();
            // The row id is not written, so an insert gets an id assigned by autoincrement and an
            // update keeps the existing one.
            dataItem.putFavoriteUrl(contentValues).putFavoriteSite(contentValues).putFavoriteTitle(contentValues).putFavoriteIcon(contentValues).putFavoriteCount(contentValues).putFavoriteAt(contentValues);
            // Update first, keyed on URL, and insert only when zero rows changed. Example: saving
            // a stored URL again with count 3 instead of 2 rewrites that row rather than adding a
            // second.
            if (db.update(TABLE_NAME, contentValues, "favorite_url =? ", new String[]{dataItem.getFavoriteUrl()}) == 0) {
                db.insert(TABLE_NAME, null, contentValues);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public long getFavoriteAt() {
        return this.favoriteAt;
    }

    public int getFavoriteCount() {
        return this.count;
    }

    public byte[] getFavoriteIcon() {
        return this.icon;
    }

    public String getFavoriteSite() {
        return this.site;
    }

    public String getFavoriteTitle() {
        return this.title;
    }

    public String getFavoriteUrl() {
        return this.url;
    }

    public long getRowId() {
        return this.id;
    }

    public FavoriteItem putFavoriteAt(ContentValues values) {
        values.put(FAVORITE_AT, Long.valueOf(this.favoriteAt));
        return this;
    }

    public FavoriteItem putFavoriteCount(ContentValues values) {
        values.put(FAVORITE_COUNT, Integer.valueOf(this.count));
        return this;
    }

    public FavoriteItem putFavoriteIcon(ContentValues values) {
        values.put(FAVORITE_ICON, this.icon);
        return this;
    }

    public FavoriteItem putFavoriteSite(ContentValues values) {
        values.put(FAVORITE_SITE, this.site);
        return this;
    }

    public FavoriteItem putFavoriteTitle(ContentValues values) {
        values.put(FAVORITE_TITLE, this.title);
        return this;
    }

    public FavoriteItem putFavoriteUrl(ContentValues values) {
        values.put(FAVORITE_URL, this.url);
        return this;
    }

    /**
     * Adds the row id, which insertOrUpdateFavoriteItem leaves out.
     */
    public FavoriteItem putRowId(ContentValues values) {
        values.put(ROW_ID, Long.valueOf(this.id));
        return this;
    }

    /**
     * Setters return this so an item can be built in a single chain.
     */
    public FavoriteItem setFavoriteAt(long favoriteAt) {
        this.favoriteAt = favoriteAt;
        return this;
    }

    /**
     * Cursor overloads read from the cursor's current row through the TableObject helpers.
     */
    public FavoriteItem setFavoriteAt(Cursor cursor) {
        this.favoriteAt = TableObject.l(cursor, FAVORITE_AT);
        return this;
    }

    public FavoriteItem setFavoriteCount(int count) {
        this.count = count;
        return this;
    }

    public FavoriteItem setFavoriteCount(Cursor cursor) {
        this.count = TableObject.i(cursor, FAVORITE_COUNT);
        return this;
    }

    public FavoriteItem setFavoriteIcon(Cursor cursor) {
        this.icon = TableObject.blob(cursor, FAVORITE_ICON);
        return this;
    }

    public FavoriteItem setFavoriteIcon(byte[] icon) {
        this.icon = icon;
        return this;
    }

    public FavoriteItem setFavoriteSite(Cursor cursor) {
        this.site = TableObject.s(cursor, FAVORITE_SITE);
        return this;
    }

    public FavoriteItem setFavoriteSite(String site) {
        this.site = site;
        return this;
    }

    public FavoriteItem setFavoriteTitle(Cursor cursor) {
        this.title = TableObject.s(cursor, FAVORITE_TITLE);
        return this;
    }

    public FavoriteItem setFavoriteTitle(String title) {
        this.title = title;
        return this;
    }

    public FavoriteItem setFavoriteUrl(Cursor cursor) {
        this.url = TableObject.s(cursor, FAVORITE_URL);
        return this;
    }

    public FavoriteItem setFavoriteUrl(String url) {
        this.url = url;
        return this;
    }

    public FavoriteItem setRowId(long id) {
        this.id = id;
        return this;
    }

    public FavoriteItem setRowId(Cursor cursor) {
        this.id = TableObject.l(cursor, ROW_ID);
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Superclass flags go first to match the parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.id);
        parcel.writeString(this.url);
        parcel.writeString(this.site);
        parcel.writeString(this.title);
        parcel.writeByteArray(this.icon);
        parcel.writeInt(this.count);
        parcel.writeLong(this.favoriteAt);
    }

    /**
     * Rebuilds items through the parcel constructor.
     */
    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel parcel) {
            return new FavoriteItem(parcel);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };

    /**
     * Used by the query mapping; count stays 0 and strings and icon stay null until set.
     */
    public FavoriteItem() {
    }
}
