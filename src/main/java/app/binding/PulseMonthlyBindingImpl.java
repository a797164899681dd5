/*
 * Row binding for one month's pulse summary: catch_ takes and clears the dirty bits under the lock
 * and, when either low bit is set, writes the four texts from summary; the title and chart views
 * get no value here. return_ requests the full pass with bit 2 and extends_, and nothing is
 * observed, so changes reach the row only through a set bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import app.adapters.BindingAdapters;
import app.pulse.PulseSummaryData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;

/**
 * Binds a PulseSummaryData's titles to the pulse month row; dirtyFlags 2 is a full rebind, 1 a new model.
 */
public final class PulseMonthlyBindingImpl extends PulseMonthlyBinding {
    /** View ids of the views without bindings, by their index in the layout. */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Index 5 is the view passed as titleText and 6 the chart, matching the constructor casts.
        VIEW_IDS.put(R.id.average_title_text, 5);
        VIEW_IDS.put(R.id.chartView, 6);
    }

    public PulseMonthlyBindingImpl(View root) {
        // Seven views: 0 the card root, 1 to 4 the bound texts, 5 and 6 found by id.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, VIEW_IDS));
    }

    private PulseMonthlyBindingImpl(View root, Object[] bindings) {
        super(null, root, (MaterialCardView) bindings[0], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (PulseMonthlyChartsView) bindings[6]);
        // Overwritten with 2 by return_ at the end of the constructor.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.averageText.setTag(null);
        this.maxText.setTag(null);
        this.minText.setTag(null);
        this.unitText.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PulseSummaryData data = this.summary;
        String t_averageText = null;
        String t_maxText = null;
        String t_minText = null;
        String t_unitText = null;
        // A null summary leaves every text null, so a full pass without data clears average,
        // maximum, minimum and unit.
        if ((flags & 3L) != 0L && data != null) {
            t_averageText = data.avgTitle;
            t_maxText = data.maxTitle;
            t_minText = data.minTitle;
            t_unitText = data.unit;
        }
        if ((flags & 3L) != 0L) {
            BindingAdapters.setText(this.averageText, t_averageText);
            BindingAdapters.setText(this.maxText, t_maxText);
            BindingAdapters.setText(this.minText, t_minText);
            BindingAdapters.setText(this.unitText, t_unitText);
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Always false: no field is observed.
        return false;
    }
}
