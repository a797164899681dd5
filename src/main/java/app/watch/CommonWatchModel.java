/*
 * Gives the rest of the app a watch model to call while no known watch is paired. Every capability
 * answers no and the protocol lookups answer null. The screen size is borrowed from
 * WatchModel.ARES, so layout code still gets dimensions.
 */
package app.watch;

import android.util.Size;

import app.chart.label.ScreenShape;

/**
 * Stands for no known watch: a name that matches no WatchModel. It has no protocol.
 */
public enum CommonWatchModel implements SettingsViewModel {
    NO_WATCH;

    @Override
    public final MetricsCalculator getMetricsCalculator() {
        // Callers that reach for a protocol must handle null here.
        return null;
    }

    @Override
    public final String getDeviceType() {
        return null;
    }

    @Override
    public final String getId() {
        return name();
    }

    /** Watch faces are drawn at the smaller known watch's screen while none is paired. */
    @Override
    public final Size getScreenSize() {
        return WatchModel.ARES.getScreenSize();
    }

    @Override
    public final ScreenShape getScreenShape() {
        return ScreenShape.round;
    }

    @Override
    public final boolean isBt50() {
        return false;
    }

    @Override
    public final boolean is2mMode() {
        return false;
    }

    @Override
    public final int getMtu() {
        // This is 23 bytes, the default ATT MTU of Bluetooth LE before any MTU exchange.
        return 23;
    }

    @Override
    public final boolean isPublicFlagSet() {
        return false;
    }

    @Override
    public final boolean isExtendedTouch() {
        return false;
    }
}
