/*
 * Appends a download record, holding a URL and a title, to a DownloadStore loaded once at
 * construction, and saves the whole store after each add; add is synchronized on the queue
 * instance.
 */
package com.features.app.video.download.queue;

import android.content.Context;

import app.model.DownloadRecord;
import app.model.store.DownloadStore;

/** records each video downloaded from the online statuses in the app's DownloadStore */
public class DownloadQueue {
    public static DownloadQueue instance;

    private final Context context;
    private final DownloadStore store;

    public DownloadQueue(Context context) {
        // Only the application context is kept, so the queue holds no activity.
        this.context = context.getApplicationContext();
        store = DownloadStore.load(this.context);
    }

    public synchronized void add(String url, String title) {
        DownloadRecord record = new DownloadRecord();
        record.url = url;
        record.title = title;
        store.records.add(record);
        store.save(context);
    }
}
