package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/** Stand-in for the listener that runs after activation; there are no experiments to update. */
public class ActivatedConfigListener implements Task.OnSuccessListener<ConfigContainer> {
    public ActivatedConfigListener(FirebaseRemoteConfig config) {
    }

    @Override
    public void onSuccess(ConfigContainer activated) {
    }
}
