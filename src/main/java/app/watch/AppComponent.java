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

import java.util.Locale;

/**
 * The application: holds the process-wide services (handlers, preferences, databases) and logs
 * errors and events for the rest of the app.
 */
public class AppComponent extends Application implements ErrorReporter {
    private static final String TAG = "AppComponent";

    private static AppComponent instance;

    /** Names this application version knows (HelloZeblazeApp.NAMES of the other version). */
    public static final String[] NAMES = {};

    /** Posts to the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = handler;
    public final Handler uiHandler = handler;

    /** The app language chosen in the settings ("DEFAULT" follows the system); null until read. */
    private volatile String language;

    /** The application context, for code that connects to the watch. */
    public Context context;

    /** The watch-face pixel encoder, made on first use. */
    public final com.google.common.base.Supplier<app.support.PixelEncoder> pixelEncoder = com.google.common.base.Suppliers.memoize(app.support.PixelEncoder::new);

    /** Set by MainInitializer once the startup snapshots are taken. */
    public boolean initialized;

    /** Which process of the app this one is, found on creation. */
    public static final ProcessInfo processInfo = new ProcessInfo();

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        processInfo.mainProcess = getPackageName().equals(processName());
        super.onCreate();
    }

    /** The name of this process. */
    private String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    /** Whether this process runs the app's services only, not its main process. */
    public boolean isServiceProcess() {
        return !processInfo.mainProcess;
    }

    /** Whether the startup snapshots are taken, so services may start their work. */
    public boolean isReady() {
        return initialized;
    }

    /** The app's shared preferences, as the given context opens them. */
    public SharedPreferences openPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppComponent getInstance() {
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
        return instance != null ? instance.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** Applies a new app language, by its tag or "DEFAULT", to the contexts created from now on. */
    public void setLanguage(String language) {
        this.language = language;
    }

    /** The given base context, set to the chosen app language when one is chosen. */
    public Context wrapContext(Context base) {
        if (language == null) {
            language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_language", "DEFAULT");
        }
        if ("DEFAULT".equals(language)) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return base.createConfigurationContext(configuration);
    }

    public void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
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

    public void logEvent(Bundle params, String name) {
        Log.i(TAG, name + " " + params);
    }

    /** The account session that HealthDao asks about; this build serves no account sign-in. */
    public AppComponent getSessionManager() {
        return this;
    }

    /** No account sign-in is served here, so nobody is signed in. */
    public boolean isLoggedIn() {
        return false;
    }

    public static final class ProcessInfo {
        /** Whether this is the app's main process (named as the package). */
        public boolean mainProcess;
    }
}
