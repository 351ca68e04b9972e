package c.e.b.c.a.y;

import android.util.Log;

/** Stand-in for the static helpers the shrinker merged into c.e.b.c.a.y.a_2: Preconditions and the ads logger. */
public class a_2 {
    public static <T> T n(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void e3(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void Z2(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void j3(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
