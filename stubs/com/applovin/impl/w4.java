// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl;

public class w4 {
    public static void class_(w4 target, android.view.View view, android.widget.FrameLayout frame, android.view.ViewTreeObserver observer, android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {}
}
