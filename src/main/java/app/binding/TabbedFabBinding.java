/*
 * Binds a tabbed pager screen with two extended floating action buttons and no bound values. The
 * constructor fills nine slots, eight of them by id, then calls return_, which sets bit 0x1.
 * catch_ only clears the flags and throws_ ignores every change, so a pass leaves the views as
 * they were inflated.
 */
package app.binding;

import hu.selronia.tibowa.R;

public final class TabbedFabBinding extends TabPagerFabBinding  {

    /**
     * Slot 0, cast to the coordinator layout, is the only slot with no id entry and the only view
     * whose tag the constructor resets.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.app_action_bar, 1);
        sViewIds.put(R.id.app_ongoing_layout_collapsed, 2);
        sViewIds.put(R.id.app_logo_image, 3);
        sViewIds.put(R.id.app_toolbar, 4);
        sViewIds.put(R.id.app_menu_tabs, 5);
        sViewIds.put(R.id.app_view_pager, 6);
        sViewIds.put(R.id.inspect_fab, 7);
        sViewIds.put(R.id.export_fab, 8);
    }
    public long mDirtyFlags = -1L;

    public TabbedFabBinding(android.view.View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 9, null, sViewIds));
    }
    private TabbedFabBinding(android.view.View root, Object[] bindings) {
        super(null, root, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[8]
            );
        this.coordinatorLayout.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Clearing the flags is all a pass does, so native_ reports false afterwards unless the flags
     * are set again.
     */
    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
