package c.e.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.c.e.a.fl2;

/** Stand-in for Google Mobile Ads' InterstitialAd (shrunk name m). It never has an ad: every load fails. */
public class m {
    public final Loader a = new Loader();

    public m(Context context) {
    }

    public void c(String adUnitId) {
    }

    public void b(c_2 listener) {
        a.listener = listener;
    }

    public void e() {
    }

    public static class Loader {
        /** the ad manager; null, so no ad is ever ready */
        public fl2 e;
        c_2 listener;

        public void b(e_2 request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.u(3);
            });
        }
    }
}
