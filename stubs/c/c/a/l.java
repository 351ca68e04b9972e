package c.c.a;

import java.util.concurrent.TimeUnit;

/** Stand-in for DownloadRequest of com.coolerfall:android-http-download-manager (shrunk name l) and its Builder (b_2). */
public class l {
    final String url;
    final String destinationFilePath;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final a_2 callback;

    public l(b_2 builder, Object unused) {
        url = builder.url;
        destinationFilePath = builder.destinationFilePath;
        retryTime = builder.b;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        callback = builder.i;
    }

    public static class b_2 {
        /** retryTime */
        public int b = 1;
        /** priority */
        public r f = r.NORMAL;
        /** allowedNetworkTypes */
        public int h;
        /** downloadCallback */
        public a_2 i;
        String url;
        String destinationFilePath;
        long retryIntervalMillis = 3000;
        long progressIntervalMillis = 100;

        /** url */
        public b_2 d(String url) {
            this.url = url;
            return this;
        }

        /** retryInterval */
        public b_2 c(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        /** progressInterval */
        public b_2 b(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        /** destinationFilePath */
        public b_2 a(String path) {
            destinationFilePath = path;
            return this;
        }
    }
}
