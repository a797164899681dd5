/*
 * Binds a monthly step summary card. The constructor casts the found views, clears the tags on the
 * root and six header views, and requests a full rebind. catch_ later copies the unit text, four
 * summary titles and an icon from the MonthlyStepData in chartRenderer into those views. return_
 * sets dirtyFlags, native_ reports it and catch_ takes and clears it, each under this object's
 * lock. When chartRenderer is null, every text is set from null and the icon is cleared.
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
import app.stats.MonthlyStepData;
import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;

public final class MonthlyChartsBindingImpl extends StepMonthlyChartsBinding {
    /**
     * Eight ids fill slots 7 to 14. Only slot 13, the charts view, is cast into a field; slots 0
     * to 6 hold the card and the six tagged header views.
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


    public MonthlyChartsBindingImpl(View root) {
        // 15 slots, 0 to 14, cover both the tagged views and the id lookups.
        this(root, androidx.databinding.AUX_2.switch_(root, 15, null, sViewsWithIds));
    }

    private MonthlyChartsBindingImpl(View root, Object[] bindings) {
        this(null, root, (StepMonthlyChartsView) bindings[13], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6]);
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        this.captionView.setTag(null);
        while_(root);
        return_();
    }

    public MonthlyChartsBindingImpl(Object obj, View view, StepMonthlyChartsView chartsView, AppCompatImageView titleIcon, MaterialTextView titleHeader, MaterialCardView card, MaterialTextView titleHeaderValueLabel, MaterialTextView titleHeaderValueUnit, MaterialTextView titleHeaderSubtitle, MaterialTextView titleHeaderValue) {
        super(obj, view, chartsView, titleIcon, titleHeader, card, titleHeaderValueLabel, titleHeaderValueUnit, titleHeaderSubtitle, titleHeaderValue);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int i;
        String unit;
        SpannableString maxTitle;
        SpannableString totalTitle;
        SpannableString minTitle;
        SpannableString avgTitle;
        Drawable drawable;
        // The field is read once, so every view in one pass is filled from the same object even if
        // chartRenderer is replaced meanwhile.
        MonthlyStepData data = this.chartRenderer;
        if ((dirtyFlags & 3) != 0) {
            if (data != null) {
                unit = data.unit;
                maxTitle = data.maxTitle;
                totalTitle = data.totalTitle;
                minTitle = data.minTitle;
                avgTitle = data.avgTitle;
            } else {
                unit = null;
                maxTitle = null;
                minTitle = null;
                avgTitle = null;
                totalTitle = null;
            }
            // i records whether data is present, and the next step turns it into bit 8 (data) or
            // bit 4 (no data) for the icon.
            if (data != null) {
                i = 1;
            } else {
                i = 0;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = i != 0 ? dirtyFlags | 8 : dirtyFlags | 4;
            }
        } else {
            unit = null;
            maxTitle = null;
            minTitle = null;
            avgTitle = null;
            totalTitle = null;
            i = 0;
        }
        // The icon is only resolved when data is bound.
        if ((dirtyFlags & 8) != 0) {
            // The value in dayCount is passed to AppCompatResources.getDrawable as a drawable
            // resource id, resolved with the context from for_.
            int dayCount = 0;
            if (data != null) {
                dayCount = data.dayCount;
            }
            drawable = AppCompatResources.getDrawable(for_.getContext(), dayCount);
        } else {
            drawable = null;
        }
        // Example: flags 2 with null data set bit 4, not 8, so no drawable is loaded and this
        // check keeps it null. With data, bit 8 loads it and 2 & 3 keeps it.
        if ((dirtyFlags & 3) == 0 || i == 0) {
            drawable = null;
        }
        // Views change only when bit 1 or 2 is pending. The five header texts get unit,
        // totalTitle, avgTitle, minTitle and maxTitle in that order.
        if ((dirtyFlags & 3) != 0) {
            this.iconView.setImageDrawable(drawable);
            BindingAdapters.setText(this.titleView, unit);
            BindingAdapters.setText(this.valueView, totalTitle);
            BindingAdapters.setText(this.subtitleView, avgTitle);
            BindingAdapters.setText(this.footerView, minTitle);
            BindingAdapters.setText(this.captionView, maxTitle);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Sets exactly 2, replacing whatever was pending, which catch_ treats as a full
            // rebind.
            this.dirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int i2, Object obj) {
        return false;
    }
}
