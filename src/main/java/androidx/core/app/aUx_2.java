/*
 * The three-argument startForeground exists only from API 29, which is why callers must check the
 * level first.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Puts a service in the foreground with the service types its manifest entry declares (API 29
 * and later; the callers check the level).
 */
public final class aUx_2 {

    private aUx_2() {
    }

    public static void static_(Service service, int id, Notification notification) {
        // FOREGROUND_SERVICE_TYPE_MANIFEST uses every type listed for this service in the
        // manifest.
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
