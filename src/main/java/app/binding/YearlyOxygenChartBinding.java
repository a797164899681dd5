/*
 * Binds a BloodOxygenWeeklyData to four text views on a card: the label and the minimum, average
 * and maximum titles. The private constructor fills thirteen slots and chains to the public field
 * constructor. It then sets every dirty bit, resets tags and calls return_, which sets bit 0x2.
 * catch_ copies and clears the flags under the lock and, when bit 0x1 or 0x2 was set, pushes the
 * four values through BindingAdapters.setText.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenYearlyChartsView;

public final class YearlyOxygenChartBinding extends BloodOxygenChartBinding  {

    /**
     * Slots 5 to 12 are found by id; slots 0 to 4 have no id entry.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.yearly_oxygen_chart, 5);
        sViewIds.put(R.id.summary_layout, 6);
        sViewIds.put(R.id.card_divider, 7);
        sViewIds.put(R.id.sum_icon, 8);
        sViewIds.put(R.id.min_icon, 9);
        sViewIds.put(R.id.average_icon, 10);
        sViewIds.put(R.id.summary_chart, 11);
        sViewIds.put(R.id.summary_icon, 12);
    }
    /**
     * The field defaults to 0 and is set to -1L only in the private constructor, so a binding
     * built directly through the public constructor starts with no dirty bits and native_ reports
     * false.
     */
    public long mDirtyFlags;


    public YearlyOxygenChartBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 13, null, sViewIds));
    }

    private YearlyOxygenChartBinding(View root, Object[] bindings) {
        // Slot 0 is the card, slot 5 the chart, and slots 1 to 4 the four text views, in the order
        // of the public constructor's parameters.
        this(null, root, (BloodOxygenYearlyChartsView) bindings[5], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialCardView) bindings[0]);
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.avgTitle.setTag(null);
        this.maxTitle.setTag(null);
        this.minTitle.setTag(null);
        this.yearTitle.setTag(null);
        while_(root);
        return_();
    }

    /**
     * This only hands the views to the superclass; it resets no tags and requests no pass.
     */
    public YearlyOxygenChartBinding(Object bindingComponent, View root, BloodOxygenYearlyChartsView chartView,
            MaterialTextView avgText, MaterialTextView maxText, MaterialTextView minText,
            MaterialTextView titleText, MaterialCardView cardView) {
        super(bindingComponent, root, chartView, avgText, maxText, minText, titleText, cardView);
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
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
    public final void catch_() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelString = null;
        app.bloodoxygen.BloodOxygenWeeklyData viewModel = mViewModel;
        android.text.SpannableString minTitle_android_text_SpannableStringMinTitle = null;
        android.text.SpannableString averageTitle_android_text_SpannableStringAverageTitle = null;
        android.text.SpannableString maxTitle_android_text_SpannableStringMaxTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four values null, and each text view then receives null
                // through setText.
                if (viewModel != null) {
                    // read viewModel.label
                    labelString = viewModel.label;
                    // read viewModel.minTitle
                    minTitle_android_text_SpannableStringMinTitle = viewModel.minTitle;
                    // read viewModel.avgTitle
                    averageTitle_android_text_SpannableStringAverageTitle = viewModel.avgTitle;
                    // read viewModel.maxTitle
                    maxTitle_android_text_SpannableStringMaxTitle = viewModel.maxTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.adapters.BindingAdapters.setText(this.avgTitle, averageTitle_android_text_SpannableStringAverageTitle);
            app.adapters.BindingAdapters.setText(this.maxTitle, maxTitle_android_text_SpannableStringMaxTitle);
            app.adapters.BindingAdapters.setText(this.minTitle, minTitle_android_text_SpannableStringMinTitle);
            app.adapters.BindingAdapters.setText(this.yearTitle, labelString);
        }
    }
}
