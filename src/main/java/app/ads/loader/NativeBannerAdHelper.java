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

import c.e.b.c.a.w.j_2;
import c.e.b.c.e.a.eb;
import c.e.b.c.e.a.g5;
import c.e.b.c.e.a.mk2;
import c.e.b.c.e.a.nj2;
import c.e.b.c.e.a.pk2;
import c.e.b.c.e.a.w4;
import c.e.b.c.e.a.xk2;
import c.e.b.c.e.a.zm2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdHelper extends Activity {

    public static NativeBannerAd facebookBannerAd;

    public static void populateGoogleBannerAd(Activity activity, j_2 nativeAd, FrameLayout adContainer) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View unifiedNativeAdLayout = layoutInflater.inflate(R.layout.ads_google_native_banner, null);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) unifiedNativeAdLayout.findViewById(R.id.gl_native_banner_ad_unified_view);

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_media_view);
        unifiedNativeAdView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        w4 nativeAdImpl = (w4) nativeAd;
        zm2 mediaContent = null;
        try {
            if (nativeAdImpl.a.x1() != null) {
                mediaContent = new zm2(nativeAdImpl.a.x1());
            }
        } catch (RemoteException e) {
            c.e.b.c.a.y.a_2.Z2("", e);
        }
        mediaView.setMediaContent(mediaContent);

        TextView body = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_body);
        TextView callToAction = unifiedNativeAdView.findViewById(R.id.gl_native_banner_ad_call_to_action);

        unifiedNativeAdView.setBodyView(body);
        unifiedNativeAdView.setCallToActionView(callToAction);

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.a());
        ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.b());

        unifiedNativeAdView.setNativeAd(nativeAd);

        adContainer.removeAllViews();
        adContainer.addView(unifiedNativeAdLayout);
    }

    public static void loadFacebookBannerAd(final Activity activity, FrameLayout adContainer, NativeAdLayout frameLayout, LinearLayout adView, CardView placeHolder) {
        facebookBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner);
        facebookBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(" Ads ", " fb_native_banner_onError");
                // Fall back to a Google native banner ad
                String google_native_banner = Glob.google_native_banner;

                c.e.b.c.a.y.a_2.n(activity, "context cannot be null");
                xk2 loaderBuilder = new mk2(pk2.j.b, activity, google_native_banner, new eb()).b(activity, false);

                try {
                    loaderBuilder.t1(new g5(new GoogleNativeBannerListener(placeHolder, activity, adContainer)));
                } catch (RemoteException e) {
                    c.e.b.c.a.y.a_2.e3("Failed to add google native ad listener", e);
                }

                try {
                    loaderBuilder.q1(new nj2(new GoogleAdFailedListener(activity, adView, placeHolder)));
                } catch (RemoteException e) {
                    c.e.b.c.a.y.a_2.e3("Failed to set AdListener.", e);
                }
                c.e.b.c.a.d_2 adLoader = null;
                try {
                    adLoader = new c.e.b.c.a.d_2(activity, loaderBuilder.x2());
                } catch (RemoteException e) {
                    c.e.b.c.a.y.a_2.Z2("Failed to build AdLoader.", e);
                }
                adLoader.a(new c.e.b.c.a.e_2.a_2().a());
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onAdLoaded");

                try {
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
        facebookBannerAd.loadAd();
    }

    public static void showFacebookBannerAd(Activity activity, NativeAdLayout adView) {
        facebookBannerAd.unregisterView();


        LayoutInflater inflater = LayoutInflater.from(activity);
        View adView1 = inflater.inflate(R.layout.ads_facebook_native_banner, adView, false);
        adView.addView(adView1);

        AdIconView nativeAdIcon = adView1.findViewById(R.id.fb_native_banner_icon_view);

        TextView nativeAdBody = adView1.findViewById(R.id.fb_native_banner_ad_body);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.fb_native_banner_ad_sponsored_label);

        LinearLayout adChoicesContainerLinearLayout = adView1.findViewById(R.id.fb_native_banner_ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookBannerAd, adView);
        adChoicesContainerLinearLayout.removeAllViews();
        adChoicesContainerLinearLayout.addView(adOptionsView, 0);

        TextView nativeAdCallToAction = adView1.findViewById(R.id.fb_native_banner_call_to_action);

        nativeAdBody.setText(facebookBannerAd.getAdBodyText());
        nativeAdSocialContext.setText(facebookBannerAd.getSponsoredTranslation());
        String callToAction = facebookBannerAd.getAdCallToAction();
        nativeAdCallToAction.setText(callToAction);
        nativeAdCallToAction.setVisibility(facebookBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);

        facebookBannerAd.registerViewForInteraction(adView1, nativeAdIcon, clickableViews);
    }
}
