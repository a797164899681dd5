/*
 * Public, mutable holder for one week's summary: styled min, max and average titles, numeric
 * bounds, a date-range string, an entry map and the week's period model, all set by callers.
 */
package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class BloodOxygenWeeklyData2 {

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;
    public int minValue;
    public int maxValue;
    public String dateRange;
    public HashMap pulseEntries;
    public WeeklyPeriodModel weeklyPeriodModel;

    @Override
    public final String toString() {
        return "BloodOxygenWeeklyData{minTitle='" + minTitle + "', maxTitle='" + maxTitle + "', avgTitle='" + avgTitle + "', pulseEntries=" + pulseEntries + ", weeklyPeriodModel=" + weeklyPeriodModel + "}";
    }
}
