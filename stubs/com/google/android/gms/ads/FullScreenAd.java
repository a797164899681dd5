// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// Shared body of the stand-in's full-screen ads: showing calls the content callback's shown and
// dismissed steps and, for rewarded kinds, grants one reward of the stand-in's type.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean immersive;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    /**
     * The callbacks run at once, in this order, and no activity is opened; the activity and
     * immersive mode are ignored.
     */
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setImmersiveMode(boolean immersive) { this.immersive = immersive; }

    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback cb = callback;
        if (cb != null) { cb.onAdShowedFullScreenContent(); cb.onAdImpression(); }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override public int getAmount() { return 1; }
                @Override public String getType() { return "reward"; }
            });
        }
        if (cb != null) cb.onAdDismissedFullScreenContent();
    }
}
