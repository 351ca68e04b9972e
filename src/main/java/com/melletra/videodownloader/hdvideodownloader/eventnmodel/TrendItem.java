/*
 * Maps one trend row between a JSON object, an Android Parcel, a ContentValues/Cursor pair and the
 * SQLite table "trend", whose schema createTableTrends builds from the column-name constants.
 * Static helpers create, query, insert-or-update, partially update and delete rows. Each helper
 * catches exceptions, prints the stack trace and reports failure by returning false or an empty
 * list rather than throwing. Reading chains one Cursor setter per column onto a fresh instance,
 * and writing chains one put method per column into a ContentValues; each returns this so the
 * calls string together. Parcel writing and reading run the superclass part first, then the fields
 * in one fixed order that both sides must keep.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TrendItem extends TableObject {

    /**
     * Table name used by every query, update and delete below and by the create statement.
     */
    public static final String TABLE_NAME = "trend";


    /**
     * Autoincrement primary key. insertOrUpdateTrendItem matches its update on this column, while
     * the two flag updaters and deleteTrendItem match on TREND_URL instead.
     */
    public static final String ROW_ID = "id";
    public static final String TREND_URL = "trend_url";
    public static final String TREND_SITE = "trend_site";
    public static final String TREND_TITLE = "trend_title";
    public static final String TREND_FILE_SIZE = "trend_file_size";
    public static final String TREND_FILE_TIME = "trend_file_time";
    public static final String TREND_THUMBNAIL = "trend_thumbnail";
    public static final String TREND_THUMBNAIL_URL = "trend_thumbnail_url";
    public static final String TREND_DOWNLOAD_STATUS = "trend_download_status"; // 0:Not download, 1:Download
    public static final String TREND_REPORTED = "trend_reported"; // 0:Not reported, 1:reported
    public static final String TREND_CONFIRM_STATUS = "trend_confirm_status"; // TREND_STATE_*****
    public static final String TREND_NUMBER = "trend_number";
    public static final String TREND_LANGUAGE = "trend_language";
    public static final String TREND_REGION = "trend_region";
    /**
     * Column behind the count field; the names differ, so the Cursor and ContentValues mappers are
     * the only link between them.
     */
    public static final String TREND_DOWN_COUNT = "trend_down_count";



    /**
     * Values kept in confirmStatus. NONE is the default every constructor starts from, and the
     * JSON constructor then overwrites it with the "status" key.
     */
    public static final int TREND_STATE_NONE = 1;
    public static final int TREND_STATE_WAITING = 2;
    public static final int TREND_STATE_CONFIRMED = 3;
    public static final int TREND_STATE_DELETED = 9;


    /**
     * Rebuilds instances through the Parcel constructor; newArray just allocates an empty array of
     * the requested length.
     */
    public static final Parcelable.Creator<TrendItem> CREATOR = new Parcelable.Creator<TrendItem>()
    {
        @Override
        public TrendItem createFromParcel(Parcel in)
        {
            return new TrendItem(in);
        }

        @Override
        public TrendItem[] newArray(int position)
        {
            return new TrendItem[position];
        }
    };


    /**
     * Row id; 0 until set from a cursor or setRowId.
     */
    private long id;
    private String url;
    private String site;
    private String title;
    private long fileSize;
    private long fileTime;
    private byte[] thumbnail;
    private String thumbnailUrl;
    /**
     * Download flag, stored as 1 or 0 in TREND_DOWNLOAD_STATUS.
     */
    private boolean status;
    private boolean reported;
    /**
     * Filled from the JSON "count" key and persisted under TREND_DOWN_COUNT.
     */
    private int count;
    private int confirmStatus;
    private int number;
    private String language;
    private String region;






    /**
     * Defaults used before the cursor setters fill the fields: unconfirmed, not reported, not
     * downloaded. All other fields keep Java defaults (0 or null).
     */
    public TrendItem() {
        confirmStatus = TREND_STATE_NONE;
        reported = false;
        status = false;
    }

    /**
     * Title, language, thumbnail bytes and row id are not read from JSON and stay null or 0.
     */
    public TrendItem(JSONObject jsonObject) {
        confirmStatus = TREND_STATE_NONE;
        reported = false;
        status = false;

        // The site comes from the "pageurl" key. optString yields null for absent or JSON-null
        // keys.
        this.url = optString(jsonObject, "url");
        this.site = optString(jsonObject, "pageurl");
        // Each numeric key must be present and hold a decimal number; a null or non-numeric value
        // makes valueOf throw NumberFormatException, which this constructor does not catch.
        // Example: {"number":"5"} gives number 5, and a JSON number 5 works too, since optString
        // turns it into "5".
        this.number = Integer.valueOf(optString(jsonObject, "number"));
        this.count = Integer.valueOf(optString(jsonObject, "count"));
        this.fileSize = Long.valueOf(optString(jsonObject, "size"));
        this.fileTime = Long.valueOf(optString(jsonObject, "time"));
        this.thumbnailUrl = optString(jsonObject, "thumbnail");
        this.region = optString(jsonObject, "region");
        // Replaces the TREND_STATE_NONE set above with the server's status value.
        this.confirmStatus = Integer.valueOf(optString(jsonObject, "status"));

    }

    public TrendItem(Parcel in)
    {
        // Superclass state comes first in the parcel, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        confirmStatus = TREND_STATE_NONE;
        reported = false;
        status = false;
        // Read in the same order as writeToParcel writes
        this.id = in.readLong();
        this.url = in.readString();
        this.site = in.readString();
        this.title = in.readString();
        this.fileSize = in.readLong();
        this.fileTime = in.readLong();
        // createByteArray returns null when a null array was written, so a missing thumbnail
        // survives the round trip.
        this.thumbnail = in.createByteArray();
        this.thumbnailUrl = in.readString();
        // Booleans travel as ints; only 1 reads back as true.
        this.status = in.readInt() == 1 ? true : false;
        this.reported = in.readInt() == 1 ? true : false;
        this.confirmStatus = in.readInt();
        this.number = in.readInt();
        this.count = in.readInt();
        // Region is read before language, the same order writeToParcel uses. Swapping either side
        // would silently exchange the two strings, since both are plain strings.
        this.region = in.readString();
        this.language = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // A new field must be added at the same position here and in the Parcel constructor.
        super.writeToParcel(out, flag);
        out.writeLong(this.id);
        out.writeString(this.url);
        out.writeString(this.site);
        out.writeString(this.title);
        out.writeLong(this.fileSize);
        out.writeLong(this.fileTime);
        out.writeByteArray(this.thumbnail);
        out.writeString(this.thumbnailUrl);
        out.writeInt(this.status ? 1 : 0);
        out.writeInt(this.reported ? 1 : 0);
        out.writeInt(this.confirmStatus);
        out.writeInt(this.number);
        out.writeInt(this.count);
        out.writeString(this.region);
        out.writeString(this.language);
    }

    /**
     * Removes every row by passing a null where clause. Returns false only if delete throws, not
     * when the table was already empty.
     */
    public static boolean deleteAllTrenItems(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.delete(TABLE_NAME, null, null);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Matches on the URL column rather than the row id, so every row with this exact URL text is
     * removed. SQLite's default text comparison is case-sensitive, unlike equals. Any exception,
     * including one from a null item, is caught and gives false.
     */
    public static boolean deleteTrendItem(SQLiteDatabase sqLiteDatabase, TrendItem trendItem) {
        try {
            sqLiteDatabase.delete(TABLE_NAME, TREND_URL + " = ? ", new String[]{trendItem.getTrendUrl()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run only while the table is absent, since the statement has no IF NOT EXISTS and
     * execSQL throws otherwise. Besides the key, URL, download status and reported are the only
     * not-null columns; a null URL makes a later insert return -1.
     */
    public static void createTableTrends(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL( "create table " + TABLE_NAME
                +" ("
                + ROW_ID + " integer primary key autoincrement, "
                + TREND_URL + " text not null, "
                + TREND_SITE + " text, "
                + TREND_TITLE + " text, "
                + TREND_FILE_SIZE + " integer, "
                + TREND_FILE_TIME + " integer, "
                + TREND_THUMBNAIL + " BLOB, "
                + TREND_THUMBNAIL_URL + " text, "
                + TREND_DOWNLOAD_STATUS + " integer not null, "
                + TREND_REPORTED + " integer not null, "
                + TREND_CONFIRM_STATUS + " integer, "
                + TREND_NUMBER + " integer, "
                + TREND_LANGUAGE + " text, "
                + TREND_REGION + " text, "
                + TREND_DOWN_COUNT + " integer"
                + ") ");
    }

    /**
     * Asks for at most one row (limit "1") with this exact URL and returns it. Returns null when
     * none matches or the query failed, since getTrendItems then returns an empty list.
     */
    public static TrendItem getTrendItem(SQLiteDatabase sqLiteDatabase, String url) {
        List<TrendItem> trendItems = getTrendItems(sqLiteDatabase, null, TREND_URL + " = ?"
                , new String[] {url}, null, null, null, "1");
        if (trendItems.size() > 0) {
            return trendItems.get(0);
        }
        return null;
    }

    /**
     * Thin wrapper over SQLiteDatabase.query on this table; null columns selects every column, and
     * each row becomes one TrendItem. On any exception the stack trace is printed and the rows
     * collected so far are returned, so callers get a list instead of an error.
     */
    public static List<TrendItem> getTrendItems(SQLiteDatabase sqLiteDatabase, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<TrendItem> trendItems = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.query(TrendItem.TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each chained setter takes its own named column from the current row. The order
                // of the chain does not matter, because every setter returns this.
                trendItems.add(new TrendItem()
                        .setRowId(cursor)
                        .setTrendUrl(cursor)
                        .setTrendSite(cursor)
                        .setTrendTitle(cursor)
                        .setTrendFileSize(cursor)
                        .setTrendFileTime(cursor)
                        .setTrendThumbnail(cursor)
                        .setTrendThumbnailUrl(cursor)
                        .setTrendDownloadStatus(cursor)
                        .setTrendReported(cursor)
                        .setTrendConfirmedStatus(cursor)
                        .setTrendNumber(cursor)
                        .setTrendLanguage(cursor)
                        .setTrendRegion(cursor)
                        .setTrendCount(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trendItems;
    }

    /**
     * Writes every field except the row id, which SQLite assigns on insert. The update is tried
     * first by row id; when no row has that id, as with the default 0 of an unsaved item, the same
     * values are inserted as a new row. Returns false when insert reports -1 or anything throws.
     */
    public static boolean insertOrUpdateTrendItem(SQLiteDatabase sqLiteDatabase, TrendItem trendItem) {
        try {
            ContentValues contentValues = new ContentValues();
            trendItem.putTrendUrl(contentValues)
                    .putTrendSite(contentValues)
                    .putTrendTitle(contentValues)
                    .putTrendFileSize(contentValues)
                    .putTrendFileTime(contentValues)
                    .putTrendThumbnail(contentValues)
                    .putTrendThumbnailUrl(contentValues)
                    .putTrendDownloadStatus(contentValues)
                    .putTrendReported(contentValues)
                    .putTrendConfirmedStatus(contentValues)
                    .putTrendNumber(contentValues)
                    .putTrendLanguage(contentValues)
                    .putTrendRegion(contentValues)
                    .putTrendCount(contentValues);

            // update returns the number of rows changed, and a 0 here, not an exception, is what
            // triggers the insert.
            int iResult = sqLiteDatabase.update(TrendItem.TABLE_NAME, contentValues, ROW_ID + " =? ",
                    new String[] { String.valueOf(trendItem.getRowId())} );

            if (iResult == 0) {
                // insert returns -1 on failure, for instance when the URL is null and violates the
                // not-null column.
                return sqLiteDatabase.insert(TrendItem.TABLE_NAME, null, contentValues) != -1;
            }
            return true;

        } catch (Exception e) {
            Log.e(" jk ", "DB Insert Error !!!! " + trendItem.getTrendUrl() );
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null for a missing key or an explicit JSON null. Plain optString would return an
     * empty string or the text "null" there.
     */
    public static String optString(JSONObject jsonObject, String name) {
        return jsonObject.isNull(name) ? null : jsonObject.optString(name);
    }

    /**
     * Writes only the download flag to each row whose URL equals the item's. Returns true whenever
     * update does not throw, even if no row matched.
     */
    public static boolean updateTrendDownloadStatus(SQLiteDatabase sqLiteDatabase, TrendItem trendItem) {
        try {
            ContentValues contentValues = new ContentValues();
            trendItem.putTrendDownloadStatus(contentValues);
            sqLiteDatabase.update(TABLE_NAME, contentValues, TREND_URL + " = ?", new String[]{ trendItem.getTrendUrl()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern for the reported flag: only TREND_REPORTED changes, and a zero-row update still
     * counts as success.
     */
    public static boolean updateTrendReportedStatus(SQLiteDatabase sqLiteDatabase, TrendItem trendItem) {
        try {
            ContentValues contentValues = new ContentValues();
            trendItem.putTrendReported(contentValues);
            sqLiteDatabase.update(TABLE_NAME, contentValues, TREND_URL + " = ?", new String[]{ trendItem.getTrendUrl()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public long getRowId() {
        return this.id;
    }
    public long getTrenFileSize() {
        return this.fileSize;
    }
    public int getTrendConfirmedStatus() {
        return this.confirmStatus;
    }
    public int getTrendCount() {
        return this.count;
    }
    public long getTrendFIleTime() {
        return this.fileTime;
    }
    public String getTrendLanguage() {
        return this.language;
    }
    public int getTrendNumber() {
        return this.number;
    }
    public String getTrendRegion() {
        return this.region;
    }
    public String getTrendSite() {
        return this.site;
    }
    public byte[] getTrendThumbnail() {
        return this.thumbnail;
    }
    public String getTrendThumbnailUrl() {
        return this.thumbnailUrl;
    }
    public String getTrendTitle() {
        return this.title;
    }
    public String getTrendUrl() {
        return this.url;
    }
    public boolean isTrendDownloaded() {
        return this.status;
    }
    public boolean isTrendReported() {
        return this.reported;
    }

    /**
     * Setters return this so they chain like the Cursor and ContentValues mappers.
     */
    public TrendItem setRowId(long id) {
        this.id = id;
        return this;
    }
    public TrendItem setTrendFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }
    public TrendItem setTrendConfirmedStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
        return this;
    }
    public TrendItem setTrendCount(int count) {
        this.count = count;
        return this;
    }
    public TrendItem setTrendDownloadStatus(boolean downloadStatus) {
        this.status = downloadStatus;
        return this;
    }
    public TrendItem setTrendFileTime(long fileTime) {
        this.fileTime = fileTime;
        return this;
    }
    public TrendItem setTrendLanguage(String language) {
        this.language = language;
        return this;
    }
    public TrendItem setTrendNumber(int number) {
        this.number = number;
        return this;
    }
    public TrendItem setTrendRegion(String region) {
        this.region = region;
        return this;
    }
    public TrendItem setTrendReported(boolean reported) {
        this.reported = reported;
        return this;
    }
    public TrendItem setTrendSite(String site) {
        this.site = site;
        return this;
    }
    public TrendItem setTrendThumbnail(byte[] thumbnail) {
        this.thumbnail =thumbnail;
        return this;
    }
    public TrendItem setTrendThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }
    public TrendItem setTrendTitle(String title) {
        this.title = title;
        return this;
    }
    public TrendItem setTrendUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Identity is the URL ignoring case, so two items with different row ids but URLs differing
     * only in case are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrendItem && url.equalsIgnoreCase(((TrendItem) obj).url);
    }

    /**
     * Lowercases with Locale.ROOT so URLs that equals treats as the same, such as "A.com" and
     * "a.com", share a hash. A null url hashes to 0.
     */
    @Override
    public int hashCode() {
        return url == null ? 0 : url.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Cursor setters each pass one column name to a helper on the cursor and hand the result to
     * the matching typed setter.
     */
    public TrendItem setRowId(Cursor cursor) {
        setRowId(l(cursor, ROW_ID));
        return this;
    }

    public TrendItem setTrendUrl(Cursor cursor) {
        setTrendUrl(s(cursor, TREND_URL));
        return this;
    }

    public TrendItem setTrendSite(Cursor cursor) {
        setTrendSite(s(cursor, TREND_SITE));
        return this;
    }

    public TrendItem setTrendTitle(Cursor cursor) {
        setTrendTitle(s(cursor, TREND_TITLE));
        return this;
    }

    public TrendItem setTrendFileSize(Cursor cursor) {
        setTrendFileSize(l(cursor, TREND_FILE_SIZE));
        return this;
    }

    public TrendItem setTrendFileTime(Cursor cursor) {
        setTrendFileTime(l(cursor, TREND_FILE_TIME));
        return this;
    }

    public TrendItem setTrendThumbnail(Cursor cursor) {
        setTrendThumbnail(blob(cursor, TREND_THUMBNAIL));
        return this;
    }

    public TrendItem setTrendThumbnailUrl(Cursor cursor) {
        setTrendThumbnailUrl(s(cursor, TREND_THUMBNAIL_URL));
        return this;
    }

    /**
     * Only a stored 1 becomes true; 0 and any other value read as false.
     */
    public TrendItem setTrendDownloadStatus(Cursor cursor) {
        setTrendDownloadStatus(i(cursor, TREND_DOWNLOAD_STATUS) == 1 ? true : false);
        return this;
    }

    public TrendItem setTrendReported(Cursor cursor) {
        setTrendReported(i(cursor, TREND_REPORTED) == 1 ? true : false);
        return this;
    }

    public TrendItem setTrendConfirmedStatus(Cursor cursor) {
        setTrendConfirmedStatus(i(cursor, TREND_CONFIRM_STATUS));
        return this;
    }

    public TrendItem setTrendNumber(Cursor cursor) {
        setTrendNumber(i(cursor, TREND_NUMBER));
        return this;
    }

    public TrendItem setTrendLanguage(Cursor cursor) {
        setTrendLanguage(s(cursor, TREND_LANGUAGE));
        return this;
    }

    public TrendItem setTrendRegion(Cursor cursor) {
        setTrendRegion(s(cursor, TREND_REGION));
        return this;
    }

    /**
     * The count field lives in the TREND_DOWN_COUNT column.
     */
    public TrendItem setTrendCount(Cursor cursor) {
        setTrendCount(i(cursor, TREND_DOWN_COUNT));
        return this;
    }

    /**
     * This is the one mapper left out of insertOrUpdateTrendItem's chain, so the database assigns
     * the id on insert.
     */
    public TrendItem putRowId(ContentValues contentValues) {
        contentValues.put(ROW_ID, getRowId());
        return this;
    }

    /**
     * Each ContentValues mapper copies one field under its column name and returns this for
     * chaining; a null string is stored as SQL NULL.
     */
    public TrendItem putTrendUrl(ContentValues contentValues) {
        contentValues.put(TREND_URL, getTrendUrl());
        return this;
    }

    public TrendItem putTrendSite(ContentValues contentValues) {
        contentValues.put(TREND_SITE, getTrendSite());
        return this;
    }

    public TrendItem putTrendTitle(ContentValues contentValues) {
        contentValues.put(TREND_TITLE, getTrendTitle());
        return this;
    }

    public TrendItem putTrendFileSize(ContentValues contentValues) {
        contentValues.put(TREND_FILE_SIZE, getTrenFileSize());
        return this;
    }

    public TrendItem putTrendFileTime(ContentValues contentValues) {
        contentValues.put(TREND_FILE_TIME, getTrendFIleTime());
        return this;
    }

    public TrendItem putTrendThumbnail(ContentValues contentValues) {
        // A null thumbnail is stored as NULL in the BLOB column.
        contentValues.put(TREND_THUMBNAIL, getTrendThumbnail());
        return this;
    }

    public TrendItem putTrendThumbnailUrl(ContentValues contentValues) {
        contentValues.put(TREND_THUMBNAIL_URL, getTrendThumbnailUrl());
        return this;
    }

    /**
     * Booleans are stored as 1 or 0 to fit the integer not-null columns.
     */
    public TrendItem putTrendDownloadStatus(ContentValues contentValues) {
        contentValues.put(TREND_DOWNLOAD_STATUS, isTrendDownloaded() ? 1 : 0);
        return this;
    }

    public TrendItem putTrendReported(ContentValues contentValues) {
        contentValues.put(TREND_REPORTED, isTrendReported() ? 1 : 0);
        return this;
    }

    public TrendItem putTrendConfirmedStatus(ContentValues contentValues) {
        contentValues.put(TREND_CONFIRM_STATUS, getTrendConfirmedStatus());
        return this;
    }

    public TrendItem putTrendNumber(ContentValues contentValues) {
        contentValues.put(TREND_NUMBER, getTrendNumber());
        return this;
    }

    public TrendItem putTrendLanguage(ContentValues contentValues) {
        contentValues.put(TREND_LANGUAGE, getTrendLanguage());
        return this;
    }

    public TrendItem putTrendRegion(ContentValues contentValues) {
        contentValues.put(TREND_REGION, getTrendRegion());
        return this;
    }

    public TrendItem putTrendCount(ContentValues contentValues) {
        contentValues.put(TREND_DOWN_COUNT, getTrendCount());
        return this;
    }





}
