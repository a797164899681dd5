/*
 * Abstract holder for a pulse month row: the constructor passes the root and component object to
 * AUX_2 with 0 and keeps the seven views. The Impl writes average, maximum, minimum and unit from
 * summary, while titleText and chartView are found by id and left unbound.
 */
package app.binding;

import android.view.View;
import app.pulse.PulseSummaryData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;

/**
 * Pulse month row: the month's chart with its average, maximum, minimum and unit; the Impl binds them.
 */
public abstract class PulseMonthlyBinding extends androidx.databinding.AUX_2 {
    /** The row's data; null clears the texts. */
    public PulseSummaryData summary;
    /**
     * Final and assigned once, in the order the Impl casts its collected array, from index 0 the
     * card to 6 the chart.
     */
    public final MaterialCardView card;
    public final MaterialTextView averageText;
    public final MaterialTextView maxText;
    public final MaterialTextView minText;
    public final MaterialTextView unitText;
    public final MaterialTextView titleText;
    public final PulseMonthlyChartsView chartView;

    public PulseMonthlyBinding(Object component, View root, MaterialCardView card, MaterialTextView averageText, MaterialTextView maxText, MaterialTextView minText, MaterialTextView unitText, MaterialTextView titleText, PulseMonthlyChartsView chartView) {
        super(root, 0, component);
        this.card = card;
        this.averageText = averageText;
        this.maxText = maxText;
        this.minText = minText;
        this.unitText = unitText;
        this.titleText = titleText;
        this.chartView = chartView;
    }
}
