/*
 * Copies four strings from a PulseWeeklyDataAlt into four text views inside a card. Nothing is
 * observed, so throws_ always returns false and the views change only through the dirty bits.
 * invalidateAll sets bit 2, and executeBindings takes and clears the bits under the lock, writing
 * the labels whenever bit 1 or 2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseYearlyChartsView;
import app.pulse.PulseWeeklyDataAlt;
import app.adapters.BindingAdapters;

public final class YearlyChartsBinding
        extends YearlyChartsBaseBinding
{

    /**
     * Layout ids mapped to slots 5 to 12 of the 13-entry array; slot 11 is read as the chart view.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;

    static
    {
        SparseIntArray sparsescreenIntArray = new SparseIntArray();
        viewIndexes = sparsescreenIntArray;
        sparsescreenIntArray.put(2131363259, 5);
        viewIndexes.put(2131363218, 6);
        viewIndexes.put(2131363221, 7);
        viewIndexes.put(2131363225, 8);
        viewIndexes.put(2131363228, 9);
        viewIndexes.put(2131363204, 10);
        viewIndexes.put(2131362178, 11);
        viewIndexes.put(2131363222, 12);
    }

    public YearlyChartsBinding(View root)
    {
        this(root, androidx.databinding.AUX_2.switch_(root, 13, null, viewIndexes));
    }

    private YearlyChartsBinding(View root, Object[] bindings)
    {
        // Slot 11 becomes the chart view, slot 0 the card and slots 1 to 4 the four labels.
        this(null, root, (PulseYearlyChartsView) bindings[11], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialCardView) bindings[0]);
        dirtyFlags = -1L;
        card.setTag(null);
        label1.setTag(null);
        label2.setTag(null);
        label3.setTag(null);
        label4.setTag(null);
        while_(root);
        invalidateAll();
    }

    public YearlyChartsBinding(Object paramObject, View paramView, PulseYearlyChartsView paramPulseYearlyChartsView, MaterialTextView paramMaterialTextView1, MaterialTextView paramMaterialTextView2, MaterialTextView paramMaterialTextView3, MaterialTextView paramMaterialTextView4, MaterialCardView paramMaterialCardView)
    {
        // Views are passed in from outside; the View constructor maps them from the layout.
        super(paramObject, paramView, paramPulseYearlyChartsView, paramMaterialTextView1, paramMaterialTextView2, paramMaterialTextView3, paramMaterialTextView4, paramMaterialCardView);
    }

    @Override
    public final void executeBindings()
    {
        long l1;
        String str1;
        String str2;
        String str3;
        String str4;
        synchronized (this)
        {
            l1 = dirtyFlags;
            dirtyFlags = 0L;
        }
        PulseWeeklyDataAlt localPulseWeeklyDataAlt = data;
        long changed = l1 & 0x3L;
        // A null data object leaves all four strings null, so a pass with a matching bit but no
        // data writes null into every label.
        if (changed != 0L && localPulseWeeklyDataAlt != null)
        {
            str1 = localPulseWeeklyDataAlt.unit;
            str2 = localPulseWeeklyDataAlt.minTitle;
            str3 = localPulseWeeklyDataAlt.avgTitle;
            str4 = localPulseWeeklyDataAlt.maxTitle;
        }
        else
        {
            str1 = null;
            str2 = null;
            str3 = null;
            str4 = null;
        }
        if (changed != 0L)
        {
            // The order is not positional: label1 gets avgTitle, label2 maxTitle, label3 minTitle
            // and label4 unit.
            BindingAdapters.setText(label1, str3);
            BindingAdapters.setText(label2, str4);
            BindingAdapters.setText(label3, str2);
            BindingAdapters.setText(label4, str1);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 2 falls inside the 0x3 mask, so a full rebind rewrites all four labels.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No live data is registered, so every field change returns false.
     */
    @Override
    public final boolean throws_(int paramInt1, int paramInt2, Object paramObject2)
    {
        return false;
    }
}
