/*
 * Falls back to the house ad from AdViewHelper.showMyAppsAd when a Google ad request fails,
 * drawing into the list container and hiding the placeholder it was given. Any exception is
 * printed and then ignored.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;

public final class GoogleAdFailedListener extends AdListener {

    public final Activity activity;
    public final LinearLayout listContainer;
    public final CardView placeholder;

    public GoogleAdFailedListener(final Activity activity, LinearLayout adView, CardView placeHolder) {
        this.activity = activity;
        this.listContainer = adView;
        this.placeholder = placeHolder;
    }

    /**
     * The error code is not examined, so every failure takes the same fallback.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        Log.e(" Ads ", " google_native_onAdFailedToLoad");
        try {
            AdViewHelper.showMyAppsAd(activity, listContainer, placeholder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
