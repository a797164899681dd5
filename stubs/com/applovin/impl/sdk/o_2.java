// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class o_2 {
    public static void catch_(o_2 target, b_2 request, Object data, java.util.Map map) {}

    public static class b_2 {
    }
}
