package c.e.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.c.e.a.xk2;

/** Stand-in for Google Mobile Ads' AdLoader (shrunk name d_2). It never has an ad: every load fails. */
public class d_2 {
    private final xk2 builder;

    public d_2(Context context, xk2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adListener != null) builder.adListener.a.u(3);
        });
    }
}
