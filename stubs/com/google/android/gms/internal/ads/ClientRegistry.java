package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads' internal client registry. */
public class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final Object client = new Object();
}
