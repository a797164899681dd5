/*
 * Builds the locale-dependent texts of a watch-face preview once, when it is constructed, from the
 * default locale at that moment; a later locale change shows only in a new instance. All fields
 * are public Objects, so readers cast them to String or String[].
 */
package com.google.android.material.datepicker;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's own locale texts for watch-face samples and previews (a minified class in a library
 * package): decimal and date separators, a sample year, weekday names in three lengths and the
 * temperature unit signs.
 */
public final class prN_2 {

    /** Decimal separator. */
    public Object public_;
    /** Date separator. */
    public Object native_;
    /** Sample year. */
    public Object catch_;
    /** Weekday names, Monday first: full, short and narrow. */
    public Object class_, const_, final_;
    /** Temperature unit sign as text ("°C") and as one character ("℃"). */
    public Object return_, static_;

    public prN_2() {
        Locale locale = Locale.getDefault();
        public_ = String.valueOf(DecimalFormatSymbols.getInstance(locale).getDecimalSeparator());
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
        // Strips letters and quotes from the short date pattern and keeps the first character
        // left: "dd.MM.yy" leaves ".." and gives ".", while "M/d/yy" gives "/". A pattern with no
        // separator at all falls back to "/".
        native_ = pattern.replaceAll("[a-zA-Z']", "").isEmpty() ? "/" : pattern.replaceAll("[a-zA-Z']", "").substring(0, 1);
        // Calendar.getInstance uses the default time zone, so the sample is the current local
        // year.
        catch_ = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        class_ = weekdays(TextStyle.FULL, locale);
        const_ = weekdays(TextStyle.SHORT, locale);
        final_ = weekdays(TextStyle.NARROW, locale);
        return_ = "°C";
        static_ = "℃";
    }

    private static String[] weekdays(TextStyle style, Locale locale) {
        String[] names = new String[7];
        for (DayOfWeek day : DayOfWeek.values()) {
            // DayOfWeek ordinals run from MONDAY at 0 to SUNDAY at 6, so index 0 is Monday
            // whatever the locale's first day of the week.
            names[day.ordinal()] = day.getDisplayName(style, locale);
        }
        return names;
    }
}
