package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for Google Mobile Ads' internal UnifiedNativeAd. None is ever loaded here. */
public abstract class UnifiedNativeAdImpl extends UnifiedNativeAd {
    public Image icon;
    public Source source;

    public static class Image {
        public Drawable drawable;
    }

    public interface Source {
        String getHeadline() throws RemoteException;

        Object getMediaContent() throws RemoteException;
    }
}
