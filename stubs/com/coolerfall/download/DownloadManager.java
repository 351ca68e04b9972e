package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * Stand-in for DownloadManager of com.coolerfall:android-http-download-manager and its Builder, which no
 * registry serves: runs each request on its thread pool through the downloader,
 * writes the file, retries as asked, and tells the request's callback on the main thread.
 */
public class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ExecutorService pool;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();

    DownloadManager(Builder builder) {
        downloader = builder.downloader;
        pool = Executors.newFixedThreadPool(Math.max(1, builder.threadPoolSize));
    }

    /** queues the request and gives its id */
    public int add(DownloadRequest request) {
        // Unlike the library, this stub keeps no record of its requests, so a queued request
        // cannot be cancelled or looked up by its id.
        int id = lastId.incrementAndGet();
        pool.execute(() -> run(id, request));
        return id;
    }

    private void run(int id, DownloadRequest request) {
        for (int attempt = 0; ; attempt++) {
            try {
                download(id, request);
                return;
            } catch (IOException e) {
                if (attempt >= request.retryTime) {
                    int status = e instanceof OkHttpDownloader.HttpStatusException ? ((OkHttpDownloader.HttpStatusException) e).status : -1;
                    mainThread.post(() -> request.callback.onFailure(id, status, String.valueOf(e.getMessage())));
                    return;
                }
                mainThread.post(() -> request.callback.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void download(int id, DownloadRequest request) throws IOException {
        File target = new File(request.destinationFilePath);
        File partial = new File(request.destinationFilePath + ".tmp");
        try (Response response = downloader.get(request.url);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(partial)) {
            long total = response.body().contentLength();
            mainThread.post(() -> request.callback.onStart(id, total));
            byte[] buffer = new byte[8192];
            long written = 0, lastReport = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= request.progressIntervalMillis) {
                    lastReport = now;
                    long soFar = written;
                    mainThread.post(() -> request.callback.onProgress(id, soFar, total));
                }
            }
        }
        if (!partial.renameTo(target)) throw new IOException("cannot write " + target);
        mainThread.post(() -> request.callback.onSuccess(id, target.getAbsolutePath()));
    }

    public static class Builder {
        public Context context;
        public OkHttpDownloader downloader;
        public int threadPoolSize = 3;

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
