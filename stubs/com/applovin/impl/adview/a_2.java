// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.adview;

public class a_2 {
    public static void public_(a_2 view, com.applovin.sdk.AppLovinAd ad) {}

    public static void catch_(a_2 view, android.view.MotionEvent event) {}

    public static void extends_(a_2 view, android.webkit.WebView webView) {}

    public static void throws_(a_2 view, int value) {}
}
