/*
 * Abstract holder for a pulse day row: its constructor passes the root and component object to
 * AUX_2 with 0 and keeps the eight views. The Impl fills the four texts from mModel, while the
 * chart, details container and menu button are only held here.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.pulse.PulseDailyData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Pulse day row: the day's chart with its date, average, maximum and minimum; the Impl binds them.
 */
public abstract class PulseDailyItemBinding extends androidx.databinding.AUX_2 {
    /** Read before inflating by the adapters; it carries no state. */
    public static final int r = 0;
    /** The row's data; null clears the texts. */
    public PulseDailyData mModel;
    /**
     * All views are final and set once from the Impl's collected array; the chart, details
     * container and menu button come from entries found by id rather than from bound values.
     */
    public final MaterialCardView card;
    public final MaterialTextView titleText;
    public final MaterialTextView averageText;
    public final MaterialTextView maxText;
    public final MaterialTextView minText;
    public final PulseDailyAndDetailsChartsView chart;
    public final LinearLayoutCompat detailsContainer;
    public final AppCompatImageButton menuButton;

    public PulseDailyItemBinding(Object component, View root, MaterialCardView card, MaterialTextView titleText, MaterialTextView averageText, MaterialTextView maxText, MaterialTextView minText, PulseDailyAndDetailsChartsView chart, LinearLayoutCompat detailsContainer, AppCompatImageButton menuButton) {
        super(root, 0, component);
        this.card = card;
        this.titleText = titleText;
        this.averageText = averageText;
        this.maxText = maxText;
        this.minText = minText;
        this.chart = chart;
        this.detailsContainer = detailsContainer;
        this.menuButton = menuButton;
    }
}
