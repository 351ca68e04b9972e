/*
 * Provides three fixed tabs for images, videos and saved items, and getItem creates a new fragment
 * for each.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.ui.ImageStatusFragment;
import app.status.ui.SavedStatusFragment2;
import app.status.ui.VideoStatusFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public String[] titles = {"Images", "Videos", "Saved"};
    public Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from these branches, not from the titles array. Because getCount is 3, only
        // positions 0 to 2 are requested.
        if (position == 0) return "Images";
        else if (position == 1) return "Videos";
        else if (position == 2) return "Saved";
        else if (position == 3) return "Saved";
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new ImageStatusFragment();
        else if (position == 1) return new VideoStatusFragment();
        else if (position == 2) return new SavedStatusFragment2();
        // Any position outside 0 to 2 gives null.
        return null;
    }
}
