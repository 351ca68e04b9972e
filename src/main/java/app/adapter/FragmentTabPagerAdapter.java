/*
 * Serves pages from the shared static list fragConst.fraglist, reading its size and entries on
 * every call.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;

public class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
    @Override
    public Fragment getItem(int position) {
        return fragConst.fraglist.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public FragmentTabPagerAdapter(Context ctx, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragConst.fraglist.size();
    }

    /**
     * POSITION_NONE marks every page as changed, so refresh() makes the pager rebuild all pages
     * from the list's current contents.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
