// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// A load answers as MobileAds is told: a plain native ad by default, onAdFailedToLoad when a load error is set.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored: the answer comes from MobileAds.answer rather than the network, and
     * the stored native ad options never shape the ad.
     */
    public boolean isLoading() { return loading; }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(() -> {
            loading = false;
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(new NativeAd());
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        }, error -> {
            loading = false;
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { this.options = options; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
