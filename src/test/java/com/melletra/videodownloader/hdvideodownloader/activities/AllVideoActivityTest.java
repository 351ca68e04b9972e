/*
 * Drives the category screen against the local AppServer that StartApp.serve points Glob's URLs
 * at, with shared storage emptied by StartApp.storage before each test. Each test builds
 * AllVideoActivity, waits until its three category tabs exist, and then works the first category's
 * grid: paging by scrolling to the end, asking again after server errors, unreachable hosts or
 * refused tokens, search filtering, and opening the player screen to download or share. Glob's URL
 * fields are static and shared by every screen, so tests that swap one save it first and put it
 * back before going on.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.status.ui.VideoListFragment;
import appserver.AppServer;
import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllVideoActivityTest {
    /**
     * Each test's own server, stopped in stop().
     */
    private AppServer server;
    private AllVideoActivity activity;
    /**
     * Set only by tests that open the player, so it stays null otherwise and the teardown skips
     * it.
     */
    private ActivityController<VideoActivity> player;

    @Before
    public void open() {
        // Storage comes first, since the app folder in Glob is worked out from it.
        StartApp.storage();
        server = StartApp.serve();
        activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        // The categories arrive in the background and are posted to the main looper, so the tabs
        // only exist once waitFor has idled it; three is the number of categories the server
        // lists.
        StartApp.waitFor(() -> activity.tabLayout.getTabCount() == 3);
    }

    @After
    public void stop() {
        // The player goes through pause, stop and destroy in the order Android calls them, before
        // the server it streams from is stopped.
        if (player != null) player.pause().stop().destroy(); // releases the pages' players
        server.stop();
    }

    /** the grid of the first category, Latest, once its first page is in */
    private VideoListFragment latest() {
        // The Latest grid is the fragment with position 1, although its tab sits at index 0; it
        // counts as ready only with rows in it and no page still loading. Every fragment the
        // manager holds is cast to VideoListFragment.
        StartApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> ((VideoListFragment) f).position == 1 && ((VideoListFragment) f).adapter.getItemCount() > 0 && !((VideoListFragment) f).loading));
        return (VideoListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((VideoListFragment) f).position == 1).findFirst().get();
    }

    /**
     * The first layout attaches the list and binds its rows; scrollToPosition only takes effect at
     * the next layout, which binds the last row, position 7 for the first page of 8.
     */
    private void scrollToEnd(VideoListFragment category) {
        StartApp.row(category.recyclerView, 0);
        category.recyclerView.scrollToPosition(category.adapter.getItemCount() - 1);
        StartApp.row(category.recyclerView, category.adapter.getItemCount() - 1);
    }

    @Test
    public void theCategoriesBecomeTabs() {
        // Expected tab titles, in tab order.
        String[] names = {"Latest", "Love", "Sad"};
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            assertEquals(names[i], ((TextView) tab.getCustomView().findViewById(R.id.img_tab)).getText().toString());
        }
    }

    @Test
    public void aCategoryShowsItsFirstPageAndScrollingLoadsTheSecond() {
        VideoListFragment latest = latest();
        // The first page holds 8 videos; the second brings the grid to 12, so it adds 4.
        assertEquals(8, latest.adapter.getItemCount());
        scrollToEnd(latest);
        StartApp.waitFor(() -> latest.adapter.getItemCount() == 12);
    }

    /** scrolls back up, then to the end again, as a user does to ask for more */
    private void scrollAgain(VideoListFragment category) {
        // Going back to the top first makes the next scroll a fresh move to the end, so the grid
        // asks again.
        category.recyclerView.scrollToPosition(0);
        scrollToEnd(category);
        // The request must have started during the scroll itself; waiting for loading to drop then
        // covers both a failed and a successful answer.
        assertTrue(category.loading);
        StartApp.waitFor(() -> !category.loading);
    }

    @Test
    public void aPageThatCouldNotBeHadIsAskedForAgainAtTheNextScroll() {
        VideoListFragment latest = latest();
        // Both URLs are saved so the failures below can be undone before the last scroll.
        String list = Glob.main_video_url;
        String tokens = Glob.token_url;
        Glob.main_video_url = server.url() + "files/none"; // the server answers an error
        scrollAgain(latest);
        Glob.main_video_url = "http://127.0.0.1:1/"; // no server at all
        scrollAgain(latest);
        Glob.main_video_url = list;
        // With the token expired the grid has to fetch a new one from token_url, which now only
        // answers errors.
        server.expireTokens();
        Glob.token_url = server.url() + "files/none"; // the token is refused and no new one can be had
        scrollAgain(latest);
        // After the failed attempts the load-more footer is hidden again.
        assertEquals(View.GONE, latest.loadMoreLayout.getVisibility());

        Glob.token_url = tokens;
        scrollAgain(latest);
        // The count goes from 8 to exactly 12, so the failed attempts neither added rows nor
        // stopped the grid from asking again.
        StartApp.waitFor(() -> latest.adapter.getItemCount() == 12);
    }

    @Test
    public void aCategoryPagedAwayAndBackLeavesOneSearchListenerPerShownCategory() {
        latest();
        // The search field is static, shared by the categories; its watcher count is taken once
        // Latest is shown.
        int shown = shadowOf(AllVideoActivity.searchField).getWatchers().size();
        // Paging to the last tab and back to the first can drop and make category fragments again;
        // the test requires the watcher count to come back to where it was.
        activity.viewPager.setCurrentItem(2);
        activity.viewPager.setCurrentItem(0);
        assertEquals(shown, shadowOf(AllVideoActivity.searchField).getWatchers().size());
    }

    @Test
    public void searchKeepsOnlyMatchingTitles() {
        VideoListFragment latest = latest();
        // Counted before the search, from the grid's own list; the filter then must keep exactly
        // that many.
        long sad = latest.adapter.videos.stream().filter(v -> v.getTitle().startsWith("Sad")).count();
        AllVideoActivity.searchField.setText("Sad");
        // Runs the work the text change posted before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(sad, latest.adapter.getItemCount());
        assertTrue(latest.adapter.videos.stream().allMatch(v -> v.getTitle().startsWith("Sad")));
    }

    @Test
    public void anExpiredTokenIsRenewedAndThePageStillLoads() {
        VideoListFragment latest = latest();
        // Kept to show below that a new token was fetched.
        String first = latest.token;
        server.expireTokens();
        scrollToEnd(latest);
        StartApp.waitFor(() -> latest.adapter.getItemCount() == 12);
        // The page loads under a token different from the first.
        assertFalse(first.equals(latest.token));
    }

    @Test
    public void anErrorForTheCategoriesOrNoLinkFromTheProviderShowNoData() throws Exception {
        // Both the provider and the category list answer errors, so the screen has nothing to
        // show.
        Glob.provider_url = server.url() + "files/none/"; // both answer an error
        Glob.category_url = server.url() + "files/none";
        AllVideoActivity failed = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        StartApp.waitFor(() -> failed.noDataLayout.getVisibility() == View.VISIBLE);

        // A second server on a port the system picks (port 0), answering every path with an empty
        // list of API links.
        HttpServer provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        provider.createContext("/", exchange -> {
            byte[] noLinks = "{\"APIlinks\":[]}".getBytes();
            exchange.sendResponseHeaders(200, noLinks.length);
            exchange.getResponseBody().write(noLinks);
            exchange.close();
        });
        provider.start();
        Glob.provider_url = "http://127.0.0.1:" + provider.getAddress().getPort() + "/";
        // Set to an empty string so the wait below can see when the screen has replaced it with
        // null after finding no links.
        Glob.main_video_url = "";
        AllVideoActivity noLinks = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        StartApp.waitFor(() -> Glob.main_video_url == null);
        assertEquals(View.VISIBLE, noLinks.noDataLayout.getVisibility());
        provider.stop(0);
    }

    /**
     * Taps the first card, builds the player from the Intent the grid started, lays out its pager
     * so the first page binds, and waits until the player holds that page's video.
     */
    private VideoActivity openFirstVideo() {
        VideoListFragment latest = latest();
        StartApp.row(latest.recyclerView, 0).findViewById(R.id.cardview).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        player = Robolectric.buildActivity(VideoActivity.class, open).setup();
        StartApp.row(VideoActivity.pagerView, 0);
        StartApp.waitFor(() -> player.get().video != null);
        VideoActivity.downloadAllowed = true; // the player reports the video ready
        return player.get();
    }

    /** pages the player to its last video, as a user does to ask for more */
    private void pageToTheEnd(VideoActivity player) {
        // Same steps as scrollToEnd, on the player's static pager.
        VideoActivity.pagerView.scrollToPosition(0);
        StartApp.row(VideoActivity.pagerView, 0);
        VideoActivity.pagerView.scrollToPosition(player.adapter.getItemCount() - 1);
        StartApp.row(VideoActivity.pagerView, player.adapter.getItemCount() - 1);
    }

    @Test
    public void thePlayerAsksAgainForAPageThatCouldNotBeHad() {
        VideoListFragment latest = latest();
        // The tap below uses the bound holder directly, without StartApp.row, so no extra layout
        // runs before the player opens.
        ShadowLooper.idleMainLooper(); // the grid as the screen shows it, before it asks for more
        latest.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        player = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        String list = Glob.main_video_url;
        Glob.main_video_url = "http://127.0.0.1:1/"; // no server at all
        pageToTheEnd(player.get());
        // The page request starts during the paging and must end on its own after the failure.
        assertTrue(player.get().loading);
        StartApp.waitFor(() -> !player.get().loading);
        Glob.main_video_url = list;
        String tokens = Glob.token_url;
        server.expireTokens();
        Glob.token_url = server.url() + "files/none"; // the token is refused and no new one can be had
        pageToTheEnd(player.get());
        assertTrue(player.get().loading);
        StartApp.waitFor(() -> !player.get().loading);
        Glob.token_url = tokens;
        pageToTheEnd(player.get());
        // Once the token URL is back the player's list reaches 12, the second page added.
        StartApp.waitFor(() -> player.get().adapter.getItemCount() == 12);
    }

    @Test
    public void downloadSavesTheVideoAndTheIconTurnsToDone() {
        VideoActivity player = openFirstVideo();
        VideosData video = player.video;
        player.findViewById(R.id.download).performClick();
        // The download is saved in the app folder under the video's title with .mp4 added.
        File saved = new File(Glob.appFolder, video.getTitle() + ".mp4");
        StartApp.waitFor(() -> saved.exists() && !VideoActivity.downloadInProgress);
        // The saved file must be as long as the server's sample file, so the whole body was
        // written.
        assertEquals(new File("stubs/appserver/files/sample.mp4").length(), saved.length());
        // The icon is checked by the resource its drawable was made from.
        assertEquals(R.drawable.ic_download_done, shadowOf(VideoActivity.downloadIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOfAVideoNotYetSavedDownloadsItThenOffersIt() throws Exception {
        // an app that takes shared videos
        ComponentName target = new ComponentName("com.example.share", "com.example.share.ShareActivity");
        // A made-up app that takes video shares, so the share Intent has somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);

        VideoActivity player = openFirstVideo();
        File saved = new File(Glob.appFolder, player.video.getTitle() + ".mp4");
        // The video is not on disk yet, so the share has to download it first.
        assertFalse(saved.exists());
        player.findViewById(R.id.share).performClick();
        StartApp.waitFor(() -> saved.exists() && !VideoActivity.downloadInProgress);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        // The chooser carries the share Intent as an extra; its stream must be a content Uri, not
        // a file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
