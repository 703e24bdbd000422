package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener (no ad service here): the stand-in ads never call it. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
