/*
 * Binds the daily sleep details screen: views come from the layout through viewIndexMap, and five
 * header and detail texts are copied from a SleepDailyData view model. setViewModel stores the
 * model, sets flag bit 1, notifies property 4 and calls extends_; return_ sets bit 2 for the first
 * full pass. catch_ takes and clears the flags under the lock and, when bit 1 or 2 is set, writes
 * all five texts together, using null when no model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import app.sleep.chart.SleepDailyData;

public final class SleepDetailsBinding2 extends SleepDetailsBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Bit 1 marks a new view model and bit 2 the initial pass; the value is -1 during
     * construction.
     */
    public long dirtyFlags;

    @Override
    public final boolean throws_(int mIndex, int localFieldId, Object observable) {
        return false;
    }

    @Override
    public final void setViewModel(SleepDailyData viewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        extends_();
    }

    public SleepDetailsBinding2(View view) {
        // switch_ gets 22 with viewIndexMap, and the constructor reads indices up to 21 of the
        // result.
        this(view, switch_(view, 22, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private SleepDetailsBinding2(View view, Object[] bindings) {
        super(null, view, (SleepDailyAndDetailsChartsView) bindings[19], (SleepDailyAndDetailsChartsView) bindings[17], (CoordinatorLayout) bindings[0], (LinearLayoutCompat) bindings[10], (AppCompatImageButton) bindings[16], (MaterialTextView) bindings[1], (HorizontalScrollView) bindings[18], (RecyclerView) bindings[21], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[2]);
        this.dirtyFlags = -1L;
        // Tags are cleared on the root and the five text views; the other views passed to the
        // parent keep theirs.
        this.main.setTag(null);
        this.returnTitle.setTag(null);
        this.textViewHeaderDeepSleep.setTag(null);
        this.textView7.setTag(null);
        this.textViewDate.setTag(null);
        this.textViewDetailDeepSleep.setTag(null);
        while_(view);
        return_();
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirty;
        String summaryTitle;
        String deepTitle;
        String dateLabel;
        String awakeTitle;
        String lightTitle;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SleepDailyData sleepDailyData = this.mViewModel;
        // Mask 3 covers both bits: after setViewModel(m) on a bound screen, dirty is 1, 1 & 3 = 1,
        // and all five texts are rewritten from m.
        long dataDirty = dirty & 3;
        // With no model the five views are still written, with null, so a cleared model blanks
        // them.
        if (dataDirty == 0 || sleepDailyData == null) {
            summaryTitle = null;
            deepTitle = null;
            dateLabel = null;
            awakeTitle = null;
            lightTitle = null;
        } else {
            dateLabel = sleepDailyData.dateLabel;
            awakeTitle = sleepDailyData.awakeTitle;
            summaryTitle = sleepDailyData.summaryTitle;
            deepTitle = sleepDailyData.deepTitle;
            lightTitle = sleepDailyData.lightTitle;
        }
        // All five texts are written together even if only one changed, because the flags do not
        // track fields separately.
        if (dataDirty != 0) {
            BindingAdapters.setText(this.returnTitle, dateLabel);
            BindingAdapters.setText(this.textViewHeaderDeepSleep, awakeTitle);
            BindingAdapters.setText(this.textView7, deepTitle);
            BindingAdapters.setText(this.textViewDate, lightTitle);
            BindingAdapters.setText(this.textViewDetailDeepSleep, summaryTitle);
        }
    }

    static {
        // Maps layout ids to slots 6 to 21; slots 17 and 19 are the two chart views given to the
        // parent, 18 the scroll view and 21 the list.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131362042, 6);
        sparseIntArray.put(2131363537, 7);
        sparseIntArray.put(2131363258, 8);
        sparseIntArray.put(2131363245, 9);
        sparseIntArray.put(2131363218, 10);
        sparseIntArray.put(2131363221, 11);
        sparseIntArray.put(2131363390, 12);
        sparseIntArray.put(2131363384, 13);
        sparseIntArray.put(2131363386, 14);
        sparseIntArray.put(2131363388, 15);
        sparseIntArray.put(2131363224, 16);
        sparseIntArray.put(2131362179, 17);
        sparseIntArray.put(2131363242, 18);
        sparseIntArray.put(2131362178, 19);
        sparseIntArray.put(2131363222, 20);
        sparseIntArray.put(2131363247, 21);
    }
}
