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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownManagerTest {
    private final byte[] video = new byte[100_000];
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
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
            public void onDownloadProgress(DownItem data, long progress, long size) { if (!told.contains("progress")) told.add("progress"); }
            public void onDownloadSuccess(DownItem data) { told.add("success"); }
            public void onDownloadError(DownItem data, int error) { told.add("error"); }
        });
        manager.addToRequestList("ID1");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);

        for (long end = System.currentTimeMillis() + 10_000; !told.contains("success") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("start", "progress", "success"), told);
        assertArrayEquals(video, Files.readAllBytes(new File(Common.getVideoDir(app), "clip.mp4").toPath()));
        DownItem stored = app.getDBController().getDownloadItem("ID1");
        assertEquals(DownItem.DOWNLOAD_STATE_DONE, stored.getDownloadState());
        assertEquals(video.length, stored.getDownloadFileTotalSize());
        assertTrue(manager.isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
    }
}
