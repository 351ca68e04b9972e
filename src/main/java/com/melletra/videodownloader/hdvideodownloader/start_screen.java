/*
 * The home screen. It loads a banner ad into the banner container and a native ad, whose listener
 * NativeAdLoader fills one of the native slots. It then wires each entry button to start its
 * screen. Text shared into the app is passed on to the browser activity, on first creation only.
 */
package com.melletra.videodownloader.hdvideodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdLoadListener;
import app.ads.loader.AdViewHelper;
import app.ads.loader.NativeAdLoader;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.AppMoreActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.CompleteActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.SettingsActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.melletra.videodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class start_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        // The banner is built in code and added to its container before loadAd; AdLoadListener
        // receives its load results.
        AdView adView = new AdView(this);
        adView.setAdUnitId(Glob.google_banner);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdLoadListener(this));
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Kept in the static AdViewHelper.facebookNativeAd field. The listener, given the four
        // native slot layouts, is set before loadAd so no result is missed.
        AdViewHelper.facebookNativeAd = new NativeAd(this, Glob.fb_native);
        AdViewHelper.facebookNativeAd.setAdListener(new NativeAdLoader(this, findViewById(R.id.google_native_banner),
                findViewById(R.id.my_app_native_banner), findViewById(R.id.native_banner_lyt_hide_show), findViewById(R.id.fb_native_banner)));
        AdViewHelper.facebookNativeAd.loadAd();

        open(R.id.btn_browser, MainActivity.class);
        open(R.id.btn_downloads, DownloadedActivity.class);
        open(R.id.btn_saved_files, CompleteActivity.class);
        open(R.id.btn_status_saver, WhatsAppActivity.class);
        open(R.id.btn_videos, AllVideoActivity.class);
        open(R.id.btn_more_apps, AppMoreActivity.class);
        open(R.id.btn_settings, SettingsActivity.class);

        // text shared to the app opens in the browser
        String shared = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // savedInstanceState is null only on first creation, so a recreation does not open the
        // browser again with the same text.
        if (shared != null && savedInstanceState == null) {
            startActivity(new Intent(this, MainActivity.class).putExtra(Intent.EXTRA_TEXT, shared));
        }
    }

    private void open(int entry, Class<?> screen) {
        // Each button starts its screen on top of this one, which stays in the back stack.
        findViewById(entry).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
