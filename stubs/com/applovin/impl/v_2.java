// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class v_2 {
    public static void catch_(v_2 target, b_2 request, String first, String second) {}

    public static class b_2 {
    }
}
