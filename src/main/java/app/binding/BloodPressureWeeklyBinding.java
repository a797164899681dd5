/*
 * Holds the views of the weekly blood pressure summary card and the data object bound into them,
 * while a concrete subclass supplies the copying logic. The constructor passes the root view and
 * obj to AUX_2 with 0. It keeps the chart, seven texts and the card as final fields, so they are
 * fixed once built.
 */
package app.binding;

import android.view.View;

import app.bloodpressure.chart.BloodPressureWeeklyData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;

public abstract class BloodPressureWeeklyBinding extends androidx.databinding.AUX_2 {
    
    public final com.google.android.material.textview.MaterialTextView systolicText;
    
    public final com.google.android.material.textview.MaterialTextView diastolicText;
    
    public final com.google.android.material.textview.MaterialTextView pulseText;
    
    public final com.google.android.material.textview.MaterialTextView averageText;
    
    public final com.google.android.material.textview.MaterialTextView maxText;
    
    public final com.google.android.material.textview.MaterialTextView minText;
    
    public final com.google.android.material.textview.MaterialTextView dateText;
    
    public final com.google.android.material.card.MaterialCardView summaryCard;
    /**
     * Mutable, unlike the view fields, and assigned from outside. The subclass reads it on each
     * catch_ pass and writes null texts when it is null.
     */
    public BloodPressureWeeklyData viewModel;
    
    public final BloodPressureWeeklyChartsView chartView;

    /**
     * Parameter order differs from field order: the chart comes first, then the seven texts, then
     * the card. A subclass must pass views in exactly this order, since all share one type and a
     * swap would not fail to compile.
     */
    public BloodPressureWeeklyBinding(Object obj, View view, BloodPressureWeeklyChartsView chartView, com.google.android.material.textview.MaterialTextView systolicText, com.google.android.material.textview.MaterialTextView diastolicText, com.google.android.material.textview.MaterialTextView pulseText, com.google.android.material.textview.MaterialTextView averageText, com.google.android.material.textview.MaterialTextView maxText, com.google.android.material.textview.MaterialTextView minText, com.google.android.material.textview.MaterialTextView dateText, com.google.android.material.card.MaterialCardView summaryCard) {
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
