/*
 * Runs the app's download manager under Robolectric against a local HTTP server that is started
 * before each test and stopped after it. Each test stores a waiting DownItem through the database
 * controller, listens to the manager and queues the item's id. It then idles the main looper until
 * a success or error callback arrives, or until ten seconds pass. The server sends a 100,000-byte
 * clip, a 404, and a response cut off after 1,000 bytes, so the tests cover a full download, a
 * restart over a stale partial file, and both failures.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.os.Looper;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownManagerTest {
    private final byte[] video = new byte[100_000];
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        // Port 0 lets the system pick a free port, and the URLs read it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.createContext("/missing.mp4", exchange -> {
            // A length of -1 means the 404 carries no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/broken.mp4", exchange -> {
            // A length of 0 makes the body chunked, so the client cannot tell the body is short.
            // The handler then throws before the last chunk, and the client sees the stream end
            // after 1,000 bytes.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(video, 0, 1000);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("the connection drops");
        });
        server.start();
    }

    /** queues a download of this server's file and waits until the manager tells how it ended */
    private String download(String id, String file) throws InterruptedException {
        BvdApp app = BvdApp.getInstance();
        app.getDBController().insertOrUpdateDownloadItem(new DownItem().setDownloadId(id)
                .setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + file)
                .setDownloadFileName(file).setDownloadState(DownItem.DOWNLOAD_STATE_WAITING)
                .setDownloadFilePath(Common.getVideoDir(app) + file + ".download"));
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to hand back a result.
        String[] end = new String[1];
        app.getDownloadManager().addListener(new DownManager.DownListener() {
            public void onDownloadStart(DownItem data) { }
            public void onDownloadProgress(DownItem data, long progress, long size) { }
            public void onDownloadSuccess(DownItem data) { end[0] = "success"; }
            public void onDownloadError(DownItem data, int error) { end[0] = "error"; }
        });
        app.getDownloadManager().addToRequestList(id);
        // Under Robolectric, tasks posted to the main looper run only when the test idles it. So
        // each pass runs what is pending and then sleeps 20 ms so the download threads can make
        // progress.
        for (long stop = System.currentTimeMillis() + 10_000; end[0] == null && System.currentTimeMillis() < stop; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return end[0];
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsIntoTheVideoFolderAndTellsTheListeners() throws Exception {
        BvdApp app = BvdApp.getInstance();
        DownItem item = new DownItem().setDownloadId("ID1")
                .setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4")
                .setDownloadFileName("clip.mp4").setDownloadState(DownItem.DOWNLOAD_STATE_WAITING)
                .setDownloadFilePath(Common.getVideoDir(app) + "clip.mp4.download");
        app.getDBController().insertOrUpdateDownloadItem(item);

        List<String> told = new ArrayList<>();
        DownManager manager = app.getDownloadManager();
        manager.addListener(new DownManager.DownListener() {
            public void onDownloadStart(DownItem data) { told.add("start"); }
            // Progress may be reported many times, so it is recorded once and the expected list
            // stays fixed.
            public void onDownloadProgress(DownItem data, long progress, long size) { if (!told.contains("progress")) told.add("progress"); }
            public void onDownloadSuccess(DownItem data) { told.add("success"); }
            public void onDownloadError(DownItem data, int error) { told.add("error"); }
        });
        manager.addToRequestList("ID1");
        // Queuing a download must start a service; the shadow application records started
        // services.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);

        for (long end = System.currentTimeMillis() + 10_000; !told.contains("success") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("start", "progress", "success"), told);
        // The finished file must sit in the video folder under its plain name, without the
        // .download suffix.
        assertArrayEquals(video, Files.readAllBytes(new File(Common.getVideoDir(app), "clip.mp4").toPath()));
        DownItem stored = app.getDBController().getDownloadItem("ID1");
        assertEquals(DownItem.DOWNLOAD_STATE_DONE, stored.getDownloadState());
        assertEquals(video.length, stored.getDownloadFileTotalSize());
        assertTrue(manager.isEmpty());
        // After the last download ends, the queue must be empty and the service stopped.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
    }

    @Test
    public void aResumedDownloadFromAServerThatIgnoresTheRangeIsWrittenFromTheStart() throws Exception {
        // A 1,000-byte file of zeros at the partial path acts as an earlier interrupted download.
        // The server ignores ranges and sends all 100,000 bytes with status 200. So the result
        // must equal the clip, not the zeros followed by the clip.
        File partial = new File(Common.getVideoDir(BvdApp.getInstance()), "clip.mp4.download");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[1000]);
        assertEquals("success", download("ID2", "clip.mp4"));
        assertArrayEquals(video, Files.readAllBytes(new File(Common.getVideoDir(BvdApp.getInstance()), "clip.mp4").toPath()));
    }

    @Test
    public void aMissingFileOrADroppedConnectionEndsInAnErrorWithNoSavedFile() throws Exception {
        assertEquals("error", download("ID3", "missing.mp4"));
        assertEquals("error", download("ID4", "broken.mp4"));
        // A dropped connection must leave no finished file, and the stored item must be paused
        // rather than done.
        assertFalse(new File(Common.getVideoDir(BvdApp.getInstance()), "broken.mp4").exists());
        assertEquals(DownItem.DOWNLOAD_STATE_PAUSE, BvdApp.getInstance().getDBController().getDownloadItem("ID4").getDownloadState());
    }
}
