/*
 * Holds final references for a layout with an app bar, a coordinator, a ViewPager2, a nested
 * ProgressBinding and an overlay view. inflate creates it through AUX_2.public_ with no binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import hu.selronia.tibowa.R;

public abstract class ViewPagerScreenBinding extends androidx.databinding.AUX_2
{

    public static final int defaultFlag = 0;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final View overlay;

    public final ViewPager2 viewPager;
    public final ProgressBinding pagerModel;

    public static ViewPagerScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ViewPagerScreenBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_device_settings, root, attachToRoot, null);
    }

    /**
     * The last View parameter becomes overlay, and the first View is the root passed to the
     * superclass.
     */
    public ViewPagerScreenBinding(Object obj, View view, AppBarLayout appbarlayout, CoordinatorLayout coordinatorlayout, ViewPager2 viewpager2, ProgressBinding progressbinding, View view1)
    {
        super(view, 1, obj);
        appBar = appbarlayout;
        coordinator = coordinatorlayout;
        viewPager = viewpager2;
        // pagerModel is a nested binding, so its views are reached through it, not through fields
        // here.
        pagerModel = progressbinding;
        overlay = view1;
    }
}
