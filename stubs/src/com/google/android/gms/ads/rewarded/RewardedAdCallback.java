package com.google.android.gms.ads.rewarded;

/** Stand-in for the rewarded ad's show callback (no ad service here): show() reports the reward, then the close. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
