// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static boolean doNotSell;
    private static boolean ageRestricted;

    public static void setDoNotSell(boolean value, android.content.Context context) { doNotSell = value; }

    public static void setIsAgeRestrictedUser(boolean value, android.content.Context context) { ageRestricted = value; }

    public static boolean isDoNotSell(android.content.Context context) { return doNotSell; }
}
