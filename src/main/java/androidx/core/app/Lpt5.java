/*
 * Reads the message's person, text, extras and sender once, at construction. const_ is null when
 * the message has no person.
 */
package androidx.core.app;

import android.os.Bundle;

/**
 * The app's minified message of a messaging style ({@link NotificationCompat.MessagingStyle.Message}):
 * const_ its person, catch_ its text, final_ its extras, const_() its sender.
 */
public final class Lpt5 {
    public final lPt8_2 const_;
    public final CharSequence catch_;
    public final Bundle final_;
    public final CharSequence sender;

    public Lpt5(NotificationCompat.MessagingStyle.Message message) {
        this.const_ = message.getPerson() != null ? new lPt8_2(message.getPerson()) : null;
        this.catch_ = message.getText();
        this.final_ = message.getExtras();
        this.sender = message.getSender();
    }

    /**
     * Returns the sender field, not the field that shares this method's name.
     */
    public CharSequence const_() {
        return sender;
    }
}
