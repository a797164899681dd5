/*
 * Mutable holder for a year, a month counter, and start and end times in epoch milliseconds. Its
 * toString prints both times as year.month.day hour:minute in the default time zone.
 */
package app.chart.label;

import java.io.Serializable;
import java.util.Date;

public final class WeekPeriod implements Serializable {

    public int year;
    public int monthCounter;
    /**
     * Start date and time
     */
    public long timeStart;
    /**
     * End date and time
     */
    public long timeEnd;

    public WeekPeriod(int year, int monthCounter) {
        this.year = year;
        this.monthCounter = monthCounter;
    }

    @Override
    public final String toString() {
        return "WeekPeriodModel{" +
                "year=" + year +
                ", monthCounter=" + monthCounter +
                ", timeStart=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeStart)) +
                ", timeEnd=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM)", new Date(timeEnd)) +
                '}';
    }

}
