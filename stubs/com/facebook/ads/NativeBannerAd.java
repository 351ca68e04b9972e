package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in for Facebook Audience Network's NativeBannerAd. */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }

    /**
     * Registers nothing here, unlike Audience Network.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
