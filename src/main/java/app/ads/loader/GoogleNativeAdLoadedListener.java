/*
 * Receives a loaded Google unified native ad, hides the placeholder card and hands the ad to
 * AdViewHelper.populateGoogleNativeAd to fill the frame container. NativeAdLoader registers it as
 * the Google fallback after a Facebook native ad fails.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class GoogleNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final CardView placeholder;
    public final Activity activity;
    public final FrameLayout adContainer;

    public GoogleNativeAdLoadedListener(CardView placeHolder, Activity mParentActivity, FrameLayout adView) {
        this.placeholder = placeHolder;
        this.activity = mParentActivity;
        this.adContainer = adView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.e(" Ads ", " google_native_onUnifiedNativeAdLoaded");
        try {
            // The placeholder is hidden first, so it stays hidden even if rendering then throws.
            // INVISIBLE keeps its space.
            placeholder.setVisibility(View.INVISIBLE);

            AdViewHelper.populateGoogleNativeAd(activity, adContainer, nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
