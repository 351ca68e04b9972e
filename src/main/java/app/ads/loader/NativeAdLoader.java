/*
 * Listens to a Facebook native ad request and, if it fails, starts a Google native request for the
 * same slot. On load it renders the Facebook ad through AdViewHelper into adLayout, but only if
 * the ad is the one stored in AdViewHelper.facebookNativeAd. On error it builds a Google loader
 * for Glob.google_native. That loader's success renders into adContainer and its failure shows a
 * house ad in listContainer, so the attempts run Facebook, then Google, then the house ad. The
 * remaining callbacks only log.
 */
package app.ads.loader;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdListenerHolder;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderFactory;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.ClientRegistry;
import com.google.android.gms.internal.ads.UnifiedNativeAdListenerHolder;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public final class NativeAdLoader implements NativeAdListener {

    public final Activity activity;
    public final FrameLayout adContainer;
    public final LinearLayout listContainer;
    public final CardView placeholder;
    public final NativeAdLayout adLayout;

    public NativeAdLoader(final Activity activity, FrameLayout adContainer, LinearLayout adView, CardView placeHolder, NativeAdLayout adLayout) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.listContainer = adView;
        this.placeholder = placeHolder;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(" Ads ", " fb_native_onAdClicked");
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        Log.e(" Ads ", " fb_native_onAdLoaded");

        // The identity check ignores callbacks for any ad other than the one currently stored,
        // such as an earlier request that has since been replaced.
        if (AdViewHelper.facebookNativeAd != null && AdViewHelper.facebookNativeAd == ad) {
            try {
                placeholder.setVisibility(View.INVISIBLE);
                
                AdViewHelper.showFacebookNativeAd(activity, adLayout);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onError(final Ad ad, AdError adError) {
        Log.e(" Ads ", " fb_native_onError");
        // Fall back to a Google native ad
        String google_native = Glob.google_native;

        // Throws a NullPointerException with this message when activity is null, before any loader
        // is built.
        Preconditions.checkNotNull(activity, "context cannot be null");
        AdLoaderBuilder loaderBuilder = new AdLoaderBuilderFactory(ClientRegistry.INSTANCE.client, activity, google_native, new AdapterCreator()).create(activity, false);

        try {
            // A RemoteException is logged, and the build continues without that listener.
            loaderBuilder.addUnifiedNativeAdListener(new UnifiedNativeAdListenerHolder(new GoogleNativeAdLoadedListener(placeholder, activity, adContainer)));
        } catch (RemoteException e) {
            AdsLogger.error("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.setAdListener(new AdListenerHolder(new GoogleAdFailedListener(activity, listContainer, placeholder)));
        } catch (RemoteException e) {
            AdsLogger.error("Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(activity, loaderBuilder.build());
        } catch (RemoteException e) {
            AdsLogger.error("Failed to build AdLoader.", e);
        }
        // Starts the Google request with default options; results arrive on the two listeners set
        // above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e(" Ads ", " fb_native_onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(" Ads ", " fb_native_onMediaDownloaded");
    }
}
