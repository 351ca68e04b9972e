package com.facebook.ads;

import android.view.View;

import java.util.List;

/** Stand-in for Facebook Audience Network's NativeAd. */
public class NativeAd extends NativeAdBase {
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
