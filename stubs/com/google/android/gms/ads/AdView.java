package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import c.e.b.c.a.c_2;
import c.e.b.c.a.e_2;
import c.e.b.c.a.n;

/** Stand-in for Google Mobile Ads' banner AdView. It never has an ad: every load fails. */
public class AdView extends FrameLayout {
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.w(new n(3, "No fill."));
        });
    }
}
