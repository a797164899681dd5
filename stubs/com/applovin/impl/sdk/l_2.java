// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class l_2 {
    public static void catch_(l_2 target, com.applovin.sdk.AppLovinBidTokenCollectionListener listener) {}
}
