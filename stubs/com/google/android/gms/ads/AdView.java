// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// A load answers as MobileAds is told: onAdLoaded by default, onAdFailedToLoad when a load error is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    /**
     * Unlike the SDK, this stub does not check that the size and ad unit ID are set, where the SDK
     * throws IllegalStateException.
     */
    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        MobileAds.answer(() -> {
            if (!destroyed && adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void pause() {}
    public void resume() {}
    public void destroy() { destroyed = true; }
}
