/*
 * Holds one activity sample: a timestamp in epoch milliseconds, its calendar parts computed in
 * advance, and the value, distance and calorie numbers. The calendar parts are final, while id,
 * time and the three measures can still change. Both constructors take week before month, which is
 * the reverse of the field order, so callers must pass arguments in constructor order.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class ActivityEntity {
    public long id;
    public long time;
    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public final int hour;
    public final int minute;
    public int value;
    public int distance;
    public int calorie;

    /**
     * Leaves id at 0, the Java default, for a sample that has no row id yet.
     */
    public ActivityEntity(long time, int year, int week, int month, int day, int hour, int minute, int value, int distance, int calorie) {
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.distance = distance;
        this.calorie = calorie;
    }

    @Override
    public final String toString() {
        // The time is read as milliseconds since the epoch and printed in the default time zone,
        // so a time of 0 prints as 1970.01.01 00:00:00 on a device set to UTC.
        return "ActivityEntity{id=" + id +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", value=" + value +
                ", distance=" + distance +
                ", calorie=" + calorie +
                '}';
    }

    public ActivityEntity(long id, long time, int year, int week, int month, int day, int hour, int minute, int value, int distance, int calorie) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.distance = distance;
        this.calorie = calorie;
    }
}
