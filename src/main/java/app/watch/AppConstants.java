/*
 * Static helpers over Android system services and package data: install times, the
 * signing-certificate digest, Bluetooth and network readiness, foreground-service eligibility,
 * wake locks and notification channels. It also has small string helpers for labels and resource
 * paths. Each helper takes the Context it needs and keeps no state beyond its constants. Failures
 * from the package manager turn into fallback values instead of exceptions.
 */
package app.watch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;

/**
 * App-wide helpers: network state, wake locks and notification channels.
 */
public final class AppConstants {

    /** The prefix of the app's wake lock tags. */
    public static final String wakeLockTag = "tibowa:";

    // The integrity checks' hidden strings (the app's package prefix and the classes of hooking
    // tools), read through the decoder that stands; their payloads are empty in this tree.
    public static final String packagePrefix = StringCodec.decode("", new byte[]{});
    /**
     * These fields are computed by StringCodec.decode during class initialisation, so the first
     * call to any AppConstants method runs every decode.
     */
    public static final String suspectClassA = StringCodec.decode("", new byte[]{});
    public static final String suspectClassB = StringCodec.decode("", new byte[]{});
    public static final String suspectClassC = StringCodec.decode("", new byte[]{});
    public static final String suspectClassD = StringCodec.decode("", new byte[]{});
    /** The classes whose presence marks a build the upload checks let through (hidden strings). */
    public static final String firstMarkerClass = StringCodec.decode("", new byte[]{});
    public static final String secondMarkerClass = StringCodec.decode("", new byte[]{});

    /**
     * When the app was installed and when it was last updated, in ms ({0, 0} when unknown).
     */
    public static long[] getLastLoadTimes(Context context) {
        try {
            // Flags 0 is enough for the two time fields. NameNotFoundException for the app's own
            // package leads to {0, 0}.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new long[]{info.firstInstallTime, info.lastUpdateTime};
        } catch (PackageManager.NameNotFoundException e) {
            return new long[]{0L, 0L};
        }
    }

    /**
     * The SHA-1 of the app's signing certificate as upper-case hex ("" when it has none).
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignature(Context context) {
        try {
            // Only the first certificate is hashed.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte becomes two upper-case hex digits under a fixed English locale,
                // so a SHA-1 always gives 40 characters. %02X on a negative byte prints its
                // unsigned value, so -1 becomes FF.
                hex.append(String.format(java.util.Locale.ENGLISH, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing SHA-1 provider, gives "", the same as having no
            // signature.
            return "";
        }
    }

    /**
     * The watch maker's own app (the text of <app_official/> in the info texts).
     */
    public static String getOfficialName(Context context) {
        return context.getString(hu.selronia.tibowa.R.string.app_official);
    }

    /**
     * A file name as a label: without its extension, underscores as spaces ("Roboto_Bold.ttf" gives
     * "Roboto Bold").
     */
    public static String toDisplayText(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a leading dot as part of the name, so ".nomedia" stays ".nomedia". Only
        // the last extension is removed, so "a.b.ttf" gives "a.b".
        return (dot > 0 ? fileName.substring(0, dot) : fileName).replace('_', ' ');
    }

    /**
     * Whether a read from the watch may start: a watch is paired and Bluetooth is on.
     */
    public static boolean canStartSync(Activity activity, Object unused) {
        // A paired watch is known only through the stored pref_mac_address.
        String address = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_mac_address", null);
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        // All three conditions must hold. A missing Bluetooth manager or adapter counts as not
        // ready.
        return address != null && adapter != null && adapter.isEnabled();
    }

    /**
     * The name of the folder that holds a resource path: "/resourceCharacter/digits/_0.png" gives
     * "digits"; a path without a folder gives "".
     */
    public static String parse(String path) {
        // Takes the name of the last folder. "digits/_0.png" gives "digits", "_0.png" has no
        // parent and gives "", and "/_0.png" has the root as parent, whose name is also "".
        String parent = new java.io.File(path).getParent();
        return parent == null ? "" : new java.io.File(parent).getName();
    }

    /** The language tag of the locale the context shows ("en-US"). */
    public static String getLocaleTag(Context context) {
        // Uses the first locale of the context's configuration, so a context returned by
        // AppComponent.wrapContext reports its chosen language.
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    /**
     * Whether a foreground service may be started now: from Android 12 only while the app is in
     * the foreground, as the system refuses starts from the background.
     */
    public static boolean canStartForegroundService(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance numbers mean more important, so foreground (100) and foreground service
        // (125) pass, while perceptible (230) and anything further back fail.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetwork is null when offline, and getNetworkCapabilities then returns null,
        // which counts as no network. The INTERNET capability only means the network claims
        // internet access, not that it has been validated.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Holds a partial wake lock, tagged with the caller, for the given time; returns it (null without a power manager). */
    public static PowerManager.WakeLock acquireWakeLock(long timeoutMillis, Context context, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return null;
        }
        // The tag is prefixed with wakeLockTag, so every lock of the app shares one recognisable
        // prefix.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag + tag);
        // The timeout makes the system release the lock by itself. The caller may still release it
        // earlier.
        wakeLock.acquire(timeoutMillis);
        return wakeLock;
    }

    public static void acquireWakeLockFor(long timeoutMillis, Context context, String tag) {
        // The returned lock is dropped, so it is released only when its timeout ends.
        acquireWakeLock(timeoutMillis, context, tag);
    }

    public static void createNotificationChannel(Context context, String channelId, int importance, int nameRes) {
        // Notification channels exist from Android 8 on, and earlier versions skip this step.
        // Calling again with the same id does not reset a channel the user has already adjusted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameRes), importance));
        }
    }
}
