// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static void catch_(MediationServiceImpl service, com.applovin.impl.de ad, com.applovin.impl.mediation.g_2 renderer, android.app.Activity activity, com.applovin.impl.mediation.ads.a_2.a_3 listener) {}
}
