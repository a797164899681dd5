/*
 * Resolves a watch model from a device name and tells whether a data type is a measured reading
 * for a given watch. Name lookup tries enum names first, then model keys, and falls back to
 * CommonWatchModel.NO_WATCH for null or unmatched names.
 */
package app.watch;

import app.di.ServiceLocator;


import java.util.Locale;

public abstract class WatchHelper {
    public static final int PROTOCOL_VERSION;

    static {
        PROTOCOL_VERSION = 0;
        // Reads a type constant so that SettingsViewModel is initialized with this class.
        String classType = SettingsViewModel.classType;
    }

    public static SettingsViewModel findWatchType(String name) {
        if (name != null) {
            // Uppercasing uses Locale.ENGLISH so the result does not depend on the device locale;
            // for example "my-watch 2" becomes "MY_WATCH_2".
            String normalizedName = name.toUpperCase(Locale.ENGLISH).replace(" ", "_").replace("-", "_");
            try {
                // Requires the application instance.
                ServiceLocator.getApplication().getClass();
                for (WatchModel value : WatchModel.values()) {
                    if (value.name().equals(normalizedName)) {
                        return value;
                    }
                }
                ServiceLocator.getApplication().getClass();
                for (WatchModel value2 : WatchModel.values()) {
                    if (!(value2.getKey() == null || value2.getKey().isEmpty())) {
                        // A key ending in % is a prefix pattern, so key "AB%" matches "AB_12";
                        // other keys must match exactly, and null or empty keys are skipped.
                        if (value2.getKey().endsWith("%")) {
                            if (normalizedName.startsWith(value2.getKey().substring(0, value2.getKey().length() - 1))) {
                                return value2;
                            }
                        } else if (value2.getKey().equals(normalizedName)) {
                            return value2;
                        }
                    }
                }
                // Thrown only to reach the catch below, which also turns any
                // IllegalArgumentException from the lookups into NO_WATCH.
                throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                return CommonWatchModel.NO_WATCH;
            }
        }
        return CommonWatchModel.NO_WATCH;
    }

    public static boolean isMeasurementType(SettingsViewModel watch, DataType dataType) {
        // Only watches whose metrics calculator is a BandCodec report the three measured types as
        // true; every other watch gives false for any type.
        if (watch.getMetricsCalculator() instanceof BandCodec) {
            switch (dataType) {
                case PULSE_MEASURED:
                case BLOOD_OXYGEN_MEASURED:
                case BLOOD_PRESSURE_MEASURED:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
