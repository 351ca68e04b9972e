package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' internal MediaContent. */
public class MediaContentImpl {
    public MediaContentImpl(Object mediaContent) {
    }
}
