/*
 * Represents one saved bookmark and holds the SQLite code for the bookmarks table: schema
 * creation, lookups, deletes and updates, all as static methods that take an open SQLiteDatabase.
 * Rows become objects by chaining the Cursor-taking setters, and objects become rows by chaining
 * the put methods into ContentValues. bookmark_id is the key that the update and delete helpers
 * match on, and equality compares only that id. The class is also Parcelable: it writes
 * TableObject's part first, then its own fields in a fixed order.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BookmarkItem extends TableObject {
    /**
     * Table and column names are shared by the schema, the queries and the put/set methods.
     * Changing one renames it only in newly created tables, so existing databases would no longer
     * match.
     */
    public static final String TABLE_NAME = "bookmarks";
    public static final String ROW_ID = "_id";
    public static final String BOOKMARK_ID = "bookmark_id";
    public static final String BOOKMARK_URL = "bookmark_url";
    public static final String BOOKMARK_NAME = "bookmark_name";
    public static final String BOOKMARK_ICON = "bookmark_icon";
    public static final String BOOKMARK_SHOW_MAIN = "bookmark_show_main";
    public static final String BOOKMARK_AT = "bookmark_at";
    public static final String BOOKMARK_ORDER = "bookmark_order";

    public static final String Id_Bookmark_Vimeo = "Vimeo";
    public static final String Id_Bookmark_Dailymotion = "Dailymotion";
    public static final String Id_Bookmark_Facebook = "Facebook";
    public static final String Id_Bookmark_Instagram = "Instagram";

    public static final String ID_AD_INSTANT = "AdInstant";
    public static final String ID_HOW_TO_USE = "HowToUse";
    public static final String ID_DO_IT_YOURSELF = "DoItYourself";
    public static final String ID_AD_JM_BROWSER = "AdJMBrowser";
    public static final String ID_AD_EGG_STORY = "AdEggStory";
    public static final String ID_AD_FILEMANAGMER = "AdFilemanager";

    /**
     * SQLite _id, assigned by autoincrement on insert, because insertOrUpdateBookmarkItem never
     * puts it.
     */
    private long id;
    private String bookmarkId;
    private String url;
    private String name;
    private byte[] icon;
    /**
     * Stored as integer 1 or 0 in bookmark_show_main.
     */
    private boolean show = false;
    private long bookmarkAt;
    private long bookmarkOrder;

    public BookmarkItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass part;
     * a change to either side must be mirrored in the other.
     */
    public BookmarkItem(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.bookmarkId = in.readString();
        this.url = in.readString();
        this.name = in.readString();
        this.icon = in.createByteArray();
        this.show = in.readInt()==1;
        this.bookmarkAt = in.readLong();
        this.bookmarkOrder = in.readLong();
    }

    /**
     * bookmark_id is unique and not null; url, show flag, time and order are not null; name and
     * icon may be null. execSQL throws SQLException if the table already exists.
     */
    public static void createTableBookmarks(SQLiteDatabase db) {
        String s = "create table "+TABLE_NAME;
        s+=" (";
        s+= ROW_ID+" integer primary key autoincrement, ";
        s+=BOOKMARK_ID+" text not null unique, ";
        s+=BOOKMARK_URL+" text not null, ";
        s+=BOOKMARK_NAME+" text, ";
        s+=BOOKMARK_ICON+" BLOB, ";
        s+=BOOKMARK_SHOW_MAIN+" integer not null, ";
        s+=BOOKMARK_AT+" integer not null, ";
        s+=BOOKMARK_ORDER + " integer not null";
        s+= ") ";
        db.execSQL(s);
    }

    /**
     * Removes every row and returns false only if the delete throws.
     */
    public static boolean deleteAllBookmarkItems(SQLiteDatabase db) {
        try {
            db.delete(TABLE_NAME, null, null);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteBookmarkItem(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        try {
            // Returns true even when no row had that id.
            db.delete(TABLE_NAME, BOOKMARK_ID + " = ? ", new String[]{bookmarkItem.getBookmarkId()});
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteBookmarkItem(SQLiteDatabase db, String bookmarkUrl) {
        try {
            // Matches on url, which is not unique, so every bookmark with that address is removed.
            db.delete(TABLE_NAME, BOOKMARK_URL + " = ? ", new String[]{bookmarkUrl});
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static BookmarkItem getBookmarkItem(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        // bookmark_id is unique, so the limit of "1" gives at most one row; with none, null is
        // returned.
        List<BookmarkItem> bookmarkItems = getBookmarkItems(db, null, BOOKMARK_ID + " = ?", new String[]{bookmarkItem.getBookmarkId()}, null, null, null, "1");
        if (bookmarkItems.size() > 0) {
            return bookmarkItems.get(0);
        }
        return null;
    }

    public static BookmarkItem getBookmarkItem(SQLiteDatabase db, String bookmarkUrl) {
        // Several rows may share a url and no order is given, so SQLite decides which one comes
        // back.
        List<BookmarkItem> bookmarkItems = getBookmarkItems(db, null, BOOKMARK_URL + " = ?", new String[]{bookmarkUrl}, null, null, null, "1");
        if (bookmarkItems.size() > 0) {
            return bookmarkItems.get(0);
        }
        return null;
    }

    /**
     * Returns an empty list both when nothing matches and when the query throws, so callers cannot
     * tell the two apart. columns is passed to the query as given, while the chained setters look
     * up every bookmark column by name.
     */
    public static List<BookmarkItem> getBookmarkItems(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        try {
            Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookmarkItem item = (new BookmarkItem())
                    .setRowId(cursor)
                    .setBookmarkId(cursor)
                    .setBookmarkUrl(cursor)
                    .setBookmarkName(cursor)
                    .setBookmarkIcon(cursor)
                    .setBookmarkShowing(cursor)
                    .setBookmarkAt(cursor)
                    .setBookmarkOrder(cursor);
                items.add(item);
                cursor.moveToNext();
            }
            cursor.close();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Upsert keyed on bookmark_id: it updates first and inserts only when no row matched. For
     * example, saving an item whose id is not yet stored gives rows == 0 and a new row; saving it
     * again updates that row in place.
     */
    public static boolean insertOrUpdateBookmarkItem(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        try {
            ContentValues values = new ContentValues();
            bookmarkItem
                .putBookmarkId(values)
                .putBookmarkUrl(values)
                .putBookmarkName(values)
                .putBookmarkIcon(values)
                .putBookmarkShowing(values)
                .putBookmarkAt(values)
                .putBookmarkOrder(values);

            int rows = db.update(TABLE_NAME, values, BOOKMARK_ID + " =? ", new String[] {bookmarkItem.getBookmarkId()});
            if (rows == 0) {
                // insert reports a failed insert, such as a null url breaking not null, by
                // returning -1 instead of throwing; that value is not used here.
                db.insert(TABLE_NAME, null, values);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes only name, url and order; icon, show flag and time keep their stored values. Returns
     * true even if no row has this id.
     */
    public static boolean updateBookmark(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        try {
            ContentValues values = new ContentValues();

            bookmarkItem.putBookmarkName(values);
            bookmarkItem.putBookmarkUrl(values);
            bookmarkItem.putBookmarkOrder(values);

            db.update(TABLE_NAME, values, BookmarkItem.BOOKMARK_ID +" = ?", new String[]{bookmarkItem.getBookmarkId()});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Changes only bookmark_order on the row with this bookmark_id.
     */
    public static boolean updateBookmarkOrder(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        try {
            ContentValues values = new ContentValues();
            bookmarkItem.putBookmarkOrder(values);
            db.update(BookmarkItem.TABLE_NAME, values, BookmarkItem.BOOKMARK_ID + " = ?", new String[] {bookmarkItem.getBookmarkId()});
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Changes only the show flag, written as 1 or 0.
     */
    public static boolean updateBookmarkShowing(SQLiteDatabase db, BookmarkItem bookmarkItem) {
        try {
            ContentValues values = new ContentValues();
            bookmarkItem.putBookmarkShowing(values);
            db.update(BookmarkItem.TABLE_NAME, values, BookmarkItem.BOOKMARK_ID + " = ?", new String[] {bookmarkItem.getBookmarkId()});
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Two items are equal when their bookmarkIds match, with two nulls counting as equal; url,
     * name and the other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BookmarkItem) {
            String otherId = ((BookmarkItem) obj).bookmarkId;
            return bookmarkId == null ? otherId == null : bookmarkId.equals(otherId);
        }

        return false;
    }

    public long getBookmarkAt() {
        return bookmarkAt;
    }

    public byte[] getBookmarkIcon() {
        return icon;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getBookmarkName() {
        return name;
    }

    public long getBookmarkOrder() {
        return bookmarkOrder;
    }

    public String getBookmarkUrl() {
        return url;
    }

    public long getRowId() {
        return id;
    }

    public boolean isBookmarkShowing() {
        return show;
    }

    public BookmarkItem putBookmarkAt(ContentValues values) {
        values.put(BOOKMARK_AT, bookmarkAt);
        return this;
    }

    public BookmarkItem putBookmarkIcon(ContentValues values) {
        values.put(BOOKMARK_ICON, icon);
        return this;
    }

    public BookmarkItem putBookmarkId(ContentValues values) {
        values.put(BOOKMARK_ID, bookmarkId);
        return this;
    }

    public BookmarkItem putBookmarkName(ContentValues values) {
        values.put(BOOKMARK_NAME, name);
        return this;
    }

    public BookmarkItem putBookmarkOrder(ContentValues values) {
        values.put(BOOKMARK_ORDER, bookmarkOrder);
        return this;
    }

    public BookmarkItem putBookmarkShowing(ContentValues values) {
        values.put(BOOKMARK_SHOW_MAIN, (show ? 1 : 0));
        return this;
    }

    public BookmarkItem putBookmarkUrl(ContentValues values) {
        values.put(BOOKMARK_URL, url);
        return this;
    }

    public BookmarkItem putRowId(ContentValues values) {
        values.put(ROW_ID, id);
        return this;
    }

    public BookmarkItem setBookmarkAt(long bookmarkAt) {
        this.bookmarkAt = bookmarkAt;
        return this;
    }

    public BookmarkItem setBookmarkAt(Cursor cursor) {
        this.bookmarkAt = TableObject.l(cursor, BOOKMARK_AT);
        return this;
    }

    public BookmarkItem setBookmarkIcon(Cursor cursor) {
        this.icon = TableObject.blob(cursor, BOOKMARK_ICON);
        return this;
    }

    public BookmarkItem setBookmarkIcon(byte[] icon) {
        this.icon = icon;
        return this;
    }

    public BookmarkItem setBookmarkId(Cursor cursor) {
        bookmarkId = TableObject.s(cursor, BOOKMARK_ID);
        return this;
    }

    public BookmarkItem setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
        return this;
    }

    public BookmarkItem setBookmarkName(Cursor cursor) {
        this.name = TableObject.s(cursor, BOOKMARK_NAME);
        return this;
    }

    public BookmarkItem setBookmarkName(String name) {
        this.name = name;
        return this;
    }

    public BookmarkItem setBookmarkOrder(Cursor cursor) {
        this.bookmarkOrder = TableObject.l(cursor, BOOKMARK_ORDER);
        return  this;
    }

    /**
     * The int is widened to the long field.
     */
    public BookmarkItem setBookmarkOrder(int bookmarkOrder) {
        this.bookmarkOrder = bookmarkOrder;
        return  this;
    }

    public BookmarkItem setBookmarkShowing(Cursor cursor) {
        // Only a stored value of exactly 1 reads as true; 0 or any other number reads as false.
        this.show = TableObject.i(cursor, BOOKMARK_SHOW_MAIN) == 1;
        return this;
    }

    public BookmarkItem setBookmarkShowing(boolean show) {
        this.show = show;
        return this;
    }

    public BookmarkItem setBookmarkUrl(Cursor cursor) {
        this.url = TableObject.s(cursor, BOOKMARK_URL);
        return this;
    }

    public BookmarkItem setBookmarkUrl(String url) {
        this.url = url;
        return this;
    }

    public BookmarkItem setRowId(long id) {
        this.id = id;
        return this;
    }

    public BookmarkItem setRowId(Cursor cursor) {
        this.id = TableObject.l(cursor, ROW_ID);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, then the fields in the order the Parcel constructor
        // reads them; show is written as int 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.bookmarkId);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeByteArray(this.icon);
        dest.writeInt(show?1:0);
        dest.writeLong(this.bookmarkAt);
        dest.writeLong(this.bookmarkOrder);
    }

    /**
     * Parcelable looks for this field; it rebuilds items through the Parcel constructor.
     */
    public static final Parcelable.Creator<BookmarkItem> CREATOR = new Parcelable.Creator<BookmarkItem>() {
        @Override
        public BookmarkItem createFromParcel(Parcel source) {
            return new BookmarkItem(source);
        }

        @Override
        public BookmarkItem[] newArray(int size) {
            return new BookmarkItem[size];
        }
    };
}
