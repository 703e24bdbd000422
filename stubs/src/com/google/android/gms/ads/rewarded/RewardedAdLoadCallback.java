package com.google.android.gms.ads.rewarded;

/** Stand-in for the rewarded ad's load callback (no ad service here): only failures are reported. */
public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
