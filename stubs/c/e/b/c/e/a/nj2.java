package c.e.b.c.e.a;

import c.e.b.c.a.c_2;

/** Stand-in for Google Mobile Ads' internal holder of the AdListener (shrunk name nj2). */
public class nj2 {
    public final c_2 a;

    public nj2(c_2 listener) {
        a = listener;
    }
}
