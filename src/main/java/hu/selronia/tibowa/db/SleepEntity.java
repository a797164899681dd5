/*
 * Records one sleep span with a creation time, its calendar parts, and start and end times.
 * toString renders all three timestamps as year.month.day hour:minute:second in the default time
 * zone.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

final public class SleepEntity {

    /**
     * Stays 0 unless the constructor that takes an id sets it; the field is public and writable.
     */
    public long id;

    public final long time;

    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public long timeStart;
    public long timeEnd;

    /**
     * Arguments run week before month, unlike the field order, so a caller passing them in field
     * order silently swaps them; id stays 0.
     */
    public SleepEntity(long time, int year, int week, int month, int day, long timeStart, long timeEnd) {
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override
    public String toString() {
        return "SleepEntity{" +
                "id=" + id +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", timeStart=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(timeStart)) +
                ", timeEnd=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(timeEnd)) +
                '}';
    }

    /**
     * Same as the other constructor but also sets id.
     */
    public SleepEntity(long id, long time, int year, int week, int month, int day, long timeStart, long timeEnd) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }
}
