/*
 * Mutable holder for one workout row in the daily list, filled field by field and bound to the
 * item layout.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutType;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

public final class WorkoutDailyData {
    public String elapsedTitle;
    public SpannableString stepTitle;
    public SpannableString calorieTitle;
    public SpannableString distanceTitle;
    /**
     * Set by the daily adapter from summary.timeStart when it binds the row; stays null when
     * summary is null.
     */
    public String dateLabel;
    public String timeLabel;
    /**
     * Calories and step count are handed to the chart view alongside the data when the row is
     * bound.
     */
    public int calories;
    public int stepCount;
    public String durationLabel;
    public String averagePulseLabel;
    public String heartRateLabel;
    public List<WorkoutValueEntity> pulseEntries;
    public int iconRes;
    public DailyPeriodModel dailyPeriodModel;
    public WorkoutEntity summary;
    /** The kind of workout of summary. */
    public WorkoutType type;

    @Override
    public String toString() {
        // Lists only the titles, pulse entries and period model.
        return "WorkoutDailyData{" +
                "elapsedTitle='" + elapsedTitle + '\'' +
                ", stepTitle='" + stepTitle + '\'' +
                ", calorieTitle='" + calorieTitle + '\'' +
                ", distanceTitle='" + distanceTitle + '\'' +
                ", pulseEntries=" + pulseEntries +
                ", dailyPeriodModel=" + dailyPeriodModel +
                '}';
    }
}
