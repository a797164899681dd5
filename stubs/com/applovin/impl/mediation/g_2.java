// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.mediation;

public class g_2 {
    public static String c(g_2 renderer) { return String.valueOf(renderer); }
}
