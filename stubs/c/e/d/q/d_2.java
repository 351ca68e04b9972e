package c.e.d.q;

import android.content.Context;

import c.e.d.q.n.e_2;
import c.e.d.q.n.f_2;
import c.e.d.q.n.k_2;

import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;

import java.util.concurrent.Executor;

/** Stand-in for FirebaseRemoteConfig (shrunk name d_2): the fetched and the active values, and the fetch handler. */
public class d_2 {
    public final Executor b = Runnable::run;
    public final e_2 c = new e_2();
    public final e_2 d = new e_2();
    public final k_2 f = new k_2(BvdApp.getAppContext().getSharedPreferences("frc_metadata", Context.MODE_PRIVATE), c, b);

    /** getString: "" for a key the active config lacks */
    public String a(String key) {
        f_2 active = d.c();
        String value = active == null ? null : active.values.getProperty(key);
        return value == null ? "" : value;
    }
}
