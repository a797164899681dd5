/*
 * Two static helpers: the smallest value a given ICU calendar allows for field 11, and the first
 * locale of a locale list.
 */
package app.support;

import android.icu.util.Calendar;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleCalendarUtils {

    public static int minimumHour(Calendar calendar) {
        return calendar.getActualMinimum(11);
    }

    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
