/*
 * Applies three API 23 scan options to a caller's ScanSettings.Builder, one per method; nothing is
 * built here.
 */
package app.bluetooth;

import android.bluetooth.le.ScanSettings;

/**
 * The API 23 scan settings of the discover sheet's scan: every advertisement of every device,
 * matched as soon as it is heard.
 */
public final class ScanSettingsHelper {

    /**
     * No instances are made; only the static setters are used.
     */
    private ScanSettingsHelper() {
    }

    public static void setCallbackType(ScanSettings.Builder builder) {
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    }

    public static void setMatchMode(ScanSettings.Builder builder) {
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
    }

    public static void setNumOfMatches(ScanSettings.Builder builder) {
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
    }
}
