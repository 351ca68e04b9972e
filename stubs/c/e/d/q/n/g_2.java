package c.e.d.q.n;

import c.e.b.c.g.i_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Firebase fetch (shrunk name g_2). The Remote Config server can't be had: the values
 * come from stubs/remote_config.properties, and they become the fetched config.
 */
public class g_2 implements i_2.Continuation<f_2, f_2> {
    private static final String source = "stubs/remote_config.properties";
    private final k_2 handler;

    public g_2(k_2 handler, long minimumFetchIntervalSeconds) {
        this.handler = handler;
    }

    @Override
    public i_2<f_2> a(i_2<f_2> cached) {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(source)) {
            values.load(in);
        } catch (IOException e) {
            return new i_2<>(false, null);
        }
        return handler.e.e(new f_2(values), true);
    }
}
