// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class b5 {
    public static void catch_(b5 target, com.applovin.impl.adview.a_2 view, android.app.Activity activity, String placement) {}
}
