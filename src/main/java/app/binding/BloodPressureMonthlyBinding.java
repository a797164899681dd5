/*
 * Binds a monthly blood pressure summary card. The inflated row is split into indexed slots, the
 * base class stores the chart, seven texts and the card, and catch_ copies seven labels from the
 * ChartLabels model into those texts. Pending work is kept in mDirtyFlags: return_ sets the
 * initial bit and calls extends_, native_ reports pending bits, and catch_ takes and clears them
 * under the lock before it touches any view. No field is observed, so throws_ returns false for
 * every call.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodpressure.chart.ChartLabels;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;

public final class BloodPressureMonthlyBinding extends BloodPressureMonthlyBaseBinding {

    /**
     * Id-to-slot table for views found by id. The chart is slot 19 and add_button slot 20, so the
     * slot array needs 21 entries.
     */
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Guarded by this object's lock. return_ puts 0x2 here, which passes the 0x3 test in catch_.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_INDEX = sparseIntArray;
        sparseIntArray.put(R.id.services, 8);
        VIEW_ID_INDEX.put(R.id.double_composite, 9);
        VIEW_ID_INDEX.put(R.id.amount_done, 10);
        VIEW_ID_INDEX.put(R.id.type, 11);
        VIEW_ID_INDEX.put(R.id.distance_done, 12);
        VIEW_ID_INDEX.put(R.id.summary_items, 13);
        VIEW_ID_INDEX.put(R.id.distance_title, 14);
        VIEW_ID_INDEX.put(R.id.sumary_items, 15);
        VIEW_ID_INDEX.put(R.id.features_distance, 16);
        VIEW_ID_INDEX.put(R.id.sumary_valu, 17);
        VIEW_ID_INDEX.put(R.id.calories_title, 18);
        VIEW_ID_INDEX.put(R.id.chartView, 19);
        VIEW_ID_INDEX.put(R.id.add_button, 20);
    }

    public BloodPressureMonthlyBinding(Object object, View root, BloodPressureMonthlyChartsView chartsView,
            MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3,
            MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6,
            MaterialTextView materialTextView7, MaterialCardView materialCardView) {
        super(object, root, chartsView, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialCardView);
    }

    // Made from the inflated row: the card is slot 0 and the seven texts slots 1 to 7, in the order
    // the base takes them; the id-only views and the chart fill slots 8 to 20.
    public BloodPressureMonthlyBinding(View root) {
        this(root, switch_(root, 21, null, VIEW_ID_INDEX));
    }

    private BloodPressureMonthlyBinding(View root, Object[] bindings) {
        // Slot 19 is cast to the chart and passed first. add_button in slot 20 is located but not
        // stored in any field.
        this(null, root, (BloodPressureMonthlyChartsView) bindings[19], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7], (MaterialCardView) bindings[0]);
        this.summaryCard.setTag(null);
        this.diastolicLabel.setTag(null);
        this.systolicLabel.setTag(null);
        this.minText.setTag(null);
        this.averageText.setTag(null);
        this.maxText.setTag(null);
        this.statusText.setTag(null);
        this.pulseText.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Taking and zeroing the bits in one locked step keeps any bit set during the pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ChartLabels model = viewModel;
        // Runs when 0x1 or 0x2 is pending. After construction only 0x2 is set, and that is enough
        // for the first pass to write every label.
        if ((dirtyFlags & 0x3L) != 0) {

            SpannableString minLabelValue = null;
            String pulseLabelValue2 = null;
            SpannableString normalizeModeValue = null;
            SpannableString maxLabelValue1 = null;
            SpannableString averageLabelValue = null;
            SpannableString diastolicLabelValue = null;
            SpannableString systolicLabelValue = null;

            // Each local holds the model field it is assigned from, not the one in its name:
            // minLabelValue holds pulseLabel, pulseLabelValue2 normalizeMode, normalizeModeValue
            // diastolicLabel, maxLabelValue1 minLabel, averageLabelValue maxLabel and
            // diastolicLabelValue averageLabel.
            if(model != null) {
                minLabelValue = model.pulseLabel;
                pulseLabelValue2 = model.normalizeMode;
                normalizeModeValue = model.diastolicLabel;
                maxLabelValue1 = model.minLabel;
                averageLabelValue = model.maxLabel;
                diastolicLabelValue = model.averageLabel;
                systolicLabelValue = model.systolicLabel;
            }
            // The resulting view map is: diastolicLabel shows maxLabel, systolicLabel shows
            // systolicLabel, minText averageLabel, averageText minLabel, maxText diastolicLabel,
            // statusText the String normalizeMode, and pulseText pulseLabel. With a null model,
            // each view gets null.
            BindingAdapters.setText(this.diastolicLabel, averageLabelValue);
            BindingAdapters.setText(systolicLabel, systolicLabelValue);
            BindingAdapters.setText(minText, diastolicLabelValue);
            BindingAdapters.setText(averageText, maxLabelValue1);
            BindingAdapters.setText(maxText, normalizeModeValue);
            BindingAdapters.setText(statusText, pulseLabelValue2);
            BindingAdapters.setText(pulseText, minLabelValue);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // True while any bit is waiting for catch_.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // No observed fields, so notifications never mark anything dirty.
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Overwrites the pending bits with 0x2 and calls extends_. The constructor relies on
            // this call for the first pass.
            mDirtyFlags = 0x2L;
        }
        extends_();
    }

}
