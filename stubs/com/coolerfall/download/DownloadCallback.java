package com.coolerfall.download;

/** Stand-in for DownloadCallback of com.coolerfall:android-http-download-manager; told on the main thread. */
public interface DownloadCallback {
    void onStart(int downloadId, long totalBytes);

    void onProgress(int downloadId, long bytesWritten, long totalBytes);

    void onSuccess(int downloadId, String filePath);

    void onRetry(int downloadId);

    void onFailure(int downloadId, int statusCode, String errMsg);
}
