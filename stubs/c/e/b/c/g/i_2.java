package c.e.b.c.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Google Play services' Task (shrunk name i_2): a task that is already complete. */
public class i_2<T> {
    private final boolean success;
    private final T result;

    public i_2(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    /** isSuccessful */
    public boolean l() {
        return success;
    }

    /** continueWithTask */
    public <R> i_2<R> g(Executor executor, Continuation<T, R> continuation) {
        return continuation.a(this);
    }

    /** onSuccessTask */
    public <R> i_2<R> m(Continuation<T, R> continuation) {
        return success ? continuation.a(this) : new i_2<>(false, null);
    }

    /** addOnSuccessListener */
    public i_2<T> d(Executor executor, OnSuccessListener<T> listener) {
        if (success) listener.a(result);
        return this;
    }

    /** addOnCompleteListener: tells the listener on the main thread */
    public i_2<T> b(Activity activity, d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public interface Continuation<T, R> {
        i_2<R> a(i_2<T> task);
    }

    public interface OnSuccessListener<T> {
        void a(T result);
    }
}
