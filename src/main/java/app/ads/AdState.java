/*
 * Holds one loaded native ad and the time it was loaded.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdState {
    public NativeAd nativeAd;
    public long loadTime;
}
