/*
 * Represents one download both as a row of the SQLite table named by TABLE_NAME and as a
 * Parcelable, with static helpers that create, migrate, query and change that table. Reads go
 * through getDownloadItems, which builds each item by chaining the Cursor setters over the current
 * row. Writes chain the put methods into one ContentValues, then update by download id or insert.
 * Deletion helpers remove rows and then the media file, that path without ".download", and the
 * thumbnail. Parcel reading and writing must keep the same field order, and both remain-size
 * setters share the before field so that value never drops within one instance.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.melletra.videodownloader.hdvideodownloader.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownItem extends TableObject {

    /**
     * These strings are the stored table and column names, so existing databases hold them exactly
     * as spelled; changing one would stop queries from finding the old table or column.
     */
    public static final String TABLE_NAME = "downlaod";

    public static final String ROW_ID = "id";
    /**
     * The only key used to find a row in update, delete and lookup calls; createTableDownload
     * declares it not null and unique.
     */
    public static final String DOWNLOAD_ID = "dounload_id";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String DOWNLOAD_SITE = "download_site";
    public static final String DOWNLOAD_FILE_PATH = "download_file_path";
    public static final String DOWNLOAD_FILE_NAME = "download_file_name";
    public static final String DOWNLOAD_FILE_EXT = "download_file_ext";
    public static final String DOWNLOAD_FILE_TIME = "download_file_time";
    public static final String DOWNLOAD_FILE_TOTAL_SIZE = "download_file_total_size";
    public static final String DOWNLOAD_FILE_REMAIN_SIZE = "download_file_remain_size";
    public static final String DOWNLOAD_FILE_THUMBNAIL_PATH = "download_file_thumbnail_path";
    public static final String DOWNLOAD_THUMBNAIL = "download_thumbnail";
    public static final String DOWNLOAD_STATE = "download_state";
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String DOWNLOAD_TRENDS_COUNT = "download_trend_count";
    public static final String DOWNLOAD_AT= "download_at";
    public static final String DOWNLOAD_START_AT= "download_start_at";

    /**
     * Filled from the autoincrement id column on reads; insertOrUpdateDownloadItem never puts it,
     * so SQLite assigns it on insert.
     */
    private long rowId;//PKEY
    private String downId;
    private String downUrl;
    private String downSite;
    private String downFilePath;
    private String downFileName;
    private String downFileExt;
    private String downFileThumbnailPath;
    private long downFileTime;
    private long downFileTotalSize;
    private long downFileRemainSize;
    private byte[] thumbnail;
    /**
     * Starts at DOWNLOAD_STATE_NONE, so a new item counts as ready in readyDownloadItemCount and
     * is removed by deleteAllNonDownloadItems until its state changes.
     */
    private int downState = DOWNLOAD_STATE_NONE;
    private int downAt;
    private int downStartAt;
    private float downProgress;
    /**
     * Persisted in the DOWNLOAD_TRENDS_COUNT column through setDownloadCount and putDownloadCount.
     */
    private int count;

    //지금까지 설정된 가장 큰 remain size 값. 값이 작아지지 않도록 유지한다.
    private long before;

    /**
     * These integers are stored in the state column and compared in SQL across the helpers below,
     * so changing a value would misread rows already saved.
     */
    public static final int DOWNLOAD_STATE_NONE = 0;
    public static final int DOWNLOAD_STATE_WAITING = 1;
    public static final int DOWNLOAD_STATE_HAS_DOWNLOAD = 2;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 3;
    public static final int DOWNLOAD_STATE_PAUSE = 4;
    public static final int DOWNLOAD_STATE_DONE = 5;

    public long getRowId() {
        return rowId;
    }

    public DownItem setRowId(long rowId) {
        this.rowId = rowId;
        return this;
    }

    /**
     * Each Cursor overload reads its column from the cursor's current row; getDownloadItems calls
     * all of them in a chain for every row.
     */
    public DownItem setRowId(Cursor c) {
        this.rowId = l(c, ROW_ID);
        return this;
    }

    public String getDownloadId() {
        return downId;
    }

    public DownItem setDownloadId(String downloadId) {
        this.downId = downloadId;
        return this;
    }

    public DownItem setDownloadId(Cursor c) {
        this.downId = s(c, DOWNLOAD_ID);
        return this;
    }

    public String getDownloadUrl() {
        return downUrl;
    }

    public DownItem setDownloadUrl(String downloadUrl) {
        this.downUrl = downloadUrl;
        return this;
    }

    public DownItem setDownloadUrl(Cursor c) {
        this.downUrl = s(c, DOWNLOAD_URL);
        return this;
    }

    public String getDownloadSite() {
        return downSite;
    }

    public DownItem setDownloadSite(String downloadSite) {
        this.downSite = downloadSite;
        return this;
    }

    public DownItem setDownloadSite(Cursor c) {
        this.downSite = s(c, DOWNLOAD_SITE);
        return this;
    }

    public String getDownloadFilePath() {
        return downFilePath;
    }

    public DownItem setDownloadFilePath(String downloadFilePath) {
        this.downFilePath = downloadFilePath;
        return this;
    }

    public DownItem setDownloadFilePath(Cursor c) {
        this.downFilePath = s(c, DOWNLOAD_FILE_PATH);
        return this;
    }

    public String getDownloadFileName() {
        return downFileName;
    }

    public DownItem setDownloadFileName(String downloadFileName) {
        this.downFileName = downloadFileName;
        return this;
    }

    public DownItem setDownloadFileName(Cursor c) {
        this.downFileName = s(c, DOWNLOAD_FILE_NAME);
        return this;
    }

    public String getDownloadFileExt() {
        return downFileExt;
    }

    public DownItem setDownloadFileExt(String downloadFileExt) {
        this.downFileExt = downloadFileExt;
        return this;
    }

    public DownItem setDownloadFileExt(Cursor c) {
        this.downFileExt = s(c, DOWNLOAD_FILE_EXT);
        return this;
    }

    public long getDownloadFileTime() {
        return downFileTime;
    }

    public DownItem setDownloadFileTime(long downloadFileTime) {
        this.downFileTime = downloadFileTime;
        return this;
    }

    public DownItem setDownloadFileTime(Cursor c) {
        this.downFileTime = l(c, DOWNLOAD_FILE_TIME);
        return this;
    }

    public long getDownloadFileTotalSize() {
        return downFileTotalSize;
    }

    public DownItem setDownloadFileTotalSize(long downloadFileTotalSize) {
        this.downFileTotalSize = downloadFileTotalSize;
        return this;
    }

    public DownItem setDownloadFileTotalSize(Cursor c) {
        this.downFileTotalSize = l(c, DOWNLOAD_FILE_TOTAL_SIZE);
        return this;
    }

    public long getDownloadFileRemainSize() {
        return downFileRemainSize;
    }

    /**
     * The field is first set to the argument and then raised to before if smaller, so the result
     * is the largest value set so far. Example: set 500 gives before 500; set 300 keeps 500; set
     * 800 stores 800 and moves before to 800.
     */
    public DownItem setDownloadFileRemainSize(long downloadFileRemainSize) {
        this.downFileRemainSize = downloadFileRemainSize;

        if(downFileRemainSize < before){
            this.downFileRemainSize = before;
        }else{
            before = downloadFileRemainSize;
        }

        return this;
    }

    /**
     * Follows the same rule as the long overload; on a fresh DownItem before is 0, so the first
     * value read from the row is kept as is and becomes before.
     */
    public DownItem setDownloadFileRemainSize(Cursor c) {
        this.downFileRemainSize = l(c, DOWNLOAD_FILE_REMAIN_SIZE);

        if(downFileRemainSize < before){
            this.downFileRemainSize = before;
        }else{
            before = downFileRemainSize;
        }

        return this;
    }

    public String getDownloadFileThumbnailPath() {
        return downFileThumbnailPath;
    }

    public DownItem setDownloadFileThumbnailPath(String downloadFileThumbnailPath) {
        this.downFileThumbnailPath = downloadFileThumbnailPath;
        return this;
    }

    public DownItem setDownloadFileThumbnailPath(Cursor c) {
        this.downFileThumbnailPath = s(c, DOWNLOAD_FILE_THUMBNAIL_PATH);
        return this;
    }

    public byte[] getDownloadThumbnail() {
        return thumbnail;
    }

    public DownItem setDownloadThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public DownItem setDownloadThumbnail(Cursor c) {
        this.thumbnail = blob(c, DOWNLOAD_THUMBNAIL);
        return this;
    }

    public float getDownProgress() {
        return this.downProgress;
    }

    public DownItem setDownProgress(float downProgress) {
        this.downProgress = downProgress;
        return this;
    }

    public DownItem setDownProgress(Cursor c) {
        this.downProgress = f(c, DOWNLOAD_PROGRESS);
        return this;
    }

    public int getDownloadCount() {
        return count;
    }

    public DownItem setDownloadCount(int trendCount) {
        this.count = trendCount;
        return this;
    }

    public DownItem setDownloadCount(Cursor c) {
        this.count = i(c, DOWNLOAD_TRENDS_COUNT);
        return this;
    }

    public int getDownloadAt() {
        return downAt;
    }

    public DownItem setDownloadAt(int downloadAt) {
        this.downAt = downloadAt;
        return this;
    }

    public DownItem setDownloadAt(Cursor c) {
        this.downAt = i(c, DOWNLOAD_AT);
        return this;
    }

    public int getDownloadStartAt() {
        return downStartAt;
    }

    public DownItem setDownloadStartAt(int downloadStartAt) {
        this.downStartAt = downloadStartAt;
        return this;
    }

    public DownItem setDownloadStartAt(Cursor c) {
        this.downStartAt = i(c, DOWNLOAD_START_AT);
        return this;
    }

    public int getDownloadState() {
        return downState;
    }

    public DownItem setDownloadState(int downloadState) {
        this.downState = downloadState;
        return this;
    }

    public DownItem setDownloadState(Cursor c) {
        this.downState = i(c, DOWNLOAD_STATE);
        return this;
    }

    /**
     * Lets Android rebuild DownItem objects from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<DownItem> CREATOR = new Parcelable.Creator<DownItem>() {
        @Override
        public DownItem createFromParcel(Parcel source) {
            return new DownItem(source);
        }

        @Override
        public DownItem[] newArray(int size) {
            return new DownItem[size];
        }
    };

    /**
     * Leaves every field at its default and the state at DOWNLOAD_STATE_NONE; getDownloadItems
     * fills the rest through the Cursor setters.
     */
    public DownItem() {
    }

    public DownItem(Parcel source) {
        // The superclass reads its part first, matching super.writeToParcel being called first in
        // writeToParcel.
        super(source);
        // Reads must follow exactly the write order in writeToParcel; a swapped or missing read
        // would shift every later field. The before field is not carried, so a rebuilt item starts
        // with before at 0.
        rowId = source.readLong();
        downId = source.readString();
        downUrl = source.readString();
        downSite = source.readString();
        downFilePath = source.readString();
        downFileName = source.readString();
        downFileExt = source.readString();
        downFileTime = source.readLong();
        downFileTotalSize = source.readLong();
        downFileRemainSize = source.readLong();
        downFileThumbnailPath = source.readString();
        thumbnail = source.createByteArray();

        downState = source.readInt();
        downProgress = source.readFloat();

        count = source.readInt();
        downAt = source.readInt();
        downStartAt = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; add any new field at the same
        // position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeLong(rowId);
        dest.writeString(downId);
        dest.writeString(downUrl);
        dest.writeString(downSite);
        dest.writeString(downFilePath);
        dest.writeString(downFileName);
        dest.writeString(downFileExt);
        dest.writeLong(downFileTime);
        dest.writeLong(downFileTotalSize);
        dest.writeLong(downFileRemainSize);
        dest.writeString(downFileThumbnailPath);
        dest.writeByteArray(thumbnail);
        dest.writeInt(downState);
        dest.writeFloat(downProgress);
        dest.writeInt(count);
        dest.writeInt(downAt);
        dest.writeInt(downStartAt);
    }

    /**
     * Each put method copies one field into the given ContentValues and returns this, so callers
     * can chain them to choose which columns a write touches.
     */
    public DownItem putRowId(ContentValues values) {
        values.put(ROW_ID, rowId);
        return this;
    }

    public DownItem putDownloadId(ContentValues values) {
        values.put(DOWNLOAD_ID, downId);
        return this;
    }

    public DownItem putDownloadUrl(ContentValues values) {
        values.put(DOWNLOAD_URL, downUrl);
        return this;
    }

    public DownItem putDownloadSite(ContentValues values) {
        values.put(DOWNLOAD_SITE, downSite);
        return this;
    }

    public DownItem putDownloadFilePath(ContentValues values) {
        values.put(DOWNLOAD_FILE_PATH, downFilePath);
        return this;
    }

    public DownItem putDownloadFIleName(ContentValues values) {
        values.put(DOWNLOAD_FILE_NAME, downFileName);
        return this;
    }

    public DownItem putDownloadFileExt(ContentValues values) {
        values.put(DOWNLOAD_FILE_EXT, downFileExt);
        return this;
    }

    public DownItem putDownloadFileTime(ContentValues values) {
        values.put(DOWNLOAD_FILE_TIME, downFileTime);
        return this;
    }

    public DownItem putDownloadFileTotalSize(ContentValues values) {
        values.put(DOWNLOAD_FILE_TOTAL_SIZE, downFileTotalSize);
        return this;
    }

    public DownItem putDownloadFileRemainSize(ContentValues values) {
        values.put(DOWNLOAD_FILE_REMAIN_SIZE, downFileRemainSize);
        return this;
    }

    public DownItem putDownloadFileThumbnailPath(ContentValues values) {
        values.put(DOWNLOAD_FILE_THUMBNAIL_PATH, downFileThumbnailPath);
        return this;
    }

    public DownItem putDownloadThumbnail(ContentValues values) {
        values.put(DOWNLOAD_THUMBNAIL, thumbnail);
        return this;
    }

    public DownItem putDownloadState(ContentValues values) {
        values.put(DOWNLOAD_STATE, downState);
        return this;
    }

    public DownItem putDownProgress(ContentValues values) {
        values.put(DOWNLOAD_PROGRESS, downProgress);
        return this;
    }

    public DownItem putDownloadCount(ContentValues values) {
        values.put(DOWNLOAD_TRENDS_COUNT, count);
        return this;
    }

    public DownItem putDownloadAt(ContentValues values) {
        values.put(DOWNLOAD_AT, downAt);
        return this;
    }

    public DownItem putDownloadStartAt(ContentValues values) {
        values.put(DOWNLOAD_START_AT, downStartAt);
        return this;
    }


    /**
     * 파일 삭제
     *
     * @param dh
     * @param downloadItem
     */
    public static boolean deleteDownloadItem(SQLiteDatabase dh, final DownItem downloadItem) {
        try {
            // The row goes first; file cleanup runs in its own try, so a missing path or file
            // error is only printed and the method still returns true. Only a failure in this
            // delete reaches the outer catch and returns false.
            dh.delete(TABLE_NAME, DOWNLOAD_ID + " = ? ", new String[]{downloadItem.getDownloadId()});
            try {
                // A null file path makes this File constructor throw, which the inner catch
                // swallows and which skips the remaining file deletions.
                File dfile = new File(downloadItem.getDownloadFilePath());
                //다운로드 중이던게 딜리트 되면 다운로드 파일이 없는 경우도 있다.
                if (dfile.exists())
                    FileUtil.delete(dfile);

                //파일 이름이 변경됬기때문에 원래 파일이름을 구해서 파일이 있다면 삭제 해줘야 한다.
                String fileName = downloadItem.getDownloadFilePath().replace(".download", "");
                File mfile = new File(fileName);
                if (mfile.exists())
                    FileUtil.delete(mfile);

                // The thumbnail is deleted last; an exception in either earlier step skips it.
                File ifile = new File(downloadItem.getDownloadFileThumbnailPath());
                if (ifile.exists())
                    FileUtil.delete(ifile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 데이터 삭제
     *
     * @param database
     * @param downItems
     */
    public static boolean deleteDownloadedItems(SQLiteDatabase database, ArrayList<DownItem> downItems) {
        // Each item is deleted by download id along with its files; the per-item results are not
        // combined, and false is returned after the loop.
        for (DownItem item : downItems) {
            deleteDownloadItem(database, item);
        }
        return false;
    }

    /**
     * Non Download 항목 삭제
     *
     * @param dh
     */
    public static boolean deleteAllNonDownloadItems(SQLiteDatabase dh) {
        try {
            // Removes only rows still in DOWNLOAD_STATE_NONE; no files are touched, and the method
            // returns false whether or not the delete succeeds.
            dh.delete(TABLE_NAME, DOWNLOAD_STATE + " = ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_NONE)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * DownItem 중 State가 DONE인 값만 delete
     *
     * @param dh
     * @return
     */
    public static boolean deleteAllDownloadedItems(SQLiteDatabase dh) {
        try {
            // The DONE rows are loaded before the delete because their file and thumbnail paths
            // are needed afterwards and cannot be read once the rows are gone.
            List<DownItem> downloadItemList = DownItem.getDownloadItems(dh, null, DownItem.DOWNLOAD_STATE + " = ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_DONE)}, null, null, null, null);

            dh.delete(TABLE_NAME, DownItem.DOWNLOAD_STATE + " = ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_DONE)});
            // If any file step throws, the catch ends the loop and the files of later items stay
            // on disk although their rows are already deleted.
            for (DownItem item : downloadItemList) {
                File dfile = new File(item.getDownloadFilePath());
                if (dfile.exists())
                    FileUtil.delete(dfile);

                //파일 이름이 변경됬기때문에 원래 파일이름을 구해서 파일이 있다면 삭제 해줘야 한다.
                String fileName = item.getDownloadFilePath().replace(".download", "");
                File mfile = new File(fileName);
                if (mfile.exists())
                    FileUtil.delete(mfile);

                File ifile = new File(item.getDownloadFileThumbnailPath());
                if (ifile.exists())
                    FileUtil.delete(ifile);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * DownItem 중 State가 DONE이 아닌 값만 delete
     *
     * @param dh
     * @return
     */
    public static boolean cancelAllDownloadItems(SQLiteDatabase dh) {
        // The DONE constant is joined into the selection text instead of bound as an argument,
        // giving "download_state <> 5" with null args; each matching row then goes through
        // deleteDownloadItem, which deletes its row and files.
        List<DownItem> downloadItems = DownItem.getDownloadItems(dh, null, DownItem.DOWNLOAD_STATE + " <> " + DownItem.DOWNLOAD_STATE_DONE, null, null, null, null, null);
        if (downloadItems != null && downloadItems.size() > 0) {
            for (DownItem item : downloadItems) {
                deleteDownloadItem(dh, item);
            }
        }
        return false;
    }

    /**
     * 다운로드 리스트를 가져온다.
     *
     * @param dh
     * @param columns
     * @param selection         "download_state = ?"
     * @param selectionArgs     "0"
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @return
     */
    public static List<DownItem> getDownloadItems(SQLiteDatabase dh, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

        // The list is created before the try, so callers always get a list, possibly empty, and
        // never null even when the query throws.
        List<DownItem> row = new ArrayList<>();
        try {
            Cursor c = dh.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs and an empty list is returned.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                // Every column is read for each row, so the columns argument should be null or
                // include all of them.
                row.add(new DownItem()
                        .setRowId(c)
                        .setDownloadId(c)
                        .setDownloadUrl(c)
                        .setDownloadSite(c)
                        .setDownloadFilePath(c)
                        .setDownloadFileName(c)
                        .setDownloadFileExt(c)
                        .setDownloadFileTime(c)
                        .setDownloadFileTotalSize(c)
                        .setDownloadFileRemainSize(c)
                        .setDownloadFileThumbnailPath(c)
                        .setDownloadThumbnail(c)
                        .setDownloadState(c)
                        .setDownProgress(c)
                        .setDownloadCount(c)
                        .setDownloadAt(c)
                        .setDownloadStartAt(c));
            }

            // Reached only when the loop finishes; an exception jumps to the catch and returns the
            // items built so far.
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * 같은 download id가 있으면 update, 없으면 insert
     *
     * @param dh
     * @param item
     */
    public static boolean insertOrUpdateDownloadItem(SQLiteDatabase dh, DownItem item) {
        try {
            // The row id is not put, so an update leaves it unchanged and an insert gets a new one
            // from autoincrement.
            ContentValues values = new ContentValues();

            item.putDownloadId(values).putDownloadUrl(values).putDownloadSite(values).putDownloadFilePath(values).putDownloadFIleName(values).putDownloadFileExt(values).putDownloadFileTime(values).putDownloadFileTotalSize(values).putDownloadFileRemainSize(values).putDownloadFileThumbnailPath(values).putDownloadThumbnail(values).putDownloadState(values).putDownProgress(values).putDownloadCount(values).putDownloadAt(values).putDownloadStartAt(values);

            // update returns the number of rows changed; zero means no row has this download id,
            // so the same values are inserted as a new row. The unique constraint on the id column
            // keeps this at one row per id.
            if (dh.update(TABLE_NAME, values, DOWNLOAD_ID + " =? ", new String[]{item.getDownloadId()}) == 0) {
                dh.insert(TABLE_NAME, null, values);
            }

            return true;
        } catch (Exception e) {
            Log.e(" jk ", "DB Insert Error !!!! " + item.getDownloadFileName());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their download ids match, including both null; other fields are
        // ignored, so list lookups by item match on id only.
        return (o instanceof DownItem)
                && TextUtils.equals(this.downId, ((DownItem) o).downId);
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal items always share a hash; a null id hashes to 0.
        return downId == null ? 0 : downId.hashCode();
    }

    public static int downloadingItemCount(SQLiteDatabase database) {
        int downloadingCount;

        // Loads full rows for each state and counts them, so the result is downloading plus
        // waiting rows. Example: 2 downloading and 3 waiting rows give 5.
        List<DownItem> downloadingList = DownItem.getDownloadItems(database, null, DownItem.DOWNLOAD_STATE + "= ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_DOWNLOADING)}, null, null, null, null);
        downloadingCount = downloadingList.size();

        List<DownItem> waitingList = DownItem.getDownloadItems(database, null, DownItem.DOWNLOAD_STATE + "= ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_WAITING)}, null, null, null, null);

        downloadingCount += waitingList.size();

        return downloadingCount;
    }

    public static int readyDownloadItemCount(SQLiteDatabase database) {
        // Counts rows still in DOWNLOAD_STATE_NONE, the state a new DownItem starts in.
        List<DownItem> downloadItems = DownItem.getDownloadItems(database, null, DownItem.DOWNLOAD_STATE + " = ?", new String[]{String.valueOf(DownItem.DOWNLOAD_STATE_NONE)}, null, null, null, null);

        int readyCount = downloadItems.size();

        return readyCount;
    }

    public static boolean updateDownloadState(SQLiteDatabase dh, DownItem item) {
        try {
            ContentValues values = new ContentValues();

            // Only state, progress, total size, remain size and the two at fields are written;
            // name, path, URL and thumbnail columns are left as stored.
            item.putDownloadState(values).putDownProgress(values).putDownloadFileTotalSize(values).putDownloadFileRemainSize(values).putDownloadAt(values).putDownloadStartAt(values);

            // Returns true even if no row has this id, because the update count is not checked.
            dh.update(TABLE_NAME, values, DOWNLOAD_ID + " = ?", new String[]{item.getDownloadId()});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static DownItem getDownloadItem(SQLiteDatabase database, String downloadId) {
        DownItem downloadItem = null;

        // The limit "1" means at most one row is read; the method returns null when no row has
        // this id.
        List<DownItem> downloadItemList = getDownloadItems(database, null, DOWNLOAD_ID + " = ?", new String[]{downloadId}, null, null, null, "1");

        if (downloadItemList.size() > 0) {
            downloadItem = downloadItemList.get(0);
        }

        return downloadItem;
    }

    public static boolean isDownloadedItem(SQLiteDatabase database, String url) {
        boolean downloaded = false;

        // Any row with the same URL counts, whatever its state, so a paused or waiting download
        // also returns true.
        List<DownItem> downloadItemList = getDownloadItems(database, null, DownItem.DOWNLOAD_URL + " = ?", new String[]{url}, null, null, null, "1");

        if (downloadItemList.size() > 0) {
            downloaded = true;
        }

        return downloaded;
    }

    public static boolean isDownloadFileName(SQLiteDatabase database, String name) {
        boolean downloaded = false;

        // All rows with this file name are read; true is returned only if at least one is not
        // DONE, so a name used only by finished downloads returns false.
        List<DownItem> downloadItemList = getDownloadItems(database, null, DownItem.DOWNLOAD_FILE_NAME + " = ?", new String[]{name}, null, null, null, null);

        if (downloadItemList.size() > 0) {
            for (DownItem item : downloadItemList) {
                if (item.getDownloadState() != DownItem.DOWNLOAD_STATE_DONE) {
                    downloaded = true;
                    break;
                }
            }
        }

        return downloaded;
    }

    public static boolean restateDownloadState(SQLiteDatabase database) {
        try {
            // Moves DOWNLOADING rows to PAUSE. The numbers are quoted, but the state column has
            // integer affinity, so SQLite compares and stores them as integers.
            database.execSQL("update " + TABLE_NAME + " set " + DOWNLOAD_STATE + " = '" + DOWNLOAD_STATE_PAUSE + "' where "
                    + DOWNLOAD_STATE + " = '" + DOWNLOAD_STATE_DOWNLOADING + "'");

            // Moves WAITING rows to PAUSE as well, so after this call no row is left in either
            // active state.
            database.execSQL("update " + TABLE_NAME + " set " + DOWNLOAD_STATE + " = '" + DOWNLOAD_STATE_PAUSE + "' where "
                    + DOWNLOAD_STATE + " = '" + DOWNLOAD_STATE_WAITING + "'");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void createTableDownload(SQLiteDatabase dh) {
        // download_id is not null and unique, which insertOrUpdateDownloadItem relies on to keep
        // one row per id; download_state is not null as well.
        String createQuery = "create table " + TABLE_NAME + " ("
                + ROW_ID + " integer primary key autoincrement, "
                + DOWNLOAD_ID + " text not null unique, "
                + DOWNLOAD_URL + " text not null, "
                + DOWNLOAD_SITE + " text, "
                + DOWNLOAD_FILE_PATH + " text, "
                + DOWNLOAD_FILE_NAME + " text, "
                + DOWNLOAD_FILE_EXT + " text, "
                + DOWNLOAD_FILE_TIME + " integer, "
                + DOWNLOAD_FILE_TOTAL_SIZE + " integer, "
                + DOWNLOAD_FILE_REMAIN_SIZE + " integer, "
                + DOWNLOAD_FILE_THUMBNAIL_PATH + " text, "
                + DOWNLOAD_THUMBNAIL + " BLOB, "
                + DOWNLOAD_STATE + " integer not null, "
                + DOWNLOAD_PROGRESS + " float, "
                + DOWNLOAD_TRENDS_COUNT + " integer, "
                + DOWNLOAD_AT+ " integer, "
                + DOWNLOAD_START_AT+ " integer"
                + ") ";

        dh.execSQL(createQuery);
    }

    public static void updateAddColumnVer2to3(SQLiteDatabase dh) {
        // Adds the file time and thumbnail columns for databases created at version 2; running it
        // on a table that already has them makes execSQL throw on the duplicate column.
        String ADD_PINCH_TIME = "ALTER TABLE " + TABLE_NAME + " ADD " + DownItem.DOWNLOAD_FILE_TIME + " integer";
        dh.execSQL(ADD_PINCH_TIME);

        String ADD_PINCH_THUMBNAIL = "ALTER TABLE " + TABLE_NAME + " ADD " + DownItem.DOWNLOAD_THUMBNAIL + " BLOB";
        dh.execSQL(ADD_PINCH_THUMBNAIL);
    }

    public static void updateAddColumnVer3to4(SQLiteDatabase dh) {
        // This local string hides the constant of the same name, so DownItem.DOWNLOAD_TRENDS_COUNT
        // is qualified to get the column name rather than the SQL text.
        String DOWNLOAD_TRENDS_COUNT = "ALTER TABLE " + TABLE_NAME + " ADD " + DownItem.DOWNLOAD_TRENDS_COUNT + " integer";
        dh.execSQL(DOWNLOAD_TRENDS_COUNT);
    }
}
