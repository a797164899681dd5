// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class g_2 {
    public static void const_(g_2 target, android.view.View view) {}
}
