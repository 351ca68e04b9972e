package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.BookmarkItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.FavoriteItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ReportItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.TrendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Front over one shared SQLite database: each method hands off to the static helpers of an item
 * class. Methods lock this instance, while helper and database are static, so only calls made
 * through the same controller are serialized.
 */
public class DBController {

    public static final String DB_ID = "_id";

    private static final int DB_VERSION = 4;
    private static final String DB_NAME = "hdvd.db";

    private static DBHelper helper;
    private static SQLiteDatabase database;

    private Context context;

    /**
     * Only the first controller opens the helper and database; later ones reuse them. The
     * application context keeps the static helper from holding an activity. getWritableDatabase
     * runs onCreate or onUpgrade on the calling thread.
     */
    public DBController(Context context) {
        this.context = context;
        if (helper == null) {
            helper = new DBHelper(context.getApplicationContext());
            database = helper.getWritableDatabase();
        }
    }


    public synchronized void deleteAllData() {
    }

    public synchronized boolean cancelAllItems() {
        return DownItem.cancelAllDownloadItems(database);
    }

    // trend item.
    public synchronized boolean insertOrUpdateTrendItem(TrendItem item) {
        return TrendItem.insertOrUpdateTrendItem(database, item);
    }

    public synchronized boolean deleteTrendItem(TrendItem item) {
        return TrendItem.deleteTrendItem(database, item);
    }

    public synchronized boolean deleteAllTrendItems() {
        return TrendItem.deleteAllTrenItems(database);
    }

    public synchronized List<TrendItem> getTrendItems() {
        return TrendItem.getTrendItems(database,
                null, null, null, null, null, "trend_number ASC", null);
    }

    // reported item.
    public synchronized boolean insertOrUpdateReportItem(ReportItem item) {
        return ReportItem.insertOrUpdateReportItem(database, item);
    }

    public synchronized boolean deleteReportItem(ReportItem item) {
        return ReportItem.deleteReportItem(database, item);
    }

    public synchronized boolean deleteAllReportItems() {
        return ReportItem.deleteAllReportItems(database);
    }

    public synchronized boolean isReportedItem(String url) {
        return ReportItem.getReportItem(database, url) != null;
    }

    public synchronized List<ReportItem> getReportItems() {
        return ReportItem.getReportItems(database, null, null, null, null, null, "id ASC", null);
    }


    // download item.
    public synchronized boolean insertOrUpdateDownloadItem(DownItem item) {
        return DownItem.insertOrUpdateDownloadItem(database, item);
    }

    public synchronized boolean deleteDownloadItem(DownItem item) {
        return DownItem.deleteDownloadItem(database, item);
    }

    public synchronized boolean deleteDownloadItems(ArrayList<DownItem> items) {
        return DownItem.deleteDownloadedItems(database, items);
    }

    public synchronized boolean deleteAllNonDownloadItems() {
        return DownItem.deleteAllNonDownloadItems(database);
    }

    public synchronized boolean deleteAllDownloadedItems() {
        return DownItem.deleteAllDownloadedItems(database);
    }

    public synchronized DownItem getDownloadItem(String videoUrl) {
        return DownItem.getDownloadItem(database, videoUrl);
    }

    /**
     * These three return the same rows in different orders: by id, by download_at and by
     * download_start_at, each highest first.
     */
    public synchronized List<DownItem> getAllDownloadItems() {
        return DownItem.getDownloadItems(database, null, null, null, null, null, "id DESC", null);
    }

    public synchronized List<DownItem> getAllCDownloadItems() {
        return DownItem.getDownloadItems(database, null, null, null, null, null, "download_at DESC", null);
    }

    public synchronized List<DownItem> getAllRDownloadItems() {
        return DownItem.getDownloadItems(database, null, null, null, null, null, "download_start_at DESC", null);
    }


    /**
     * The arguments go straight into a SQLite query. whereArgs bind to '?' placeholders, but
     * whereClause, orderBy and the other strings are raw SQL.
     */
    public synchronized List<DownItem> getDownloadItems(String[] columns, String whereClause, String[] whereArgs,
            String groupBy, String having, String orderBy, String limit) {
        return DownItem.getDownloadItems(database, columns, whereClause, whereArgs, groupBy, having, orderBy, limit);
    }

    public synchronized int getReadyDownloadItemCount() {
        return DownItem.readyDownloadItemCount(database);
    }

    public synchronized int getDownloadingItemCount() {
        return DownItem.downloadingItemCount(database);
    }

    public synchronized boolean restateDownloadState() {
        return DownItem.restateDownloadState(database);
    }

    public synchronized boolean updateDownloadState(DownItem downItem) {
        return DownItem.updateDownloadState(database, downItem);
    }

    public synchronized boolean updateTrendDownloadStatus(TrendItem trendItem) {
        return TrendItem.updateTrendDownloadStatus(database, trendItem);
    }

    public synchronized boolean updateTrendReportedStatus(TrendItem trendItem) {
        return TrendItem.updateTrendReportedStatus(database, trendItem);
    }

