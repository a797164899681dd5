/*
 * Resolves a coordinator layout, an app bar, an extended floating action button and a list from
 * the root, and hands them to ListScreenBinding4. It observes no data: dirtyFlags only moves
 * between 1, set by return_, and 0, cleared by catch_, and throws_ always reports no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.R;

public final class CollapsingToolbarBinding extends ListScreenBinding4 {
    /**
     * Maps six view ids to slots 1 to 6 of the seven-slot array that switch_ fills; slot 0 has no
     * id here and is read as the coordinator layout.
     */
    public static final SparseIntArray sIdViews;
    public long dirtyFlags = -1L;

    static {
        sIdViews = new SparseIntArray();
    sIdViews.put(R.id.append, 1);
    sIdViews.put(R.id.a_a_c_r_styler_b, 2);
    sIdViews.put(R.id.a_b_c_r_styler, 3);
    sIdViews.put(R.id.leading, 4);
    sIdViews.put(R.id.fab, 5);
    sIdViews.put(R.id.list, 6);
    }

    public CollapsingToolbarBinding(final View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, sIdViews));
    }

    // Views are looked up once and then handed to the base binding.
    private CollapsingToolbarBinding(final View root, final Object[] bindings) {
        super(null, root, ((AppBarLayout) bindings[1]), ((CoordinatorLayout) bindings[0]), ((ExtendedFloatingActionButton) bindings[5]), ((RecyclerView) bindings[6]));
        this.coordinator.setTag((Object)null);
        this.while_(root);
        this.return_();
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.extends_();
    }

    @Override
    public final boolean throws_(final int localFieldId, final int bindingVariableId, final Object object) {
        return false;
    }
}
