/*
 * Scans one folder on a background thread and sorts its files by extension into Glob's shared
 * image and video lists, each entry holding path, name and readable size. It then orders both
 * lists by modification time. Back on the main thread it sends message 1 to Glob's status handler.
 * The lists are cleared and refilled off the main thread, so readers should wait for that message.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.os.AsyncTask;
import android.os.Message;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the WhatsApp statuses of a folder: its images into Glob.mAllImageStatusesList and its .mp4 videos
 * into Glob.mAllVideoStatusesList, newest first, then tells Glob.mLoadStatusesHandler.
 */
public class LoadStatusesTask extends AsyncTask<String, Void, Void> {
    public File root;

    public LoadStatusesTask(File root) {
        this.root = root;
    }

    @Override
    public Void doInBackground(String... params) {
        // Both lists are cleared first so a rerun doesn't append duplicates.
        Glob.mAllImageStatusesList.clear();
        Glob.mAllVideoStatusesList.clear();
        File[] allFiles = root.listFiles();
        // listFiles returns null when the folder doesn't exist or can't be read; both lists then
        // stay empty, but the message is still sent.
        if (allFiles != null) {
            for (File file : allFiles) {
                String name = file.getName().toLowerCase();
                // The match runs on the lowercased name, so "A.MP4" goes to videos; other files,
                // including .jpeg, are skipped.
                ArrayList<fileInfo> list = name.endsWith(".mp4") ? Glob.mAllVideoStatusesList
                        : name.endsWith(".jpg") || name.endsWith(".png") ? Glob.mAllImageStatusesList : null;
                if (list != null) {
                    fileInfo info = new fileInfo();
                    info.setFilePath(file.getPath());
                    info.setFileName(file.getName());
                    info.setFileSize(Glob.readableFileSize(file.length()));
                    list.add(info);
                }
            }
        }
        // newest files first
        Comparator<fileInfo> newestFirst = (f1, f2) -> Long.compare(new File(f2.getFilePath()).lastModified(), new File(f1.getFilePath()).lastModified());
        // The comparator compares f2 against f1, so larger lastModified values sort earlier.
        Collections.sort(Glob.mAllImageStatusesList, newestFirst);
        Collections.sort(Glob.mAllVideoStatusesList, newestFirst);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        Message msg = new Message();
        msg.what = 1;
        Glob.mLoadStatusesHandler.sendMessage(msg);
    }
}
