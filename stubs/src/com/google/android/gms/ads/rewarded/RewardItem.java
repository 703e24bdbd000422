package com.google.android.gms.ads.rewarded;

/** Stand-in for the rewarded ad's reward (no ad service here). */
public interface RewardItem {
    String getType();

    int getAmount();
}
