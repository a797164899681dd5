/*
 * Binds a weekly sleep card: the constructor casts the inflated views out of a fifteen-slot array,
 * passes them to SleepWeeklyBinding, clears the tags on the card and four texts, and requests a
 * first binding. catch_ takes and clears mDirtyFlags under the object's lock, then, when bit 1 or
 * 2 is set, copies five strings from the SleepWeeklyData in viewModel into five text views.
 * return_ sets bit 2, so every full refresh rewrites the texts; throws_ accepts no change reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.sleep.chart.SleepWeeklyData;
import hu.selronia.tibowa.ui.sleep.SleepWeeklyChartsView;

public final class SleepWeeklyChartsBindingImpl extends SleepWeeklyBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Same key-to-slot pairs as the table in SleepYearlyChartsBindingImpl, covering slots 6 to
        // 14; slots 0 to 5 have no key here.
        sViewsWithIds.put(2131363259, 6);
        sViewsWithIds.put(2131363218, 7);
        sViewsWithIds.put(2131363221, 8);
        sViewsWithIds.put(2131363433, 9);
        sViewsWithIds.put(2131363435, 10);
        sViewsWithIds.put(2131363437, 11);
        sViewsWithIds.put(2131363429, 12);
        sViewsWithIds.put(2131362178, 13);
        sViewsWithIds.put(2131363222, 14);
    }

    public SleepWeeklyChartsBindingImpl(View root) {
        this(root, switch_(root, 15, null, sViewsWithIds));
    }

    // Made from the inflated row (row_sleep_weekly): the card is slot 0, the title, average, minimum
    // and maximum texts slots 1 to 4, the date text the id view of slot 7 and the chart slot 13.
    private SleepWeeklyChartsBindingImpl(View root, Object[] bindings) {
        this(null, root, (SleepWeeklyChartsView) bindings[13], (MaterialTextView) bindings[1],
                (MaterialCardView) bindings[0], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[4], (MaterialTextView) bindings[7]);
        // The -1 is overwritten by return_ at the end of this constructor, leaving only bit 2
        // pending.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.averageText.setTag(null);
        this.minText.setTag(null);
        this.maxText.setTag(null);
        while_(root);
        return_();
    }

    public SleepWeeklyChartsBindingImpl(Object obj, View view, SleepWeeklyChartsView sleepWeeklyChartsView, MaterialTextView materialTextView, MaterialCardView materialCardView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        super(obj, view, sleepWeeklyChartsView, materialTextView, materialCardView, materialTextView2, materialTextView3, materialTextView4, materialTextView5);
    }

    @Override
    public final void catch_() {
        long j11;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        // Reading and zeroing in one locked step means a bit set while the views are being updated
        // lands in the fresh field and triggers another pass instead of being wiped.
        synchronized (this) {
            j11 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SleepWeeklyData sleepWeeklyData = this.viewModel;
        // Mask 3 covers bits 1 and 2. Example: with flags 2 from return_, 2 & 3 = 2, so the five
        // fields are read; with flags 0 or a null viewModel every string stays null.
        if ((j11 & 3) == 0 || sleepWeeklyData == null) {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
            str5 = null;
        } else {
            str = sleepWeeklyData.title;
            str2 = sleepWeeklyData.unit;
            str3 = sleepWeeklyData.minTitle;
            str4 = sleepWeeklyData.avgTitle;
            str5 = sleepWeeklyData.maxTitle;
        }
        // The same mask guards writing, so a null viewModel with bit 2 set writes null into all
        // five texts rather than leaving old values in place.
        if ((j11 & 3) != 0) {
            BindingAdapters.setText(this.titleText, str);
            BindingAdapters.setText(this.averageText, str4);
            BindingAdapters.setText(this.minText, str5);
            BindingAdapters.setText(this.maxText, str3);
            BindingAdapters.setText(this.dateText, str2);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int i11, int i12, Object obj) {
        return false;
    }
}