    public synchronized boolean isDownloadedItem(String videoUrl) {
        return DownItem.isDownloadedItem(database, videoUrl);
    }

    public synchronized boolean isDownloadFileName(String fileName) {
        return DownItem.isDownloadFileName(database, fileName);
    }

    // bookmarks
    public synchronized boolean insertOrUpdateBookmarkItem(BookmarkItem item) {
        return BookmarkItem.insertOrUpdateBookmarkItem(database, item);
    }

    public synchronized boolean updateBookmarkOrder(BookmarkItem item) {
        return BookmarkItem.updateBookmarkOrder(database, item);
    }

    public synchronized boolean updateBookmarkShowing(BookmarkItem item) {
        return BookmarkItem.updateBookmarkShowing(database, item);

    }

    public synchronized boolean updateBookmark(BookmarkItem item) {
        return BookmarkItem.updateBookmark(database, item);
    }

    public synchronized boolean deleteBookmarkItem(BookmarkItem item) {
        return BookmarkItem.deleteBookmarkItem(database, item);
    }

    public synchronized boolean deleteBookmarkItem(String url) {
        return BookmarkItem.deleteBookmarkItem(database, url);
    }

    public synchronized boolean deleteAllBookmarkItems() {
        return BookmarkItem.deleteAllBookmarkItems(database);
    }

    public synchronized BookmarkItem getBookmarkItem(BookmarkItem item) {
        return BookmarkItem.getBookmarkItem(database, item);
    }

    public synchronized BookmarkItem getBookmarkItem(String url) {
        return BookmarkItem.getBookmarkItem(database, url);
    }

    public synchronized List<BookmarkItem> getBookmarkItems() {
        return BookmarkItem.getBookmarkItems(database, null, null, null, null, null, "bookmark_order DESC", null);
    }

    // favorite items.
    public synchronized boolean insertOrUpdateFavoriteItem(FavoriteItem item) {
        return FavoriteItem.insertOrUpdateFavoriteItem(database, item);
    }

    public synchronized boolean deleteFavoriteItem(FavoriteItem item) {
        return FavoriteItem.deleteFavoriteItem(database, item);
    }

    public synchronized boolean deleteAllFavoriteItem() {
        return FavoriteItem.deleteAllFavoriteItems(database);
    }

    public synchronized FavoriteItem getFavoriteItem(String url) {
        return FavoriteItem.getFavoriteItem(database, url);
    }

    public synchronized List<FavoriteItem> getFavoriteItems() {
        return FavoriteItem.getFavoriteItems(database, null, null, null, null, null, "favorite_count DESC", null);
    }

    // database utils
    public synchronized long getNextDBId(String tableName) {
        String NEXT_DATABASE_ID = "seq";
        long id = -1;
        // Reads the AUTOINCREMENT counter for the table from SQLITE_SEQUENCE and adds one. A table
        // whose last id was 41 gives 42. A table with no row there gives -1 + 1 = 0. The result
        // holds only if no other insert happens before it is used.
        Cursor cursor = database.rawQuery("select " + NEXT_DATABASE_ID + " from SQLITE_SEQUENCE where name = ?", new String[]{tableName});
        if (cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex(NEXT_DATABASE_ID));
        }
        cursor.close();
        id += 1;
        return id;
    }

    /**
     * Creates the schema on a fresh install and upgrades older databases step by step.
     */
    public static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // Raising DB_VERSION makes the next open call onUpgrade with the stored version. A
            // fresh install calls onCreate instead and never runs the upgrade steps.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // each step falls through to the following ones
            switch (oldVersion) {
                // A database at version 1 runs all three steps, one at version 3 runs only the
                // last. A new version needs a new case at the end plus the matching change in
                // createAllTables.
                case 1:
                    updateVer1ToVer2(db);
                case 2:
                    updateVer2ToVer3(db);
                case 3:
                    updateVer3ToVer4(db);
            }
        }

        /**
         * Taken together, the upgrade steps must leave the same tables and columns that
         * createAllTables builds; the two paths are kept in step by hand.
         */
        private void updateVer1ToVer2(SQLiteDatabase db) {
            BookmarkItem.createTableBookmarks(db);
            FavoriteItem.createTableFavorite(db);
        }

        private void updateVer2ToVer3(SQLiteDatabase db) {
            DownItem.updateAddColumnVer2to3(db);
        }

        private void updateVer3ToVer4(SQLiteDatabase db) {
            DownItem.updateAddColumnVer3to4(db);

            TrendItem.createTableTrends(db);

            ReportItem.createReportTable(db);
        }

        /**
         * A fresh install gets the latest schema here directly, so these creators must already
         * include the columns that the upgrade steps add to the downloads table.
         */
        private void createAllTables(SQLiteDatabase db) {
            DownItem.createTableDownload(db);
            BookmarkItem.createTableBookmarks(db);
            FavoriteItem.createTableFavorite(db);
            TrendItem.createTableTrends(db);
            ReportItem.createReportTable(db);
        }

        private void dropAllTables(SQLiteDatabase db) {
        }
    }
}
