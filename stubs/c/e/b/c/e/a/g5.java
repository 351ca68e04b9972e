package c.e.b.c.e.a;

import c.e.b.c.a.w.j_2;

/** Stand-in for Google Mobile Ads' internal holder of the native-ad-loaded listener (shrunk name g5). */
public class g5 {
    public final j_2.a_2 a;

    public g5(j_2.a_2 listener) {
        a = listener;
    }
}
