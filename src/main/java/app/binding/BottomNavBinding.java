/*
 * Binds a layout whose root is a ConstraintLayout holding three BottomNavigationViews, all found
 * through the id table. No values are bound: return_ sets a dirty bit and catch_ only clears it,
 * so native_ reports pending work just between those two calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding
        extends NavigationBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362879, 1);
        sViewsWithIds.put(2131362881, 2);
        sViewsWithIds.put(2131362882, 3);
        sViewsWithIds.put(2131362884, 4);
    }

    public BottomNavBinding(View view) {
        // There are five slots: the root at 0 and four id-table views at 1 to 4. Slot 1 is filled
        // but is not passed to the superclass.
        this(view, androidx.databinding.AUX_2.switch_(view, 5, null, sViewsWithIds));
    }

    private BottomNavBinding(View view, Object[] mapBindings) {
        super(null, view, (ConstraintLayout) mapBindings[0], (BottomNavigationView) mapBindings[2], (BottomNavigationView) mapBindings[3], (BottomNavigationView) mapBindings[4]);
        root.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        extends_();
    }

    /**
     * No observable fields are tracked here, so a field change never marks this binding dirty.
     */
    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        return false;
    }
}
