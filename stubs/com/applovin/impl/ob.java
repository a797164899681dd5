// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class ob {
    public static void final_(ob target, android.content.Context context, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup group) {}
}
