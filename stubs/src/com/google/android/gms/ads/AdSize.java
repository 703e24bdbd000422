package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads banner size (no ad service here): only its name is kept. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
