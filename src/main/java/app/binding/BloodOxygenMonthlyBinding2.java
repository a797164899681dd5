/*
 * Binds one MonthlyPeriodData to a monthly blood-oxygen card, where four text views receive its
 * title, minTitle, avgTitle and maxTitle. The views are gathered into a 13-slot array and handed
 * to the superclass, and invalidateAll then schedules the first pass. executeBindings copies and
 * clears the dirty bits under the object's lock, then writes the four texts whenever bit 0x1 or
 * 0x2 is set.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;

import app.bloodoxygen.MonthlyPeriodData;
import app.adapters.BindingAdapters;

public final class BloodOxygenMonthlyBinding2 extends BloodOxygenMonthlyBinding {

    /**
     * Maps layout view ids to array slots 5 through 12 for views that are reached by id.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces the value with 0x2.
     */
    public long dirtyFlags = -1L;

    // view id -> binding index for views without a binding expression
    static {
        viewIndexMap.put(2131363259, 5);
        viewIndexMap.put(2131363218, 6);
        viewIndexMap.put(2131363221, 7);
        viewIndexMap.put(2131363225, 8);
        viewIndexMap.put(2131363228, 9);
        viewIndexMap.put(2131363204, 10);
        viewIndexMap.put(2131362178, 11);
        viewIndexMap.put(2131363222, 12);
    }

    public BloodOxygenMonthlyBinding2(View root) {
        // The array has 13 slots so that the highest mapped index, 12, fits.
        this(root, androidx.databinding.AUX_2.switch_(root, 13, null, viewIndexMap));
    }

    private BloodOxygenMonthlyBinding2(View root, Object[] bindings) {
        super(null, root
                , (BloodOxygenMonthlyChartsView) bindings[11]
                , (MaterialTextView) bindings[4]
                , (MaterialTextView) bindings[2]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[1]
                , (MaterialCardView) bindings[0]
                );

        // Clears the layout tags on these views now that fields hold them.
        this.maxText.setTag(null);
        this.minText.setTag(null);
        this.avgText.setTag(null);
        this.dateText.setTag(null);
        this.card.setTag(null);

        setRootTag(root);
        // Sets 0x2, so the first executeBindings writes all four texts.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone is enough because the only mask tested in
            // executeBindings, 0x3, includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // No observable fields are registered, so a change notification never marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so a flag raised while views
            // are being written waits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataTitle = null;
        SpannableString dataMinTitle = null;
        SpannableString dataAvgTitle = null;
        SpannableString dataMaxTitle = null;
        MonthlyPeriodData data = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model all four locals stay null, so each text view is set to null.
                if (data != null) {
                    // read data.title
                    dataTitle = data.title;
                    // read data.minTitle
                    dataMinTitle = data.minTitle;
                    // read data.avgTitle
                    dataAvgTitle = data.avgTitle;
                    // read data.maxTitle
                    dataMaxTitle = data.maxTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view gets the title of its matching field: maxText shows maxTitle, minText shows
            // minTitle and avgText shows avgTitle. Keep this mapping when renaming fields.
            BindingAdapters.setText(this.maxText, dataMaxTitle);
            BindingAdapters.setText(this.minText, dataMinTitle);
            BindingAdapters.setText(this.avgText, dataAvgTitle);
            BindingAdapters.setText(this.dateText, dataTitle);
        }
    }
}
