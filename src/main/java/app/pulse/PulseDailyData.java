/*
 * Mutable holder for one day's pulse row: display titles, the day's period, its chart entries and
 * the min and max indices handed to the chart; toString leaves out dateTitle and both indices.
 */
package app.pulse;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

public final class PulseDailyData {
    public String avgTitle;
    public String dateTitle;
    public DailyPeriodModel dailyPeriodModel;
    public int maxIndex;
    public String maxTitle;
    public int minIndex;
    public String minTitle;
    public ArrayList pulseEntries;

    @Override
    public final String toString() {
        return "PulseDailyData{minTitle='" + this.minTitle + "', maxTitle='" + this.maxTitle + "', avgTitle='" + this.avgTitle + "', pulseEntries=" + this.pulseEntries + ", dailyPeriodModel=" + this.dailyPeriodModel + "}";
    }
}
