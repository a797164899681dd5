/*
 * Android Application subclass that publishes itself in a static field during onCreate, so every
 * static accessor, WatchFaceSession's included, sees null before that point. onCreate also works
 * out whether this is the main process and whether the app was ever updated. The app language is
 * cached for wrapContext. Settings, the pixel encoder and two weather-call clients are made on
 * first use through memoizing suppliers, and every error-reporting alias ends in logError. The
 * account methods answer with fixed values: nobody is logged in and there is no session id.
 */
package app.watch;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import androidx.preference.PreferenceManager;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;

import java.util.Locale;

/**
 * The application: holds the process-wide services (handlers, preferences, databases) and logs
 * errors and events for the rest of the app.
 */
public class AppComponent extends Application implements ErrorReporter, androidx.work.Configuration.Provider {
    private static final String TAG = "AppComponent";

    /**
     * Set first thing in onCreate, before super.onCreate runs, so anything reached from onCreate
     * can already use the accessors.
     */
    private static AppComponent instance;

    /** Names this application version knows (HelloZeblazeApp.NAMES of the other version). */
    public static final String[] NAMES = {};

    /**
     * Links of known watches' own apps, by watch name upper-cased with '_' for ' ' and '-' (a key
     * ending in '%' matches by prefix): each a pair of status text and link ("<app_id/>" stands for
     * this app's package); none are listed in this version.
     */
    public static final java.util.Map<String, java.util.Map.Entry<String, String>> KNOWN_DEVICE_LINKS = new java.util.LinkedHashMap<>();

    /** Posts to the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both aliases refer to the same main-thread Handler, so posts through any of them join one
     * queue in order.
     */
    public final Handler mainHandler = handler;
    public final Handler uiHandler = handler;

    /** The app language chosen in the settings ("DEFAULT" follows the system); null until read. */
    private volatile String language;

    /** The application context, for code that connects to the watch. */
    public Context context;

    /** The watch-face pixel encoder, made on first use. */
    public final com.google.common.base.Supplier<app.support.PixelEncoder> pixelEncoder = com.google.common.base.Suppliers.memoize(app.support.PixelEncoder::new);

    /** The watch link's settings, made on first use. */
    private final com.google.common.base.Supplier<AppSettings> settings = com.google.common.base.Suppliers.memoize(AppSettings::new);

    /** Set by MainInitializer once the startup snapshots are taken. */
    public boolean initialized;

    /** MainInitializer's snapshots at process start: the account session's id, the user's state, the settings. */
    public String initialSessionId;
    public String initialState;
    public AppSettings initialSettings;

    /** Which process of the app this one is, found on creation. */
    public static final ProcessInfo processInfo = new ProcessInfo();

    /** WorkManager starts on first use (the periodic watch worker) with the default configuration. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Builds a new default Configuration each time WorkManager asks for one.
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        // instance and context are set before the process checks, so code reached from them can
        // already reach the application.
        instance = this;
        context = this;
        // processName can return null on older Android. equals on the package name then gives
        // false, so the process is treated as not the main one.
        processInfo.mainProcess = getPackageName().equals(processName());
        long[] installTimes = AppConstants.getLastLoadTimes(this);
        // Equal install and update times mean the app was never updated. The {0, 0} fallback from
        // AppConstants also counts as a new install.
        processInfo.newInstall = installTimes[0] == installTimes[1];
        super.onCreate();
    }

    /** The name of this process. */
    private String processName() {
        // Application.getProcessName exists from Android 9 on. Earlier versions scan the running
        // processes for this pid instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        // Reached when no running entry matches this pid.
        return null;
    }

    /** Whether this process runs the app's services only, not its main process. */
    public boolean isServiceProcess() {
        // Reads the static flag that onCreate sets. Before onCreate the flag is false, so this
        // reports a service process.
        return !processInfo.mainProcess;
    }

    /** Whether the startup snapshots are taken, so services may start their work. */
    public boolean isReady() {
        return initialized;
    }

    /** The app's shared preferences, as the given context opens them. */
    public SharedPreferences openPreferences(Context context) {
        // Default shared preferences are named after the package, so any context of this app opens
        // the same file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppComponent getInstance() {
        // Returns null until onCreate has run. getComponent and getLogger return the same object.
        return instance;
    }

    public static AppComponent getComponent() {
        return instance;
    }

    public static Object getLogger() {
        return instance;
    }

