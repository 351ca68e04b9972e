package c.e.d.q;

/** Stand-in for Firebase's RemoteConfigComponent (shrunk name l). */
public class l {
    private d_2 config;

    public synchronized d_2 c() {
        if (config == null) config = new d_2();
        return config;
    }
}
