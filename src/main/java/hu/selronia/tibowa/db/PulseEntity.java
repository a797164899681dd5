/*
 * Records one pulse reading. It holds an epoch-millisecond time, that time's breakdown into year,
 * week, month, day, hour and minute, the measured value and a synced flag. Only id, time and value
 * can change after construction.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class PulseEntity {

    public long id;
    public long time;
    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public final int hour;
    public final int minute;
    public int value;
    public final boolean synced;

    /**
     * Leaves id at 0. Week comes before month, unlike the field order, so both ints swap silently
     * if a caller passes them in field order.
     */
    public PulseEntity(long time, final int year, final int week, final int month, final int day, final int hour,
                       final int minute, int value, boolean synced) {
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.synced = synced;
    }

    /**
     * Same parameter order as above, with id first.
     */
    public PulseEntity(long id, long time, int year, int week, int month, int day, int hour, int minute, int value, boolean synced) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.synced = synced;
    }

    @Override
    public String toString() {
        // Renders time as year.month.day hour:minute:second in the JVM's default time zone. Time 0
        // prints 1970.01.01 00:00:00 only when that zone is UTC.
        return "PulseEntity" +
                "id=" + id +
                ", time=" + (String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time))) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", value=" + value +
                ", _synchronized=" + synced +
                '}';
    }
}
