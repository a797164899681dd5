/*
 * Holds the views of a blood-oxygen monthly card, which are a chart plus max, min, average and
 * date texts inside a card, together with the MonthlyPeriodData they show. A subclass supplies the
 * views through the constructor. The constructor hands root and binding component to the AUX_2
 * base with 0 as its int argument, then fixes each view reference for the life of the binding.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.MonthlyPeriodData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;

public abstract class BloodOxygenMonthlyBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Left null by the constructor; it holds a value only once something assigns it after
     * construction.
     */
    public MonthlyPeriodData viewModel;
    public final BloodOxygenMonthlyChartsView chartView;
    public final MaterialTextView maxText;
    public final MaterialTextView minText;
    public final MaterialTextView avgText;
    public final MaterialTextView dateText;
    public final MaterialCardView card;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The four text views share one type, so passing them in another order still compiles but
     * points fields at the wrong views.
     */
    public BloodOxygenMonthlyBinding(Object _bindingComponent, View _root,
            BloodOxygenMonthlyChartsView chartView, MaterialTextView maxText,
            MaterialTextView minText, MaterialTextView avgText, MaterialTextView dateText,
            MaterialCardView card) {
        super(_root, 0, _bindingComponent);
        this.chartView = chartView;
        this.maxText = maxText;
        this.minText = minText;
        this.avgText = avgText;
        this.dateText = dateText;
        this.card = card;
    }
}
