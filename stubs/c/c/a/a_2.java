package c.c.a;

/** Stand-in for DownloadCallback of com.coolerfall:android-http-download-manager (shrunk name a_2); told on the main thread. */
public interface a_2 {
    /** onStart */
    void a(int downloadId, long totalBytes);

    /** onProgress */
    void b(int downloadId, long bytesWritten, long totalBytes);

    /** onSuccess */
    void c(int downloadId, String filePath);

    /** onRetry */
    void d(int downloadId);

    /** onFailure */
    void e(int downloadId, int statusCode, String errMsg);
}
