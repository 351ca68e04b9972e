/*
 * Tab listener that, when a tab is selected, clears the search text if the search input is showing
 * and then moves the activity's pager to the same position.
 */
package app.video.callback;

import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;

public class TabChangeListener implements TabLayout.OnTabSelectedListener {
    public final AllVideoActivity activity;

    public TabChangeListener(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e("h_JP", "======== change tab============");
        // inputLayout and searchField are static on the activity class, so the check uses whatever
        // views were last assigned to them.
        if (AllVideoActivity.inputLayout.getVisibility() == View.VISIBLE) {
            AllVideoActivity.searchField.setText("");
        }
        // The tab index is used directly as the pager page index.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
