/*
 * Holds the watch-face main screen's coordinator, ViewPager2, TabLayout and two extended FABs. Its
 * inflate method builds it from R.layout.fragment_watch_face_main.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

public abstract class TabPagerFabBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final ExtendedFloatingActionButton startFab;
    public final ExtendedFloatingActionButton endFab;

    /**
     * Inflates through AUX_2.public_ with a null binding component and casts the result, so the
     * layout must produce a TabPagerFabBinding.
     */
    public static TabPagerFabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TabPagerFabBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_watch_face_main, root, attachToRoot, null);
    }

    public TabPagerFabBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout, ViewPager2 pager, TabLayout tabLayout, ExtendedFloatingActionButton startFab, ExtendedFloatingActionButton endFab) {
        // Passes 0 as the local field count. The five final view references are set once here.
        super(_root, 0, _bindingComponent);
        this.coordinatorLayout = coordinatorLayout;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.startFab = startFab;
        this.endFab = endFab;
    }


}
