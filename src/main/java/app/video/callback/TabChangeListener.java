package app.video.callback;

import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;

public class TabChangeListener implements TabLayout.d_2 {
    public final AllVideoActivity activity;

    public TabChangeListener(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        Log.e("h_JP", "======== change tab============");
        if (AllVideoActivity.inputLayout.getVisibility() == View.VISIBLE) {
            AllVideoActivity.inputText.setText("");
        }
        activity.viewPager.setCurrentItem(tab.d);
    }
}
