/*
 * Binds a yearly sleep card from a fifteen-slot view array: slot 13 is the SleepYearlyChartsView,
 * slot 0 the card and slots 1 to 5 the five text views. mDirtyFlags is shared by the lock-guarded
 * flag methods; return_ sets bit 2 and calls extends_, and catch_ takes and clears the bits, then,
 * when bit 1 or 2 is set, writes the five strings of mViewModel into the texts. native_ reports
 * pending bits, and throws_ rejects every change report.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.sleep.chart.SleepWeeklySummary;
import hu.selronia.tibowa.ui.sleep.SleepYearlyChartsView;

public final class SleepYearlyChartsBindingImpl extends SleepYearlyChartsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Identical key-to-slot pairs to the table in SleepWeeklyChartsBindingImpl, covering slots
        // 6 to 14.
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


    public SleepYearlyChartsBindingImpl(View root) {
        // 15 is one past the highest slot value, 14.
        this(root, androidx.databinding.AUX_2.switch_(root, 15, null, sViewsWithIds));
    }

    private SleepYearlyChartsBindingImpl(View root, Object[] bindings) {
        this(null, root, (SleepYearlyChartsView) bindings[13], (MaterialTextView) bindings[1], (MaterialCardView) bindings[0], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5]);
        // Replaced by 2 when return_ runs below, so the first pass sees only bit 2.
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mTitleText.setTag(null);
        this.mSummaryText.setTag(null);
        this.mValueText.setTag(null);
        this.mAverageText.setTag(null);
        this.mFooterText.setTag(null);
        while_(root);
        return_();
    }

    public SleepYearlyChartsBindingImpl(Object obj, View view, SleepYearlyChartsView sleepYearlyChartsView, MaterialTextView materialTextView, MaterialCardView materialCardView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        super(obj, view, sleepYearlyChartsView, materialTextView, materialCardView, materialTextView2, materialTextView3, materialTextView4, materialTextView5);
    }

    @Override
    public final void catch_() {
        long j11;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        synchronized (this) {
            j11 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SleepWeeklySummary sleepWeeklySummary = this.mViewModel;
        // Mask 3 holds bits 1 and 2; with bit 2 from return_ the test passes, and with a null
        // mViewModel all five strings stay null.
        if ((j11 & 3) == 0 || sleepWeeklySummary == null) {
            str2 = null;
            str = null;
            str3 = null;
            str4 = null;
            str5 = null;
        } else {
            // The temporaries only reshuffle values: once done, str5 holds title, str4 avgTitle,
            // str3 maxTitle, str2 minTitle and str the unit, the order the setText calls below
            // read them in.
            str3 = sleepWeeklySummary.title;
            String str6 = sleepWeeklySummary.unit;
            String str7 = sleepWeeklySummary.minTitle;
            String str8 = sleepWeeklySummary.avgTitle;
            String str9 = str3;
            str3 = sleepWeeklySummary.maxTitle;
            str = str6;
            str5 = str9;
            String str10 = str7;
            str4 = str8;
            str2 = str10;
        }
        // Writes happen whenever the mask matches, so the null strings from a missing model are
        // written too.
        if ((j11 & 3) != 0) {
            BindingAdapters.setText(this.mTitleText, str5);
            BindingAdapters.setText(this.mSummaryText, str4);
            BindingAdapters.setText(this.mValueText, str3);
            BindingAdapters.setText(this.mAverageText, str2);
            BindingAdapters.setText(this.mFooterText, str);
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
