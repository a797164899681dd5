/*
 * Turns dirty bits into text writes for SleepMonthlyBinding. The constructor gets the views from
 * root through switch_ and reads them from fixed array slots. It then clears tags on the card and
 * texts and requests a first rebind through return_. catch_ takes and clears the bits under the
 * lock and writes the five strings when bit 1 or 2 is set; native_ reports pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import app.adapters.BindingAdapters;
import app.sleep.chart.SleepPeriodData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;

/**
 * Binds a SleepPeriodData's five titles to the sleep month row; dirtyFlags 2 is a full rebind, 1 a new model.
 */
public final class SleepMonthlyBindingImpl extends SleepMonthlyBinding {
    /** View ids of the views without bindings, by their index in the layout. */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * return_, native_ and catch_ touch it only inside synchronized blocks; the constructor's
     * first write happens outside them.
     */
    public long dirtyFlags;

    static {
        // Only the chart has an entry, in slot 6; the card and texts in slots 0 to 5 are not
        // listed here.
        VIEW_IDS.put(R.id.chartView, 6);
    }

    public SleepMonthlyBindingImpl(View root) {
        // The array built by switch_ goes to the private constructor, which reads slots 0 to 6,
        // with no bindingComponent.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, VIEW_IDS));
    }

    private SleepMonthlyBindingImpl(View root, Object[] bindings) {
        super(null, root, (SleepMonthlyChartsView) bindings[6], (MaterialTextView) bindings[1], (MaterialCardView) bindings[0], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5]);
        // All bits are set at first; return_ then replaces the value with 2.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.averageText.setTag(null);
        this.minText.setTag(null);
        this.maxText.setTag(null);
        this.dateText.setTag(null);
        // while_ gets root after the tags are cleared and before return_ runs.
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
        SleepPeriodData data = this.viewModel;
        String t_titleText = null;
        String t_averageText = null;
        String t_minText = null;
        String t_maxText = null;
        String t_dateText = null;
        // Example: after return_ the flags are 2, and 2 & 3 = 2, so the five strings come from
        // data. If data is null, they stay null and the texts are written as null.
        if ((flags & 3L) != 0L && data != null) {
            t_titleText = data.titleFirst;
            t_averageText = data.titleSecond;
            t_minText = data.titleThird;
            t_maxText = data.titleFourth;
            t_dateText = data.titleFifth;
        }
        if ((flags & 3L) != 0L) {
            BindingAdapters.setText(this.titleText, t_titleText);
            BindingAdapters.setText(this.averageText, t_averageText);
            BindingAdapters.setText(this.minText, t_minText);
            BindingAdapters.setText(this.maxText, t_maxText);
            BindingAdapters.setText(this.dateText, t_dateText);
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Replaces any pending bits instead of adding to them, and extends_ runs after the
            // lock is released.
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
        return false;
    }
}
