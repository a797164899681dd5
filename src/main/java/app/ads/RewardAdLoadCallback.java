/*
 * Handles the result of a rewarded interstitial ad load for a reward-ad dialog. A failed load with
 * the first ad unit resource retries once with the second, and any other failure reports a null
 * result to the dialog. A loaded ad is kept only if the dialog is attached and not cancelled and
 * the ad's unit id equals the requested resource string; it then records the time in the ad
 * preferences and shows the ad at once.
 */
package app.ads;

import app.dispatch3.ActionDispatcher;
import app.watch.PreferenceStore;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardAdLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardAdDialogFragment owner;
    /**
     * The string resource the ad was requested with; it picks the retry and must match the loaded
     * ad's unit id.
     */
    public final int stringRes;

    public RewardAdLoadCallback(RewardAdDialogFragment owner, int stringRes) {
        super();
        this.owner = owner;
        this.stringRes = stringRes;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.rewardedAd = null;
        if (owner.getContext() != null && owner.getTargetFragment() != null && !owner.cancelled) {
            if (stringRes == 2132017267) {
                owner.loadAd(2132017268, ((AdFragment) owner.getTargetFragment()).getAdConfig().isBatteryWarnEnabled());
            } else {
                owner.onAdResult(null);
            }
        }
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        if (owner.getContext() != null && !owner.cancelled && owner.getString(stringRes).equals(ad.getAdUnitId())) {
            owner.rewardedAd = ad;
            owner.rewardedAd.setFullScreenContentCallback(new AdContentCallback(this, 0));

            if (owner.getContext() != null && !owner.cancelled) {
                BaseAdActivity activity = (BaseAdActivity) (owner.getActivity());

                (activity != null ? activity.getAdPrefs() : null).putLong(PreferenceStore.keyLastRewardAd, System.currentTimeMillis());

                owner.rewardedAd.show(owner.requireActivity(), new ActionDispatcher(this, 6));
            }
        } else {
            owner.onAdResult(null);
        }
    }
}
