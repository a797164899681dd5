/*
 * Full-screen content callback shared by two rewarded-ad owners, with kind choosing which one.
 * Kind 0 reaches the reward ad dialog through a RewardAdLoadCallback, and any other kind reaches
 * an AdFragment through a RewardedAdLoader. When the ad is dismissed or fails to show, it clears
 * the owner's stored ad and reports a null reward. Click, impression and showed events take no
 * action.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdContentCallback extends FullScreenContentCallback {
    public final int kind;
    public final AdLoadCallback owner;

    public AdContentCallback(AdLoadCallback obj, int i2) {
        this.kind = i2;
        this.owner = obj;
    }

    private final void onDialogAdClicked() {
    }

    private final void onLoaderAdClicked() {
    }

    private final void onDialogAdImpression() {
    }

    private final void onLoaderAdImpression() {
    }

    private final void onDialogAdShowed() {
    }

    private final void onLoaderAdShowed() {
    }

    /**
     * Click, impression and showed events only read kind and do nothing for either owner.
     */
    @Override
    public final void onAdClicked() {
        int i2 = this.kind;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // This cast only works if the constructor was given a RewardAdLoadCallback for
                // kind 0.
                RewardAdLoadCallback the = (RewardAdLoadCallback) this.owner;
                RewardAdDialogFragment own = the.owner;
                // Because of the null check, an end event that arrives after the ad was already
                // cleared reports nothing a second time.
                if (own.rewardedAd != null) {
                    own.rewardedAd = null;
                    own.onAdResult(null);
                    return;
                }
                return;
            default:
                RewardedAdLoader the2 = (RewardedAdLoader) this.owner;
                AdFragment own2 = the2.fragment;
                if (own2.rewardedAd != null) {
                    own2.rewardedAd = null;
                    own2.onUserEarnedReward(null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is handled exactly like a dismissal, so the dialog is still released with
        // a null result and onDismiss reports a failure.
        switch (this.kind) {
            case 0:
                RewardAdLoadCallback the = (RewardAdLoadCallback) this.owner;
                RewardAdDialogFragment own = the.owner;
                if (own.rewardedAd != null) {
                    own.rewardedAd = null;
                    own.onAdResult(null);
                    return;
                }
                return;
            default:
                RewardedAdLoader the2 = (RewardedAdLoader) this.owner;
                AdFragment own2 = the2.fragment;
                if (own2.rewardedAd != null) {
                    own2.rewardedAd = null;
                    own2.onUserEarnedReward(null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        int i2 = this.kind;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int i2 = this.kind;
    }
}
