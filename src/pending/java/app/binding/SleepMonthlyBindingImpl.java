package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.sleep.chart.SleepPeriodData;
import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;

/**
 * Binds the five SleepPeriodData titles to the monthly card's texts, using the same dirty-flag
 * scheme as the daily card.
 */
public final class SleepMonthlyBindingImpl extends SleepMonthlyBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131363259, 6);
        VIEW_IDS.put(2131363218, 7);
        VIEW_IDS.put(2131363221, 8);
        VIEW_IDS.put(2131363433, 9);
        VIEW_IDS.put(2131363435, 10);
        VIEW_IDS.put(2131363437, 11);
        VIEW_IDS.put(2131363429, 12);
        VIEW_IDS.put(2131362178, 13);
        VIEW_IDS.put(2131363222, 14);
    }

    public SleepMonthlyBindingImpl(Object _bindingComponent, View _root,
            SleepMonthlyChartsView chartView, MaterialTextView titleText, MaterialCardView card,
            MaterialTextView averageText, MaterialTextView minText, MaterialTextView maxText,
            MaterialTextView dateText) {
        super(_bindingComponent, _root, chartView, titleText, card, averageText, minText, maxText,
                dateText);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String bindingTitleFirst;
        String bindingTitleFourth;
        String bindingTitleSecond;
        String bindingTitleFifth;
        String bindingTitleThird;
        // Flags are read and cleared together under the lock so that no pending change is lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SleepPeriodData sleepPeriodData = this.viewModel;
        long dirtyFlags2 = dirtyFlags & 3;
        // A null model, or no bits set in the mask of 3, leaves every value null.
        if (dirtyFlags2 == 0 || sleepPeriodData == null) {
            bindingTitleFirst = null;
            bindingTitleFourth = null;
            bindingTitleSecond = null;
            bindingTitleFifth = null;
            bindingTitleThird = null;
        } else {
            bindingTitleFirst = sleepPeriodData.titleFirst;
            bindingTitleFourth = sleepPeriodData.titleFourth;
            bindingTitleSecond = sleepPeriodData.titleSecond;
            bindingTitleFifth = sleepPeriodData.titleFifth;
            bindingTitleThird = sleepPeriodData.titleThird;
        }
        if (dirtyFlags2 != 0) {
            // The ordinal names do not follow the view order: the fifth title goes to averageText,
            // the third to minText, the second to maxText and the fourth to dateText.
            BindingAdapters.setText(this.titleText, bindingTitleFirst);
            BindingAdapters.setText(this.averageText, bindingTitleFifth);
            BindingAdapters.setText(this.minText, bindingTitleThird);
            BindingAdapters.setText(this.maxText, bindingTitleSecond);
            BindingAdapters.setText(this.dateText, bindingTitleFourth);
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // The value 2 falls within the mask of 3 that catch_ checks, so the next pass rewrites
            // every text.
            this.dirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean throws_(int localFieldId, int localFieldId2, Object obj) {
        return false;
    }
}
