package app.ads;

import android.util.Log;

import c.e.b.c.a.n;

import com.melletra.videodownloader.hdvideodownloader.start_screen;

public class AdLoadListener extends c.e.b.c.a.c_2 {
    public AdLoadListener(start_screen start_screen) {
    }

    @Override
    public void w(n loadAdError) {
        Log.e("r---", "onAdFailedToLoad.............     " + loadAdError.b);
    }

    @Override
    public void G() {
        Log.e("r---", "onAdLoaded.............     ");
    }
}
