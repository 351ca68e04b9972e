package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

/** Stand-in for the task that applies FirebaseRemoteConfigSettings: keeps the minimum fetch interval. */
public class ConfigSettingsSetter implements Callable<Void> {
    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    public ConfigSettingsSetter(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Only the minimum fetch interval is stored, while Firebase also stores the fetch timeout.
        config.fetchHandler.frcMetadata.preferences.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).apply();
        return null;
    }
}
