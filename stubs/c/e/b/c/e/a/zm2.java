package c.e.b.c.e.a;

/** Stand-in for Google Mobile Ads' internal MediaContent (shrunk name zm2). */
public class zm2 {
    public zm2(Object mediaContent) {
    }
}
