/*
 * Binds a screen whose views come from a seven-slot array: the constructor casts slot 0 to the
 * CoordinatorLayout, slot 1 to the AppBarLayout, slot 5 to the extended floating action button and
 * slot 6 to the RecyclerView, and hands them to ListScreenBinding4. The flag methods share
 * mDirtyFlags under the object's lock: return_ raises bit 4 and calls extends_, native_ reports
 * whether any bit is set, and catch_ clears all bits without touching a view, since nothing here
 * is bound to data. throws_ turns down every change report.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class AppBarRecyclerBindingImpl extends ListScreenBinding4 {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362042, 1);
        sparseIntArray.put(2131362193, 2);
        sparseIntArray.put(2131362191, 3);
        sparseIntArray.put(2131363537, 4);
        sparseIntArray.put(2131362398, 5);
        sparseIntArray.put(2131363323, 6);
    }

    public AppBarRecyclerBindingImpl(View root) {
        // The count 7 is one more than the highest slot value, 6, put into sViewsWithIds.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, sViewsWithIds));
    }

    private AppBarRecyclerBindingImpl(View root, Object[] bindings) {
        this(null, root, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[6]);
        this.coordinator.setTag(null);
        while_(root);
        return_();
    }

    public AppBarRecyclerBindingImpl(Object obj, View view, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ExtendedFloatingActionButton extendedFloatingActionButton, RecyclerView recyclerView) {
        super(obj, view, appBarLayout, coordinatorLayout, extendedFloatingActionButton, recyclerView);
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
            this.mDirtyFlags = 4;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int i11, int i12, Object obj) {
        return false;
    }
}
