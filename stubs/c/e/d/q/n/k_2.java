package c.e.d.q.n;

import android.content.SharedPreferences;

import java.util.concurrent.Executor;

/** Stand-in for Firebase's ConfigFetchHandler (shrunk name k_2): its metadata, the fetched cache and its executor. */
public class k_2 {
    public static final long i = 43200L;

    public final Metadata g;
    public final e_2 e;
    public final Executor c_4;

    public k_2(SharedPreferences metadata, e_2 fetched, Executor executor) {
        g = new Metadata(metadata);
        e = fetched;
        c_4 = executor;
    }

    public static class Metadata {
        public final SharedPreferences a;

        Metadata(SharedPreferences a) {
            this.a = a;
        }
    }
}
