package c.e.b.c.e.a;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads' internal ad manager (shrunk name fl2): whether an ad is ready. */
public interface fl2 {
    boolean p() throws RemoteException;
}
