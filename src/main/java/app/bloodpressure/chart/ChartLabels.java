/*
 * Plain mutable holder for chart label texts, counts, value maps and the MonthlyPeriodModel they
 * belong to; it has no logic, and each field starts as null or zero until a caller sets it.
 */
package app.bloodpressure.chart;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class ChartLabels {
    public String normalizeMode;

    public HashMap weeklyValues;
    public SpannableString systolicLabel;
    public SpannableString averageLabel;
    public int rowCount;
    public HashMap hourlyValues;
    public SpannableString maxLabel;
    public int tickCount;
    public SpannableString pulseLabel;
    public SpannableString diastolicLabel;
    public HashMap weekdayValues;

    public SpannableString minLabel;
    public MonthlyPeriodModel period;
}
