/*
 * Stops a service's foreground state and removes its notification in one call; ServiceCompat
 * covers the older API levels.
 */
package watch;

import android.app.Service;

import androidx.core.app.ServiceCompat;

/**
 * The foreground notification of the app's services: a service that is destroyed takes its
 * notification down with it.
 */
public final class ServiceNotifications {

    private ServiceNotifications() {
    }

    public static void release(Service service) {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE);
    }
}
