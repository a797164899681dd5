/*
 * Immutable pair of a day's timestamp and its summed sleep duration, set once in the constructor.
 */
package hu.selronia.tibowa.model;

/**
 * Sleep of one day for the week, month and year charts: the day's first record time and the summed
 * sleep duration.
 */
public class SleepEntityWeekMonthYearModel {
    public final long time;
    public final long duration;

    public SleepEntityWeekMonthYearModel(long time, long duration) {
        this.time = time;
        this.duration = duration;
    }
}
