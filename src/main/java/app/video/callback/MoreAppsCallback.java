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

import k.a0;
import k.d_2;
import k.f_2;

public class MoreAppsCallback implements f_2<MyMoreAppsData> {
    public final AppMoreActivity activity;

    public MoreAppsCallback(AppMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(d_2<MyMoreAppsData> call, a0<MyMoreAppsData> response) {
        Log.e(" Ads ", "onResponse: " + response.b);
        if (!response.b.getDATA().isEmpty()) {
            Glob.mAppsData = new ArrayList<>();
            for (int i = 0; i < response.b.getDATA().size(); i++) {
                MyMoreAppsData.AppsData mAppsData = new MyMoreAppsData.AppsData();
                mAppsData.setID(response.b.getDATA().get(i).getID());
                mAppsData.setName(response.b.getDATA().get(i).getName());
                mAppsData.setPackageName(response.b.getDATA().get(i).getPackageName());
                mAppsData.setIcon(response.b.getDATA().get(i).getIcon());
                mAppsData.setIconNativ(response.b.getDATA().get(i).getIconNativ());
                mAppsData.setIconInter(response.b.getDATA().get(i).getIconInter());
                mAppsData.setDescription(response.b.getDATA().get(i).getDescription());

                if (!mAppsData.getPackageName().equals(activity.getPackageName())) {
                    Glob.mAppsData.add(mAppsData);
                }
            }
            if (Glob.mAppsData != null && Glob.mAppsData.size() != 0) {
                activity.viewPager.setAdapter(new AppMoreActivity.AppsPagerAdapter(activity.getSupportFragmentManager()));
                DotsIndicator dotsIndicator = activity.findViewById(R.id.dots_indicator);
                dotsIndicator.setViewPager(activity.viewPager);
            }

            if (Glob.mAppsData != null && Glob.mAppsData.size() != 0) {

                activity.appsList = new ArrayList<>();
                activity.appsList.clear();
                activity.noDataLayout.setVisibility(View.GONE);
                activity.recViewLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < Glob.mAppsData.size(); i++) {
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
                        String AppName = Glob.mAppsData.get(pos).getPackageName();
                        try {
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
                activity.recViewLayout.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure(d_2<MyMoreAppsData> call, Throwable t) {
        Log.e(" Ads ", "onFailure: " + t.getMessage());
    }
}
