package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/** Stand-in for the fetch's success step: the fetched config becomes a Void result. */
public class FetchToVoid implements Task.Continuation<ConfigContainer, Void> {
    public static final FetchToVoid INSTANCE = new FetchToVoid();

    @Override
    public Task<Void> then(Task<ConfigContainer> task) {
        // Succeeds even when the fetch failed, unlike Firebase.
        return new Task<>(true, null);
    }
}
