package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads' internal ad manager: whether an ad is ready. */
public interface IAdManager {
    boolean isReady() throws RemoteException;
}
