/*
 * Holds the views of the yearly blood pressure summary card and a BloodPressureWeeklyData2 to be
 * bound into them by a subclass. The constructor passes the root view and obj to AUX_2 with 0. It
 * stores the yearly chart, seven texts and the card as final fields, and only viewModel stays
 * mutable.
 */
package app.binding;

import android.view.View;

import app.bloodpressure.chart.BloodPressureWeeklyData2;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;

public abstract class BloodPressureYearlyBinding extends androidx.databinding.AUX_2 {
    
    public final com.google.android.material.textview.MaterialTextView systolicText;
    
    public final com.google.android.material.textview.MaterialTextView diastolicText;
    
    public final com.google.android.material.textview.MaterialTextView pulseText;
    
    public final com.google.android.material.textview.MaterialTextView averageText;
    
    public final com.google.android.material.textview.MaterialTextView maxText;
    
    public final com.google.android.material.textview.MaterialTextView minText;
    
    public final com.google.android.material.textview.MaterialTextView dateText;
    
    public final com.google.android.material.card.MaterialCardView summaryCard;
    /**
     * Not set by the constructor, so it is null until assigned from outside.
     */
    public BloodPressureWeeklyData2 viewModel;
    
    public final BloodPressureYearlyChartsView chartView;

    /**
     * Parameter order differs from field order: the chart first, then systolic, diastolic, pulse,
     * average, max, min and date texts, then the card. These texts share one type, so a misordered
     * caller still compiles.
     */
    public BloodPressureYearlyBinding(Object obj, View view, BloodPressureYearlyChartsView chartView, com.google.android.material.textview.MaterialTextView systolicText, com.google.android.material.textview.MaterialTextView diastolicText, com.google.android.material.textview.MaterialTextView pulseText, com.google.android.material.textview.MaterialTextView averageText, com.google.android.material.textview.MaterialTextView maxText, com.google.android.material.textview.MaterialTextView minText, com.google.android.material.textview.MaterialTextView dateText, com.google.android.material.card.MaterialCardView summaryCard) {
        super(view, 0, obj);
        this.chartView = chartView;
        this.systolicText = systolicText;
        this.diastolicText = diastolicText;
        this.pulseText = pulseText;
        this.averageText = averageText;
        this.maxText = maxText;
        this.minText = minText;
        this.dateText = dateText;
        this.summaryCard = summaryCard;
    }

    public static final int DEFAULT = 0;
}
