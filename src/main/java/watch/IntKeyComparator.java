/*
 * Compares notifications by post time, earlier first. In mode 0, equal times fall back to
 * comparing the keys as strings; any other mode leaves them equal.
 */
package watch;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * Orders the active notifications oldest first for a stable pass: mode 0 by post time, then by key;
 * mode 1 by post time only.
 */
public final class IntKeyComparator implements Comparator<StatusBarNotification> {
    public final int mode;

    public IntKeyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(StatusBarNotification first, StatusBarNotification second) {
        int result = Long.compare(first.getPostTime(), second.getPostTime());
        if (result == 0 && mode == 0) {
            // Comparing the keys as strings gives two notifications posted in the same millisecond
            // a fixed order.
            result = first.getKey().compareTo(second.getKey());
        }
        return result;
    }
}
