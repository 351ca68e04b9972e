package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google Mobile Ads' internal logger. */
public class AdsLogger {
    public static void error(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
