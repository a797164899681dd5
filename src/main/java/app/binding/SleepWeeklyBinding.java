/*
 * Holds a sleep weekly card with the SleepWeeklyData it shows. The views are a
 * SleepWeeklyChartsView, a title, and average, min, max and date texts. The constructor hands root
 * and binding component to the AUX_2 base with 0 and keeps each view in a final field. Its
 * parameter order matches SleepMonthlyBinding, with the weekly chart and data types.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sleep.chart.SleepWeeklyData;
import hu.selronia.tibowa.ui.sleep.SleepWeeklyChartsView;

public abstract class SleepWeeklyBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Null until assigned; the constructor does not set it.
     */
    public SleepWeeklyData viewModel;
    public final SleepWeeklyChartsView chartView;
    public final MaterialTextView titleText;
    public final MaterialCardView card;
    public final MaterialTextView averageText;
    public final MaterialTextView minText;
    public final MaterialTextView maxText;
    public final MaterialTextView dateText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * card comes between titleText and averageText, and the last four texts share one type, so
     * argument order must match the fields exactly.
     */
    public SleepWeeklyBinding(Object _bindingComponent, View _root,
            SleepWeeklyChartsView chartView, MaterialTextView titleText, MaterialCardView card,
            MaterialTextView averageText, MaterialTextView minText, MaterialTextView maxText,
            MaterialTextView dateText) {
        super(_root, 0, _bindingComponent);
        this.chartView = chartView;
        this.titleText = titleText;
        this.card = card;
        this.averageText = averageText;
        this.minText = minText;
        this.maxText = maxText;
        this.dateText = dateText;
    }
}
