/*
 * Plain mutable container with the same display fields as WorkoutWeeklyData, plus an end time and
 * a WeekPeriod as its period; it has no behaviour.
 */
package app.workout;

import android.text.SpannableString;

import app.chart.label.WeekPeriod;

import java.util.HashMap;

public final class WorkoutWeeklyDataHolder {

    public long startTime;

    public long endTime;

    public String subtitle;

    public String summaryTitle;

    public String elapsedTitle;

    public SpannableString stepTitle;

    public SpannableString calorieTitle;

    public HashMap pulseEntries;

    public WeekPeriod periodModel;

}
