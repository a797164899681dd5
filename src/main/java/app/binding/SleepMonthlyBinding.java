/*
 * Holds a sleep monthly card with the SleepPeriodData it shows. The views are a
 * SleepMonthlyChartsView, a title, and average, min, max and date texts. SleepMonthlyBindingImpl
 * writes the texts from that data. The constructor hands root and binding component to the AUX_2
 * base with 0 and keeps each view in a final field.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sleep.chart.SleepPeriodData;
import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;

public abstract class SleepMonthlyBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Null until assigned; SleepMonthlyBindingImpl.catch_ turns a null here into five null texts.
     */
    public SleepPeriodData viewModel;
    public final SleepMonthlyChartsView chartView;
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
     * card sits between titleText and averageText, so the text arguments are not contiguous.
     * SleepMonthlyBindingImpl passes slots 1, 0, 2, 3, 4, 5 for them in that order, after the
     * chart from slot 6.
     */
    public SleepMonthlyBinding(Object _bindingComponent, View _root,
            SleepMonthlyChartsView chartView, MaterialTextView titleText, MaterialCardView card,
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
