/*
 * Same field layout as SleepWeeklyData, but with a WeekPeriod as weeklyPeriodModel. Its toString
 * uses the SleepWeeklyData prefix and likewise omits title, unit, startTime and endTime.
 */
package app.sleep.chart;

import app.chart.label.WeekPeriod;

import java.util.HashMap;

public final class SleepWeeklySummary {
     
    public WeekPeriod weeklyPeriodModel;
    public String title;
    public String unit;
    public HashMap entries;
    public long startTime;
    public long endTime;
    public String minTitle;
    public String maxTitle;
    public String avgTitle;

    @Override
    public final String toString() {
        return "SleepWeeklyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', entries=" + this.entries + ", weeklyPeriodModel=" + this.weeklyPeriodModel + "}";
    }
}
