package app.watch;

import app.core.ErrorReporting;

public final class WatchSettingsProvider extends BandCodec {
    public static final String classKey = MetricsCalculator.decode("", new byte[] {});
    public static final String constKey = MetricsCalculator.decode("", new byte[] {});
    public static final String nativeKey = MetricsCalculator.decode("", new byte[] {});

    public WatchSettingsProvider(WatchModel watch) {
        super(watch);
    }

    @Override
    public final String getSuffix() {
        return "";
    }

    @Override
    public final boolean isAvailable() {
        return isSupported();
    }

    @Override
    public final boolean isSupported() {
        try {
            if (SettingsViewModel.classType.equals(this.options.getType())) {
                return WatchDefaults.getFlag(classKey, false);
            }

            if (SettingsViewModel.constType.equals(this.options.getType())) {
                return WatchDefaults.getFlag(constKey, false);
            }

            if (SettingsViewModel.nativeType.equals(this.options.getType())) {
                return WatchDefaults.getFlag(nativeKey, false);
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public final String getServerUrl() {
        ErrorReporting.getReporter();
        return "https://watch-info.example/ares_3_pro";
    }
}
