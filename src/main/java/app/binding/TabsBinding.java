/*
 * Concrete binding for a tab screen. The public constructor collects the views under root into an
 * array keyed by VIEW_INDEXES. The private constructor then picks the root layout, pager and tab
 * layout out of that array, hands them to TabPagerBinding2 and marks the binding dirty. dirtyFlags
 * is the only state and is guarded by this object's lock: return_ sets it to 1, catch_ clears it
 * and native_ reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

public final class TabsBinding extends TabPagerBinding2 {

    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.apps_button, 1);
        VIEW_INDEXES.put(R.id.appbar, 2);
        VIEW_INDEXES.put(R.id.settings_button, 3);
        VIEW_INDEXES.put(R.id.tabs, 4);
        VIEW_INDEXES.put(R.id.tab_layout, 5);
        VIEW_INDEXES.put(R.id.view_pager, 6);
    }

    /**
     * This long is written only under the lock in the methods below. Code reading it elsewhere
     * should take the same lock, because a non-volatile long is not guaranteed to be read
     * atomically.
     */
    public long dirtyFlags;

    public TabsBinding(View root) {
        // The array is read at indexes 0, 5 and 6, so it must hold at least seven entries. Index 0
        // is not in VIEW_INDEXES and is taken as the root layout.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, VIEW_INDEXES));
    }

    private TabsBinding(View root, Object[] bindings) {
        this(null, root, (CoordinatorLayout) bindings[0], (ViewPager2) bindings[6], (TabLayout) bindings[5]);
        this.rootLayout.setTag(null);
        while_(root);
        return_();
    }

    public TabsBinding(@NonNull Object mapBindings, @NonNull View root, @NonNull CoordinatorLayout rootLayout, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        super(mapBindings, root, rootLayout, viewPager, tabLayout);
    }

    @Override
    public void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void return_() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.extends_();
    }

    @Override
    public boolean native_() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean throws_(int i, int i1, Object o) {
        return false;
    }

}
