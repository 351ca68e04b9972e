package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.concurrent.Executor;

/** Stand-in for Firebase's ConfigFetchHandler: its metadata, the fetched cache and its executor. */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final Metadata frcMetadata;
    public final ConfigCacheClient fetchedConfigsCache;
    public final Executor executor;

    public ConfigFetchHandler(SharedPreferences metadata, ConfigCacheClient fetched, Executor executor) {
        frcMetadata = new Metadata(metadata);
        fetchedConfigsCache = fetched;
        this.executor = executor;
    }

    public static class Metadata {
        public final SharedPreferences preferences;

        Metadata(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
