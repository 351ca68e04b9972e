/*
 * Hosts the status tabs. onCreate styles the window, loads ads and makes sure Glob.appFolder and
 * Glob.allStatusPath exist. It then builds the tab pager through setupTabs, starts
 * LoadStatusesTask on the status folder and installs a Handler wrapping WhatsAppHandler as
 * Glob.mLoadStatusesHandler. The static deleteAllIcon and handler are reachable from other
 * classes, and ViewImageStatusesActivity posts to handler after a save. onResume reloads saved
 * statuses through Glob each time the screen comes back.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdsInitializer;
import app.ads.loader.NativeBannerAdHelper;
import app.adapter.TabPagerAdapter;
import app.video.callback.WhatsAppHandler;

import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.LoadStatusesTask;

import java.io.File;

public class WhatsAppActivity extends AppCompatActivity {

    /**
     * Static, so it can be reached without an activity instance; it points at the toolbar icon
     * found in the latest onCreate.
     */
    public static ImageView deleteAllIcon;

    public ViewPager statusesPager;

    public TabLayout tabLayout;

    /**
     * Created once, when the class is initialised, and shared by every instance of this activity.
     */
    public static Handler handler = new Handler();

    /**
     * Must run after statusesPager and tabLayout are found in onCreate. setupWithViewPager makes
     * one tab per adapter page, and tab i gets a custom view titled mainAdapter.titles[i]. An
     * exception is only logged, and tabs not yet reached keep their default look.
     */
    public final void setupTabs() {
        statusesPager.setVisibility(View.VISIBLE);

        TabPagerAdapter mainAdapter = new TabPagerAdapter(WhatsAppActivity.this, getSupportFragmentManager());
        statusesPager.setAdapter(mainAdapter);
        tabLayout.setupWithViewPager(statusesPager);

        try {
            View view;
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                view = LayoutInflater.from(mainAdapter.context).inflate(R.layout.custom_tab,null);
                TextView textView = view.findViewById(R.id.text_view_tab_title);
                textView.setText(mainAdapter.titles[i]);
                tab.setCustomView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_whats_app);

        AdsInitializer.show(WhatsAppActivity.this);

        NativeBannerAdHelper.loadFacebookBannerAd(WhatsAppActivity.this,
                findViewById(R.id.google_native_banner),
                findViewById(R.id.fb_native_banner),
                findViewById(R.id.my_app_native_banner),
                findViewById(R.id.native_banner_lyt_hide_show));

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(" ");

        File fileDownloadAppFolder = new File(Glob.appFolder);
        if (!fileDownloadAppFolder.exists()) {
            fileDownloadAppFolder.mkdirs();
        }

        deleteAllIcon = toolbar.findViewById(R.id.image_view_delete_all);

        statusesPager = findViewById(R.id.statuses_view_pager);

        tabLayout = findViewById(R.id.mainTabLayout);

        setupTabs();

        File file = new File(Glob.allStatusPath);
        // A missing status folder is created and reported with a toast; LoadStatusesTask still
        // runs on the new, empty folder.
        if (!file.exists()) {
            file.mkdirs();
            Toast.makeText(this, "WhatsApp Not Detected, Please Install It First.", Toast.LENGTH_SHORT).show();
        }

        new LoadStatusesTask(file).execute(new String[0]);

        try {
            Glob.mLoadStatusesHandler = new Handler(new WhatsAppHandler(WhatsAppActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, for example after a save made in
        // ViewImageStatusesActivity.
        Glob.mLoadSavedStatus();

    }

}
