/*
 * Holds the yearly blood-oxygen screen's views: the chart, the min, max, average and year titles,
 * and a summary card. It also has a public mViewModel field of type BloodOxygenWeeklyData, which
 * the constructor does not assign.
 */
package app.binding;

import android.view.View;

import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenWeeklyData;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenYearlyChartsView;

public abstract class BloodOxygenChartBinding extends AUX_2 {
    public static final int NONE = 0;
    // views
    public final BloodOxygenYearlyChartsView chart;
    public final MaterialTextView minTitle;
    public final MaterialTextView maxTitle;
    public final MaterialTextView avgTitle;
    public final MaterialTextView yearTitle;
    public final MaterialCardView summaryCard;
    // variables
    public BloodOxygenWeeklyData mViewModel;

    public BloodOxygenChartBinding(Object _bindingComponent, View _root, BloodOxygenYearlyChartsView chart, MaterialTextView minTitle, MaterialTextView maxTitle, MaterialTextView avgTitle, MaterialTextView yearTitle, MaterialCardView summaryCard) {
        // Passes 0 as the local field count. The view references are stored only after this call
        // returns, so the superclass constructor cannot see them yet.
        super(_root, 0, _bindingComponent);
        this.chart = chart;
        this.minTitle = minTitle;
        this.maxTitle = maxTitle;
        this.avgTitle = avgTitle;
        this.yearTitle = yearTitle;
        this.summaryCard = summaryCard;
    }

}
