package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Facebook Audience Network's NativeAdBase. There is no ad network here: every load fails. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError());
        });
    }

    public void unregisterView() {
    }

    /**
     * These getters give null and hasCallToAction gives false here, whereas Audience Network gives
     * the loaded ad's texts.
     */
    public String getAdBodyText() { return null; }

    public String getAdCallToAction() { return null; }

    public boolean hasCallToAction() { return false; }

    public String getSponsoredTranslation() { return null; }

    public String getAdvertiserName() { return null; }
}
