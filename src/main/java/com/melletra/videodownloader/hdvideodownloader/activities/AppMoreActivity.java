/*
 * Shows other apps from the shared Glob.mAppsData list: up to the first four entries in an
 * auto-scrolling pager, and every entry from index 4 onward in a three-column grid. When the
 * shared list is empty, the screen starts an asynchronous request whose result goes to
 * MoreAppsCallback with this activity, shows a toast if there is no connection, and shows the
 * no-data layout instead of the grid. Tapping a grid item opens that app's store page, falling
 * back to the web page when no app handles the store link.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.adapter.MoreAppsAdapter;
import app.video.callback.MoreAppsCallback;
import app.status.ui.TopAppFragment;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.ScrollViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class AppMoreActivity extends AppCompatActivity {
    public ScrollViewPager viewPager;
    /**
     * Holds only the grid entries, so grid position 0 is Glob.mAppsData index 4; the click
     * listener indexes this list, not the shared one.
     */
    public ArrayList<MyMoreAppsData.AppsData> appsList = new ArrayList<>();
    public LinearLayout noDataLayout;
    public LinearLayout recViewLayout;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_more);

        // Styling is wrapped because getDrawable throws Resources.NotFoundException for a missing
        // drawable; the failure is only logged so the screen still opens.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // Pages advance every 3000 ms, wrap around to the first page after the last, and stop
        // auto-scrolling while the user touches the pager.
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        // The pager gets its adapter and dot indicator only when data is already cached; otherwise
        // it is left without an adapter here while the request runs.
        if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {
            if (Glob.isInternetConnection(AppMoreActivity.this)) {
                ApiInterface apiService = ApiClient.getAppClient().create(ApiInterface.class);
                // enqueue returns at once; the response is delivered later to MoreAppsCallback,
                // which is given this activity.
                apiService.getAppData("legend").enqueue(new MoreAppsCallback(AppMoreActivity.this));
            } else {
                Toast.makeText(this, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            viewPager.setAdapter(new AppsPagerAdapter(getSupportFragmentManager()));
            DotsIndicator indicator = findViewById(R.id.dots_indicator);
            indicator.setViewPager(viewPager);
        }

        noDataLayout = findViewById(R.id.linear_layout_no_data_found);
        recViewLayout = findViewById(R.id.linear_layout_rec_view);
        recyclerView = findViewById(R.id.rec_view_trending_apps);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);


        //// setting Adapter
        if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {
            recViewLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            appsList = new ArrayList<>();
            appsList.clear();
            noDataLayout.setVisibility(View.GONE);
            recViewLayout.setVisibility(View.VISIBLE);
            // the first four apps are shown in the pager above
            for (int i = 0; i < Glob.mAppsData.size(); i++) {
                if (i > 3) {
                    try {
                        appsList.add(Glob.mAppsData.get(i));
                    } catch (Exception e) {
                        appsList.addAll(Glob.mAppsData);
                    }
                }
            }


            MoreAppsAdapter rvAdapter = new MoreAppsAdapter(this, appsList, new MoreAppsAdapter.AppItemClickListener() {
                @Override
                public void onRecyclerItemClick(View view, int pos) {
                    // pos is a position in appsList, so pos 2 maps to Glob.mAppsData index 6.
                    String packName = appsList.get(pos).getPackageName();
                    try {
                        // The market scheme targets an installed store app; with no handler
                        // startActivity throws ActivityNotFoundException and the catch retries
                        // with the https store page.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName));
                        // NO_HISTORY keeps the store screen off this task's back stack, and
                        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(rvAdapter);
        }
    }

    /**
     * Static, so it keeps no reference to the activity; it reads Glob.mAppsData directly for its
     * count.
     */
    public static class AppsPagerAdapter extends FragmentPagerAdapter {
        public AppsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh TopAppFragment whose only input is its index, passed as the
            // "pos" argument.
            Fragment fragment = new TopAppFragment();
            Bundle pinfo = new Bundle();
            pinfo.putInt("pos", position);
            fragment.setArguments(pinfo);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        @Override
        public int getCount() {
            // Caps the pager at four pages: 2 entries give 2 pages, 10 entries give 4.
            return Math.min(4, Glob.mAppsData.size());
        }
    }
}
