/*
 * Handles the outcome of an interstitial load for an owning BaseAdActivity. Both outcomes unmute
 * ads. On success the ad is stored on the owner and its load time is recorded statically and in
 * the owner's preferences. On failure a request for the Euro unit is retried once with the
 * admobLiveNative unit. Any other failure clears the ad and moves lastAdRequestTime one minute
 * into the past.
 */
package app.ads;

import app.watch.PreferenceStore;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import hu.selronia.tibowa.R;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final app.ads.BaseAdActivity owner;
    public final int unitResId;

    public InterstitialLoadCallback(app.ads.BaseAdActivity owner, int unitResId) {
        this.owner = owner;
        this.unitResId = unitResId;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        app.ads.BaseAdActivity.setAdMuted(false);
        app.ads.BaseAdActivity.interstitialLoadedTime = System.currentTimeMillis();
        owner.interstitialAd = ad;
        ad.setImmersiveMode(true);
        // getAdPrefs can be null, in which case only the static timestamp is recorded.
        if (owner.getAdPrefs() != null) {
            owner.getAdPrefs().putLong(PreferenceStore.keySwitch, System.currentTimeMillis());
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        app.ads.BaseAdActivity.setAdMuted(false);
        // && binds tighter than ||, so the retry happens if the stored ad belongs to the Euro unit
        // or this callback was created for it. The retry uses admobLiveNative, so when it fails
        // again the else branch runs and the retries stop.
        if (owner.interstitialAd != null && owner.getString(R.string.admobLiveNativeEuro).equals(owner.interstitialAd.getAdUnitId()) || unitResId == R.string.admobLiveNativeEuro) {
            owner.interstitialAd = null;
            owner.loadInterstitial(null, R.string.admobLiveNative);
        } else {
            owner.interstitialAd = null;
            // Makes the last request look 60,000 ms older than it is, rather than clearing it.
            app.ads.BaseAdActivity.lastAdRequestTime = System.currentTimeMillis() - 60_000;
        }
    }
}
