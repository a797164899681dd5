/*
 * Immutable per-day totals for the workout charts. Every field is final and is copied exactly as
 * given, with no range checks, so a heartRateMin above heartRateMax passes through unchanged.
 */
package hu.selronia.tibowa.model;

/**
 * Workouts of one day summed for the week, month and year charts.
 */
public class WorkoutEntityWeekMonthYearModel {
    public final long time;
    public final long duration;
    public final int step;
    public final int distance;
    public final int calorie;
    public final int heartRateMin;
    public final int heartRateMax;
    public final int heartRateAvg;

    public WorkoutEntityWeekMonthYearModel(long time, long duration, int step, int distance, int calorie,
                                           int heartRateMin, int heartRateMax, int heartRateAvg) {
        this.time = time;
        this.duration = duration;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
        this.heartRateAvg = heartRateAvg;
    }
}
