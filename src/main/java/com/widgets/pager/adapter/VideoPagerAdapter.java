/*
 * Builds pages on demand from the shared Glob.videoList, so the page count and each page's video
 * follow that list's current contents; getItemCount forwards to getCount.
 */
package com.widgets.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.status.ui.ExpandablePanel;
import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

/** the pages of VideoActivity: one ExpandablePanel for each video of Glob.videoList */
public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getCount() {
        return Glob.videoList.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState savedState) {
        // A new ExpandablePanel is created for each requested position, from the list entry at
        // that index.
        return new ExpandablePanel(Glob.videoList.get(position), position);
    }

    @Override
    public void onDestroyItem(int position, Fragment fragment) {
    }
}
