/*
 * Binds a screen whose only kept view is its root CoordinatorLayout; the other layout ids in
 * viewIndexMap fill slots that are not passed on. No data is bound: return_ sets a flag and calls
 * extends_, native_ reports the flag, and catch_ only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TabbedPagerBinding extends ContainerBinding {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public TabbedPagerBinding(View view) {
        this(view, switch_(view, 5, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private TabbedPagerBinding(View view, Object[] bindings) {
        // The root is passed to the parent as container; after the flags are set, its tag is
        // cleared through that field.
        super(null, view, (CoordinatorLayout) bindings[0]);
        this.dirtyFlags = -1L;
        ((CoordinatorLayout) this.container).setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Any nonzero value makes native_ true, and the next catch_ clears this 4.
            this.dirtyFlags = 4L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            // With nothing to write, clearing the flags is the whole update.
            this.dirtyFlags = 0L;
        }
    }

    static {
        // Four layout ids fill slots 1 to 4; only slot 0 reaches the parent.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131362042, 1);
        sparseIntArray.put(2131363537, 2);
        sparseIntArray.put(2131363461, 3);
        sparseIntArray.put(2131363086, 4);
    }
}
