// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// Loads answer through the main looper: by default each load succeeds with a plain ad; a test may
// set loadError so that every load fails with it, and the app takes its failure path.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Test hook: null makes loads succeed, otherwise every load fails with this error. */
    public static volatile LoadAdError loadError;

    private static InitializationStatus status;
    private static RequestConfiguration requestConfiguration;
    private static boolean appMuted;
    private static float appVolume = 1f;

    public static synchronized void initialize(Context context, OnInitializationCompleteListener listener) {
        if (status == null) {
            final java.util.Map<String, com.google.android.gms.ads.initialization.AdapterStatus> adapters = new java.util.HashMap<>();
            adapters.put("com.google.android.gms.ads.MobileAds", () -> "Ready (stand-in)");
            status = new InitializationStatus() {
                @Override public java.util.Map<String, com.google.android.gms.ads.initialization.AdapterStatus> getAdapterStatusMap() { return adapters; }
                @Override public String toString() { return "InitializationStatus(stand-in)"; }
            };
        }
        final InitializationStatus done = status;
        post(() -> { if (listener != null) listener.onInitializationComplete(done); });
    }

    public static synchronized InitializationStatus getInitializationStatus() {
        if (status == null) {
            throw new IllegalStateException("MobileAds.initialize() must be called prior to getting initialization status.");
        }
        return status;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }
    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
    public static void setAppMuted(boolean muted) { appMuted = muted; }
    public static void setAppVolume(float volume) { appVolume = volume; }

    /** Forgets the initialisation (between tests). */
    public static synchronized void reset() {
        status = null;
        loadError = null;
    }

    /** Answers one load on the main thread: failure when a load error is set, else success. */
    public static void answer(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        final LoadAdError error = loadError;
        post(() -> { if (error != null) onFailed.accept(error); else onLoaded.run(); });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
