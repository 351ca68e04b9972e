package app.video.callback;

import android.util.Log;

import app.ads.AdsInitializer;
import c.e.b.c.g.d_2;
import c.e.b.c.g.i_2;
import com.melletra.videodownloader.hdvideodownloader.activities.Splashscreen;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class RemoteConfigListener implements d_2<Void> {
    public final Splashscreen splashscreen;

    public RemoteConfigListener(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    @Override
    public void a(i_2<Void> task) {
        if (task.l()) {

            // activate the fetched config when it differs from the active one
            c.e.d.q.d_2 config = splashscreen.remoteConfig;
            c.e.d.q.n.f_2 fetched = config.c.c();
            if (fetched != null) {
                c.e.d.q.n.f_2 active = config.d.c();
                if (active == null || !fetched.c.equals(active.c)) {
                    c.e.d.q.n.e_2 activeStore = config.d;
                    synchronized (activeStore) {
                        activeStore.c_4 = c.e.b.c.a.y.a_2.F(fetched);
                    }
                    activeStore.e(fetched, false).d(config.b, new c.e.d.q.a_2(config));
                }
            }

            splashscreen.storageChecked = true;

            if (!(splashscreen.remoteConfig.a("google_native") + "").matches("")) {
                Glob.google_native = splashscreen.remoteConfig.a("google_native") + "";
            }
            if (!(splashscreen.remoteConfig.a("google_native_banner") + "").matches("")) {
                Glob.google_native_banner = splashscreen.remoteConfig.a("google_native_banner") + "";
            }
            if (!(splashscreen.remoteConfig.a("google_banner") + "").matches("")) {
                Glob.google_banner = splashscreen.remoteConfig.a("google_banner") + "";
            }
            if (!(splashscreen.remoteConfig.a("google_inter_new") + "").matches("")) {
                Glob.google_inter_new = splashscreen.remoteConfig.a("google_inter_new") + "";
            }
            if (!(splashscreen.remoteConfig.a("google_appopen") + "").matches("")) {
                Glob.google_appopen = splashscreen.remoteConfig.a("google_appopen") + "";
            }
            Glob.firebase_inter = ""+splashscreen.remoteConfig.a("firebase_inter");
            if(Glob.firebase_inter.matches("yes")){
                AdsInitializer.load(splashscreen);
            }
            Glob.fb_native = splashscreen.remoteConfig.a("fb_native") + "";
            Glob.fb_native_banner = splashscreen.remoteConfig.a("fb_native_banner") + "";
            Glob.fb_banner = splashscreen.remoteConfig.a("fb_banner") + "";

            Log.d("r----", "firebase_inter---"+Glob.firebase_inter);
            Log.d("r----", "google_native---"+Glob.google_native);
            Log.d("r----", "google_native_banner---"+Glob.google_native_banner);
            Log.d("r----", "google_banner---"+Glob.google_banner);
            Log.d("r----", "google_inter---"+Glob.google_inter_new);
            Log.d("r----", "google_appopen---"+Glob.google_appopen);
        }
    }
}
