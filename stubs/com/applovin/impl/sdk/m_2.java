// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class m_2 {
    public static void catch_(m_2 target, com.applovin.sdk.AppLovinBidTokenCollectionListener listener) {}
}
