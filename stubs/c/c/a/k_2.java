package c.c.a;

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
 * Stand-in for DownloadManager of com.coolerfall:android-http-download-manager (shrunk name k_2) and its
 * Builder (a_2), which no registry serves: runs each request on its thread pool through the downloader,
 * writes the file, retries as asked, and tells the request's callback on the main thread.
 */
public class k_2 {
    private final q downloader;
    private final ExecutorService pool;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();

    k_2(a_2 builder) {
        downloader = builder.b;
        pool = Executors.newFixedThreadPool(Math.max(1, builder.c));
    }

    /** add: queues the request and gives its id */
    public int a(l request) {
        int id = lastId.incrementAndGet();
        pool.execute(() -> run(id, request));
        return id;
    }

    private void run(int id, l request) {
        for (int attempt = 0; ; attempt++) {
            try {
                download(id, request);
                return;
            } catch (IOException e) {
                if (attempt >= request.retryTime) {
                    int status = e instanceof q.HttpStatusException ? ((q.HttpStatusException) e).status : -1;
                    mainThread.post(() -> request.callback.e(id, status, String.valueOf(e.getMessage())));
                    return;
                }
                mainThread.post(() -> request.callback.d(id));
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void download(int id, l request) throws IOException {
        File target = new File(request.destinationFilePath);
        File partial = new File(request.destinationFilePath + ".tmp");
        try (Response response = downloader.get(request.url);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(partial)) {
            long total = response.body().contentLength();
            mainThread.post(() -> request.callback.a(id, total));
            byte[] buffer = new byte[8192];
            long written = 0, lastReport = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= request.progressIntervalMillis) {
                    lastReport = now;
                    long soFar = written;
                    mainThread.post(() -> request.callback.b(id, soFar, total));
                }
            }
        }
        if (!partial.renameTo(target)) throw new IOException("cannot write " + target);
        mainThread.post(() -> request.callback.c(id, target.getAbsolutePath()));
    }

    public static class a_2 {
        /** context */
        public Context a;
        /** downloader */
        public q b;
        /** threadPoolSize */
        public int c = 3;

        /** build */
        public k_2 a() {
            return new k_2(this);
        }
    }
}
