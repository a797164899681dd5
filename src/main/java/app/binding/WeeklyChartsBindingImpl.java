/*
 * Binds a weekly step summary card. Construction casts the found views into the base's fields,
 * clears the tags on the root and six header views, and asks for a full rebind through return_.
 * catch_ takes the pending bits, reads the StepWeeklyData in mState once, and writes its label and
 * four summary titles into the header texts, loading an icon only when data is present. native_
 * tells whether bits are waiting, and throws_ declines every field change.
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
import app.stats.StepWeeklyData;
import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;

public final class WeeklyChartsBindingImpl extends WeeklyChartsBinding {
    /**
     * Eight ids fill slots 7 to 14 of the 15-slot array. Of these only slot 13 is kept, as the
     * charts view; slots 1 to 6 are the tagged header views and slot 0 the card.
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


    public WeeklyChartsBindingImpl(View root) {
        // 15 covers slots 0 through 14, the highest being the id-mapped ones.
        this(root, androidx.databinding.AUX_2.switch_(root, 15, null, sViewsWithIds));
    }

    private WeeklyChartsBindingImpl(View root, Object[] bindings) {
        this(null, root, (StepWeeklyChartsView) bindings[13], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6]);
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.summaryLabel1.setTag(null);
        this.summaryLabel2.setTag(null);
        this.summaryLabel3.setTag(null);
        this.summaryLabel4.setTag(null);
        // Setup ends with while_ and return_, after every cast and tag clear, so the first update
        // runs against complete fields.
        while_(root);
        return_();
    }

    public WeeklyChartsBindingImpl(Object obj, View view, StepWeeklyChartsView chartsView, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView summaryLabel1, MaterialTextView summaryLabel2, MaterialTextView summaryLabel3, MaterialTextView summaryLabel4) {
        super(obj, view, chartsView, icon, title, card, summaryLabel1, summaryLabel2, summaryLabel3, summaryLabel4);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means bits set during this pass survive in the
            // field for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int i;
        String label;
        SpannableString extraTitle;
        SpannableString avgTitle;
        SpannableString minTitle;
        SpannableString maxTitle;
        Drawable drawable;
        // mState is read once, so all five texts and the icon in one pass come from the same
        // object.
        StepWeeklyData data = this.mState;
        if ((dirtyFlags & 3) != 0) {
            if (data != null) {
                label = data.label;
                extraTitle = data.extraTitle;
                avgTitle = data.avgTitle;
                minTitle = data.minTitle;
                maxTitle = data.maxTitle;
            } else {
                label = null;
                extraTitle = null;
                minTitle = null;
                maxTitle = null;
                avgTitle = null;
            }
            // i is 1 only with data. The next step records it as bit 8, or as bit 4 when data is
            // missing.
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
            extraTitle = null;
            minTitle = null;
            maxTitle = null;
            avgTitle = null;
            i = 0;
        }
        // The icon is only resolved when data is bound.
        if ((dirtyFlags & 8) != 0) {
            int dayCount = 0;
            if (data != null) {
                dayCount = data.dayCount;
            }
            // data.dayCount is handed to AppCompatResources.getDrawable as the resource id, with
            // for_ supplying the context.
            drawable = AppCompatResources.getDrawable(for_.getContext(), dayCount);
        } else {
            drawable = null;
        }
        // Example: flags 2 with data present give 2 & 3 = 2 and bit 8, so the drawable loaded
        // above is kept. Flags 2 with null data set only bit 4, and the icon is cleared.
        if ((dirtyFlags & 3) == 0 || i == 0) {
            drawable = null;
        }
        if ((dirtyFlags & 3) != 0) {
            this.icon.setImageDrawable(drawable);
            BindingAdapters.setText(this.title, label);
            // The label order is avgTitle, maxTitle, minTitle, extraTitle. Changing it here
            // changes which figure each label shows.
            BindingAdapters.setText(this.summaryLabel1, avgTitle);
            BindingAdapters.setText(this.summaryLabel2, maxTitle);
            BindingAdapters.setText(this.summaryLabel3, minTitle);
            BindingAdapters.setText(this.summaryLabel4, extraTitle);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // True while any bit, from return_ or set during a previous pass, is still waiting.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Sets exactly 2 rather than adding it, so earlier pending bits collapse into one full
            // rebind.
            this.dirtyFlags = 2;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int i2, Object obj) {
        // No observed fields, so field-change reports are always declined with false.
        return false;
    }
}
