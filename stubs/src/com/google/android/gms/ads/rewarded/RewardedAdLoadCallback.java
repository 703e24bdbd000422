package com.google.android.gms.ads.rewarded;

/** Stand-in for the rewarded ad's load callback (no ad service here): a load is reported as loaded. */
public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
