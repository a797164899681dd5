/*
 * Wraps an inflated view tree in a binding. AUX_2.switch_ fills an eleven-slot array from
 * viewIndexes, and the constructor passes five of those views to CardListBinding and tags slots 0
 * and 1 null. The remaining slots are only type-checked. No variable feeds any view, so dirtyFlags
 * only moves between the constructor's return_, native_'s check and catch_'s reset.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardDetailBinding extends CardListBinding {

    /**
     * Keys map only to slots 2 through 10. Slots 0 and 1 have no key and are read as the
     * NestedScrollView root and its LinearLayoutCompat child.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * Starts at -1L, all bits set, so native_ returns true until return_ narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIndexes = sparseintarray;
        sparseintarray.put(2131363744, 2);
        sparseintarray.put(2131363746, 3);
        sparseintarray.put(2131363745, 4);
        sparseintarray.put(2131363750, 5);
        sparseintarray.put(2131363752, 6);
        sparseintarray.put(2131363751, 7);
        sparseintarray.put(2131363749, 8);
        sparseintarray.put(2131363748, 9);
        sparseintarray.put(2131363747, 10);
    }

    public CardDetailBinding(View view) {
        this(view, AUX_2.switch_(view, 11, null, viewIndexes));
    }

    private CardDetailBinding(View view, Object[] aobj) {
        super(null, view, (MaterialCardView) aobj[2], (MaterialTextView) aobj[4],
                (AppCompatImageButton) aobj[10], (MaterialCardView) aobj[5], (MaterialTextView) aobj[7]);
        // Casting slots 3, 9, 8 and 6 checks their view types, so a mismatch throws
        // ClassCastException while the binding is built.
        MaterialTextView materialtextview1 = (MaterialTextView) aobj[3];
        MaterialTextView materialtextview2 = (MaterialTextView) aobj[9];
        MaterialTextView materialtextview3 = (MaterialTextView) aobj[8];
        MaterialTextView materialtextview5 = (MaterialTextView) aobj[6];
        ((NestedScrollView) aobj[0]).setTag(null);
        ((LinearLayoutCompat) aobj[1]).setTag(null);
        while_(view);
        // return_ runs only after every slot is cast and tagged, so the binding is complete when
        // the dirty bit is set and extends_ is called.
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        return false;
    }
}
