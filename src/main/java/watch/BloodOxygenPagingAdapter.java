package watch;

import android.service.notification.StatusBarNotification;

import hu.selronia.tibowa.AndroidNotificationListenerService;

/**
 * One text the listener is about to send for a rule, with the notification it came from; its id is
 * the listener's content key of that notification, under which repeats are counted.
 */
public final class BloodOxygenPagingAdapter {
    public final String text;
    public final StatusBarNotification notification;

    public BloodOxygenPagingAdapter(String text, StatusBarNotification notification) {
        this.text = text;
        this.notification = notification;
    }

    public static String getId(BloodOxygenPagingAdapter item) {
        return AndroidNotificationListenerService.buildNotificationKey(item.notification);
    }

    public static String getText(BloodOxygenPagingAdapter item) {
        return item.text;
    }
}
