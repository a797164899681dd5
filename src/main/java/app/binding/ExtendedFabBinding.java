/*
 * Concrete binding for a list screen that finds a coordinator, an extended floating action button
 * and a RecyclerView in an inflated root and passes them to ListScreenBinding2; it observes
 * nothing and binds no data. return_ sets dirtyFlags to 0x1, native_ reports true while they are
 * nonzero, and catch_ only resets them to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabBinding extends ListScreenBinding2  {

public static final SparseIntArray viewIdToIndex;
static {
viewIdToIndex = new SparseIntArray();
viewIdToIndex.put(2131362042, 1);
viewIdToIndex.put(2131362193, 2);
viewIdToIndex.put(2131362191, 3);
viewIdToIndex.put(2131363537, 4);
viewIdToIndex.put(2131362398, 5);
viewIdToIndex.put(2131363047, 6);
}
public long dirtyFlags;


    public ExtendedFabBinding(View root) {
        // The array has 7 slots: slot 0 plus the six mapped slots 1 to 6.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, viewIdToIndex));
    }

    private ExtendedFabBinding(View root, Object[] bindings) {
        // Only slots 0, 5 and 6 are used; slots 1 to 4 are mapped but not passed on.
        this(null, root, (CoordinatorLayout) bindings[0], (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[6]);
        // Clears the coordinator's tag before the root is given to while_.
        this.coordinatorLayout.setTag(null);
        while_(root);
        return_();
    }

    public ExtendedFabBinding(final Object bindingComponent,
                              final View root,
                              final CoordinatorLayout contentContainerLayout,
final ExtendedFloatingActionButton fabOverflow,
final RecyclerView list
) {
        super(bindingComponent, root, contentContainerLayout, fabOverflow, list
);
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
        synchronized(this) {
            dirtyFlags = 0x1;
        }

extends_();
}

    @Override
    public final boolean throws_(final int localFieldId,
                                  final int fieldId,
                                  final Object object) {
        // Nothing is observed, so every change report is declined.
        return false;
    }
    }
