/*
 * Fills the seven texts of the weekly blood pressure card from a BloodPressureWeeklyData. The
 * view-only constructor gets 21 views from switch_ with sViewIds and casts them to their types. It
 * clears the tags of the card and texts and calls return_, which sets the dirty flag to 2. catch_
 * then takes and zeroes the flags under the lock. When bit 0 or 1 is set, it copies seven titles
 * from viewModel into the texts.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;

public final class BloodPressureWeeklyBindingImpl extends BloodPressureWeeklyBinding {

    /**
     * Gives slots 8 to 20 of the switch_ array, thirteen ids in all. The eight for slots 11 to 18
     * are written as bare numbers rather than R constants.
     */
    public static final SparseIntArray sViewIds;

    /**
     * Starts at 0 and becomes 2 in return_. Every access in this class holds the object's lock.
     */
    public long mDirtyFlags;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.more_image, 8);
        sparseIntArray.put(R.id.average_title_text, 9);
        sparseIntArray.put(R.id.centerImage, 10);
        sparseIntArray.put(2131363238, 11);
        sparseIntArray.put(2131363215, 12);
        sparseIntArray.put(2131363234, 13);
        sparseIntArray.put(2131363211, 14);
        sparseIntArray.put(2131363236, 15);
        sparseIntArray.put(2131363213, 16);
        sparseIntArray.put(2131363232, 17);
        sparseIntArray.put(2131363209, 18);
        sparseIntArray.put(R.id.chartView, 19);
        sparseIntArray.put(R.id.min_image, 20);
    }

    /**
     * Plain pass-through to the base. Unlike the view-only path, it neither clears tags nor calls
     * return_, so the flags stay 0 and native_ reports false until return_ is called.
     */
    public BloodPressureWeeklyBindingImpl(Object object, View view, BloodPressureWeeklyChartsView bloodPressureWeeklyChartsView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6, MaterialTextView materialTextView7, MaterialCardView materialCardView) {
        super(object, view, bloodPressureWeeklyChartsView, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialCardView);
    }

    // Made from the inflated row: the card is slot 0 and the seven texts slots 1 to 7, in the order
    // the base takes them; the id-only views and the chart fill slots 8 to 20.
    public BloodPressureWeeklyBindingImpl(View view) {
        this(view, switch_(view, 21, null, sViewIds));
    }

    private BloodPressureWeeklyBindingImpl(View view, Object[] bindings) {
        this(null, view, (BloodPressureWeeklyChartsView) bindings[19], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7], (MaterialCardView) bindings[0]);
        // Tags are cleared only on the card and the seven texts; the chart and the id-only views
        // keep theirs.
        this.summaryCard.setTag(null);
        this.systolicText.setTag(null);
        this.diastolicText.setTag(null);
        this.pulseText.setTag(null);
        this.averageText.setTag(null);
        this.maxText.setTag(null);
        this.minText.setTag(null);
        this.dateText.setTag(null);
        while_(view);
        // Because the constructor ends here, a new binding reports native_ true until its first
        // catch_.
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Read once into a local, so all seven texts in this pass come from the same object even
        // if the field is reassigned meanwhile.
        BloodPressureWeeklyData viewModel = this.viewModel;

        String date = null;
        SpannableString diastolic = null;
        SpannableString systolic = null;
        SpannableString average = null;
        SpannableString pulse = null;
        SpannableString max = null;
        SpannableString min = null;

        // When viewModel is null, the seven locals stay null and the second block still writes
        // those nulls.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                min = viewModel.minTitle;
                date = viewModel.dateTitle;
                max = viewModel.maxTitle;
                // The pulse text takes unitTitle, the diastolic text takes timeTitle, and the
                // systolic text takes labelTitle.
                pulse = viewModel.unitTitle;
                diastolic = viewModel.timeTitle;
                average = viewModel.avgTitle;
                systolic = viewModel.labelTitle;
            }
        }

        // Same mask as above. With flags 2 from return_, 2 & 3 = 2, so all seven setText calls
        // run; with flags 0, none do.
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setText(this.averageText, average);
            BindingAdapters.setText(this.dateText, date);
            BindingAdapters.setText(this.diastolicText, diastolic);
            BindingAdapters.setText(this.maxText, max);
            BindingAdapters.setText(this.minText, min);
            BindingAdapters.setText(this.pulseText, pulse);
            BindingAdapters.setText(this.systolicText, systolic);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int i2, Object object) {
        // Returns false for every input and leaves mDirtyFlags unchanged.
        return false;
    }
}
