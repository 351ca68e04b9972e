/*
 * Provides file helpers (size and time formatting, recursive delete, name and extension parsing,
 * directory creation) and an AsyncTask-based downloader that writes to a temporary file and
 * renames it when finished. A download starts with DownloadTask.download, which queues the task on
 * a shared thread pool. doInBackground sends "file:" URLs to a plain stream copy and every other
 * URL to an HTTP copy that supports Range resumes. Both copies append to "<path>.download", report
 * progress through publishProgress, and rename to the target path only on RESULT_OK. The result
 * code is then turned into onSuccess or onError on the main thread.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件工具类
 */
public class FileUtil
{

    /**
     * Picks the largest binary unit the value reaches and formats it with one decimal, e.g. 1536
     * reaches K, so 1536 / 1024 gives "1.5 KB"; 512 reaches only the divider 1 and gives "512.0
     * B". Any value of at least 1 matches the final divider 1, so the result is never null; values
     * below 1 give "0".
     */
    public static String convertToStringRepresentation(final long value) {
        final long[] dividers = new long[] { T, G, M, K, 1 };
        final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        if (value < 1)
            return "0";
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (value >= divider) {
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result;
    }

    /**
     * The argument is taken as milliseconds, e.g. 3725000 ms is 3725 s: h = 1, m = (3725 - 3600) /
     * 60 = 2, s = 5, giving "01:02:05". Hours are not wrapped at 24.
     */
    public static String convertToStringTime(long hour) {
        long h, m, s, time;
        // 参数为毫秒，换算成秒
        time = (long) hour / 1000;

        h = time / 3600;
        m = (time - h * 3600) / 60;
        s = (time - h * 3600 - m * 60);
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Deletes children depth-first before the entry itself, because File.delete fails on a
     * non-empty directory. Only the result for f is returned; failures on children are not
     * reported, and a null or missing f returns false.
     */
    public static boolean delete(File f) {
        if(f != null && f.exists()) 
        {
            try 
            {
                File[] flist = f.listFiles();
                if (flist != null) {
                    for (File file : flist) {
                        if (file.isDirectory()) {
                            delete(file);
                        } else {
                            file.delete();
                        }
                    }
                }

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            return f.delete();
        }
        return false;
    }

    private static String format(final long value, final long divider, final String unit) {
        // A divider of 1 leaves the byte count as is, so plain byte values are not divided.
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return String.format("%.1f %s", Double.valueOf(result), unit);
    }

    public static String getFileExtention(String fileName)
    {
        // Takes everything after the last dot, e.g. "clip.mp4" gives "mp4". With no dot,
        // lastIndexOf gives -1, so the whole name is returned. fileName must not be null.
        return fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Takes the text between the last separator and the last dot, e.g.
        // "/sdcard/Movies/clip.mp4" gives "clip".
        int posOfStart = path.lastIndexOf(File.separator);
        int posOfEnd = path.lastIndexOf(".");
        // A dot that sits before the last separator, as in "/a.b/c", belongs to a directory, so
        // the whole last segment "c" is returned.
        if (posOfEnd <= posOfStart) {
            return path.substring(posOfStart + 1);
        } else {
            return path.substring(posOfStart + 1, posOfEnd);
        }
    }

    public static boolean mkdirs(File file) {
        // Returns true if the path already exists or mkdirs created it along with any missing
        // parents.
        return file.exists() || file.mkdirs();
    }

    /**
     * Binary multiples used as the dividers in convertToStringRepresentation, largest first.
     */
    private static final long T = 1024L * 1024L * 1024L * 1024L;
    private static final long G = 1024L * 1024L * 1024;
    private static final long M = 1024L * 1024;
    private static final long K = 1024L;
    /**
     * Suffix added to the target path while a download is in progress; the file keeps it until the
     * copy succeeds, and a resume continues from it.
     */
    public static final String TEMP_FILE_EXTENSION = ".download";
    public static final String TEMP_THUMBNAIL_EXTENSION = ".thumbnail";

    /**
     * 下载任务
     *
     * @param <T> 引用对象的类型
     */
    public static abstract class DownloadTask<T> extends AsyncTask<Object, Long, Integer>
    {
        /**
         * 下载成功
         */
        public static final int RESULT_OK = 0;
        /**
         * 下载取消
         */
        public static final int RESULT_CANCEL = 1;
        /**
         * 下载出错
         */
        public static final int RESULT_EXCEPTION = 2;
        /**
         * 引用
         */
        public WeakReference<T> ref;
        /**
         * 下载超时
         */
        private static final int TIMEOUT = 20000;

        /**
         * The pool is sized from the core count, e.g. with 4 cores it keeps 5 core threads and
         * grows to 9. Threads beyond the core count end after 1 idle second.
         */
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        private static final int KEEP_ALIVE = 1;

        /**
         * Bounded to 128 waiting tasks. Threads beyond the core count are only started once this
         * queue is full.
         */
        private static final BlockingQueue<Runnable> sPoolWorkQueue =
                new LinkedBlockingDeque<Runnable>(128);

        /**
         * When the queue is full and all threads are busy, DiscardOldestPolicy drops the oldest
         * queued download without running it, so its callbacks never fire.
         */
        private static final ThreadPoolExecutor DOWNLOAD_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue,
                new ThreadPoolExecutor.DiscardOldestPolicy());

        public DownloadTask(T ref) {
            // Only a weak reference is kept, so a running download does not keep the object alive;
            // ref.get() returns null once the object has been collected.
            this.ref = new WeakReference<T>(ref);
        }
        /**
         * 下载内部实现
         * params[0]：下载的url
         * params[1]：下载到sd卡的路径
         * params[2]：是否接着续传
         *
         * @param url      下载的url
         * @param path     下载到sd卡的路径
         * @param resuming 是否接着续传
         * @param time     超时（未使用）
         * @return 下载结果码
         */
        private int downloadInternal(String url, String path, boolean resuming, int time)
        {
            RandomAccessFile out = null;
            InputStream stream = null;
            URLConnection conn = null;
            // Bytes go to "<path>.download" and are renamed to path only after a successful copy.
            File saveFile = new File(path + TEMP_FILE_EXTENSION);
            long downloadedAlready = 0;
            long fileSize = 0;
            int result = RESULT_OK;

            // 创建父目录
            if(saveFile.getParentFile() != null) {
                FileUtil.mkdirs(saveFile.getParentFile());
            }

            try
            {
                // When not resuming, any earlier partial file is removed, so writing starts at
                // offset 0.
                if (!resuming)
                {
                    FileUtil.delete(saveFile);
                }
            }
            catch (Exception error)
            {
                error.printStackTrace();
            }
            finally
            {
                if (!resuming)
                {
                    FileUtil.delete(saveFile);
                }
            }

            try {
                // Makes sure the temporary file exists before it is opened; the result is ignored
                // when the file is already there.
                saveFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // 打开本地文件
            try {
                out = new RandomAccessFile(saveFile, "rw");
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // 如果resuming参数为true，进行续传
            if (resuming)
            {
                try {
                    // 取得当前已下载的文件字节
                    downloadedAlready = out.length();
                    // Resuming continues from the partial file's length; seeking to its end makes
                    // the new bytes append after the ones already saved.
                    out.seek(downloadedAlready);
                } catch (Exception ignored) {
                }
            }
            URL address = null;

            try {
                address = new URL(url);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            try {
                conn = address.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                conn.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Expected total for progress reporting; it is -1 when the length is unknown.
            fileSize = conn.getContentLength();

            try {
                stream = new BufferedInputStream(address.openStream());
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // 跳过已经下载的文件
            try {
                // Skips the bytes already on disk so that only the missing part is copied.
                stream.skip(downloadedAlready);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // 保存文件
            byte[] buffer = new byte[4096];
            int read = 0;
            // The loop ends at end of stream (-1) or after a read or write error. A failed read
            // sets read to 0, so nothing is written and the changed result stops the loop.
            while (result == RESULT_OK)
            {

                try {
                    read = stream.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    read = 0;
                    result = RESULT_EXCEPTION;
                }
                if (read == -1) {
                    break;
                }

                downloadedAlready += read;
                // Progress is published before the chunk is written, as (bytes so far, expected
                // total).
                publishProgress(downloadedAlready, fileSize);

                try {
                    out.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = RESULT_EXCEPTION;
                }
            }

            if (stream != null)
            {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ignored)
                {
                }
            }
            // The file is renamed only on success; otherwise the .download file stays in place and
            // a later resume can continue from it.
            if (result == RESULT_OK) saveFile.renameTo(new File(path));
            return result;
        }
        /**
         * HTTP copy used for every URL that does not start with "file:", with connect and read
         * timeouts and an optional ACCESS_TOKEN header.
         */
        private int downloadInternal(String url, String filePath, boolean resume, int timeoutMillis, String access_tokem) {
            HttpURLConnection connection = null;
            RandomAccessFile out = null;
            InputStream input = null;
            File downloadFile = new File(filePath + TEMP_FILE_EXTENSION);

            // 创建父目录
            if(downloadFile.getParentFile() != null) {
                FileUtil.mkdirs(downloadFile.getParentFile());
            }

            try {

                if (!resume) {
                    FileUtil.delete(downloadFile);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (!resume) {
                    FileUtil.delete(downloadFile);
                }
            }

            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }


            try {
                // open local file
                out = new RandomAccessFile(downloadFile, "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            long downloadedAlready = 0;
            int responseCode = 0;
            int result = RESULT_OK;

            if (resume) {
                try {
                    // get file's length in local
                    downloadedAlready = out.length();
                    // skip the startPosition bytes
                    out.seek(downloadedAlready);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                connection = (HttpURLConnection)new URL(url).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                // If the connection cannot be opened, the local file is closed and the error code
                // is returned without copying anything.
                try { out.close(); } catch (Exception ignored) { }
                return RESULT_EXCEPTION;
            }
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            // Asks only for the missing bytes, e.g. with 1000 bytes on disk the header is
            // "bytes=1000-"; a fresh download sends "bytes=0-".
            connection.setRequestProperty("Range", "bytes=" + downloadedAlready + "-");
            if(access_tokem != null) {
                connection.setRequestProperty("ACCESS_TOKEN", access_tokem);
            }
            connection.setInstanceFollowRedirects(true);
            // setFollowRedirects is static, so it applies to every HttpURLConnection created later
            // in the process.
            HttpURLConnection.setFollowRedirects(true);
            try {
                // getResponseCode sends the request. On failure the code becomes 0, which skips
                // the redirect handling below.
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = 0;
            }

            // Follow a single redirect manually
            if (responseCode != HttpURLConnection.HTTP_OK && (
                    responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_SEE_OTHER)) {

                try {
                    // A single hop to the Location header. The new connection starts without
                    // settings, so the timeouts, Range and token are set again.
                    connection = (HttpURLConnection)new URL(connection.getHeaderField("Location")).openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestProperty("Range", "bytes=" + downloadedAlready + "-");
                if(access_tokem != null) {
                    connection.setRequestProperty("ACCESS_TOKEN", access_tokem);
                }
            }

            // Connect to the resource
            try {
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                input = connection.getInputStream();
                // a server that ignores the range sends the whole file: it is written from the start
                if (downloadedAlready > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // setLength(0) truncates the partial file and also moves the file pointer back
                    // to 0, so the full body overwrites it.
                    out.setLength(0);
                    downloadedAlready = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = RESULT_EXCEPTION;
            }
            // Total = body length + bytes already on disk, e.g. a 206 reply carrying 4000 bytes
            // after 1000 saved bytes gives 5000. An unknown length (-1) gives offset - 1.
            long fileSize = connection.getContentLength() + downloadedAlready;
            // save to local file
            byte[] buffer = new byte[1024];
            int read = 0;
            while (result == RESULT_OK) {
                try {
                    read = input.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    read = 0;
                    result = RESULT_EXCEPTION;
                }
                // stop downloading when the task was cancelled
                if (read == -1) {
                    break;
                } else if (isCancelled()) {
                    // Cancellation is checked after each read, before the chunk is written. The
                    // method returns RESULT_CANCEL without renaming, so the .download file
                    // remains.
                    return RESULT_CANCEL;
                }

                try {
                    out.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = RESULT_EXCEPTION;
                }
                downloadedAlready += read;
                // Progress is published after the chunk is written, unlike the file: copy.
                publishProgress(downloadedAlready, fileSize);
            }

            // close input stream
            if (input != null) {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                }

            }
            // close local file stream
            if (out != null) {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                }

            }
            // a download that failed stays a .download file, to be resumed
            if (result == RESULT_OK) downloadFile.renameTo(new File(filePath));

            return result;

        }

        @Override
        public Integer doInBackground(Object... params)
        {
            // Parameters arrive in the order download() packs them: url, path, resuming (Boolean),
            // timeout (Integer), token. A null resuming or timeout fails when unboxed.
            String url = (String)params[0];
            String path = (String)params[1];

            boolean resuming = (Boolean)params[2];
            int timeout = (Integer)params[3];
            String access_token = (String) params[4];
            // Only the lowercase "file:" prefix selects the stream copy, which has no timeout or
            // token handling; every other URL goes through HTTP.
            if (url.toString().matches("file:.*")) {
                return downloadInternal(url, path, resuming, timeout);
            } else {
                return downloadInternal(url, path, resuming, timeout, access_token);
            }

        }

        /**
         * Called on the main thread by onPostExecute with RESULT_CANCEL or RESULT_EXCEPTION.
         */
        public abstract void onError(int errCode);

        /**
         * Called on the main thread with the bytes written so far and the expected total.
         */
        public abstract void onProgress(long value, long total);

        public abstract void onSuccess();

        @Override
        public void onPostExecute(Integer errCode)
        {
            super.onPostExecute(errCode);
            // RESULT_OK goes to onSuccess; every other code is passed to onError unchanged.
            if (errCode == RESULT_OK)
            {
                onSuccess();
            }
            else
            {
                onError(errCode);
            }

        }


        @Override
        public void onProgressUpdate(Long... values)
        {
            super.onProgressUpdate(values);
            // values[0] is the byte count so far and values[1] is the total, as passed to
            // publishProgress.
            onProgress(values[0], values[1]);
        }

        /**
         * Runs on the shared DOWNLOAD_EXECUTOR instead of AsyncTask's default executor. As with
         * any AsyncTask, one instance can be executed only once; a second call throws
         * IllegalStateException.
         */
        public void download(String downloadUrl, String path, boolean resuming, int timeout, String accessToken) {
            executeOnExecutor(
                    DOWNLOAD_EXECUTOR,
                    new Object[] {
                            downloadUrl,
                            path,
                            Boolean.valueOf(resuming),
                            Integer.valueOf(timeout),
                            accessToken
                    });
        }
        public void download(String downloadUrl, String path, boolean resuming, String accessToken) {
            // Uses the 20000 ms default timeout.
            download(downloadUrl, path, resuming, TIMEOUT, accessToken);
        }

        public void download(String url, String location, String[] cookies, String accessToken) {
            // Always resumes and uses the default timeout; the cookies are not passed on.
            download(url, location, true, TIMEOUT, accessToken);
        }

    }

}
