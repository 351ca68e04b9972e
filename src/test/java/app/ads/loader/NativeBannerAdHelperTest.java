/*
 * Robolectric tests that a native ad slot with no ad from the networks ends up with a card for one
 * of the app's own apps. loadTheMakersApps fills Glob.mAppsData from a local server through
 * AppMoreActivity, so the fallback has a list to draw from. Each test then waits for the own-app
 * layout to gain a child, and checks that the child is a CardView and the hide/show layout is
 * INVISIBLE.
 */
package app.ads.loader;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.start_screen;
import com.melletra.videodownloader.hdvideodownloader.activities.AppMoreActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdHelperTest {

    /** the ad networks have no ad: the slot ends with a card of one of the app's own apps, from the server's list */
    @Test
    public void aSlotFallsBackToTheOwnAppCard() {
        loadTheMakersApps();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.native_banner_slot);
        LinearLayout myApps = activity.findViewById(R.id.my_app_native_banner);
        NativeBannerAdHelper.loadFacebookBannerAd(activity, activity.findViewById(R.id.google_native_banner),
                activity.findViewById(R.id.fb_native_banner), myApps, activity.findViewById(R.id.native_banner_lyt_hide_show));
        StartApp.waitFor(() -> myApps.getChildCount() > 0);

        assertTrue(myApps.getChildAt(0) instanceof CardView);
        String headline = ((TextView) myApps.findViewById(R.id.apps_native_ad_headline)).getText().toString();
        // The headline must equal the description of some app in the list, which ties the card to
        // the server's data.
        assertTrue(Glob.mAppsData.stream().anyMatch(app -> app.getDescription().equals(headline)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_banner_lyt_hide_show).getVisibility());
    }

    /** the home screen's full-size slot runs NativeAdLoader's chain to the same end */
    @Test
    public void theHomeScreensNativeSlotFallsBackToTheOwnAppCard() {
        loadTheMakersApps();
        Activity home = Robolectric.buildActivity(start_screen.class).setup().get();
        LinearLayout myApps = home.findViewById(R.id.my_app_native_banner);
        StartApp.waitFor(() -> myApps.getChildCount() > 0);

        assertTrue(myApps.getChildAt(0) instanceof CardView);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.native_banner_lyt_hide_show).getVisibility());
    }

    private static void loadTheMakersApps() {
        // Cleared first so the wait below sees data from this server, not from an earlier test.
        Glob.mAppsData.clear();
        AppServer server = StartApp.serve();
        Robolectric.buildActivity(AppMoreActivity.class).setup();
        StartApp.waitFor(() -> !Glob.mAppsData.isEmpty());
        // Stopped once the list is loaded; the tests afterwards only read Glob.mAppsData.
        server.stop();
    }
}
