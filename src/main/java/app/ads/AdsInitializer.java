package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import c.e.b.c.a.c_2;
import c.e.b.c.a.e_2;
import c.e.b.c.a.m;
import c.e.b.c.e.a.fl2;
import com.google.android.gms.ads.MobileAds;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class AdsInitializer {
    public static m interstitial;
    public static boolean reloadNeeded = false;
    public static void init(Context context){
        MobileAds.initialize(context);
    }
    public static void load(Context context){
        String TAG = "r----";
        Log.d(TAG, "init");
        interstitial = new m(context);
        interstitial.c(Glob.google_inter_new);
        interstitial.a.b(new e_2.a_2().a().a);
        interstitial.b(new c_2() {
            @Override
            public void I() {
                Log.d(TAG, "open");
                AdState.opened = true;

                load(context);
            }

            @Override
            public void n() {
                AdState.opened = false;
                Log.d(TAG, "close");
            }


            @Override
            public void G() {
                Log.d(TAG, "loaded");
                reloadNeeded = false;
            }

            @Override
            public void u(int errorCode) {
                Log.d(TAG, "faild---"+errorCode);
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
            try {
                fl2 adManager = interstitial.a.e;
                if (adManager != null) {
                    loaded = adManager.p();
                } else {
                    loaded = false;
                }
            } catch (RemoteException e) {
                c.e.b.c.a.y.a_2.j3("#007 Could not call remote method.", e);
                loaded = false;
            }
            if(loaded){
                Log.d(TAG, "show");
                interstitial.e();
                return;
            }
        }
        if(reloadNeeded){
            reloadNeeded=false;
            load(context);
        }
    }
}
