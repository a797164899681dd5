// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class j_2 {
    public static void final_(j_2 target, android.app.Activity activity) {}

    public static void const_(j_2 target, String value) {}
}
