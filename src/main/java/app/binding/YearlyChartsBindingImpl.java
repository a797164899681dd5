/*
 * Binds a yearly step summary card from the StepDayData held in mState. The constructor casts the
 * found views, clears the tags on the card and six header views, and marks a full rebind through
 * return_. catch_ snapshots and clears the pending bits, then fills the title and four summary
 * labels and loads an icon only if data is present. The bits live in dirtyFlags and are read and
 * written only under this object's lock.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.stats.StepDayData;
import hu.selronia.tibowa.ui.step.StepYearlyChartsView;

public final class YearlyChartsBindingImpl extends YearlyChartsBinding2 {
    /**
     * Slots 7 to 14 come from these eight ids, and only slot 13, the yearly charts view, becomes a
     * field. Slot 0 is the card and slots 1 to 6 the tagged header views.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363259, 7);
        sparseIntArray.put(2131363218, 8);
        sparseIntArray.put(2131363433, 9);
        sparseIntArray.put(2131363435, 10);
        sparseIntArray.put(2131363437, 11);
        sparseIntArray.put(2131363429, 12);
        sparseIntArray.put(2131362178, 13);
        sparseIntArray.put(2131363222, 14);
    }


    public YearlyChartsBindingImpl(View root) {
        // The 15 passed here spans every slot up to 14 that the id map uses.
        this(root, androidx.databinding.AUX_2.switch_(root, 15, null, sViewsWithIds));
    }

    private YearlyChartsBindingImpl(View root, Object[] bindings) {
        this(null, root, (StepYearlyChartsView) bindings[13], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6]);
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.summaryLabel1.setTag(null);
        this.summaryLabel2.setTag(null);
        this.summaryLabel3.setTag(null);
        this.summaryLabel4.setTag(null);
        // Binding and the first dirty mark happen last, once all fields and tags are in place.
        while_(root);
        return_();
    }

    public YearlyChartsBindingImpl(Object obj, View view, StepYearlyChartsView chartsView, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView summaryLabel1, MaterialTextView summaryLabel2, MaterialTextView summaryLabel3, MaterialTextView summaryLabel4) {
        super(obj, view, chartsView, icon, title, card, summaryLabel1, summaryLabel2, summaryLabel3, summaryLabel4);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // One locked read-and-zero, so a bit marked while the views update is kept for the
            // following pass.
            this.dirtyFlags = 0;
        }
        int i;
        String label;
        SpannableString avgTitle;
        SpannableString totalTitle;
        SpannableString minTitle;
        SpannableString maxTitle;
        Drawable drawable;
        // A single read of mState keeps the title, labels and icon of one pass consistent with one
        // object.
        StepDayData data = this.mState;
        if ((dirtyFlags & 3) != 0) {
            if (data != null) {
                label = data.label;
                avgTitle = data.avgTitle;
                totalTitle = data.totalTitle;
                minTitle = data.minTitle;
                maxTitle = data.maxTitle;
            } else {
                label = null;
                avgTitle = null;
                minTitle = null;
                maxTitle = null;
                totalTitle = null;
            }
            // Whether data exists decides the icon: bit 8 is set with data, bit 4 without.
            if (data != null) {
                i = 1;
            } else {
                i = 0;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = i != 0 ? dirtyFlags | 8 : dirtyFlags | 4;
            }
        } else {
            label = null;
            avgTitle = null;
            minTitle = null;
            maxTitle = null;
            totalTitle = null;
            i = 0;
        }
        // The icon is only resolved when data is bound.
        if ((dirtyFlags & 8) != 0) {
            int dayCount = 0;
            if (data != null) {
                dayCount = data.dayCount;
            }
            // dayCount from the data serves as the drawable resource id, and for_ supplies the
            // context for AppCompatResources.getDrawable.
            drawable = AppCompatResources.getDrawable(for_.getContext(), dayCount);
        } else {
            drawable = null;
        }
        // Example: flags 1 with null data give 1 & 3 = 1 and i = 0, so the drawable stays null and
        // the icon is cleared. With data and flags 2, bit 8 loads it and it is kept.
        if ((dirtyFlags & 3) == 0 || i == 0) {
            drawable = null;
        }
        if ((dirtyFlags & 3) != 0) {
            this.icon.setImageDrawable(drawable);
            BindingAdapters.setText(this.title, label);
            // The yearly card places totalTitle in the first label and avgTitle in the last;
            // maxTitle and minTitle sit between them.
            BindingAdapters.setText(this.summaryLabel1, totalTitle);
            BindingAdapters.setText(this.summaryLabel2, maxTitle);
            BindingAdapters.setText(this.summaryLabel3, minTitle);
            BindingAdapters.setText(this.summaryLabel4, avgTitle);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // Any waiting bit, including the 2 from return_, makes this true.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Replaces pending bits with 2, so catch_ redoes every view in one pass.
            this.dirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int i2, Object obj) {
        // No observed fields exist here, so this returns false for every report.
        return false;
    }
}
