/*
 * Holds one week of blood-oxygen chart data: a label, an hour range, three spannable titles, a raw
 * map of pulse entries and the week period, all public and filled in by callers.
 */
package app.bloodoxygen;

import app.chart.label.WeekPeriod;

import android.text.SpannableString;

import java.util.HashMap;

public final class BloodOxygenWeeklyData {
    public String label;

    public int startHour;
    public int endHour;

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;

    public HashMap pulseEntries;

    public WeekPeriod weeklyPeriodModel;

    @Override
    public final String toString() {
        return "BloodOxygenWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", weeklyPeriodModel=" + weeklyPeriodModel +
                '}';
    }
}
