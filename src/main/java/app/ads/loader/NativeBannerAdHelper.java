/*
 * Loads a Facebook native banner ad and renders it, falling back to a Google native banner and
 * then to a house ad. loadFacebookBannerAd stores a new NativeBannerAd in the static
 * facebookBannerAd and starts it. On load, its listener hides the placeholder and calls
 * showFacebookBannerAd, which reads that static field. On error, it builds a Google loader for
 * Glob.google_native_banner. Success reaches populateGoogleBannerAd through
 * GoogleNativeBannerListener, and failure reaches AdViewHelper.showMyAppsAd through
 * GoogleAdFailedListener. Each path draws into its own container passed in by the caller.
 */
package app.ads.loader;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdListenerHolder;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderFactory;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.ClientRegistry;
import com.google.android.gms.internal.ads.MediaContentImpl;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;
import com.google.android.gms.internal.ads.UnifiedNativeAdListenerHolder;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdHelper extends Activity {

    /**
     * Holds the most recent banner request, which showFacebookBannerAd reads. Each call to
     * loadFacebookBannerAd replaces it.
     */
    public static NativeBannerAd facebookBannerAd;

    /**
     * Replaces the contents of adContainer with a Google native banner view bound to nativeAd,
     * showing its media, body and call to action.
     */
    public static void populateGoogleBannerAd(Activity activity, UnifiedNativeAd nativeAd, FrameLayout adContainer) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View unifiedNativeAdLayout = layoutInflater.inflate(R.layout.ads_google_native_banner, null);
        UnifiedNativeAdView unifiedNativeAdView = unifiedNativeAdLayout.findViewById(R.id.gl_native_banner_ad_unified_view);

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_media_view);
        unifiedNativeAdView.setMediaView(mediaView);
        // CENTER_CROP fills the media area and trims whatever overflows.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // Media content is read through the implementation class. It stays null when the ad has
        // none or the remote call fails, and that null is then passed to setMediaContent.
        UnifiedNativeAdImpl nativeAdImpl = (UnifiedNativeAdImpl) nativeAd;
        MediaContentImpl mediaContent = null;
        try {
            if (nativeAdImpl.source.getMediaContent() != null) {
                mediaContent = new MediaContentImpl(nativeAdImpl.source.getMediaContent());
            }
        } catch (RemoteException e) {
            AdsLogger.error("", e);
        }
        mediaView.setMediaContent(mediaContent);

        TextView body = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_body);
        TextView callToAction = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_call_to_action);

        // The body and call-to-action views are registered before setNativeAd so the SDK tracks
        // them.
        unifiedNativeAdView.setBodyView(body);
        unifiedNativeAdView.setCallToActionView(callToAction);

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        unifiedNativeAdView.setNativeAd(nativeAd);

        // Clearing the container first makes the new banner replace any earlier view in it.
        adContainer.removeAllViews();
        adContainer.addView(unifiedNativeAdLayout);
    }

    /**
     * Starts a Facebook native banner request for Glob.fb_native_banner. frameLayout receives the
     * Facebook banner, adContainer the Google fallback and adView the house ad. placeHolder is
     * hidden by whichever path shows an ad.
     */
    public static void loadFacebookBannerAd(final Activity activity, FrameLayout adContainer, NativeAdLayout frameLayout, LinearLayout adView, CardView placeHolder) {
        facebookBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner);
        facebookBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(" Ads ", " fb_native_banner_onError");
                // Fall back to a Google native banner ad
                String google_native_banner = Glob.google_native_banner;

                // Throws a NullPointerException with this message if activity is null.
                Preconditions.checkNotNull(activity, "context cannot be null");
                // This is the same Google loader setup as the native path in NativeAdLoader, but
                // for the banner unit, with GoogleNativeBannerListener rendering into adContainer.
                AdLoaderBuilder loaderBuilder = new AdLoaderBuilderFactory(ClientRegistry.INSTANCE.client, activity, google_native_banner, new AdapterCreator()).create(activity, false);

                try {
                    loaderBuilder.addUnifiedNativeAdListener(new UnifiedNativeAdListenerHolder(new GoogleNativeBannerListener(placeHolder, activity, adContainer)));
                } catch (RemoteException e) {
                    AdsLogger.error("Failed to add google native ad listener", e);
                }

                try {
                    loaderBuilder.setAdListener(new AdListenerHolder(new GoogleAdFailedListener(activity, adView, placeHolder)));
                } catch (RemoteException e) {
                    AdsLogger.error("Failed to set AdListener.", e);
                }
                AdLoader adLoader = null;
                try {
                    adLoader = new AdLoader(activity, loaderBuilder.build());
                } catch (RemoteException e) {
                    AdsLogger.error("Failed to build AdLoader.", e);
                }
                // The request uses default options; its result arrives on the two listeners set
                // above.
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onAdLoaded");

                try {
                    // Renders whatever ad facebookBannerAd holds at this moment; the ad passed to
                    // this callback is not compared with it.
                    placeHolder.setVisibility(View.INVISIBLE);

                    showFacebookBannerAd(activity, frameLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onLoggingImpression");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onMediaDownloaded");
            }
        });
        // Loading runs in the background and reports through the listener set above.
        facebookBannerAd.loadAd();
    }

    /**
     * Fills a new card in adView from facebookBannerAd, which must already be loaded.
     * unregisterView first frees the ad from earlier views so it can be registered on this card.
     * The card is appended without clearing adView.
     */
    public static void showFacebookBannerAd(Activity activity, NativeAdLayout adView) {
        facebookBannerAd.unregisterView();


        LayoutInflater inflater = LayoutInflater.from(activity);
        View adView1 = inflater.inflate(R.layout.ads_facebook_native_banner, adView, false);
        adView.addView(adView1);

        AdIconView nativeAdIcon = adView1.findViewById(R.id.fb_native_banner_icon_view);

        TextView nativeAdBody = adView1.findViewById(R.id.fb_native_banner_ad_body);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.fb_native_banner_ad_sponsored_label);

        LinearLayout adChoicesContainerLinearLayout = adView1.findViewById(R.id.fb_native_banner_ad_choices_container);
        // The choices container is emptied so the options view is its only child.
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookBannerAd, adView);
        adChoicesContainerLinearLayout.removeAllViews();
        adChoicesContainerLinearLayout.addView(adOptionsView, 0);

        TextView nativeAdCallToAction = adView1.findViewById(R.id.fb_native_banner_call_to_action);

        nativeAdBody.setText(facebookBannerAd.getAdBodyText());
        nativeAdSocialContext.setText(facebookBannerAd.getSponsoredTranslation());
        String callToAction = facebookBannerAd.getAdCallToAction();
        nativeAdCallToAction.setText(callToAction);
        // The text is set even when there is no call to action; INVISIBLE keeps its space.
        nativeAdCallToAction.setVisibility(facebookBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);

        // The banner form registers an icon view instead of a media view. Only the body and the
        // call to action are clickable.
        facebookBannerAd.registerViewForInteraction(adView1, nativeAdIcon, clickableViews);
    }
}
