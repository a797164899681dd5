// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class f_2 {
    public static void catch_(a_2 target, int value) {}

    public static class a_2 {
    }
}
