// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void catch_(MaxAdPlacer placer, int position) {}
}
