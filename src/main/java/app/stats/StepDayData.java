/*
 * Holds one day's chart summary: formatted titles, the entries map, minimum and maximum values, a
 * label, the day count and the WeekPeriod stats, with no logic.
 */
package app.stats;

import android.text.SpannableString;

import app.chart.label.WeekPeriod;

import java.util.HashMap;

public final class StepDayData {
    public SpannableString minTitle;
    public SpannableString maxTitle;

    public SpannableString avgTitle;

    public SpannableString totalTitle;

    public HashMap entries;

    public float minValue;
    public float maxValue;

    public String label;

    public int dayCount;

    public WeekPeriod stats;
}
