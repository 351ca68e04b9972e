package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' SDK start-up. There is no ad network here: it starts nothing. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
