/*
 * Row binding for one day's pulse: the model is read only in catch_, which takes and clears the
 * dirty bits under the lock. When either of the two low bits is set, it writes the date, average,
 * maximum and minimum titles through BindingAdapters.setText. There are no observed fields, so a
 * rebind happens only when a bit is set and extends_ is called.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.adapters.BindingAdapters;
import app.pulse.PulseDailyData;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Binds a PulseDailyData's titles to the pulse day row; dirtyFlags 2 is a full rebind, 1 a new model.
 */
public final class PulseDailyItemBindingImpl extends PulseDailyItemBinding {
    /** View ids of the views without bindings, by their index in the layout. */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Entries 5 to 7 must match the constructor's casts: chart, details container and menu
        // button.
        VIEW_IDS.put(R.id.chartView, 5);
        VIEW_IDS.put(R.id.blood_oxygen_daily_card, 6);
        VIEW_IDS.put(R.id.actionButton, 7);
    }

    public PulseDailyItemBindingImpl(View root) {
        // Eight views: bindings[0] is the card root, 1 to 4 the bound texts, 5 to 7 the id-mapped
        // views.
        this(root, androidx.databinding.AUX_2.switch_(root, 8, null, VIEW_IDS));
    }

    private PulseDailyItemBindingImpl(View root, Object[] bindings) {
        super(null, root, (MaterialCardView) bindings[0], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (PulseDailyAndDetailsChartsView) bindings[5], (LinearLayoutCompat) bindings[6], (AppCompatImageButton) bindings[7]);
        // -1 marks everything dirty, but return_ below replaces it with 2 before any pass runs.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.averageText.setTag(null);
        this.maxText.setTag(null);
        this.minText.setTag(null);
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
        PulseDailyData data = this.mModel;
        String t_titleText = null;
        String t_averageText = null;
        String t_maxText = null;
        String t_minText = null;
        // Mask 3 covers both bits; with a null model the texts stay null, so a pass with flags 2
        // and no model sets all four to null.
        if ((flags & 3L) != 0L && data != null) {
            t_titleText = data.dateTitle;
            t_averageText = data.avgTitle;
            t_maxText = data.maxTitle;
            t_minText = data.minTitle;
        }
        if ((flags & 3L) != 0L) {
            BindingAdapters.setText(this.titleText, t_titleText);
            BindingAdapters.setText(this.averageText, t_averageText);
            BindingAdapters.setText(this.maxText, t_maxText);
            BindingAdapters.setText(this.minText, t_minText);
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
        // No live data is registered, so no field change ever marks this row dirty.
        return false;
    }
}
