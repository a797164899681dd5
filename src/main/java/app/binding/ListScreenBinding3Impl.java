/*
 * Binds the reminder list screen into four slots: the root coordinator at 0, and the app bar,
 * action button and list by id. They are handed to the base in its own constructor order. One
 * dirty word is the only state. return_ sets it and calls extends_, catch_ clears it, and native_
 * reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.R;

/**
 * Binding of the reminder list screen (layout fragment_reminder): an app bar, a list and an
 * extended action button; it has no bound expressions.
 */
public final class ListScreenBinding3Impl extends ListScreenBinding3 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.action_fab, 2);
        sViewsWithIds.put(R.id.grid_list, 3);
    }

    public ListScreenBinding3Impl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 4, null, sViewsWithIds));
    }

    private ListScreenBinding3Impl(View root, Object[] bindings) {
        // The base takes the app bar first and then the root coordinator, so the argument order
        // differs from the slot order.
        super(null, root, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0],
                (ExtendedFloatingActionButton) bindings[2], (RecyclerView) bindings[3]);
        // Only the root, which has no id entry, has its tag cleared.
        this.coordinator.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no change report can mark this binding dirty.
        return false;
    }
}
