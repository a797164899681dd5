package app.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the health charts: the whole calendar units between two times and a duration as
 * hours and minutes.
 */
public final class CalendarDateUtils {
    private CalendarDateUtils() {
    }

    // Counts the whole units of field that fit between start and end; the calendar is left at the
    // last unit that does not pass end.
    public static int countUnits(Calendar calendar, long start, long end, int field) {
        calendar.setTimeInMillis(start);
        int count = 0;
        calendar.add(field, 1);
        while (calendar.getTimeInMillis() <= end) {
            count++;
            calendar.add(field, 1);
        }
        calendar.add(field, -1);
        return count;
    }

    // Formats milliseconds as "7h 05m", with seconds as "7h 05m 09s".
    public static String formatDuration(Context context, long millis, boolean withSeconds) {
        long minutes = millis / 60000L;
        String text = String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60);
        return withSeconds ? text + String.format(Locale.getDefault(), " %02ds", (millis / 1000L) % 60) : text;
    }
}
