/*
 * Holds the single required navigation argument, a notification group entity id, read from a
 * Bundle into a map. fromBundle fills the map and fails fast when the key is absent. The getter,
 * equals, hashCode and toString all read that id back from the map.
 */
package app.filter.ui;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments passed to the notification edit fragment.
 */
public final class NotificationEditArgs {
    public final HashMap arguments = new HashMap();

    public static NotificationEditArgs fromBundle(Bundle bundle) {
        NotificationEditArgs __result = new NotificationEditArgs();
        // The class loader is set before any reads, and the bundle must be non-null.
        bundle.setClassLoader(NotificationEditArgs.class.getClassLoader());
        if (bundle.containsKey("notificationGroupEntityId")) {
            long notificationGroupEntityId = bundle.getLong("notificationGroupEntityId");
            __result.arguments.put("notificationGroupEntityId", notificationGroupEntityId);
        } else {
            throw new IllegalArgumentException("Required argument \"notificationGroupEntityId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getNotificationGroupEntityId() {
        // Unboxes the stored Long, so a map without the key would throw NullPointerException here.
        return (long) arguments.get("notificationGroupEntityId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NotificationEditArgs that = (NotificationEditArgs) object;
        // Key presence is compared first and the values after that.
        if (arguments.containsKey("notificationGroupEntityId") != that.arguments.containsKey("notificationGroupEntityId")) {
            return false;
        }
        if (getNotificationGroupEntityId() != that.getNotificationGroupEntityId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int the way Long.hashCode does; example: id 1 gives 31 * 1 +
        // (1 ^ 0) = 32.
        result = 31 * result + (int) (getNotificationGroupEntityId() ^ (getNotificationGroupEntityId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "NotificationEditFragmentArgs{"
                + "notificationGroupEntityId=" + getNotificationGroupEntityId()
                + "}";
    }
}
