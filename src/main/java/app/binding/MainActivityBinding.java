/*
 * Abstract holder of final references to a screen's app bar, icon image, coordinator, view pager,
 * included ProgressBinding, divider, swipe-refresh layout and tabs. Instances come from inflate,
 * where data binding builds the concrete class for the layout resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MainActivityBinding extends androidx.databinding.AUX_2
{
    public final AppBarLayout appBar;
    public final AppCompatImageView icon;
    public final CoordinatorLayout coordinator;
    public final ViewPager2 pager;
    public final ProgressBinding includedLayout;
    public final View divider;
    public final SwipeRefreshLayout refreshLayout;
    public final TabLayout tabs;
    
    public MainActivityBinding(final Object o, final View view, final AppBarLayout appBar, final AppCompatImageView backgroundImage, final CoordinatorLayout coordinator, final ViewPager2 pager, final ProgressBinding progressLayout, final View dividerView, final SwipeRefreshLayout swipeRefresh, final TabLayout tabs) {
        // The superclass gets the root view, a 1 and the first argument. The parameters
        // backgroundImage, progressLayout, dividerView and swipeRefresh are stored as icon,
        // includedLayout, divider and refreshLayout.
        super(view, 1, o);
        this.appBar = appBar;
        this.icon = backgroundImage;
        this.coordinator = coordinator;
        this.pager = pager;
        this.includedLayout = progressLayout;
        this.divider = dividerView;
        this.refreshLayout = swipeRefresh;
        this.tabs = tabs;
    }
    
    public static MainActivityBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // reading the shared mapper makes sure its holder class is initialized
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        // Because attachToParent is false, the parent only supplies layout parameters and the
        // caller must add the returned root itself. The null argument passes no binding component.
        return (MainActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558513, viewGroup, false, null);
    }
}
