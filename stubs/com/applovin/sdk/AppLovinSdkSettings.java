// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private final java.util.Map<String, String> extraParameters = new java.util.HashMap<>();

    public java.util.Map<String, String> getExtraParameters() { return extraParameters; }
}
