package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;

import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;

public class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
    @Override
    public void a(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (e == null) {
            e = c_4.a();
        }

        while (f.size() <= position) {
            f.add(null);
        }
        f.set(position, fragment.isAdded() ? c_4.saveFragmentInstanceState(fragment) : null);
        g.set(position, null);
        e.f(fragment);

        if (fragment == h) {
            h = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;

        if (g.size() > position) {
            fragment = g.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (e == null) {
            e = c_4.a();
        }
        // Fragments come from the shared list instead of being created per page
        fragment = fragConst.fraglist.get(position);
        if (f.size() > position) {
            Fragment.SavedState fss = f.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (g.size() <= position) {
            g.add(null);
        }
        fragment.setMenuVisibility(false);
        if (d == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragment.setUserVisibleHint(false);
        }

        g.set(position, fragment);
        e.doAddOp(container.getId(), fragment, null, 1);
        if (d == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            e.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }

    public FragmentTabPagerAdapter(Context ctx, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragConst.fraglist.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
