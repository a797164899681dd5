/*
 * Wraps an inflated view tree in a binding. viewIndexes maps keys to slots of the four-element
 * array that AUX_2.switch_ returns, and the constructor hands the slot 0 and slot 3 views to
 * GridScreenBinding. With no bound variables, catch_ only clears dirtyFlags, native_ reports
 * whether any bit is pending, and throws_ rejects every change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import hu.selronia.tibowa.ui.GridRecyclerView;

public final class AppBarBinding extends GridScreenBinding {

    /**
     * No key maps to slot 0, which the constructor reads as the root CoordinatorLayout.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * Starts at -1L, every bit set, so native_ reports pending work until the constructor's
     * return_ replaces it with the single bit 0x4.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIndexes = sparseintarray;
        sparseintarray.put(2131362042, 1);
        sparseintarray.put(2131363537, 2);
        sparseintarray.put(2131363323, 3);
    }

    public AppBarBinding(View view) {
        this(view, AUX_2.switch_(view, 4, null, viewIndexes));
    }

    private AppBarBinding(View view, Object[] aobj) {
        super(null, view, (CoordinatorLayout) aobj[0], (GridRecyclerView) aobj[3]);
        // Each cast checks its slot's view type, so a mismatched tree throws ClassCastException
        // during construction.
        AppBarLayout appbarlayout = (AppBarLayout) aobj[1];
        MaterialToolbar materialtoolbar = (MaterialToolbar) aobj[2];
        coordinatorLayout.setTag(null);
        while_(view);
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
