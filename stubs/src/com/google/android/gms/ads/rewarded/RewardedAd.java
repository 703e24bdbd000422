package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads rewarded ad (no ad service here): it plays as an ad watched to
 * its end. A load reports onRewardedAdLoaded, after which isLoaded() is true; show() reports
 * onUserEarnedReward and then onRewardedAdClosed. Callbacks come on the main thread.
 */
public final class RewardedAd {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        mainThread.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        mainThread.post(() -> {
            loaded = false;
            // The type "reward" and amount 1 are fixed here, and onRewardedAdOpened is never
            // called, unlike a real ad, which reports the opening first.
            callback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
