package c.e.b.c.a.w;

/** Stand-in for Google Mobile Ads' UnifiedNativeAd (shrunk name j_2). None is ever loaded here. */
public abstract class j_2 {
    /** getBody */
    public abstract String a();

    /** getCallToAction */
    public abstract String b();

    /** OnUnifiedNativeAdLoadedListener */
    public interface a_2 {
        void c(j_2 nativeAd);
    }
}
