package app.watch;

import app.AppHolder;

/**
 * The app's settings as the watch link reads them: its debug flags and the model of the paired watch.
 */
public final class AppSettings {

    public final Config config = new Config();

    /**
     * The model of the watch paired now (NO_WATCH when none is).
     */
    public SettingsViewModel getViewModel() {
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel();
    }

    public static final class Config {
        /** Logs each packet of a fetch. */
        public boolean debugLogging;
        /** Fetches through the watch's newer history protocol. */
        public boolean newFlow;
    }
}
