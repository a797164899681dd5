/*
 * The constructor fills native_ in the order getMessages returns, wrapping each message in an
 * Lpt5; a style with no messages leaves the list empty.
 */
package androidx.core.app;

import java.util.ArrayList;

/**
 * The app's minified messaging style ({@link NotificationCompat.MessagingStyle}): native_ holds its
 * messages as {@link Lpt5}.
 */
public final class lPt5 extends LPt5 {
    public final ArrayList<Lpt5> native_ = new ArrayList<>();

    public lPt5(NotificationCompat.MessagingStyle style) {
        for (NotificationCompat.MessagingStyle.Message message : style.getMessages()) {
            native_.add(new Lpt5(message));
        }
    }
}
