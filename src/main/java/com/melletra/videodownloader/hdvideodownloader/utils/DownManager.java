/*
 * Runs downloads recorded in the database and reports them to listeners. addToRequestList marks an
 * item downloading, saves it and starts a Task. running holds one Task per download id; the
 * download service starts when the first Task enters and stops when finished removes the last. A
 * Task ends in onSuccess (state done) or onError (state pause), or is stopped by cancelDownload
 * (also pause); each of these saves the state and calls finished. Listener lists are copied before
 * each loop, so a listener may add or remove itself while being called.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;

import app.listener.ResultCallback;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download queue: runs each DownItem stored in the DB with FileUtil.DownloadTask,
 * keeps its state in the DB and tells the listeners.
 */
public class DownManager {

    public interface DownListener {
        void onDownloadStart(DownItem data);

        void onDownloadProgress(DownItem data, long progress, long size);

        void onDownloadSuccess(DownItem data);

        void onDownloadError(DownItem data, int error);
    }

    private final Context context;
    private final List<DownListener> listeners = new ArrayList<>();
    /**
     * Keyed by download id; LinkedHashMap keeps start order, which cancelAll follows.
     */
    private final Map<String, Task> running = new LinkedHashMap<>();

    public DownManager(Context context) {
        this.context = context;
    }

    public void addListener(DownListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DownListener listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return running.isEmpty();
    }

    public void addToRequestList(String downloadId) {
        DBController db = BvdApp.getInstance().getDBController();
        DownItem item = db.getDownloadItem(downloadId);
        // Unknown ids and ids already running are ignored, so a second request does not start a
        // second transfer.
        if (item == null || running.containsKey(downloadId)) return;

        item.setDownloadState(DownItem.DOWNLOAD_STATE_DOWNLOADING);
        // Seconds since the epoch, cast to int.
        item.setDownloadStartAt((int) (System.currentTimeMillis() / 1000));
        db.updateDownloadState(item);

        // The final file path: every occurrence of the temporary extension is removed, not only a
        // trailing one.
        String path = item.getDownloadFilePath().replace(FileUtil.TEMP_FILE_EXTENSION, "");
        Task task = new Task(item);
        // The service is started while running is still empty, just before the first task is put
        // in.
        if (running.isEmpty()) context.startService(BvdApp.getInstance().getDownloadService());
        running.put(downloadId, task);
        for (DownListener l : new ArrayList<>(listeners)) l.onDownloadStart(item);
        // The third argument tells the task whether a temporary file from an earlier attempt is
        // present.
        task.download(item.getDownloadUrl(), path, new File(path + FileUtil.TEMP_FILE_EXTENSION).exists(), null);
    }

    public void cancelDownload(String downloadId, DownItem item) {
        Task task = running.get(downloadId);
        if (task != null) {
            // A cancelled download is stored as paused, not removed, so addToRequestList can start
            // it again.
            task.cancel(true);
            task.item.setDownloadState(DownItem.DOWNLOAD_STATE_PAUSE);
            BvdApp.getInstance().getDBController().updateDownloadState(task.item);
            finished(downloadId);
        }
        // Also marks the caller's copy, which may be a different object from the task's item, or
        // the only one when nothing was running.
        if (item != null) item.setDownloadState(DownItem.DOWNLOAD_STATE_PAUSE);
    }

    public void cancelAll(ResultCallback callback) {
        // Loops over a copy of the keys, since cancelDownload removes entries from running.
        for (String id : new ArrayList<>(running.keySet())) cancelDownload(id, null);
        if (callback != null) callback.onResult(0, "cancelled");
    }

    private void finished(String downloadId) {
        running.remove(downloadId);
        if (running.isEmpty()) context.stopService(BvdApp.getInstance().getDownloadService());
    }

    private class Task extends FileUtil.DownloadTask<DownItem> {
        final DownItem item;

        Task(DownItem item) {
            super(item);
            this.item = item;
        }

        @Override
        public void onProgress(long value, long total) {
            // The remain-size setter receives the progress value; total is the size the task
            // reports.
            item.setDownloadFileRemainSize(value);
            item.setDownloadFileTotalSize(total);
            for (DownListener l : new ArrayList<>(listeners)) l.onDownloadProgress(item, value, total);
        }

        @Override
        public void onSuccess() {
            // Saves the state and leaves running before listeners hear of it, so they see the item
            // done and no longer running.
            item.setDownloadState(DownItem.DOWNLOAD_STATE_DONE);
            item.setDownloadAt((int) (System.currentTimeMillis() / 1000));
            BvdApp.getInstance().getDBController().updateDownloadState(item);
            finished(item.getDownloadId());
            for (DownListener l : new ArrayList<>(listeners)) l.onDownloadSuccess(item);
        }

        @Override
        public void onError(int errCode) {
            item.setDownloadState(DownItem.DOWNLOAD_STATE_PAUSE);
            BvdApp.getInstance().getDBController().updateDownloadState(item);
            finished(item.getDownloadId());
            for (DownListener l : new ArrayList<>(listeners)) l.onDownloadError(item, errCode);
        }
    }
}
