// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk.network;

public class b_2 {
    public static void const_(b_2 target, d_2 request, com.applovin.sdk.AppLovinPostbackListener listener) {}
}
