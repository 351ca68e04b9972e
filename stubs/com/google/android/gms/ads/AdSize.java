package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize: the standard banner size, the only one the app asks for. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
