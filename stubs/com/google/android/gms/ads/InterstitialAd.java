package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.IAdManager;

/** Stand-in for Google Mobile Ads' InterstitialAd. It never has an ad: every load fails. */
public class InterstitialAd {
    public final Loader loader = new Loader();

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped; the real one throws when set twice.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void show() {
    }

    public static class Loader {
        /** the ad manager; null, so no ad is ever ready */
        public IAdManager adManager;
        AdListener listener;

        public void loadAd(AdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            });
        }
    }
}
