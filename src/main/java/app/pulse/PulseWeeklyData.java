package app.pulse;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

/**
 * Data holder for one week of pulse data keyed by a WeeklyPeriodModel; toString leaves out the
 * unit and both indexes.
 */
public final class PulseWeeklyData {
    public String avgTitle;
    public int maxIndex;
    public String maxTitle;
    public int minIndex;
    public String minTitle;
    public HashMap pulseEntries;
    public String unit;
    public WeeklyPeriodModel weeklyPeriodModel;
    /** The week's date range as shown on the row title (set by the paging adapter). */
    public String dateRange;

    @Override
    public final String toString() {
        return "PulseWeeklyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', pulseEntries=" + this.pulseEntries + ", weeklyPeriodModel=" + this.weeklyPeriodModel + '}';
    }
}
