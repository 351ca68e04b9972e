/*
 * Robolectric tests for the browser screen. Before each test, open() sets up storage, starts the
 * local AppServer, grants storage permissions and sets up MainActivity; close() tears them down.
 * Helpers act on the tab the ViewPager shows via fragConst.fraglist. type() enters text and
 * presses Go, loadVideo() registers a URL's frame and duration with the media shadow and reports
 * it as a loaded resource, and readyList() opens the list of detected videos. Tests cover address
 * and search input, tab management, back navigation, video detection and download, network loss,
 * history, tab restore and incoming intents.
 */
package com.melletra.videodownloader.hdvideodownloader.mainactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ModelListAdapter;
import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.mainfrag.mainFrag;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests that restart the activity replace this, so close() destroys the latest instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Its files/sample.mp4 must match stubs/appserver/files/sample.mp4 in length, as the
     * single-download test checks.
     */
    private AppServer server;

    @Before
    public void open() {
        StartApp.storage();
        server = StartApp.serve();
        // Granted before the activity is built so it starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private mainFrag tab() {
        // The pager's current index is used directly as an index into fraglist, so the two must
        // stay in the same order.
        return fragConst.fraglist.get(activity.mViewPager.getCurrentItem());
    }

    private void type(String text) {
        EditText address = tab().getView().findViewById(R.id.et_address);
        address.setText(text);
        // onEditorAction with IME_ACTION_GO runs the address bar's action listener as a Go key
        // press would.
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** the page loads a video the test has made readable */
    private String loadVideo(String name) {
        // The v parameter makes each name a distinct URL for the same file, so a repeated name
        // gives a repeated URL.
        String url = server.url() + "files/sample.mp4?v=" + name;
        // A frame at time 2 and a duration of "60000" are registered for this exact URL, so the
        // app's metadata reads for it return these values.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(url, new HashMap<>()), 2, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<>()), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        WebView web = tab().webView;
        // onLoadResource is called directly on the tab's client, as the page would when fetching
        // the video.
        shadowOf(web).getWebViewClient().onLoadResource(web, url);
        return url;
    }

    private RecyclerView readyList() {
        tab().getView().findViewById(R.id.iv_ready).performClick();
        // Runs pending main-thread work so the ready list is shown before it is looked up.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.lv_ready_download);
    }

    @Test
    public void aTypedAddressAndATypedSearchOpenInTheTab() {
        type("example.com");
        assertEquals("http://example.com", shadowOf(tab().webView).getLastLoadedUrl());
        type("funny cats");
        // Text with a space becomes a Google mobile search, with the space encoded as %20.
        assertEquals("http://www.google.com/m?q=funny%20cats", shadowOf(tab().webView).getLastLoadedUrl());
        type("  ");
        // Blank input loads nothing, so the last URL is still the search.
        assertEquals("http://www.google.com/m?q=funny%20cats", shadowOf(tab().webView).getLastLoadedUrl());
    }

    @Test
    public void newTabOverviewSwitchAndCloseTabsAndCloseAll() {
        tab().getView().findViewById(R.id.iv_new_tab).performClick();
        assertEquals(2, fragConst.fraglist.size());
        // The new tab is appended and becomes the current page, index 1.
        assertEquals(1, activity.mViewPager.getCurrentItem());

        // The tab count opens the overview, showing pagebarlt and each tab's delete icon.
        tab().getView().findViewById(R.id.tv_tab_count).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagebarlt).getVisibility());
        assertEquals(View.VISIBLE, tab().getView().findViewById(R.id.iv_delete_tab).getVisibility());
        // A slideEvent(0, "left") is passed straight to the activity's event handler, which moves
        // the pager back to page 0.
        activity.onEventMainThread(new com.melletra.videodownloader.hdvideodownloader.eventnmodel.slideEvent(0, "left"));
        assertEquals(0, activity.mViewPager.getCurrentItem());

        mainFrag first = tab();
        first.getView().findViewById(R.id.iv_delete_tab).performClick();
        // The removal completes in posted work, so the looper is run 100 ms ahead before the list
        // is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, fragConst.fraglist.size());
        assertFalse(fragConst.fraglist.contains(first));

        activity.findViewById(R.id.add_new_page).performClick();
        activity.findViewById(R.id.add_new_page).performClick();
        assertEquals(3, fragConst.fraglist.size());
        // Two added pages give 3 tabs, and delete_all leaves one tab, not none.
        activity.findViewById(R.id.delete_all).performClick();
        assertEquals(1, fragConst.fraglist.size());
    }

    @Test
    public void aTabKeepsItsBackHistoryWhenAnotherTabIsAdded() {
        for (String page : new String[]{"http://a.example/", "http://b.example/"}) {
            type(page);
            // pushEntryToHistory gives the shadow WebView a back stack of a then b.
            shadowOf(tab().webView).pushEntryToHistory(page);
        }
        tab().getView().findViewById(R.id.iv_new_tab).performClick();
        activity.mViewPager.setCurrentItem(0);
        // Back on tab 0 after another tab was added must step that tab's WebView back to a while
        // its web layout stays visible.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("http://a.example/", tab().webView.getUrl());
        assertEquals(View.VISIBLE, tab().main_web_layout.getVisibility());
    }

    @Test
    public void aPageThatLoadsTwoVideosFillsTheReadyList() {
        type("example.com");
        loadVideo("1");
        loadVideo("2");
        // The repeated "2" is added once, so three loads give two entries, each recording the
        // typed page as its site.
        loadVideo("2");
        assertEquals(2, activity.readyDownList.size());
        assertEquals("http://example.com", activity.readyDownList.get(0).getDownloadSite());
        ShadowLooper.idleMainLooper();
        // The download animation appears only after posted main-thread work has run.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_download).getVisibility());
    }

    @Test
    public void aVideoKeepsItsOwnExtensionWhenItsAddressHoldsAnotherOnesLetters() {
        type("example.com");
        // The URL ends in "?v=x3gp", which holds another extension's letters, yet the file name
        // must keep ".mp4" from the path.
        loadVideo("x3gp");
        assertTrue(activity.readyDownList.get(0).getDownloadFileName().endsWith(".mp4"));
    }

    @Test
    public void downloadingOneVideoPutsItInTheDownloadFolder() {
        type("example.com");
        loadVideo("1");
        DownItem item = activity.readyDownList.get(0);
        // item_btn downloads this one row, and the test waits for the success toast before
        // checking the result.
        StartApp.row(readyList(), 0).findViewById(R.id.item_btn).performClick();
        StartApp.waitFor(() -> "Download Completed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DownItem.DOWNLOAD_STATE_DONE, BvdApp.getInstance().getDBController().getDownloadItem(item.getDownloadId()).getDownloadState());
        // The saved file must have the same length as the served file, in the video directory
        // under the item's file name.
        assertEquals(new File("stubs/appserver/files/sample.mp4").length(), new File(Common.getVideoDir(activity), item.getDownloadFileName()).length());
        assertTrue(activity.readyDownList.isEmpty());
    }

    @Test
    public void downloadingTheSelectedOnesOfSeveral() {
        type("example.com");
        loadVideo("1");
        loadVideo("2");
        loadVideo("3");
        RecyclerView list = readyList();
        // Tapping rows 0 and 2 selects them; the download button then starts only those, leaving
        // row 1 and clearing the selection.
        StartApp.row(list, 0).performClick();
        StartApp.row(list, 2).performClick();
        // The items are read before the click because the ready list shrinks once they start.
        DownItem first = activity.readyDownList.get(0);
        DownItem third = activity.readyDownList.get(2);
        activity.findViewById(R.id.button_ready_download).performClick();

        assertEquals(1, activity.readyDownList.size());
        assertTrue(activity.readyDownAdapter.selectedItems.isEmpty());
        StartApp.waitFor(() -> activity.downManager.isEmpty());
        assertTrue(new File(Common.getVideoDir(activity), first.getDownloadFileName()).exists());
        assertTrue(new File(Common.getVideoDir(activity), third.getDownloadFileName()).exists());
    }

    @Test
    public void losingTheNetworkStopsRunningDownloads() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress for the URL below.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/slow.mp4", exchange -> {
            // Announces 1,000,000 bytes but sends 1000 and then sleeps 3 s, so the download is
            // still running when the network drops.
            exchange.sendResponseHeaders(200, 1_000_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1000]);
                out.flush();
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
        });
        slow.start();
        BvdApp app = BvdApp.getInstance();
        // The item is stored as WAITING before it is queued by ID.
        app.getDBController().insertOrUpdateDownloadItem(new DownItem().setDownloadId("SLOW").setDownloadState(DownItem.DOWNLOAD_STATE_WAITING)
                .setDownloadUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4")
                .setDownloadFileName("slow.mp4").setDownloadFilePath(Common.getVideoDir(app) + "slow.mp4.download"));
        activity.downManager.addToRequestList("SLOW");
        assertFalse(activity.downManager.isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the CONNECTIVITY_ACTION broadcast acts as a network loss, and
        // idling the looper delivers it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.downManager.isEmpty());
        assertEquals(DownItem.DOWNLOAD_STATE_PAUSE, app.getDBController().getDownloadItem("SLOW").getDownloadState());
        // stop(0) closes the server without waiting for the sleeping handler.
        slow.stop(0);
    }

    @Test
    public void backOnTheHomeViewAsksToExitNoStaysYesLeaves() {
        activity.onBackPressed();
        // Running the looper 1 s ahead lets the exit dialog appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvDialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Yes is clicked on the dialog captured before, after a second back press.
        exit.findViewById(R.id.tvDialogYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAPageGoesToTheHomeViewWithoutAsking() {
        type("example.com");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With a page open, back returns to the home grid and no dialog is created.
        assertEquals(View.VISIBLE, tab().rv_grid_layout.getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** two pages visited, then the history as a new tab lists it */
    private RecyclerView historyOfTwoPages() {
        for (String page : new String[]{"http://a.example/", "http://b.example/"}) {
            type(page);
            // Finishing each page records a history entry, and the new tab then shows rv_history.
            shadowOf(tab().webView).getWebViewClient().onPageFinished(tab().webView, page);
        }
        tab().getView().findViewById(R.id.iv_new_tab).performClick();
        RecyclerView history = tab().getView().findViewById(R.id.rv_history);
        return history;
    }

    @Test
    public void historyIsListedReopenedAndOneEntryDeleted() {
        RecyclerView history = historyOfTwoPages();
        assertEquals(2, history.getAdapter().getItemCount());

        // After row 1 is deleted, row 0 opens b.example, the later visit, so the list shows newest
        // first.
        StartApp.row(history, 1).findViewById(R.id.btn_delete_unit).performClick();
        assertEquals(1, new FavAndHisManager(activity).getHistories().size());
        StartApp.row(history, 0).performClick();
        assertEquals("http://b.example/", shadowOf(tab().webView).getLastLoadedUrl());
    }

    @Test
    public void anEntryDeletedWhileTheHistoryIsSearchedLeavesTheShownList() {
        RecyclerView history = historyOfTwoPages();
        ModelListAdapter adapter = (ModelListAdapter) history.getAdapter();
        // The filter on "b.example" leaves one row; deleting it empties the filtered view while
        // the stored a.example entry remains.
        adapter.getFilter().filter("b.example");
        assertEquals(1, adapter.getItemCount());

        StartApp.row(history, 0).findViewById(R.id.btn_delete_unit).performClick();
        assertEquals(0, adapter.getItemCount());
        assertEquals(1, new FavAndHisManager(activity).getHistories().size());
    }

    @Test
    public void theOpenTabsComeBackAtTheNextStart() {
        type("example.com");
        tab().getView().findViewById(R.id.iv_new_tab).performClick();
        // After a full destroy and a new setup, both tabs return: the first reloads its page and
        // the second shows the home grid.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, fragConst.fraglist.size());
        assertEquals("http://example.com", shadowOf(fragConst.fraglist.get(0).webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragConst.fraglist.get(1).rv_grid_layout.getVisibility());
    }

    @Test
    public void sharedTextOpensInTheFirstTabAndTheOtherTabsKeepTheirPages() {
        type("example.com");
        tab().getView().findViewById(R.id.iv_new_tab).performClick();
        type("example.net");
        controller.pause().stop().destroy();
        // EXTRA_TEXT on the start intent is loaded in tab 0, replacing its page, while tab 1 keeps
        // example.net.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "example.org")).setup();
        assertEquals("http://example.org", shadowOf(fragConst.fraglist.get(0).webView).getLastLoadedUrl());
        assertEquals("http://example.net", shadowOf(fragConst.fraglist.get(1).webView).getLastLoadedUrl());
    }

    @Test
    public void aBrowserThatWasClosedNoLongerHearsOfDownloads() {
        // A first instance is destroyed before the download. The exact toast count checked below
        // shows that only the live instance reacts.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        type("example.com");
        loadVideo("1");
        StartApp.row(readyList(), 0).findViewById(R.id.item_btn).performClick();
        StartApp.waitFor(() -> "Download Completed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ShadowToast.shownToastCount()); // started, completed: once each
    }

    @Test
    public void aNotificationLinkThatNoAppOpensOrNoLinkLeavesTheBrowserOpen() {
        controller.pause().stop().destroy();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, so the market link finds no handler here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("SERVER_NOTIFICATION", true)
                .putExtra("packagename", "market://details?id=com.example.news")).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // A notification intent with no link must also leave the browser open.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("SERVER_NOTIFICATION", true)).setup();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void sharedTextOpensInTheBrowser() {
        controller.pause().stop().destroy();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "example.org");
        // A text/plain share sent to the app's entry must start MainActivity, and that intent is
        // then used to build a new one.
        Intent browser = shadowOf(StartApp.startApp(share)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, browser).setup();
        assertEquals("http://example.org", shadowOf(fragConst.fraglist.get(0).webView).getLastLoadedUrl());
    }
}
