package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest and its Builder. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** what the ad loaders are handed */
    public final AdRequest internalRequest = this;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
