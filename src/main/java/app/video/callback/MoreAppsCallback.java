/*
 * Retrofit callback that loads the other-apps list. A non-empty response replaces the global
 * Glob.mAppsData with copies of each entry, leaving out this app's own package. That global list
 * then feeds a ViewPager with a dots indicator, while a RecyclerView gets a separate list holding
 * only the entries after the first four. Tapping a list item opens the app's store page.
 */
package app.video.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.adapter.MoreAppsAdapter;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.AppMoreActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MyMoreAppsData> {
    public final AppMoreActivity activity;

    public MoreAppsCallback(AppMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
        Log.e(" Ads ", "onResponse: " + response.body());
        // A missing body or an empty DATA list leaves the earlier global list and all views
        // unchanged.
        if (response.body() != null && !response.body().getDATA().isEmpty()) {
            // The global list is replaced, not added to, so repeated responses do not pile up
            // entries.
            Glob.mAppsData = new ArrayList<>();
            for (int i = 0; i < response.body().getDATA().size(); i++) {
                MyMoreAppsData.AppsData mAppsData = new MyMoreAppsData.AppsData();
                mAppsData.setID(response.body().getDATA().get(i).getID());
                mAppsData.setName(response.body().getDATA().get(i).getName());
                mAppsData.setPackageName(response.body().getDATA().get(i).getPackageName());
                mAppsData.setIcon(response.body().getDATA().get(i).getIcon());
                mAppsData.setIconNativ(response.body().getDATA().get(i).getIconNativ());
                mAppsData.setIconInter(response.body().getDATA().get(i).getIconInter());
                mAppsData.setDescription(response.body().getDATA().get(i).getDescription());

                // Drops the entry whose package name equals this app's, so the app never lists
                // itself.
                if (!mAppsData.getPackageName().equals(activity.getPackageName())) {
                    Glob.mAppsData.add(mAppsData);
                }
            }
            if (Glob.mAppsData != null && Glob.mAppsData.size() != 0) {
                // The pager adapter is given only the fragment manager, not a list.
                activity.viewPager.setAdapter(new AppMoreActivity.AppsPagerAdapter(activity.getSupportFragmentManager()));
                DotsIndicator dotsIndicator = activity.findViewById(R.id.dots_indicator);
                dotsIndicator.setViewPager(activity.viewPager);
            }

            if (Glob.mAppsData != null && Glob.mAppsData.size() != 0) {

                // A fresh list is made for each response, which the adapter and the click handler
                // below both read.
                activity.appsList = new ArrayList<>();
                activity.appsList.clear();
                activity.noDataLayout.setVisibility(View.GONE);
                activity.recViewLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < Glob.mAppsData.size(); i++) {
                    // Indices 0 to 3 are skipped. With six apps the list gets the entries at 4 and
                    // 5; with four or fewer it stays empty, but the list layout is still shown.
                    if (i > 3) {
                        try {
                            activity.appsList.add(Glob.mAppsData.get(i));
                        } catch (Exception e) {
                            activity.appsList.addAll(Glob.mAppsData);
                        }
                    }
                }
                MoreAppsAdapter adapter = new MoreAppsAdapter(activity, activity.appsList, new MoreAppsAdapter.AppItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(View view, int pos) {
                        // pos indexes appsList, not the global list, because the adapter was built
                        // from appsList.
                        String AppName = activity.appsList.get(pos).getPackageName();
                        try {
                            // The market scheme opens the store app; if no activity handles it,
                            // the catch opens the same page over https in a browser.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            activity.startActivity(intent);
                        }
                    }
                });
                activity.recyclerView.setAdapter(adapter);

            } else {
                // Reached when every entry was filtered out, for example when the server listed
                // only this app.
                activity.recViewLayout.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure(Call<MyMoreAppsData> call, Throwable t) {
        // A failed call is only logged; the list and views keep their earlier state.
        Log.e(" Ads ", "onFailure: " + t.getMessage());
    }
}
