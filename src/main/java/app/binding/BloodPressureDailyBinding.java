/*
 * Binds one daily blood pressure card. The inflated row is split into indexed view slots and
 * handed to the base constructor, and catch_ then copies seven title texts from a
 * BloodPressureDailyData model into the card's text views. Pending work is kept as bits in
 * mDirtyFlags. return_ sets the initial bit and calls extends_, native_ reports whether any bit is
 * still pending, and catch_ takes and clears the bits before it writes any view. No observed field
 * drives updates here, so throws_ always returns false.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodpressure.chart.BloodPressureDailyData;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public final class BloodPressureDailyBinding extends BloodPressureDetailsBinding {

    /**
     * Maps the ids of views that are found by id to their slot in the array from switch_. Slots 8
     * to 19 are only located; slot 20 (chart) and slot 21 (action button) are passed on to the
     * base.
     */
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Pending-update bits guarded by this object's lock. return_ sets 0x2, and any bit inside 0x3
     * makes catch_ rewrite all seven texts.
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
        VIEW_ID_INDEX.put(R.id.calgories_text, 19);
        VIEW_ID_INDEX.put(R.id.chartView, 20);
        VIEW_ID_INDEX.put(R.id.actionButton, 21);
    }


    public BloodPressureDailyBinding(View root) {
        // Asks switch_ for 22 slots, indices 0 to 21, enough to reach the highest indexed id,
        // actionButton at 21.
        this(root, androidx.databinding.AUX_2.switch_(root, 22, null, VIEW_ID_INDEX));
    }

    private BloodPressureDailyBinding(View root, Object[] bindings) {
        // Slot 0 is the card, slots 1 to 7 are the seven texts in the order the base constructor
        // takes them, 20 is the chart and 21 the button. The object argument is null.
        this(null, root, (BloodPressureDailyAndDetailsChartsView) bindings[20], (MaterialButton) bindings[21], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7], (MaterialCardView) bindings[0]);
        // Marks every bit while the constructor runs; return_ below narrows this to 0x2 before the
        // first pass.
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.systolicText.setTag(null);
        this.diastolicText.setTag(null);
        this.pulseText.setTag(null);
        this.minText.setTag(null);
        this.maxText.setTag(null);
        this.avgText.setTag(null);
        while_(root);
        return_();
    }

    public BloodPressureDailyBinding(Object object, View root, BloodPressureDailyAndDetailsChartsView chartsView,
            MaterialButton materialButton, MaterialTextView textView, MaterialTextView textView2,
            MaterialTextView textView3, MaterialTextView textView4, MaterialTextView textView5,
            MaterialTextView textView6, MaterialTextView textView7, MaterialCardView materialCardView) {
        super(object, root, chartsView, materialButton, textView, textView2, textView3, textView4, textView5, textView6, textView7, materialCardView);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Reading and zeroing in one locked step keeps any bit set by another thread during this
        // pass for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        BloodPressureDailyData model = viewModel;
        // 0x3 includes the 0x2 that return_ sets, so the first pass after construction writes
        // every text even while viewModel is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            SpannableString minTitleValue2 = null;
            SpannableString maxTitleValue1 = null;
            SpannableString timeTitleValue1 = null;
            SpannableString avgTitleValue1 = null;
            String dateTitleValue = null;
            SpannableString unitTitleValue = null;
            SpannableString labelTitleValue = null;

            // With a null model every local stays null, and each view is passed null through
            // BindingAdapters.setText.
            if(model != null) {
                minTitleValue2 = model.minTitle;
                dateTitleValue = model.dateTitle;
                maxTitleValue1 = model.maxTitle;
                unitTitleValue = model.unitTitle;
                timeTitleValue1 = model.timeTitle;
                avgTitleValue1 = model.avgTitle;
                labelTitleValue = model.labelTitle;
            }
            // Views take the fields as written: systolicText shows labelTitle, diastolicText
            // timeTitle, pulseText unitTitle and titleText dateTitle, while minText, maxText and
            // avgText show their like-named fields. dateTitle is a plain String; the others are
            // SpannableString.
            BindingAdapters.setText(this.systolicText, labelTitleValue);
            BindingAdapters.setText(this.diastolicText, timeTitleValue1);
            BindingAdapters.setText(this.pulseText, unitTitleValue);
            BindingAdapters.setText(this.avgText, avgTitleValue1);
            BindingAdapters.setText(this.maxText, maxTitleValue1);
            BindingAdapters.setText(this.minText, minTitleValue2);
            BindingAdapters.setText(this.titleText, dateTitleValue);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // True while any bit is waiting, whether set by return_ or set after the last catch_
            // began.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Replaces the pending bits with 0x2 rather than adding to them, then calls extends_.
            mDirtyFlags = 0x2L;
        }
        extends_();
    }

}
