/*
 * A plain mutable holder for one week of sleep chart values. toString prints the three titles,
 * entries and weeklyPeriodModel, but leaves out title, unit, startTime and endTime.
 */
package app.sleep.chart;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class SleepWeeklyData {
    public WeeklyPeriodModel weeklyPeriodModel;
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
