// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// The stand-in's plain ad has a headline and a call to action and no other assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    /**
     * Fixed texts stand for every loaded ad here, while the SDK returns the assets of the ad it
     * served.
     */
    private boolean destroyed;

    public String getHeadline() { return "Test ad"; }
    public String getBody() { return null; }
    public String getCallToAction() { return "Open"; }
    public Image getIcon() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    public String getAdvertiser() { return null; }
    public MediaContent getMediaContent() { return new MediaContent() {}; }
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
