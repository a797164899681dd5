/*
 * const_ checks in order: a messaging style first, then the call template name in the notification
 * extras, then any other style. Only the messaging result carries data.
 */
package androidx.core.app;

import android.app.Notification;

/**
 * The app's minified notification style ({@link NotificationCompat.Style}): const_ reads the style a
 * posted notification carries, a messaging style ({@link lPt5}), a call style ({@link Lpt4}) or
 * another one; null when it has none.
 */
public class LPt5 {

    public static LPt5 const_(Notification notification) {
        NotificationCompat.Style style = NotificationCompat.Style.extractStyleFromNotification(notification);
        if (style instanceof NotificationCompat.MessagingStyle) {
            return new lPt5((NotificationCompat.MessagingStyle) style);
        }
        // The check compares against the framework class name, so a notification with no template
        // extra, or with a different template, falls through.
        if ("android.app.Notification$CallStyle".equals(notification.extras.getString(Notification.EXTRA_TEMPLATE))) {
            return new Lpt4();
        }
        // Any other recognised style yields a bare LPt5.
        return style != null ? new LPt5() : null;
    }
}
