package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' internal AdLoader.Builder factory. */
public class AdLoaderBuilderFactory {
    public AdLoaderBuilderFactory(Object client, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public AdLoaderBuilder create(Context context, boolean unused) {
        return new AdLoaderBuilder();
    }
}
