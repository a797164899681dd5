/*
 * Fills a yearly blood-pressure summary card from a BloodPressureWeeklyData2 held in the inherited
 * viewModel field. The View constructor gets a 21-slot array from switch_ and casts the card,
 * seven texts and chart out of it. It then clears the bound views' tags and calls while_ and
 * return_. return_ stores pending bit 0x2 and calls extends_. catch_ takes and clears the pending
 * bits under the instance lock and rewrites all seven texts when bit 0x1 or 0x2 was among them.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodpressure.chart.BloodPressureWeeklyData2;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;

public final class BloodPressureYearlyChartsBinding extends BloodPressureYearlyBinding {

    /**
     * Maps thirteen view ids to slots 8 through 20 of the array switch_ fills; slot 19 is the one
     * later cast to the chart view.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363259, 8);
        sViewsWithIds.put(2131363218, 9);
        sViewsWithIds.put(2131363221, 10);
        sViewsWithIds.put(2131363238, 11);
        sViewsWithIds.put(2131363215, 12);
        sViewsWithIds.put(2131363234, 13);
        sViewsWithIds.put(2131363211, 14);
        sViewsWithIds.put(2131363236, 15);
        sViewsWithIds.put(2131363213, 16);
        sViewsWithIds.put(2131363232, 17);
        sViewsWithIds.put(2131363209, 18);
        sViewsWithIds.put(2131362178, 19);
        sViewsWithIds.put(2131363222, 20);
    }

    /**
     * Pending-change bits, read and written only inside synchronized (this); the private
     * constructor starts them at -1 and return_ then replaces that with 0x2.
     */
    public long mDirtyFlags;

    /**
     * Snapshots and clears the pending bits in one locked step, so a change marked while the texts
     * are being written stays in mDirtyFlags for the next pass instead of being lost.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodPressureWeeklyData2 data = this.viewModel;
        // Bits 0x1 and 0x2 both lead to a rewrite; after return_ the flags are 0x2, and 0x2 & 0x3
        // is nonzero, so the pass after return_ writes every text.
        long dataDirty = dirtyFlags & 0x3L;
        SpannableString systolicValue;
        SpannableString titleValue;
        SpannableString pulseValue;
        SpannableString maxValue;
        SpannableString diastolicValue;
        SpannableString minValue;
        String dateValue;

        if (dataDirty != 0 && data != null) {
            systolicValue = data.maxCaption;
            titleValue = data.avgTitle;
            pulseValue = data.avgCaption;
            maxValue = data.maxTitle;
            diastolicValue = data.minCaption;
            minValue = data.minTitle;
            dateValue = data.subtitle;
        } else {
            systolicValue = null;
            titleValue = null;
            pulseValue = null;
            maxValue = null;
            dateValue = null;
            diastolicValue = null;
            minValue = null;
        }
        if (dataDirty != 0) {
            // The pairing follows the data fields, not the view names: dateText gets subtitle,
            // diastolicText minCaption, systolicText maxCaption, pulseText avgCaption, and
            // maxText, minText and averageText the max, min and average titles.
            BindingAdapters.setText(this.dateText, dateValue);
            BindingAdapters.setText(this.diastolicText, diastolicValue);
            BindingAdapters.setText(this.maxText, maxValue);
            BindingAdapters.setText(this.minText, minValue);
            BindingAdapters.setText(this.pulseText, pulseValue);
            BindingAdapters.setText(this.systolicText, systolicValue);
            BindingAdapters.setText(this.averageText, titleValue);
        }
    }

    /**
     * True while any pending bit is set, read under the same lock the writers use.
     */
    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        extends_();
    }

    /**
     * Reports no handled change for any mask, field id or data.
     */
    @Override
    public final boolean throws_(int mask, int fieldId, java.lang.Object data) {
        return false;
    }

    public BloodPressureYearlyChartsBinding(Object bindingComponent, View root
            , BloodPressureYearlyChartsView chartsView
            , MaterialTextView dateText
            , MaterialTextView diastolicText
            , MaterialTextView maxText
            , MaterialTextView minText
            , MaterialTextView pulseText
            , MaterialTextView systolicText
            , MaterialTextView titleText
            , MaterialCardView card
            ) {
        super(bindingComponent, root, chartsView, dateText, diastolicText, maxText, minText, pulseText, systolicText,
                titleText, card);
    }

    public BloodPressureYearlyChartsBinding(View root) {
        // 21 is one more than the highest slot, 20, in sViewsWithIds.
        this(root, switch_(root, 21, null, sViewsWithIds));
    }

    // Made from the inflated row: the card is slot 0 and the seven texts slots 1 to 7, in the order
    // the base takes them; the id-only views and the chart fill slots 8 to 20.
    private BloodPressureYearlyChartsBinding(View root, Object[] bindings) {
        this(null, root, (BloodPressureYearlyChartsView) bindings[19], (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7],
                (MaterialCardView) bindings[0]);
        this.mDirtyFlags = -1L;
        this.summaryCard.setTag(null);
        this.systolicText.setTag(null);
        this.diastolicText.setTag(null);
        this.pulseText.setTag(null);
        this.averageText.setTag(null);
        this.maxText.setTag(null);
        this.minText.setTag(null);
        this.dateText.setTag(null);
        while_(root);
        return_();
    }
}
