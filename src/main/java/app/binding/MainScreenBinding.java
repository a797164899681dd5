/*
 * Binds the main screen layout, which includes one nested ProgressBinding in slot 3, and keeps its
 * own dirty bits alongside that child's. Every pass, request and lifecycle owner is passed down to
 * the included binding. native_ reports pending work when either this binding or the child has
 * some. A notice from the child, observed as slot 0, sets bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding extends MainActivityBinding {

    /**
     * The private constructor sets this to -1, and its return_ then narrows it to 0x2. Bit 0x1
     * marks a change in the included binding.
     */
    public long mDirtyFlags;
    /**
     * Ten slots. For the view in slot 1 it records one include, incl_progress_indicator_layout,
     * which lands in slot 3 with the listed layout value.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    public static final SparseIntArray sViewsWithIds;

    static {
        MainScreenBinding.sIncludes.setIncludes(
            1,
            new String[]{"incl_progress_indicator_layout"},
            new int[]{3},
            new int[]{2131558575}
        );
        sViewsWithIds = new SparseIntArray();
        MainScreenBinding.sViewsWithIds.put(2131363202, 2);
        MainScreenBinding.sViewsWithIds.put(2131362193, 4);
        MainScreenBinding.sViewsWithIds.put(2131362191, 5);
        MainScreenBinding.sViewsWithIds.put(2131363537, 6);
        MainScreenBinding.sViewsWithIds.put(2131363461, 7);
        MainScreenBinding.sViewsWithIds.put(2131363243, 8);
        MainScreenBinding.sViewsWithIds.put(2131363086, 9);
    }

    public MainScreenBinding(View root) {
        // 10 matches the size given to sIncludes and covers indexes 0 to 9.
        this(root, androidx.databinding.AUX_2.switch_(root, 10, sIncludes, sViewsWithIds));
    }

    private MainScreenBinding(View root, Object[] bindings) {
        this(null, root, (AppBarLayout) bindings[1], (AppCompatImageView) bindings[5], (CoordinatorLayout) bindings[0], (ViewPager2) bindings[9], (ProgressBinding) bindings[3], (View) bindings[2], (SwipeRefreshLayout) bindings[8], (TabLayout) bindings[7]);
        this.mDirtyFlags = -1L;
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        // The included binding is handed over before return_, which also forwards its request to
        // includedLayout.
        setContainedBinding(this.includedLayout);
        while_(root);
        return_();
    }

    public MainScreenBinding(Object bindingComponent, View root, AppBarLayout layout, AppCompatImageView icon, CoordinatorLayout main, ViewPager2 slider, ProgressBinding progress, View divider, SwipeRefreshLayout refresh, TabLayout tabs) {
        super(
            bindingComponent,
            root,
            layout,
            icon,
            main,
            slider,
            progress,
            divider,
            refresh,
            tabs
        );
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // This binding has no bound values of its own, so a pass only clears its bits and runs the
        // child's pass.
        this.includedLayout.class_();
    }

    @Override
    public final boolean native_() {
        // Own bits are checked under the lock and the child's after the lock is released, so the
        // child is never queried while this instance is locked.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.includedLayout.native_()) {
            return true;
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        // The order is own bit, then the child's request, then extends_, so both are dirty by the
        // time extends_ runs.
        this.includedLayout.return_();
        this.extends_();
    }

    @Override
    public final void throw_(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.throw_(lifecycleOwner);
        // Passes the same owner down so the included binding follows this binding's lifecycle.
        this.includedLayout.throw_(lifecycleOwner);
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return this.onChangeProgressBinding((ProgressBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressBinding(ProgressBinding binding, int fieldId) {
        // Any other field id from the child is ignored and returns false.
        if (fieldId == 0) {

            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
