/*
 * Binds a weekly blood-oxygen card: the layout views are collected through viewIndexMap and handed
 * to the parent, then the average, maximum, minimum and date-range texts are copied from the
 * handler's BloodOxygenWeeklyData2. return_ marks the binding dirty and calls extends_, native_
 * reports pending work, and catch_ takes and clears the flags before writing the texts. Every read
 * and write of the flags is synchronized on the binding.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;

public final class BloodOxygenBinding extends WeeklyOxygenBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Bit set of pending updates; it is -1 during construction, so every bit is set until return_
     * replaces it with 2.
     */
    public long dirtyFlags;

    @Override
    public final boolean throws_(int mIndex, int localFieldId, Object observable) {
        return false;
    }

    public BloodOxygenBinding(View view) {
        // switch_ gets 13 and viewIndexMap, and the constructor below reads slots 0 to 12 of the
        // array it returns.
        this(view, switch_(view, 13, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private BloodOxygenBinding(View view, Object[] bindings) {
        super(null, view, (BloodOxygenWeeklyChartsView) bindings[11], (MaterialTextView) bindings[4], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[1], (MaterialCardView) bindings[0]);
        // Stays all-set until return_ runs at the end of construction.
        this.dirtyFlags = -1L;
        this.avgText.setTag(null);
        this.maxText.setTag(null);
        this.minText.setTag(null);
        this.dateText.setTag(null);
        this.cardView.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Bit 2 lies inside the mask 3 that catch_ tests, so the next catch_ writes all four
            // texts.
            this.dirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirty;
        String dateRangeText;
        SpannableString avgTitleText;
        SpannableString maxTitleText;
        SpannableString minTitleText;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Taking and clearing the flags in one locked step means a mark made while the texts
            // are being written lands on a fresh flag set and is not lost.
            this.dirtyFlags = 0L;
        }
        BloodOxygenWeeklyData2 bloodOxygenWeeklyData2 = this.handler;
        // Mask 3 keeps bits 1 and 2; with only return_'s 2 set, 2 & 3 = 2 and the texts are
        // refreshed.
        long dataDirty = dirty & 3;
        // A null handler still counts as a change: the four views get null text instead of keeping
        // their old values.
        if (dataDirty == 0 || bloodOxygenWeeklyData2 == null) {
            dateRangeText = null;
            avgTitleText = null;
            maxTitleText = null;
            minTitleText = null;
        } else {
            avgTitleText = bloodOxygenWeeklyData2.avgTitle;
            maxTitleText = bloodOxygenWeeklyData2.maxTitle;
            minTitleText = bloodOxygenWeeklyData2.minTitle;
            dateRangeText = bloodOxygenWeeklyData2.dateRange;
        }
        if (dataDirty != 0) {
            BindingAdapters.setText(this.avgText, avgTitleText);
            BindingAdapters.setText(this.maxText, maxTitleText);
            BindingAdapters.setText(this.minText, minTitleText);
            BindingAdapters.setText(this.dateText, dateRangeText);
        }
    }

    static {
        // Keys are layout view ids and values are the binding slots 5 to 12 they fill; slot 11 is
        // the chart passed to the parent.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131363259, 5);
        sparseIntArray.put(2131363218, 6);
        sparseIntArray.put(2131363221, 7);
        sparseIntArray.put(2131363225, 8);
        sparseIntArray.put(2131363228, 9);
        sparseIntArray.put(2131363204, 10);
        sparseIntArray.put(2131362178, 11);
        sparseIntArray.put(2131363222, 12);
    }
}
