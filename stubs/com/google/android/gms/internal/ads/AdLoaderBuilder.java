package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads' internal ad loader builder: keeps the listeners it is given. */
public class AdLoaderBuilder {
    public UnifiedNativeAdListenerHolder nativeAdListener;
    public AdListenerHolder adListener;

    public void addUnifiedNativeAdListener(UnifiedNativeAdListenerHolder listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void setAdListener(AdListenerHolder listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
