/*
 * Abstract holder for a pulse week row: the constructor passes the root and component object to
 * AUX_2 with 0 and keeps the seven views. The Impl writes the four texts from viewModel and, when
 * the data has a date range, the title, while the chart is only held.
 */
package app.binding;

import android.view.View;
import app.pulse.PulseWeeklyData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;

/**
 * Pulse week row: the week's chart with its average, maximum, minimum and unit; the Impl binds them.
 */
public abstract class PulseWeeklyBinding extends androidx.databinding.AUX_2 {
    /** The row's data; null clears the texts. */
    public PulseWeeklyData viewModel;
    /**
     * Final and set once, from index 0 the card through 6 the chart in the Impl's array.
     */
    public final MaterialCardView card;
    public final MaterialTextView averageText;
    public final MaterialTextView maxText;
    public final MaterialTextView minText;
    public final MaterialTextView unitText;
    public final MaterialTextView titleText;
    public final PulseWeeklyChartsView chartView;

    public PulseWeeklyBinding(Object component, View root, MaterialCardView card, MaterialTextView averageText, MaterialTextView maxText, MaterialTextView minText, MaterialTextView unitText, MaterialTextView titleText, PulseWeeklyChartsView chartView) {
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
