package c.e.b.c.e.a;

/** Stand-in for Google Mobile Ads' internal client registry (shrunk name pk2). */
public class pk2 {
    public static final pk2 j = new pk2();
    public final Object b = new Object();
}
