package c.e.b.c.e.a;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads' internal ad loader builder (shrunk name xk2): keeps the listeners it is given. */
public class xk2 {
    public g5 nativeAdListener;
    public nj2 adListener;

    public void t1(g5 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void q1(nj2 listener) throws RemoteException {
        adListener = listener;
    }

    public xk2 x2() throws RemoteException {
        return this;
    }
}
