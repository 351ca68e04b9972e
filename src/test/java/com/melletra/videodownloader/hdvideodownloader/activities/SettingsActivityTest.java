/*
 * Robolectric tests for the settings screen. Each test opens SettingsActivity through open(),
 * clicks one of its rows, and checks the effect outside the activity: the stored browser history,
 * the CookieManager store, or the folder a finished download lands in. The history test first
 * makes an entry by driving MainActivity against the local AppServer. It closes both before
 * settings opens, so the entry count comes from storage and not from a live browser.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.Manifest;
import android.webkit.CookieManager;
import android.widget.TextView;

import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * setup() runs create, start and resume, so the returned activity already has its views
     * inflated and its click listeners attached.
     */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void clearHistoryEmptiesTheBrowsersHistory() {
        // Storage permissions are granted before MainActivity is built, so the browser starts
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppServer server = StartApp.serve();
        ActivityController<MainActivity> browser = Robolectric.buildActivity(MainActivity.class).setup();
        fragConst.fraglist.get(0).open("http://a.example/");
        // The page finish is delivered by calling the first tab's WebViewClient directly, and that
        // callback is where the visit becomes a history entry, which is why exactly one entry is
        // expected below.
        shadowOf(fragConst.fraglist.get(0).webView).getWebViewClient().onPageFinished(fragConst.fraglist.get(0).webView, "http://a.example/");
        // The browser is torn down and the server stopped before the count is read, so the 1 comes
        // from what was stored.
        browser.pause().stop().destroy();
        server.stop();
        assertEquals(1, new FavAndHisManager(RuntimeEnvironment.getApplication()).getHistories().size());

        // A fresh FavAndHisManager is built after the click, so the empty result reflects the
        // stored history rather than a list held from before.
        open().findViewById(R.id.ll_history).performClick();
        assertTrue(new FavAndHisManager(RuntimeEnvironment.getApplication()).getHistories().isEmpty());
    }

    @Test
    public void clearCookiesRemovesASitesCookie() {
        CookieManager.getInstance().setCookie("http://a.example/", "session=1");
        // The cookie store is checked as non-empty first, so the later false can only come from
        // the clear-cookies row.
        assertTrue(CookieManager.getInstance().hasCookies());
        open().findViewById(R.id.ll_cookie_cache).performClick();
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void theFolderShownIsTheOneDownloadsGoTo() {
        // The folder text is read before any download runs, and the file must later appear under
        // exactly this path.
        String shown = ((TextView) open().findViewById(R.id.txt_down_location)).getText().toString();
        AppServer server = StartApp.serve();
        BvdApp app = BvdApp.getInstance();
        // The item's path carries a ".download" suffix, while the final check looks for plain
        // "icon.png" in the shown folder, so the download has to complete under its final name.
        app.getDBController().insertOrUpdateDownloadItem(new DownItem().setDownloadId("F1").setDownloadUrl(server.url() + "files/icon.png")
                .setDownloadFileName("icon.png").setDownloadFilePath(Common.getVideoDir(app) + "icon.png.download"));
        app.getDownloadManager().addToRequestList("F1");
        // The test waits until the download manager reports no work left before stopping the
        // server that serves the file.
        StartApp.waitFor(() -> app.getDownloadManager().isEmpty());
        server.stop();
        assertTrue(new File(shown, "icon.png").exists());
    }
}
