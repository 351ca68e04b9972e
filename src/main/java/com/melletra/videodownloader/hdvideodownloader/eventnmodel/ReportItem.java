/*
 * Stores reported sites in the SQLite table "report", one row per site, and carries a row as a
 * Parcelable. Cursor rows become items through chained setX(Cursor) readers, and items go back to
 * the table through putX(ContentValues) writers. The site column, not the URL, is the unique key
 * for lookups, updates and deletes. equals and hashCode also key on the site, but ignore case.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportItem extends TableObject {
    public static final String REPORT_AT = "report_at";
    public static final String REPORT_REGION = "report_region";
    public static final String REPORT_SITE = "report_site";
    public static final String REPORT_URL = "report_url";
    /**
     * The primary key column here is "id", not "_id".
     */
    public static final String ROW_ID = "id";
    public static final String TABLE_NAME = "report";
    private long id;
    private long reportAt;
    private String region;
    private String site;
    private String url;

    /**
     * Field order must match writeToParcel: superclass flags, then id, url, site, region and
     * timestamp.
     */
    public ReportItem(Parcel parcel) {
        super(parcel);
        this.id = parcel.readLong();
        this.url = parcel.readString();
        this.site = parcel.readString();
        this.region = parcel.readString();
        this.reportAt = parcel.readLong();
    }

    /**
     * Only the site is required and unique; URL, region and timestamp may be null.
     */
    public static void createReportTable(SQLiteDatabase db) {
        db.execSQL("create table report (id integer primary key autoincrement, report_site text not null unique, report_url text, report_region text, report_at integer) ");
    }

    public static boolean deleteAllReportItems(SQLiteDatabase db) {
        try {
            db.delete(TABLE_NAME, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches on site alone; returns true even when no row matched.
     */
    public static boolean deleteReportItem(SQLiteDatabase db, ReportItem dataItem) {
        try {
            db.delete(TABLE_NAME, "report_site = ? ", new String[]{dataItem.getReportSite()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ReportItem getReportItem(SQLiteDatabase db, String site) {
        // The unique site with limit "1" gives at most one row, and an empty or failed query gives
        // null. SQLite "=" compares text with case, unlike equals below, so "A.com" will not find
        // a row stored as "a.com".
        List<ReportItem> reportItems = getReportItems(db, null, "report_site = ?", new String[]{site}, null, null, null, "1");
        if (reportItems.size() <= 0) {
            return null;
        }
        return reportItems.get(0);
    }

    /**
     * Passes arguments straight to SQLiteDatabase.query; each mapped column is read by name, so a
     * projection must include all of them. On error it logs and returns the rows read so far.
     */
    public static List<ReportItem> getReportItems(SQLiteDatabase db, String[] projection, String selection, String[] whereArgs, String groupBy, String having, String sortOrder, String limit) {
        List<ReportItem> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(TABLE_NAME, projection, selection, whereArgs, groupBy, having, sortOrder, limit);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Each chained setter fills one field from the current row.
                list.add(new ReportItem().setRowId(cursor).setReportUrl(cursor).setReportSite(cursor).setReportRegion(cursor).setReportAt(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean insertOrUpdateReportItem(SQLiteDatabase db, ReportItem dataItem) {
        try {
            ContentValues contentValues = new ContentValues();
            // The row id is left out, so inserts get an autoincrement id and updates keep the old
            // one.
            dataItem.putReportSite(contentValues).putReportUrl(contentValues).putReportRegion(contentValues).putReportAt(contentValues);
            // Update keyed on the exact site first and insert only if nothing changed. Example:
            // reporting "a.com" again with a new region rewrites its row.
            if (db.update(TABLE_NAME, contentValues, "report_site =? ", new String[]{dataItem.getReportSite()}) == 0) {
                db.insert(TABLE_NAME, null, contentValues);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the sites match ignoring case, e.g. "Example.com" and "example.COM"; the row
        // id, URL, region and time are not compared.
        return obj instanceof ReportItem && this.site.equalsIgnoreCase(((ReportItem) obj).site);
    }

    @Override
    public int hashCode() {
        // Lowercases with Locale.ROOT so sites that are equal under equalsIgnoreCase share a hash
        // whatever the device locale; a null site hashes to 0.
        return site == null ? 0 : site.toLowerCase(Locale.ROOT).hashCode();
    }

    public long getReportAt() {
        return this.reportAt;
    }

    public String getReportRegion() {
        return this.region;
    }

    public String getReportSite() {
        return this.site;
    }

    public String getReportUrl() {
        return this.url;
    }

    public long getRowId() {
        return this.id;
    }

    public ReportItem putReportAt(ContentValues values) {
        values.put(REPORT_AT, Long.valueOf(this.reportAt));
        return this;
    }

    public ReportItem putReportRegion(ContentValues values) {
        values.put(REPORT_REGION, this.region);
        return this;
    }

    public ReportItem putReportSite(ContentValues values) {
        values.put(REPORT_SITE, this.site);
        return this;
    }

    public ReportItem putReportUrl(ContentValues values) {
        values.put(REPORT_URL, this.url);
        return this;
    }

    public ReportItem putRowId(ContentValues values) {
        values.put(ROW_ID, Long.valueOf(this.id));
        return this;
    }

    public ReportItem setReportAt(long reportAt) {
        this.reportAt = reportAt;
        return this;
    }

    public ReportItem setReportAt(Cursor cursor) {
        this.reportAt = TableObject.l(cursor, REPORT_AT);
        return this;
    }

    public ReportItem setReportRegion(Cursor cursor) {
        this.region = TableObject.s(cursor, REPORT_REGION);
        return this;
    }

    public ReportItem setReportRegion(String region) {
        this.region = region;
        return this;
    }

    public ReportItem setReportSite(Cursor cursor) {
        this.site = TableObject.s(cursor, REPORT_SITE);
        return this;
    }

    public ReportItem setReportSite(String site) {
        this.site = site;
        return this;
    }

    public ReportItem setReportUrl(Cursor cursor) {
        this.url = TableObject.s(cursor, REPORT_URL);
        return this;
    }

    public ReportItem setReportUrl(String url) {
        this.url = url;
        return this;
    }

    public ReportItem setRowId(long id) {
        this.id = id;
        return this;
    }

    public ReportItem setRowId(Cursor cursor) {
        this.id = TableObject.l(cursor, ROW_ID);
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Superclass flags are written first, as the parcel constructor reads them.
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.id);
        parcel.writeString(this.url);
        parcel.writeString(this.site);
        parcel.writeString(this.region);
        parcel.writeLong(this.reportAt);
    }

    /**
     * Parcelable factory that rebuilds items through the parcel constructor.
     */
    public static final Creator<ReportItem> CREATOR = new Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel parcel) {
            return new ReportItem(parcel);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };

    /**
     * Used by the query mapping; fields stay at defaults until set.
     */
    public ReportItem() {
    }
}
