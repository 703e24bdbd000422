package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads entry point (no ad service here): initialize does nothing. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
