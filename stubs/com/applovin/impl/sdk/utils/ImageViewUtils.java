// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
    public static void catch_(android.widget.ImageView view, android.graphics.Bitmap bitmap) { if (view != null) view.setImageBitmap(bitmap); }

    public static void public_(com.applovin.impl.sdk.k_2 sdk, String url, android.widget.ImageView view, android.net.Uri uri) {}
}
