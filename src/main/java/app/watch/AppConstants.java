package app.watch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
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

    /**
     * The name of the folder that holds a resource path: "/resourceCharacter/digits/_0.png" gives
     * "digits"; a path without a folder gives "".
     */
    public static String parse(String path) {
        String parent = new java.io.File(path).getParent();
        return parent == null ? "" : new java.io.File(parent).getName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Holds a partial wake lock, tagged with the caller, for the given time; returns it (null without a power manager). */
    public static PowerManager.WakeLock acquireWakeLock(long timeoutMillis, Context context, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return null;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag + tag);
        wakeLock.acquire(timeoutMillis);
        return wakeLock;
    }

    public static void acquireWakeLockFor(long timeoutMillis, Context context, String tag) {
        acquireWakeLock(timeoutMillis, context, tag);
    }

    public static void createNotificationChannel(Context context, String channelId, int importance, int nameRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameRes), importance));
        }
    }
}
