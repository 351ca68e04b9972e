package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.os.Environment;

public class Common {

    public static int width = 720;

    public static int NOTI_ID = 153153;
    public static String NOTIFICATION_CHANNEL_ID = "hdvd_download_s";
    public static String FRAG_INTENT_DOWNLOAD_STATUS = "downloadStatus";

    /**
     * The public Downloads folder plus Glob.FolderName, always ending in '/'. FolderName is joined
     * with no separator, so it must bring its own leading slash. If the external lookup throws,
     * the app's internal files folder is used instead.
     */
    public static String getVideoDir(Context context) {
        try {
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + Glob.FolderName + "/";

        } catch (Exception ex) {
            return context.getFilesDir().getPath() + Glob.FolderName + "/";
        }
    }

    /**
     * Picks the first listed extension found anywhere in the URL, query included, in the order
     * tested. For example 'a.mp4?x=.3gp' gives .3gp, because .3gp is tested before .mp4. Anything
     * unmatched defaults to .mp4.
     */
    public static String checkVideoExtension(String url) {
        if (url.matches(".*\\.3gp.*")) {
            return ".3gp";
        } else if (url.matches(".*\\.mp4.*")) {
            return ".mp4";
        } else if (url.matches(".*\\.flac.*")) {
            return ".flac";
        } else if (url.matches(".*\\.ogg.*")) {
            return ".ogg";
        } else if (url.matches(".*\\.wma.*")) {
            return ".wma";
        } else if (url.matches(".*\\.ape.*")) {
            return ".ape";
        } else if (url.matches(".*\\.avi.*")) {
            return ".avi";
        } else if (url.matches(".*\\.mp3.*")) {
            return ".mp3";
        } else if (url.matches(".*\\.wmv.*")) {
            return ".wmv";
        } else if (url.matches(".*\\.wma.*")) {
            return ".wma";
        } else if (url.matches(".*\\.mpg.*")) {
            return ".mpg";
        } else if (url.matches(".*\\.flv.*")) {
            return ".flv";
        } else if (url.matches(".*\\.mkv.*")) {
            return ".mkv";
        } else if (url.matches(".*\\.swf.*")) {
            return ".swf";
        } else if (url.matches(".*\\.mov.*")) {
            return ".mov";
        } else {
            return ".mp4";
        }
    }

    /**
     * Uses the same substring test over a shorter list. Anything not listed gives the marker
     * string 'novideo' instead of a default extension.
     */
    public static String checkAvailableDownload(String url) {
        if (url.matches(".*\\.3gp.*")) {
            return ".3gp";
        } else if (url.matches(".*\\.mp4.*")) {
            return ".mp4";
        } else if (url.matches(".*\\.flac.*")) {
            return ".flac";
        } else if (url.matches(".*\\.wmv.*")) {
            return ".wmv";
        } else if (url.matches(".*\\.mpg.*")) {
            return ".mpg";
        } else if (url.matches(".*\\.flv.*")) {
            return ".flv";
        } else if (url.matches(".*\\.mkv.*")) {
            return ".mkv";
        } else if (url.matches(".*\\.swf.*")) {
            return ".swf";
        } else if (url.matches(".*\\.mov.*")) {
            return ".mov";
        } else {
            return "novideo";
        }
    }
}
