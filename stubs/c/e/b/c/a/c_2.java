package c.e.b.c.a;

/** Stand-in for Google Mobile Ads' AdListener (shrunk name c_2): the callbacks the app overrides. */
public abstract class c_2 {
    public void G() {
    }

    public void I() {
    }

    public void n() {
    }

    public void u(int errorCode) {
    }

    public void w(n loadAdError) {
    }
}
