/*
 * Holds the views of a monthly blood pressure summary card and the ChartLabels model that a
 * subclass binds into them. The constructor only stores what it is given and passes the root, 0
 * and the object to AUX_2.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodpressure.chart.ChartLabels;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;

public abstract class BloodPressureMonthlyBaseBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public final BloodPressureMonthlyChartsView chartView;
    public final MaterialTextView diastolicLabel;
    public final MaterialTextView maxText;
    public final MaterialTextView minText;
    public final MaterialTextView statusText;
    public final MaterialTextView systolicLabel;
    public final MaterialTextView pulseText;
    public final MaterialCardView summaryCard;
    public final MaterialTextView averageText;
    /**
     * Read by the subclass's catch_ on each pass. Because it is a plain field, assigning it does
     * not mark anything pending by itself.
     */
    public ChartLabels viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BloodPressureMonthlyBaseBinding(Object object, View root, BloodPressureMonthlyChartsView view,
            MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3,
            MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6,
            MaterialTextView materialTextView7, MaterialCardView materialCardView) {
        super(root, 0, object);
        // Parameters are not in field order. The first text becomes diastolicLabel, the second
        // systolicLabel, then minText, averageText, maxText, statusText and pulseText, with the
        // card last.
        this.chartView = view;
        this.diastolicLabel = materialTextView;
        this.minText = materialTextView3;
        this.maxText = materialTextView5;
        this.statusText = materialTextView6;
        this.systolicLabel = materialTextView2;
        this.pulseText = materialTextView7;
        this.summaryCard = materialCardView;
        this.averageText = materialTextView4;
    }
}
