// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class bc {
    public static void strictfp_(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {}
}
