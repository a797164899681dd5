// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.mediation.adapters;

public class NimbusMediationAdapter {
    public static class NimbusAdapterAdViewListener {
        public static void catch_(NimbusAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {}
    }
}
