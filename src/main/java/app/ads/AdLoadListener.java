/*
 * Ad listener that only logs load outcomes under one tag at error level, appending the error's
 * message on failure; it keeps no state and starts no retry.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.melletra.videodownloader.hdvideodownloader.start_screen;

public class AdLoadListener extends AdListener {
    public AdLoadListener(start_screen start_screen) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("r---", "onAdFailedToLoad.............     " + loadAdError.message);
    }

    @Override
    public void onAdLoaded() {
        Log.e("r---", "onAdLoaded.............     ");
    }
}
