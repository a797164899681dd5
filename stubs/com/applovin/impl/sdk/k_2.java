// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk;

public class k_2 {
    private final com.applovin.sdk.AppLovinSdkSettings settings = new com.applovin.sdk.AppLovinSdkSettings();

    public static void super_(k_2 sdk, com.applovin.sdk.AppLovinSdkInitializationConfiguration configuration) {}

    public com.applovin.sdk.AppLovinSdkSettings g0() { return settings; }
}
