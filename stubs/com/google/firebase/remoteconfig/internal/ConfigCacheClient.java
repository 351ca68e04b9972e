package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase's ConfigCacheClient: holds one config container in memory. */
public class ConfigCacheClient {
    public Task<ConfigContainer> cachedContainerTask;
    private ConfigContainer container;

    public synchronized ConfigContainer getBlocking() {
        return container;
    }

    public synchronized Task<ConfigContainer> get() {
        return new Task<>(true, container);
    }

    /**
     * writeToDisk is ignored, whereas Firebase also writes the container to a file.
     */
    public synchronized Task<ConfigContainer> put(ConfigContainer container, boolean writeToDisk) {
        this.container = container;
        cachedContainerTask = new Task<>(true, container);
        return cachedContainerTask;
    }
}
