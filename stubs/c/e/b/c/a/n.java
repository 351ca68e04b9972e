package c.e.b.c.a;

/** Stand-in for Google Mobile Ads' LoadAdError (shrunk name n): code and message. */
public class n {
    public final int a;
    public final String b;

    public n(int code, String message) {
        a = code;
        b = message;
    }
}
