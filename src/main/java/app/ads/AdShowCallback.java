/*
 * Interstitial content callback. It unmutes ads through BaseAdActivity.setAdMuted(false) when the
 * ad is dismissed or fails to show. When the ad shows or records an impression, it stores the
 * shownTime passed at construction as BaseAdActivity.lastInterstitialShownTime.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdShowCallback extends FullScreenContentCallback {
    public final long shownTime;

    public AdShowCallback(final BaseAdActivity activity, final long shownTime) {
        this.shownTime = shownTime;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        BaseAdActivity.setAdMuted(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        BaseAdActivity.setAdMuted(false);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        BaseAdActivity.lastInterstitialShownTime = shownTime;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
        BaseAdActivity.lastInterstitialShownTime = shownTime;
    }
}
