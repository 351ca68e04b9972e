package c.e.d.q;

import java.util.concurrent.Callable;

/** Stand-in for the task that applies FirebaseRemoteConfigSettings (shrunk name c_2): keeps the minimum fetch interval. */
public class c_2 implements Callable<Void> {
    private final d_2 config;
    private final i_2 settings;

    public c_2(d_2 config, i_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.a).apply();
        return null;
    }
}
