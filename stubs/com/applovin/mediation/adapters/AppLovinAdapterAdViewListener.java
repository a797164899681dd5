// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.mediation.adapters;

public class AppLovinAdapterAdViewListener {
    public static void catch_(AppLovinAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {}
}
