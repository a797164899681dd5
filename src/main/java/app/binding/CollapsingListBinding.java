/*
 * Binds an inflated list screen with a collapsing toolbar. switch_ locates the views through an
 * id-to-slot table, the slots are cast and handed to ListScreenBinding4, and the dirty-flag
 * overrides report and clear pending work. return_ marks the binding dirty during construction and
 * catch_ clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.R;

public final class CollapsingListBinding extends ListScreenBinding4  {

    /**
     * Pairs each view id with the slot where its view is expected in the array the constructor
     * reads. Slot 0, cast to the CoordinatorLayout, is not in this table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.collapseToolbar, 2);
        sViewsWithIds.put(R.id.collapse_toolbar_layout, 3);
        sViewsWithIds.put(R.id.app_toolbar, 4);
        sViewsWithIds.put(R.id.doneFab, 5);
        sViewsWithIds.put(R.id.itemList, 6);
    }
    /**
     * Starts at -1, but field initializers run after super(), and the constructor's return_ then
     * replaces it with 1.
     */
    public long mDirtyFlags = -1;
    

    public CollapsingListBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, sViewsWithIds));
    }
    private CollapsingListBinding(View root, Object[] bindings) {
        // Each cast must match the view the layout places at that id, or construction throws
        // ClassCastException.
        super(null , root ,  (AppBarLayout) bindings[1],  (CoordinatorLayout) bindings[0],  (ExtendedFloatingActionButton) bindings[5],  (RecyclerView) bindings[6]
        );
        this.coordinator.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Returns false for any field id, leaving the dirty flags untouched.
        return false;
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
