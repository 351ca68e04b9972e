package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;

import java.util.concurrent.Executor;

/** Stand-in for FirebaseRemoteConfig: the fetched and the active values, and the fetch handler. */
public class FirebaseRemoteConfig {
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler(BvdApp.getAppContext().getSharedPreferences("frc_metadata", Context.MODE_PRIVATE), fetchedConfigsCache, executor);

    /** "" for a key the active config lacks */
    public String getString(String key) {
        // Unlike Firebase, which falls back to in-app defaults, this stub reads only the active
        // config.
        ConfigContainer active = activatedConfigsCache.getBlocking();
        String value = active == null ? null : active.values.getProperty(key);
        return value == null ? "" : value;
    }
}
