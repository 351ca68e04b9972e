package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.video.callback2.BackpressCallback;

import com.melletra.videodownloader.hdvideodownloader.download_feature.DownloadManager;

/**
 * Application object that builds the app-wide controllers once, in onCreate. Other classes reach
 * them through these getters, which return null before that.
 */
public class BvdApp extends MultiDexApplication {
    public static BvdApp instance;

    /**
     * Returns null until onCreate has stored this instance.
     */
    public static synchronized BvdApp getInstance() {
        synchronized (BvdApp.class) {
            return instance;
        }
    }

    private static Context mWholeAppContext;

    public static Context getAppContext() {
        return BvdApp.mWholeAppContext;
    }


    public static class ResourceWrapper {
        private Resources resources;

        public ResourceWrapper(Resources resources) {
            this.resources = resources;
        }

        public boolean b(int id) {
            return resources.getBoolean(id);
        }

        public int i(int id) {
            return resources.getInteger(id);
        }

        /**
         * The value is kept as a string resource and parsed here. A non-numeric string throws
         * NumberFormatException.
         */
        public long l(int id) {
            return Long.parseLong(s(id));
        }

        public String s(int id) {
            return resources.getString(id);
        }

        public String[] sa(int id) {
            return resources.getStringArray(id);
        }

        /**
         * Returns null when there is no context, so callers must allow a missing drawable.
         */
        public Drawable d(Context context, int id) {
            if (context == null) {
                return null;
            }
            return context.getDrawable(id);
        }

        /**
         * Returns 0 when there is no context; as a color int that is fully transparent.
         */
        @ColorInt
        public int c(Context context, @ColorRes int id) {
            if (context == null) {
                return 0;
            }
            return ContextCompat.getColor(context, id);
        }

        public int px(int id) {
            return resources.getDimensionPixelSize(id);
        }
    }

    private ResourceWrapper resourceWrapper;

    public ResourceWrapper getResourceWrapper() {
        return resourceWrapper;
    }

    private SPController spController;

    public SPController getSPController() {
        return spController;
    }

    private DBController db;

    public DBController getDBController() {
        return db;
    }

    private DownManager downloadManager;

    public DownManager getDownloadManager() {
        return downloadManager;
    }

    private static JNetworkMonitor networkMonitor;

    public JNetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    private Intent downloadService;

    public Intent getDownloadService() {
        return downloadService;
    }


    private BackpressCallback onBackPressedListener;

    public BackpressCallback getOnBackPressedListener() {
        return onBackPressedListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BvdApp.instance = this;
        mWholeAppContext = getApplicationContext();

        spController = new SPController(getApplicationContext());

        // The database is opened and its download states are restated before DownManager is
        // created. Anything built after this line sees the restated rows.
        db = new DBController(getApplicationContext());
        db.restateDownloadState();

        resourceWrapper = new ResourceWrapper(getResources());

        // Both get the application itself rather than an activity, so neither holds a screen
        // alive.
        downloadManager = new DownManager(this);
        networkMonitor = new JNetworkMonitor(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime with the application context, so the receiver stays bound for the
        // life of the process.
        registerReceiver(networkMonitor, intentFilter);
        // The intent is only built here; nothing in this class starts the service.
        downloadService = new Intent(getApplicationContext(), DownloadManager.class);
    }

    public void setOnBackPressedListener(BackpressCallback onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before any class from a secondary dex
        // is loaded.
        MultiDex.install(this);
    }
}
