/*
 * Keeps a single static interstitial ad and its load state for the whole process. Call init once
 * to start the ads SDK, then load to request an ad; show displays it only if it is ready. Load
 * results are passed back to show through the static reloadNeeded flag, so a failed load is
 * retried on the next show request. Opening an ad at once starts loading the next one.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.IAdManager;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class AdsInitializer {
    public static InterstitialAd interstitial;
    public static boolean reloadNeeded = false;
    /**
     * Only starts the SDK; load does not call this, so it must run first.
     */
    public static void init(Context context){
        MobileAds.initialize(context);
    }
    public static void load(Context context){
        String TAG = "r----";
        Log.d(TAG, "init");
        // Each call replaces the static reference, so any earlier ad object is no longer reachable
        // from here.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Glob.google_inter_new);
        // The request goes out before the listener below is attached.
        interstitial.loader.loadAd(new AdRequest.Builder().build().internalRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                Log.d(TAG, "open");
                AdState.opened = true;

                // Preloads the next ad as soon as this one opens, which replaces the static
                // interstitial while the current ad is still on screen.
                load(context);
            }

            @Override
            public void onAdClosed() {
                AdState.opened = false;
                Log.d(TAG, "close");
            }


            @Override
            public void onAdLoaded() {
                Log.d(TAG, "loaded");
                reloadNeeded = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "faild---"+errorCode);
                // Consumed by show, which retries the load on its next call.
                reloadNeeded = true;
            }
        });
    }
    public static void show(Context context){
        String TAG = "r----";
        Log.d(TAG, "req");
        if(interstitial!=null){
            // ask the underlying ad manager whether an ad is ready
            boolean loaded;
            // Readiness is read from the loader's internal ad manager; a null manager or a failed
            // remote call counts as not ready.
            try {
                IAdManager adManager = interstitial.loader.adManager;
                if (adManager != null) {
                    loaded = adManager.isReady();
                } else {
                    loaded = false;
                }
            } catch (RemoteException e) {
                AdsLogger.error("#007 Could not call remote method.", e);
                loaded = false;
            }
            if(loaded){
                Log.d(TAG, "show");
                interstitial.show();
                return;
            }
        }
        // Reached when there is no ad or it is not ready. A reload happens only after a failed
        // load, so a load still in progress is not restarted. The flag is cleared first, and a new
        // failure sets it again.
        if(reloadNeeded){
            reloadNeeded=false;
            load(context);
        }
    }
}
