package c.e.d.q.n;

import c.e.b.c.g.i_2;

/** Stand-in for Firebase's ConfigCacheClient (shrunk name e_2): holds one config container in memory. */
public class e_2 {
    public i_2<f_2> c_4;
    private f_2 container;

    /** getBlocking */
    public synchronized f_2 c() {
        return container;
    }

    /** get */
    public synchronized i_2<f_2> b() {
        return new i_2<>(true, container);
    }

    /** put */
    public synchronized i_2<f_2> e(f_2 container, boolean writeToDisk) {
        this.container = container;
        c_4 = new i_2<>(true, container);
        return c_4;
    }
}
