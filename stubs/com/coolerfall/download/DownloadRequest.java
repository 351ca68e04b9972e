package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

/** Stand-in for DownloadRequest of com.coolerfall:android-http-download-manager and its Builder. */
public class DownloadRequest {
    final String url;
    final String destinationFilePath;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final DownloadCallback callback;

    public DownloadRequest(Builder builder, Object unused) {
        url = builder.url;
        destinationFilePath = builder.destinationFilePath;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        callback = builder.downloadCallback;
    }

    public static class Builder {
        public int retryTime = 1;
        /**
         * Priority and allowed network types are stored but never read here. Requests run in the
         * order queued on any network, whereas the library orders them by priority.
         */
        public Priority priority = Priority.NORMAL;
        public int allowedNetworkTypes;
        public DownloadCallback downloadCallback;
        String url;
        String destinationFilePath;
        long retryIntervalMillis = 3000;
        long progressIntervalMillis = 100;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder destinationFilePath(String path) {
            destinationFilePath = path;
            return this;
        }
    }
}
