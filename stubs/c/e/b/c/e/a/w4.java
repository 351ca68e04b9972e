package c.e.b.c.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import c.e.b.c.a.w.j_2;

/** Stand-in for Google Mobile Ads' internal UnifiedNativeAd (shrunk name w4). None is ever loaded here. */
public abstract class w4 extends j_2 {
    public Image c_4;
    public Source a;

    public static class Image {
        public Drawable b;
    }

    public interface Source {
        String d() throws RemoteException;

        Object x1() throws RemoteException;
    }
}
