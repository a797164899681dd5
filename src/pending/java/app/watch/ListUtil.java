package app.watch;

import java.util.Calendar;
import java.util.List;

/**
 * Small list, text and calendar helpers for the watch's fetch helpers.
 */
public final class ListUtil {

    /** The message followed by the number, as the fetch logs write a bad packet length. */
    public static String concatIntString(int value, String message) {
        return message + value;
    }

    /** The item that many places from the end; 1 is the last. */
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Sets two fields to the smallest values the calendar allows for them. */
    public static void setToActualMinimum(Calendar calendar, int field, int minimumOf, int secondField, int secondMinimumOf) {
        calendar.set(field, calendar.getActualMinimum(minimumOf));
        calendar.set(secondField, calendar.getActualMinimum(secondMinimumOf));
    }
}
