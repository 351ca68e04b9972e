package c.e.d;

import c.e.d.q.l;

/** Stand-in for FirebaseApp (shrunk name c_2): the one app, whose components hold the remote config. */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private static final l REMOTE_CONFIG = new l();

    /** the component registry; the app itself stands in for it */
    public final c_2 d = this;

    public static c_2 b() {
        return INSTANCE;
    }

    /** checkNotDeleted: the app is never deleted */
    public void a() {
    }

    public <T> T a(Class<T> component) {
        return component.cast(REMOTE_CONFIG);
    }
}
