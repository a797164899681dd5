/*
 * Plain holder for a monthly pulse summary: display titles, unit, maps of entries, labels and
 * lookups, and the min and max indices.
 */
package app.pulse;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class PulseSummaryData {
    public MonthlyPeriodModel monthlyPeriod;
    public String minTitle;
    public String maxTitle;
    public String avgTitle;
    public String unit;
    public HashMap entries;
    public HashMap labels;
    public HashMap lookup;
    public int minIndex;
    public int maxIndex;
}
