/*
 * Holds one month's chart summary: formatted minimum, maximum, average and total titles, the entry
 * maps, day count, total and average values, unit and period model, with no behavior of its own.
 */
package app.stats;

import android.text.SpannableString;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class MonthlyStepData {
    public SpannableString minTitle;
    public SpannableString maxTitle;

    public SpannableString avgTitle;

    public SpannableString totalTitle;

    public LinkedHashMap entries;
    public HashMap lookup;

    public HashMap labels;

    public int dayCount;

    public float total;
    public float average;

    public String unit;

    public MonthlyPeriodModel periodModel;
}
