package c.e.b.c.a.y;

import android.util.Log;

import c.e.b.c.g.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for the static helpers the shrinker merged into c.e.b.c.a.y.a_2: Preconditions, Tasks and the ads logger. */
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

    /** Tasks.forResult */
    public static <T> i_2<T> F(T result) {
        return new i_2<>(true, result);
    }

    /** Tasks.call: runs the callable and gives its outcome as a task */
    public static <T> i_2<T> c(Executor executor, Callable<T> callable) {
        try {
            return new i_2<>(true, callable.call());
        } catch (Exception e) {
            return new i_2<>(false, null);
        }
    }
}
