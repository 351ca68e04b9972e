package app.ads.loader;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import c.e.b.c.e.a.eb;
import c.e.b.c.e.a.g5;
import c.e.b.c.e.a.mk2;
import c.e.b.c.e.a.nj2;
import c.e.b.c.e.a.pk2;
import c.e.b.c.e.a.xk2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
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

        c.e.b.c.a.y.a_2.n(activity, "context cannot be null");
        xk2 loaderBuilder = new mk2(pk2.j.b, activity, google_native, new eb()).b(activity, false);

        try {
            loaderBuilder.t1(new g5(new GoogleNativeAdLoadedListener(placeholder, activity, adContainer)));
        } catch (RemoteException e) {
            c.e.b.c.a.y.a_2.e3("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.q1(new nj2(new GoogleAdFailedListener(activity, listContainer, placeholder)));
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
    public void onLoggingImpression(Ad ad) {
        Log.e(" Ads ", " fb_native_onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(" Ads ", " fb_native_onMediaDownloaded");
    }
}
