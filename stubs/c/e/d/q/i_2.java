package c.e.d.q;

/** Stand-in for FirebaseRemoteConfigSettings (shrunk name i_2) and its Builder (b_2). */
public class i_2 {
    public final long a;

    public i_2(b_2 builder, Object unused) {
        a = builder.a;
    }

    public static class b_2 {
        /** minimum fetch interval in seconds */
        public long a = c.e.d.q.n.k_2.i;
    }
}
