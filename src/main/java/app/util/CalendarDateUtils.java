/*
 * Date helpers for the charts. countUnits and getDayOfWeek use the Calendar passed in (its time
 * fields and first day of week), while the name lists come from the default locale's
 * DateFormatSymbols. countUnits moves the caller's calendar, so its previous time is lost.
 */
package app.util;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the health charts: the calendar units a period touches, a duration as
 * hours and minutes, and the weekday and month labels of the chart axes.
 */
public final class CalendarDateUtils {
    private CalendarDateUtils() {
    }

    // Counts the units of field that the period from start to end touches (the days of a month
    // for DAY_OF_MONTH); the calendar is left past end.
    public static int countUnits(Calendar calendar, long start, long end, int field) {
        // The start unit itself is counted. A start at midnight and an end exactly 30 days later,
        // stepping by DAY_OF_MONTH, give 31. An end before the start gives 0.
        calendar.setTimeInMillis(start);
        int count = 0;
        while (calendar.getTimeInMillis() <= end) {
            count++;
            calendar.add(field, 1);
        }
        return count;
    }

    // Formats milliseconds as "7h 05m", with seconds as "7h 05m 09s".
    public static String formatDuration(Context context, long millis, boolean withSeconds) {
        // Integer division floors to whole minutes, and hours are not capped. 26,000,000 ms is 433
        // minutes and shows as "7h 13m", or "7h 13m 20s" with seconds.
        long minutes = millis / 60000L;
        String text = String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60);
        return withSeconds ? text + String.format(Locale.getDefault(), " %02ds", (millis / 1000L) % 60) : text;
    }

    // The seven DAY_OF_WEEK values of a week, from the calendar's first day of the week.
    public static int[] getDayOfWeek(Calendar calendar) {
        int[] days = new int[7];
        for (int i = 0; i < 7; i++) {
            // With Monday first (2), i=0 gives (2-1+0)%7+1 = 2 and i=6 gives (1+6)%7+1 = 1,
            // wrapping round to SUNDAY. The modulo keeps every value in 1..7.
            days[i] = (calendar.getFirstDayOfWeek() - 1 + i) % 7 + 1;
        }
        return days;
    }

    // Short weekday names in the order of getDayOfWeek.
    public static String[] getDayNames(Calendar calendar) {
        String[] shortNames = DateFormatSymbols.getInstance().getShortWeekdays();
        int[] days = getDayOfWeek(calendar);
        String[] names = new String[7];
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by the DAY_OF_WEEK constants 1..7, so the values from
            // getDayOfWeek index it directly.
            names[i] = shortNames[days[i]];
        }
        return names;
    }

    // Short month names, January first.
    public static String[] getMonthNames(Calendar calendar) {
        String[] names = new String[12];
        // getShortMonths has 13 entries, the last for a thirteenth month, so only the first 12 are
        // copied.
        System.arraycopy(DateFormatSymbols.getInstance().getShortMonths(), 0, names, 0, 12);
        return names;
    }
}
