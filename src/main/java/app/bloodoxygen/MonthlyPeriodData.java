/*
 * Public, mutable holder for a month's summary: styled min, max and average titles, numeric
 * bounds, three entry maps, the period model and a title, all set by callers.
 */
package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;

public final class MonthlyPeriodData {

    public SpannableString minTitle;
    public SpannableString maxTitle;
    public SpannableString avgTitle;
    public int minValue;
    public int maxValue;
    public HashMap pulseEntries;
    public HashMap stepEntries;
    public HashMap sleepEntries;
    public MonthlyPeriodModel monthlyPeriodModel;
    public String title;
}
