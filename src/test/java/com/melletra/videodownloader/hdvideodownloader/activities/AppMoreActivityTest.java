/*
 * Checks the more-apps screen against the local AppServer: the list it serves is split between a
 * pager and a grid, a tap in the grid opens a market link, and a stopped server, an error answer
 * or no network leave the no-data layout shown. The setup clears Glob.mAppsData, a static list, so
 * each test starts without apps kept from an earlier one, then starts a fresh server that the
 * teardown stops.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.Intent;
import android.view.View;


import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.ScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppMoreActivityTest {
    private AppServer server;

    @Before
    public void serve() {
        Glob.mAppsData.clear();
        server = StartApp.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheTopFourInThePagerAndTheRestInTheGrid() {
        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        // The grid's adapter is set only once the app list has arrived on the main looper.
        StartApp.waitFor(() -> activity.recyclerView.getAdapter() != null);
        // The top four apps go to the pager and three more to the grid; the no-data layout stays
        // hidden.
        assertEquals(4, ((ScrollViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.noDataLayout.getVisibility());
    }

    @Test
    public void tappingTheFirstGridAppOpensItsStorePage() {
        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        StartApp.waitFor(() -> activity.recyclerView.getAdapter() != null);
        StartApp.row(activity.recyclerView, 0).findViewById(R.id.btn_install_now).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The market link carries the package id of the first app in the grid.
        assertEquals("market://details?id=com.example.qrscanner", store.getDataString());
    }

    @Test
    public void withoutTheServerShowsNoData() {
        // Stopped before the screen is built, so its request finds no server.
        server.stop();
        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        StartApp.waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
        assertEquals(View.GONE, activity.recViewLayout.getVisibility());
    }

    @Test
    public void anErrorFromTheServerShowsNoData() {
        // The app list is asked for under a path the server answers with an error.
        Glob.BASE_APP_URL = server.url() + "files/none/";
        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        // Waits for the response callback's log line under the tag " Ads ", spaces included, so
        // the check below runs after the answer was handled.
        StartApp.waitFor(() -> ShadowLog.getLogsForTag(" Ads ").stream().anyMatch(log -> log.msg.startsWith("onResponse")));
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
    }

    @Test
    public void withoutInternetShowsNoDataAndSaysSo() {
        // Marks the active network as disconnected through Robolectric's ConnectivityManager.
        shadowOf(((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()).setConnectionStatus(
                android.net.NetworkInfo.State.DISCONNECTED);
        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        // Checked right after setup with no looper run, so the toast and the no-data layout come
        // while the screen is being created.
        assertEquals("Connect to the Internet and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
    }
}
