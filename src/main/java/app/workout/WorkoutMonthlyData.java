/*
 * Mutable holder for one month's workout summary: its time span, labels, titles, per-week, per-day
 * and per-month maps, and the period model.
 */
package app.workout;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class WorkoutMonthlyData {
    public long startTime;
    public long endTime;

    public String dateLabel;
    public String monthLabel;
    public String yearLabel;
    public HashMap weekEntries;
    public HashMap dayEntries;
    public HashMap monthEntries;
    public SpannableString elapsedTitle;
    public SpannableString stepTitle;
    public MonthlyPeriodModel monthlyPeriod;
}
