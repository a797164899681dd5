/*
 * Lists the two known watches and answers, per constant, the screen, radio and protocol facts that
 * SettingsViewModel asks for. Most answers turn on whether the constant is ARES_3_PRO: only it
 * reports Bluetooth 5, 2M mode, extended touch and an MTU of 247, while ARES gets 23. Each
 * constant builds its own MetricsCalculator on first request and keeps it.
 */
package app.watch;

import android.util.Size;

import app.chart.label.ScreenShape;

import java.util.Locale;

/**
 * The watches the app knows. A constant's name is the advertised name in upper case with '_' for
 * spaces and dashes; the key, when set, matches further names, a trailing '%' matching any rest.
 */
public enum WatchModel implements SettingsViewModel {
    ARES("ARES%", SettingsViewModel.classType, 240),
    ARES_3_PRO("ARES_3%", SettingsViewModel.constType, 466);

    private final String key;
    private final String deviceType;
    /** Both have a round screen this many pixels across. */
    private final int screenPixels;
    /**
     * Null until the first getMetricsCalculator call, then kept for the life of the constant and
     * shared by every caller, since each enum constant exists once.
     */
    private MetricsCalculator metricsCalculator;

    WatchModel(String key, String deviceType, int screenPixels) {
        this.key = key;
        this.deviceType = deviceType;
        this.screenPixels = screenPixels;
    }

    public final String getKey() {
        return key;
    }

    /**
     * The tag that marks this model's sections in the help texts.
     */
    public final String getTagName() {
        return name().toLowerCase(Locale.ENGLISH);
    }

    @Override
    public final synchronized MetricsCalculator getMetricsCalculator() {
        // The method is synchronized on the constant, so two threads asking at once share one
        // calculator instead of each building its own.
        if (metricsCalculator == null) {
            metricsCalculator = this == ARES_3_PRO ? new WatchSettingsProvider(this) : new ZeblazeWatch(this);
        }
        return metricsCalculator;
    }

    @Override
    public final String getDeviceType() {
        return deviceType;
    }

    @Override
    public final String getId() {
        return name();
    }

    @Override
    public final Size getScreenSize() {
        return new Size(screenPixels, screenPixels);
    }

    @Override
    public final ScreenShape getScreenShape() {
        return ScreenShape.round;
    }

    @Override
    public final boolean isBt50() {
        return this == ARES_3_PRO;
    }

    @Override
    public final boolean is2mMode() {
        return this == ARES_3_PRO;
    }

    @Override
    public final int getMtu() {
        return this == ARES_3_PRO ? 247 : 23;
    }

    @Override
    public final boolean isPublicFlagSet() {
        return true;
    }

    @Override
    public final boolean isExtendedTouch() {
        return this == ARES_3_PRO;
    }
}
