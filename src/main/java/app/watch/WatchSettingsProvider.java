/*
 * A watch model variant whose pairing and connection are allowed only when a settings flag, picked
 * by the context's device type, is on.
 */
package app.watch;

import app.di.ServiceLocator;

public final class WatchSettingsProvider extends BandCodec {
    public static final String classKey = MetricsCalculator.xorWithKey("", new byte[] {});
    public static final String constKey = MetricsCalculator.xorWithKey("", new byte[] {});
    public static final String nativeKey = MetricsCalculator.xorWithKey("", new byte[] {});

    public WatchSettingsProvider(WatchModel watch) {
        super(watch);
    }

    @Override
    public final String getCodeName() {
        return "";
    }

    /**
     * Pairing follows the same flag check as connecting.
     */
    @Override
    public final boolean isPairable() {
        return isConnectable();
    }

    /**
     * Compares the device type with three known types in order and reads the flag of the first
     * match, defaulting to false; if no type matches, or if the check throws any exception, the
     * result is false.
     */
    @Override
    public final boolean isConnectable() {
        try {
            if (SettingsViewModel.classType.equals(this.context.getDeviceType())) {
                return WatchDefaults.isEnabled(classKey, false);
            }

            if (SettingsViewModel.constType.equals(this.context.getDeviceType())) {
                return WatchDefaults.isEnabled(constKey, false);
            }

            if (SettingsViewModel.nativeType.equals(this.context.getDeviceType())) {
                return WatchDefaults.isEnabled(nativeKey, false);
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public final String getHelpUrl() {
        ServiceLocator.getErrorReporter().getClass();
        return "https://watch-info.example/ares_3_pro";
    }
}
