package c.e.b.c.e.a;

import android.content.Context;

/** Stand-in for Google Mobile Ads' internal AdLoader.Builder factory (shrunk name mk2). */
public class mk2 {
    public mk2(Object client, Context context, String adUnitId, eb adapterCreator) {
    }

    public xk2 b(Context context, boolean unused) {
        return new xk2();
    }
}
