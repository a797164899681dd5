/*
 * Concrete binding for a layout with an app bar, a coordinator, a view pager and an included
 * layout. It keeps almost no state of its own: invalidation, pending checks and the lifecycle
 * owner are passed on to the contained binding pagerModel. executeBindings clears the local flags
 * and calls class_ on that binding, while a change in observed slot 0 only sets bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public final class MainContentBinding extends ViewPagerScreenBinding
{
    /**
     * Six view slots. Slot 1, the app bar, contains an included layout that lands in slot 3 of the
     * bindings array.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        sIncludes.setIncludes(1, new String[] { "incl_progress_indicator_layout" }, new int[] { 3 }, new int[] { 2131558575 });
        sViewsWithIds = new SparseIntArray();
        // Slots 2, 4 and 5 are views found by id. Slot 2 is passed on as the divider and slot 5 as
        // the pager.
        sViewsWithIds.put(2131363202, 2);
        sViewsWithIds.put(2131363537, 4);
        sViewsWithIds.put(2131363086, 5);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.pagerModel.class_();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the contained binding also counts as pending here.
        if (this.pagerModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full rebind. No code in this class tests individual bits, only whether
            // any bit is set.
            this.mDirtyFlags = 8L;
        }
        this.pagerModel.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        if (n != 0) {
            return false;
        }
        boolean b = true;
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the contained binding observes LiveData with the same owner.
        this.pagerModel.setLifecycleOwner(lifecycleOwner);
    }

    public MainContentBinding(final View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 6, sIncludes, sViewsWithIds));
    }

    private MainContentBinding(final View root, final Object[] bindings) {
        this(null, root, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (ViewPager2) bindings[5], (ProgressBinding) bindings[3], (View) bindings[2]);
        // The flags start with all bits set, and invalidateAll below then sets them to 0x8.
        this.mDirtyFlags = -1L;
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        // Registers pagerModel as a child binding of this one.
        setContainedBinding(this.pagerModel);
        setRootTag(root);
        invalidateAll();
    }

    public MainContentBinding(final Object o, final View view, final AppBarLayout appBar, final CoordinatorLayout coordinator, final ViewPager2 pager, final ProgressBinding progressBinding, final View dividerView) {
        super(o, view, appBar, coordinator, pager, progressBinding, dividerView);
    }
}