    /** Fails when the application has not been created yet. */
    public static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException("Application not created");
        }
    }

    public static Locale getLocale() {
        // Before onCreate this falls back to the JVM default locale. Afterwards it is the first
        // locale of the application's own configuration, which wrapContext does not change.
        return instance != null ? instance.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    /** The app's settings store, made on first use. */
    public PreferenceStore getPreferenceStore() {
        return PreferenceStore.getInstance(this);
    }

    public PreferenceStore getPreferences() {
        return getPreferenceStore();
    }

    public AppSettings getSettings() {
        // Suppliers.memoize builds AppSettings on the first get and returns the same object after
        // that, from any thread.
        return settings.get();
    }

    /** The model of the paired watch. */
    public SettingsViewModel getSettingsViewModel() {
        // Goes through getSettings, so asking for the view model also creates the settings.
        return getSettings().getViewModel();
    }

    /** The health database, built on first use. */
    public AppDatabase getDatabase() {
        // The application is passed, so the database is tied to the application context and not to
        // an activity.
        return AppDatabase.Companion.getInstance(this);
    }

    /** The notification database, built on first use. */
    public NotificationDatabase getNotificationDatabase() {
        return NotificationDatabase.Companion.getInstance(this);
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** Applies a new app language, by its tag or "DEFAULT", to the contexts created from now on. */
    public void setLanguage(String language) {
        // Only the cached value changes. Contexts already wrapped keep their old locale, and the
        // preference is not written here.
        this.language = language;
    }

    /** The given base context, set to the chosen app language when one is chosen. */
    public Context wrapContext(Context base) {
        if (language == null) {
            // The preference is read only while the cache is null, so a later preference change
            // made without setLanguage is not seen.
            language = getPreferenceStore().getString("pref_language", "DEFAULT");
        }
        if ("DEFAULT".equals(language)) {
            return base;
        }
        // The base configuration is copied so the base context's own configuration is left
        // untouched. For example, "de" gives a context whose resources resolve German strings.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return base.createConfigurationContext(configuration);
    }

    /** Logs the error and hands it to crash reporting (Crashlytics: the message as a log line, the exception as non-fatal). */
    public void logError(String message, Throwable e) {
        // Every reporting alias below ends here, so each report is written to Logcat under TAG and
        // also sent to Crashlytics.
        Log.e(TAG, message, e);
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        // The message is logged before the exception is recorded, so it shows among the log lines
        // attached to that non-fatal report.
        crashlytics.log(message);
        crashlytics.recordException(e);
    }

    public void logException(String message, Throwable e) {
        logError(message, e);
    }

    public void report(String message, Throwable e) {
        logError(message, e);
    }

    public void reportError(String message, Throwable e) {
        logError(message, e);
    }

    public void reportException(String message, Throwable e) {
        logError(message, e);
    }

    /** The two clients of the weather callable (Firebase Functions, a stand-in here: its calls fail as unavailable). */
    private final com.google.common.base.Supplier<com.google.firebase.functions.FirebaseFunctions> primaryClient = com.google.common.base.Suppliers.memoize(com.google.firebase.functions.FirebaseFunctions::new);
    /**
     * A second client, separate from the primary one, also built once on first use and then
     * reused.
     */
    private final com.google.common.base.Supplier<com.google.firebase.functions.FirebaseFunctions> backupClient = com.google.common.base.Suppliers.memoize(com.google.firebase.functions.FirebaseFunctions::new);

    public com.google.firebase.functions.FirebaseFunctions getPrimaryClient() {
        return primaryClient.get();
    }

    public com.google.firebase.functions.FirebaseFunctions getBackupClient() {
        return backupClient.get();
    }

    /** The Firebase start-up work the callable waits for: none is served here, so none is pending. */
    public com.google.android.gms.tasks.Task getInitTask() {
        // Callers get null here, not a completed Task.
        return null;
    }

    /** Set by the weather service before a request: the settings as text (premium users), else null. */
    public String cachedPrefs;

    /** The remote config's values (Firebase Remote Config is not served: every key has its default). */
    private final app.weather.WeatherCache weatherCache = new app.weather.WeatherCache();

    public app.weather.WeatherCache getWeatherCache() {
        return weatherCache;
    }

    /** A failed integrity check (tampered install, hooking tool, debuggable build) is reported. */
    public void reportTamper(String message, Throwable e) {
        // A null message is replaced, so the Logcat line and the Crashlytics log always have text.
        logError(message != null ? message : "Integrity check failed", e);
    }

    /** Logs an analytics event of the screens (Firebase Analytics). */
    public void logEvent(Bundle params, String name) {
        // FirebaseAnalytics takes the name first, the reverse of this method's parameter order.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent(name, params);
    }

    /** The account session that HealthDao asks about; this build serves no account sign-in. */
    public AppComponent getSessionManager() {
        // Returns this application, so the session questions below are answered by the fixed
        // values here.
        return this;
    }

    /** No account sign-in is served here, so nobody is signed in. */
    public boolean isLoggedIn() {
        return false;
    }

    /** The account session's id: no sign-in is served here, so there is none. */
    public String getSessionId() {
        return null;
    }

    /** The state of the user the screens last reported (ServiceLocator.Session). */
    public String getState() {
        // Reads ServiceLocator's session on each call, not the initialState snapshot.
        return app.di.ServiceLocator.getSession().userState;
    }

    /** The signed-in account's name: nobody is signed in here. */
    public String getName() {
        return null;
    }

    /**
     * Mutable holder kept in a static final field, so its flags are shared across the process and
     * filled in by onCreate.
     */
    public static final class ProcessInfo {
        /** Whether this is the app's main process (named as the package). */
        public boolean mainProcess;
        /** Whether the app runs the version it was first installed at (never updated). */
        public boolean newInstall;
    }
}
