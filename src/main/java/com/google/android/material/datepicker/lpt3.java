/*
 * Forwards to UtcDates from inside its package, so app code elsewhere can reach today's UTC
 * calendar.
 */
package com.google.android.material.datepicker;

import java.util.Calendar;

/**
 * The app's date helper (not a class of Material's own): Material's {@code UtcDates} under the
 * app's minified name; {@code static_} is today, as a UTC calendar.
 */
public final class lpt3 {

    private lpt3() {
    }

    public static Calendar static_() {
        return UtcDates.getTodayCalendar();
    }
}
