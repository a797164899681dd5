/*
 * Turns pending dirty bits into text writes for SleepDailyBinding. Construction looks the views up
 * from root through the base switch_ helper and takes each from a fixed slot of the returned
 * array. It then clears the tags of the card and five texts and marks the binding dirty through
 * return_. catch_ later takes the bits under the instance lock and, if bit 1 or 2 is set, writes
 * five model strings through BindingAdapters.setText. native_ reports whether such work is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.sleep.chart.SleepDailyData;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

public final class SleepDailyBindingImpl extends SleepDailyBinding {
    /**
     * Lookup table from view id to array slot, filled once in the static block with slots 6 to 15.
     * The ids are raw numbers rather than R.id references.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bit set of pending rebind work, read and reset under the instance lock by catch_, return_
     * and native_.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131363259, 6);
        VIEW_IDS.put(2131363218, 7);
        VIEW_IDS.put(2131363221, 8);
        VIEW_IDS.put(2131363390, 9);
        VIEW_IDS.put(2131363384, 10);
        VIEW_IDS.put(2131363386, 11);
        VIEW_IDS.put(2131363388, 12);
        VIEW_IDS.put(2131363206, 13);
        VIEW_IDS.put(2131362178, 14);
        VIEW_IDS.put(2131363222, 15);
    }


    public SleepDailyBindingImpl(View root) {
        // The array switch_ builds from root goes straight to the private constructor, with no
        // bindingComponent.
        this(root, androidx.databinding.AUX_2.switch_(root, 16, null, VIEW_IDS));
    }

    private SleepDailyBindingImpl(View root, Object[] bindings) {
        // Slot mapping: 0 is the card, 1 titleText, 2 to 5 the four lower texts, 13 actionButton
        // and 14 chartView. The VIEW_IDS slots 6 to 12 and 15 are not read here.
        this(null, root, (SleepDailyAndDetailsChartsView) bindings[14], (MaterialButton) bindings[13], (MaterialTextView) bindings[1], (MaterialCardView) bindings[0], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5]);
        // Starts with every bit set; return_ below replaces the value with 2.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.dailyText.setTag(null);
        this.durationText.setTag(null);
        this.scoreText.setTag(null);
        this.dateText.setTag(null);
        // while_ receives root after the tags are cleared and before return_ requests the first
        // rebind.
        while_(root);
        return_();
    }

    public SleepDailyBindingImpl(Object _bindingComponent, View _root,
            SleepDailyAndDetailsChartsView chartView, MaterialButton actionButton,
            MaterialTextView titleText, MaterialCardView card, MaterialTextView dailyText,
            MaterialTextView durationText, MaterialTextView scoreText, MaterialTextView dateText) {
        super(_bindingComponent, _root, chartView, actionButton, titleText, card, dailyText,
                durationText, scoreText, dateText);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String bindingTitle;
        String bindingAwakeTitle;
        String bindingSummaryTitle;
        String bindingLightTitle;
        String bindingDeepTitle;
        synchronized (this) {
            // Snapshot and reset happen in one synchronized block, so a bit set by another thread
            // after this point stays for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SleepDailyData sleepDailyData = this.viewModel;
        // Only bits 1 and 2 count. Example: after return_ the value is 2, and 2 & 3 = 2, so all
        // five texts are written. With 0, nothing is touched, even if viewModel has changed.
        long dirtyFlags2 = dirtyFlags & 3;
        // With bits set but no model, the five strings stay null and the texts are still written
        // with null.
        if (dirtyFlags2 == 0 || sleepDailyData == null) {
            bindingTitle = null;
            bindingAwakeTitle = null;
            bindingSummaryTitle = null;
            bindingLightTitle = null;
            bindingDeepTitle = null;
        } else {
            bindingTitle = sleepDailyData.dateLabel;
            bindingAwakeTitle = sleepDailyData.awakeTitle;
            bindingSummaryTitle = sleepDailyData.summaryTitle;
            bindingLightTitle = sleepDailyData.lightTitle;
            bindingDeepTitle = sleepDailyData.deepTitle;
        }
        if (dirtyFlags2 != 0) {
            // The model fields do not match the views by name. dailyText receives awakeTitle,
            // durationText deepTitle, scoreText lightTitle and dateText summaryTitle, while
            // titleText receives dateLabel.
            BindingAdapters.setText(this.titleText, bindingTitle);
            BindingAdapters.setText(this.dailyText, bindingAwakeTitle);
            BindingAdapters.setText(this.durationText, bindingDeepTitle);
            BindingAdapters.setText(this.scoreText, bindingLightTitle);
            BindingAdapters.setText(this.dateText, bindingSummaryTitle);
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Overwrites any pending bits rather than adding to them; extends_ is then called
            // outside the lock.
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
