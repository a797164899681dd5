// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {
    public static void catch_(AppLovinAdServiceImpl service, com.applovin.impl.n9 request) {}
}
