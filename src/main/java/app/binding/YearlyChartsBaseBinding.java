/*
 * Abstract holder of a pulse year row's views, fixed once by the constructor, plus the mutable
 * data field that a subclass reads when it binds.
 */
package app.binding;

import android.view.View;
import app.pulse.PulseWeeklyDataAlt;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.ui.pulse.PulseYearlyChartsView;

/**
 * Pulse year row: the year's chart, four summary labels and the card; YearlyChartsBinding binds them.
 */
public abstract class YearlyChartsBaseBinding extends androidx.databinding.AUX_2 {
    /** The row's data; null clears the texts. */
    public PulseWeeklyDataAlt data;
    public final PulseYearlyChartsView chartView;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;
    public final MaterialTextView label4;
    public final MaterialCardView card;

    /**
     * A subclass passes the component first and the root second; they reach super in the order
     * root, 0, component, and the six views are kept as given.
     */
    public YearlyChartsBaseBinding(Object component, View root, PulseYearlyChartsView chartView, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3, MaterialTextView label4, MaterialCardView card) {
        super(root, 0, component);
        this.chartView = chartView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.card = card;
    }
}
