package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

/** Stand-in for Google Mobile Ads' internal holder of the AdListener. */
public class AdListenerHolder {
    public final AdListener listener;

    public AdListenerHolder(AdListener listener) {
        this.listener = listener;
    }
}
