package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

/** Stand-in for FirebaseApp: the one app, whose components hold the remote config. */
public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();
    private static final RemoteConfigComponent REMOTE_CONFIG = new RemoteConfigComponent();

    /** the component registry; the app itself stands in for it */
    public final FirebaseApp componentRuntime = this;

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    /** the app is never deleted */
    public void checkNotDeleted() {
    }

    public <T> T get(Class<T> component) {
        // Always returns RemoteConfigComponent; other classes throw ClassCastException.
        return component.cast(REMOTE_CONFIG);
    }
}
