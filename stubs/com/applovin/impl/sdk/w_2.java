// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class w_2 {
    public static void native_(w_2 target, android.adservices.topics.GetTopicsRequest request) {}

    public static void const_(w_2 target, String value) {}

    public static void final_(w_2 target, java.util.List<?> values) {}
}
