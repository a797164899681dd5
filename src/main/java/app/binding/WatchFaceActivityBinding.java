/*
 * Binds a screen rooted in a CoordinatorLayout with an app bar, toolbar and container, and hands
 * those views to ToolbarCoordinatorBinding. It has no bound variables, so the dirty-flag word only
 * records that a rebind was requested. catch_ clears that word without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import hu.selronia.tibowa.R;

public final class WatchFaceActivityBinding extends ToolbarCoordinatorBinding {
    /**
     * Slot 0 of the array is cast to the CoordinatorLayout root, so these three ids fill slots 1
     * to 3, which is why the array size passed below is 4.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Every bit is set at first, so native_ reports pending work even before return_ runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.app_bar, 1);
        viewsWithIds.put(R.id.app_toolbar, 2);
        viewsWithIds.put(R.id.container, 3);
    }

    public WatchFaceActivityBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 4, null, viewsWithIds));
    }

    // Receives the views already mapped from the layout
    private WatchFaceActivityBinding(View view, Object[] bindings) {
        super(null, view, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[3], (MaterialToolbar) bindings[2]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        extends_();
    }

    /**
     * No observed fields exist, so a change notification never marks this binding dirty.
     */
    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
