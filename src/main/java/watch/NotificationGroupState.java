/*
 * Collects flags about one package's notifications. Each mark method only sets its flag to true,
 * and setGrouped can only raise grouped, so none of these methods clears a flag. The state
 * therefore builds up over a pass.
 */
package watch;

/**
 * What one package's active notifications hold: a group summary (persistent), a summary with text
 * (bigText), plain notifications, grouped ones, inbox style and messaging style. The listener reads
 * it so that a summary and its children are not sent twice.
 */
public final class NotificationGroupState {
    public boolean persistent;
    public boolean bigText;
    public boolean plain;
    public boolean grouped;
    public boolean inbox;
    public boolean messaging;

    /**
     * Static read of plain that takes the state as its argument; a null state throws
     * NullPointerException.
     */
    public static boolean hasPlain(NotificationGroupState state) {
        return state.plain;
    }

    public static boolean hasGrouped(NotificationGroupState state) {
        return state.grouped;
    }

    public void markSummary() {
        persistent = true;
    }

    public void markSummaryText() {
        bigText = true;
    }

    public void markPlain() {
        plain = true;
    }

    /**
     * Once one notification of the package is grouped, the package stays grouped.
     */
    public void setGrouped(boolean grouped) {
        // Or-assignment: passing false after true leaves grouped true.
        this.grouped |= grouped;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void markInbox() {
        inbox = true;
    }

    public void markMessaging() {
        messaging = true;
    }

    public boolean hasMessaging() {
        return messaging;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: persistent prints as summary and bigText prints
        // as summaryText.
        return "summary: " + persistent + ", summaryText: " + bigText + ", plain: " + plain + ", grouped: " + grouped
                + ", inbox: " + inbox + ", messaging: " + messaging;
    }
}
