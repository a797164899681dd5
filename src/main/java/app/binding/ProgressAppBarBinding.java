/*
 * Binds an app bar screen that embeds one included progress layout, and passes each lifecycle step
 * on to that included binding. The constructor fills nine view slots, registers chartSummary as a
 * contained binding, then calls return_. Dirty state sits in mDirtyFlags, guarded by
 * synchronized(this): return_ sets bit 0x2, a change reported for the included binding sets bit
 * 0x1, and catch_ clears it. return_, native_ and throw_ also call the same method on
 * chartSummary, while catch_ calls its class_.
 */
package app.binding;

import hu.selronia.tibowa.R;

public final class ProgressAppBarBinding extends AppBarTabPagerBinding  {

    public static final IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewIds;
    static {
        // The layout has nine slots in all, and the include registered for the view in slot 1 puts
        // the included layout into slot 3.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"incl_progress_indicator_layout"},
            new int[] {3},
            new int[] {R.layout.incl_progress_indicator_layout});
        // Slots 2 and 4 to 8 are found by id; slots 0, 1 and 3 have no id entry here.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.chart_summary, 2);
        sViewIds.put(R.id.app_ongoing_layout_collapsed, 4);
        sViewIds.put(R.id.app_logo_image, 5);
        sViewIds.put(R.id.app_toolbar, 6);
        sViewIds.put(R.id.app_menu_tabs, 7);
        sViewIds.put(R.id.app_view_pager, 8);
    }
    /**
     * Every bit starts set, and the constructor's call to return_ replaces the value with 0x2.
     */
    public long mDirtyFlags = -1L;

    public ProgressAppBarBinding(android.view.View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 9, sIncludes, sViewIds));
    }
    private ProgressAppBarBinding(android.view.View root, Object[] bindings) {
        super(null, root, (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (app.binding.ProgressBinding) bindings[3]
            , (android.view.View) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            );
        this.appBar.setTag(null);
        this.coordinatorLayout.setTag(null);
        androidx.databinding.AUX_2 chartSummary = this.chartSummary;
        if (chartSummary != null) {
            setContainedBinding(chartSummary);
        }
        while_(root);
        // This runs last so that the pass it requests sees every field already assigned.
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        chartSummary.return_();
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so this returns true even when the
        // outer flags are already cleared.
        if (chartSummary.native_()) {
            return true;
        }
        return false;
    }

    @Override
    public final void throw_(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.throw_(lifecycleOwner);
        chartSummary.throw_(lifecycleOwner);
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeChartSummary((app.binding.ProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChartSummary(app.binding.ProgressBinding ChartSummary, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                    return true;
        }
        return false;
    }


    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the included binding runs class_, so a change it reports
        // during that call sets a fresh bit instead of being wiped.
        chartSummary.class_();
    }
}
