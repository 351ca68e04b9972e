package app.ads.loader;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public final class GoogleAdFailedListener extends c.e.b.c.a.c_2 {

    public final Activity activity;
    public final LinearLayout listContainer;
    public final CardView placeholder;

    public GoogleAdFailedListener(final Activity activity, LinearLayout adView, CardView placeHolder) {
        this.activity = activity;
        this.listContainer = adView;
        this.placeholder = placeHolder;
    }

    @Override
    public void u(int i) {
        Log.e(" Ads ", " google_native_onAdFailedToLoad");
        try {
            AdViewHelper.showMyAppsAd(activity, listContainer, placeholder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
