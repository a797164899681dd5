/*
 * Binds a screen with a collapsing toolbar, tabs and a pager from an eight-slot view array: slot 0
 * is the CoordinatorLayout, slot 7 the extended floating action button, slot 6 the ViewPager2 and
 * slot 5 the TabLayout, all passed to MainPagerBinding. The flag methods guard mDirtyFlags with
 * the object's lock; return_ sets bit 1 and calls extends_, native_ reports a pending bit, and
 * catch_ clears the flags with no view to update. throws_ rejects every change report.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ToolbarTabsBindingImpl extends MainPagerBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 is replaced by 1 once the constructor calls return_.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The first four pairs are the same as in the table of AppBarRecyclerBindingImpl; slots 5
        // to 7 differ.
        sparseIntArray.put(2131362042, 1);
        sparseIntArray.put(2131362193, 2);
        sparseIntArray.put(2131362191, 3);
        sparseIntArray.put(2131363537, 4);
        sparseIntArray.put(2131363461, 5);
        sparseIntArray.put(2131363086, 6);
        sparseIntArray.put(2131362401, 7);
    }

    public ToolbarTabsBindingImpl(View view) {
        // 8 is one more than the highest slot value, 7.
        this(view, AUX_2.switch_(view, 8, null, sViewsWithIds));
    }

    private ToolbarTabsBindingImpl(View view, Object[] bindings) {
        super(null, view, (CoordinatorLayout) bindings[0], (ExtendedFloatingActionButton) bindings[7], (ViewPager2) bindings[6], (TabLayout) bindings[5]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) bindings[3];
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) bindings[7];
        ViewPager2 viewPager2 = (ViewPager2) bindings[6];
        TabLayout tabLayout = (TabLayout) bindings[5];
        MaterialToolbar materialToolbar = (MaterialToolbar) bindings[4];
        this.coordinator.setTag(null);
        while_(view);
        this.return_();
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
    public final boolean throws_(int i11, int i12, Object obj) {
        return false;
    }
}
