/*
 * Receives a loaded Google unified native ad for the banner slot, hides the placeholder card and
 * hands the ad to NativeBannerAdHelper.populateGoogleBannerAd to fill the frame container.
 * NativeBannerAdHelper registers it as the fallback after a Facebook native banner fails.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class GoogleNativeBannerListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final CardView placeholder;
    public final Activity activity;
    public final FrameLayout adContainer;

    public GoogleNativeBannerListener(CardView placeholder, Activity activity, FrameLayout frameLayout) {
        this.placeholder = placeholder;
        this.activity = activity;
        this.adContainer = frameLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.e(" Ads ", " google_native_banner_onUnifiedNativeAdLoaded");

        try {
            // The placeholder is hidden before rendering, so a failed render leaves an empty slot.
            placeholder.setVisibility(View.INVISIBLE);

            NativeBannerAdHelper.populateGoogleBannerAd(activity, nativeAd, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
