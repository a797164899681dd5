/*
 * Load callback for rewarded ads requested by an AdFragment. A loaded ad is accepted only if its
 * unit id matches the requested resource string. An accepted ad gets an AdContentCallback of kind
 * 1, its load time is stored under lastAdTimeKey, and it is shown at once. A mismatched ad or a
 * failed load shows a message and reports a null reward, except that a failure tied to unit
 * 2132017266 switches to loading unit 2132017269.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.dispatch3.ActionDispatcher;
import app.watch.PreferenceStore;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoader extends RewardedAdLoadCallback {
    public final AdFragment fragment;
    public final boolean showAfterLoad;
    public final int adUnitResId;

    public RewardedAdLoader(final AdFragment adFragment,
                     final int adUnitResId,
                     final boolean showAfterAdLoad) {
        fragment = adFragment;
        this.adUnitResId = adUnitResId;
        showAfterLoad = showAfterAdLoad;
    }

    @Override
    public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
        final AdFragment fragment = this.fragment;
        // Results that arrive after the fragment starts removal or drops below CREATED are
        // ignored.
        if (fragment.isRemoving() || !fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return;
        // Comparing unit ids keeps an ad from a different request from being stored and shown as
        // this one.
        if (fragment.getString(adUnitResId)
                .equals(rewardedAd.getAdUnitId())) {
            fragment.rewardedAd = rewardedAd;
            fragment.rewardedAd.setFullScreenContentCallback(
                    new AdContentCallback(this, 1)
            );
            if (fragment.getAdConfig() != null)
                fragment.getAdConfig()
                        .putLong(PreferenceStore.lastAdTimeKey, System.currentTimeMillis());
            fragment.rewardedAd.show(fragment.requireActivity(), new ActionDispatcher(this, 7));
        } else {
            com.bumptech.glide.PRn
                    .D(fragment.getView(), 2132017670, 0)
                    .switch_();
            fragment.onUserEarnedReward(null);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
        final AdFragment fragment = this.fragment;
        if (fragment.isRemoving() || !fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            return;
        }
        // If the failed request, or the ad currently held, belongs to unit 2132017266, the held ad
        // is cleared and loading moves to unit 2132017269 with the same showAfterLoad.
        if ((fragment.rewardedAd != null && fragment.rewardedAd.getAdUnitId() != null
                && fragment.getString(2132017266).equals(fragment.rewardedAd.getAdUnitId())) || adUnitResId == 2132017266) {
            fragment.rewardedAd = null;
            fragment.loadRewardedAd(2132017269, showAfterLoad);
        } else {
            fragment.rewardedAd = null;
            com.bumptech.glide.PRn
                    .D(fragment.getView(), 2132017670, 0)
                    .switch_();
            fragment.onUserEarnedReward(null);
        }
    }
}
