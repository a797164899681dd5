/*
 * Static helpers that each forward to one Android platform call, except noOp, which does nothing.
 * They cover receiver registration, audio focus, strict mode, job constraints, BLE scan settings
 * and configuration color mode. Arguments pass through unchanged.
 */
package app.companion;

import android.app.job.JobInfo;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;

import com.android.billingclient.api.lpt1;

public abstract class CompanionHelpers {
    public static void registerReceiver(Context context, lpt1 receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    /**
     * The broadcast permission limits delivery to senders that hold it; the null scheduler makes
     * the receiver run on the main thread.
     */
    public static void registerReceiverWithPermission(Context context, lpt1 receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean requiresCharging) {
        builder.setRequiresBatteryNotLow(requiresCharging);
    }

    public static void disableLegacyScan(ScanSettings.Builder builder) {
        // Turning legacy mode off lets the scan report extended advertisements as well as legacy
        // ones.
        builder.setLegacy(false);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilderWithUsage(int usage) {
        return new AudioFocusRequest.Builder(usage);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the field directly, so the caller's Configuration object is changed in place.
        configuration.colorMode = colorMode;
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean lowStorageWarning) {
        builder.setRequiresStorageNotLow(lowStorageWarning);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    public static void noOp() {
    }
}
