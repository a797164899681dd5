/*
 * Holds typed references to an app-bar screen's views: the app bar, coordinator, pager, tab strip,
 * divider and a nested ProgressBinding. The constructor fixes each one.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class AppBarTabPagerBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 pager;
    public final ProgressBinding chartSummary;
    public final View divider;
    public final TabLayout tabLayout;

    public AppBarTabPagerBinding(Object _bindingComponent, View _root, AppBarLayout appBar, CoordinatorLayout coordinatorLayout, ViewPager2 pager, ProgressBinding chartSummary, View divider, TabLayout tabLayout) {
        // Passes 1 as the middle argument. That is the value PlaceholderBinding's constructor
        // names _localFieldCount, so this binding declares one local field to its superclass.
        super(_root, 1, _bindingComponent);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.pager = pager;
        this.chartSummary = chartSummary;
        this.divider = divider;
        this.tabLayout = tabLayout;
    }


}
