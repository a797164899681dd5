/*
 * Holds one week's chart summary: formatted titles, the entries map, period model, minimum and
 * maximum values, label and day count, with no logic beyond toString.
 */
package app.stats;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class StepWeeklyData {
    public SpannableString minTitle;
    public SpannableString maxTitle;

    public SpannableString avgTitle;

    public SpannableString extraTitle;

    public HashMap entries;

    public WeeklyPeriodModel periodModel;

    public float minValue;
    public float maxValue;

    public String label;

    public int dayCount;

    /**
     * Prints only the min, max and average titles, the entries and the period model; extraTitle,
     * the numeric values, label and dayCount are left out.
     */
    @Override
    public final String toString() {
        return "StepWeeklyData{" +
                "minTitle='" + minTitle + '\'' +
                ", maxTitle='" + maxTitle + '\'' +
                ", avgTitle='" + avgTitle + '\'' +
                ", entries=" + entries +
                ", weeklyPeriodModel=" + periodModel +
                '}';
    }
}
