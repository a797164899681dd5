/*
 * Holds one row's pulse summary: titles, unit, min and max indexes, the pulseEntries map and the
 * WeekPeriod it covers.
 */
package app.pulse;

import java.util.HashMap;

import app.chart.label.WeekPeriod;

public final class PulseWeeklyDataAlt {
    public String avgTitle;
    public int maxIndex;
    public String maxTitle;
    public int minIndex;
    public String minTitle;
    public WeekPeriod periodModel;
    public HashMap pulseEntries;
    public String unit;
    /** The row's heading, written by the yearly pages' adapter. */
    public String title;

    /**
     * The output names itself PulseWeeklyData, labels periodModel as weeklyPeriodModel, and leaves
     * out unit, indexes and title.
     */
    @Override
    public final String toString() {
        return "PulseWeeklyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', pulseEntries=" + this.pulseEntries + ", weeklyPeriodModel=" + this.periodModel + '}';
    }
}
