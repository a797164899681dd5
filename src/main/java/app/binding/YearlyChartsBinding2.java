/*
 * Abstract holder of a yearly step chart card. The chart, icon, title, card and four summary
 * labels are fixed by the constructor, while mState stays mutable for the subclass that binds it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.stats.StepDayData;
import hu.selronia.tibowa.ui.step.StepYearlyChartsView;

/**
 * Holds the yearly chart card views; mState is the StepDayData that YearlyChartsBindingImpl reads.
 */
public abstract class YearlyChartsBinding2 extends AUX_2 {
    /**
     * Assigned in the static block rather than in its declaration, so it is not a compile-time
     * constant and other classes read the field at run time instead of inlining 0.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Null clears the labels and the icon on the next rebind.
     */
    public StepDayData mState;
    public final StepYearlyChartsView chartsView;
    public final AppCompatImageView icon;
    public final MaterialTextView title;
    public final MaterialCardView card;
    public final MaterialTextView summaryLabel1;
    public final MaterialTextView summaryLabel2;
    public final MaterialTextView summaryLabel3;
    public final MaterialTextView summaryLabel4;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes the component before the view, unlike super, which receives view, 0 and the component;
     * the eight views must come in the declared order.
     */
    public YearlyChartsBinding2(Object obj, View view, StepYearlyChartsView chartsView, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView summaryLabel1, MaterialTextView summaryLabel2, MaterialTextView summaryLabel3, MaterialTextView summaryLabel4) {
        super(view, 0, obj);
        this.chartsView = chartsView;
        this.icon = icon;
        this.title = title;
        this.card = card;
        this.summaryLabel1 = summaryLabel1;
        this.summaryLabel2 = summaryLabel2;
        this.summaryLabel3 = summaryLabel3;
        this.summaryLabel4 = summaryLabel4;
    }
}
