package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Firebase fetch. The Remote Config server can't be had: the values come from
 * stubs/remote_config.properties, and they become the fetched config.
 */
public class FetchContinuation implements Task.Continuation<ConfigContainer, ConfigContainer> {
    private static final String source = "stubs/remote_config.properties";
    private final ConfigFetchHandler handler;

    /**
     * Interval ignored: every call fetches, unlike Firebase, which throttles.
     */
    public FetchContinuation(ConfigFetchHandler handler, long minimumFetchIntervalSeconds) {
        this.handler = handler;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(source)) {
            values.load(in);
        } catch (IOException e) {
            return new Task<>(false, null);
        }
        return handler.fetchedConfigsCache.put(new ConfigContainer(values), true);
    }
}
