/*
 * Row model for hh_sleep_value that keeps the stage's start both as a raw millisecond timestamp
 * and as calendar parts, with the stage name as text and its duration. The sleep-reference
 * constructor builds a new value from a SleepStage enum. The id constructor rebuilds a stored row,
 * taking the name already saved. toString prints only id, sleepId, time, value and duration, with
 * time formatted as local date and time.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

/**
 * One stage period of a night in hh_sleep_value. Links to its sleep either by object reference or
 * by sleepId; each constructor sets only one of them, leaving the other null or 0.
 */
final public class SleepValueEntity {

    /**
     * Stays 0 after the sleep-reference constructor; only the id constructor sets it.
     */
    public long id;

    public long sleepId;

    public SleepEntity sleep;

    public final long time;

    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public final int hour;
    public final int minute;

    // SleepStage name
    public final String value;

    public long duration;

    /**
     * The SleepValueEntity constructor with sleep
     */
    public SleepValueEntity(SleepEntity sleep, long time, int year, int week, int month, int day, int hour, int minute, SleepStage stage, long duration) {
        // The parameters come as year, week, month, but the fields are ordered year, month, week,
        // and swapped arguments still compile. stage must be non-null, since only its name() is
        // stored.
        this.sleep = sleep;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = stage.name();
        this.duration = duration;
    }

    /**
     * The SleepValueEntity constructor with sleepId
     */
    public SleepValueEntity(long id, long sleepId, long time, int year, int week, int month, int day, int hour, int minute, String value, long duration) {
        this.id = id;
        this.sleepId = sleepId;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.value = value;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "SleepValueEntity{" +
                "id=" + id +
                ", sleepId=" + sleepId +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", value=" + value +
                ", duration=" + duration +
                '}';
    }
}
