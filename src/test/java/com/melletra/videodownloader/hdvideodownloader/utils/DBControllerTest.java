/*
 * Robolectric tests for the local database and a parcel round trip. The first test builds a
 * version 1 "hdvd.db" by hand, with the downlaod table and one row. It then opens the file through
 * DBController.DBHelper so its upgrade runs, and checks that the row survives, the newer columns
 * take values and the bookmark and trend queries work. The second test writes a selected
 * Selectable to a Parcel and reads it back.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.BookmarkItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Selectable;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.TrendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

    @Test
    public void upgradesAVersionOneDatabaseAndKeepsItsDownloads() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any file from an earlier run so the version 1 schema is built on an empty
        // database.
        context.deleteDatabase("hdvd.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("hdvd.db"), null);
        // The version 1 schema, with column names exactly as written here. Only dounload_id,
        // download_url and download_state are filled.
        old.execSQL("create table downlaod (id integer primary key autoincrement, dounload_id text not null unique,"
                + " download_url text not null, download_site text, download_file_path text, download_file_name text,"
                + " download_file_ext text, download_file_total_size integer, download_file_remain_size integer,"
                + " download_file_thumbnail_path text, download_state integer not null, download_progress float,"
                + " download_at integer, download_start_at integer)");
        old.execSQL("insert into downlaod (dounload_id, download_url, download_state) values ('OLD', 'http://a/v.mp4', 5)");
        // The version is stored in the file, so getWritableDatabase sees 1 and must upgrade to 4.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DBController.DBHelper(context).getWritableDatabase();
        assertEquals(4, db.getVersion());
        DownItem kept = DownItem.getDownloadItem(db, "OLD");
        assertEquals("http://a/v.mp4", kept.getDownloadUrl());
        // The file time and count are set after the upgrade, so their columns must exist; 42 is
        // then read back.
        assertTrue(DownItem.insertOrUpdateDownloadItem(db, kept.setDownloadFileTime(42).setDownloadCount(3)));
        assertEquals(42, DownItem.getDownloadItem(db, "OLD").getDownloadFileTime());
        // Empty results rather than errors show the bookmark and trend tables exist after the
        // upgrade.
        assertEquals(0, BookmarkItem.getBookmarkItems(db, null, null, null, null, null, null, null).size());
        assertEquals(0, TrendItem.getTrendItems(db, null, null, null, null, null, null, null).size());
        db.close();
    }

    @Test
    public void aSelectionComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Selectable().setSelected(true), 0);
        // The read position is reset to 0, since reading would otherwise start after the written
        // data.
        parcel.setDataPosition(0);
        Selectable back = parcel.readParcelable(Selectable.class.getClassLoader());
        assertTrue(back.isSelected());
        parcel.recycle();
    }
}
