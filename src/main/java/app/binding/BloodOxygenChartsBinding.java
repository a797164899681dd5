/*
 * Binds a blood oxygen daily data object to four text views of a card that also holds a chart
 * view. The public constructor collects 14 views through switch_ with the id table and hands them
 * to the base class. It then clears the tags of the bound views and calls return_, which marks the
 * binding dirty. Later, catch_ takes the dirty bits under the lock, clears them, and copies the
 * label and three spannable titles from viewModel into the texts. native_ reports whether any bits
 * are still pending.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import app.adapters.BindingAdapters;
import app.bloodoxygen.BloodOxygenDailyData;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

public final class BloodOxygenChartsBinding extends BloodOxygenDetailsBinding {

    /**
     * Maps layout ids of views that get no tag cleared to their slots in the 14-entry array from
     * switch_. It fills slots 5 to 13, while slots 0 to 4 hold the card and texts whose tags the
     * constructor clears.
     */
    public static final SparseIntArray sViewIds;

    /**
     * Bit set of pending changes, read and written here only inside synchronized blocks. It starts
     * as all ones, and return_ overwrites it with 2 before the constructor finishes.
     */
    public long mDirtyFlags = -1L;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.more_image, 5);
        sparseIntArray.put(R.id.average_title_text, 6);
        sparseIntArray.put(R.id.centerImage, 7);
        sparseIntArray.put(R.id.centerLeftImage, 8);
        sparseIntArray.put(R.id.centerRightImage, 9);
        sparseIntArray.put(R.id.max_image, 10);
        sparseIntArray.put(R.id.max_title_text, 11);
        sparseIntArray.put(R.id.chartView, 12);
        sparseIntArray.put(R.id.min_image, 13);
    }

    public BloodOxygenChartsBinding(View view) {
        this(view, switch_(view, 14, null, sViewIds));
    }

    // Receives the views found once by the public constructor.
    private BloodOxygenChartsBinding(View rootView, Object[] objectArray) {
        // The array is built before this constructor runs, so super can take every view in one
        // call: slot 12 is the chart, slot 11 the button, and slots 0 to 4 the card and texts, in
        // the base constructor's order.
        super(null, rootView, (BloodOxygenDailyAndDetailsChartsView) objectArray[12],
                (com.google.android.material.textview.MaterialTextView) objectArray[4],
                (com.google.android.material.button.MaterialButton) objectArray[11],
                (com.google.android.material.textview.MaterialTextView) objectArray[2],
                (com.google.android.material.textview.MaterialTextView) objectArray[3],
                (com.google.android.material.textview.MaterialTextView) objectArray[1],
                (com.google.android.material.card.MaterialCardView) objectArray[0]);
        this.avgValueText.setTag((Object) null);
        this.maxValueText.setTag((Object) null);
        this.minValueText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.cardView.setTag((Object) null);
        while_(rootView);
        // Sets the flags to 2, so the first catch_ pass writes every text.
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing together under the lock means a change flagged while the texts
            // below are being set stays pending for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        BloodOxygenDailyData viewModel = this.viewModel;

        String title = null;
        SpannableString max = null;
        SpannableString average = null;
        SpannableString min = null;

        // Mask 3 covers bits 0 and 1. After return_ the flags are 2, and 2 & 3 = 2, so the values
        // are read. If viewModel is null, all four locals stay null and are still written below,
        // which empties the texts.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                title = viewModel.label;
                min = viewModel.minTitle;
                average = viewModel.avgTitle;
                max = viewModel.maxTitle;
            }
        }

        // Nothing here writes to the card, so it keeps whatever text it already has.
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setText(this.avgValueText, average);
            BindingAdapters.setText(this.maxValueText, max);
            BindingAdapters.setText(this.minValueText, min);
            BindingAdapters.setText(this.titleText, title);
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
        // Returns false for every input and never touches mDirtyFlags.
        return false;
    }
}
