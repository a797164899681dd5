/*
 * Mutable holder for one week's display texts, start time, pulse entries map and
 * WeeklyPeriodModel; all fields are public and unchecked.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.HashMap;

public final class WorkoutWeeklyData {

    public String subtitle;
    public long startTime;
    public String summaryTitle;
    public String elapsedTitle;
    public SpannableString stepTitle;
    public SpannableString calorieTitle;
    public HashMap pulseEntries;
    public WeeklyPeriodModel periodModel;

    @Override
    public String toString() {
        // Omits subtitle, startTime and summaryTitle, and prints periodModel under the label
        // dailyPeriodModel.
        return "WorkoutWeeklyData{" +
                "elapsedTitle='" + elapsedTitle + '\'' +
                ", stepTitle='" + stepTitle + '\'' +
                ", calorieTitle='" + calorieTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", dailyPeriodModel=" + periodModel +
                '}';
    }

}
