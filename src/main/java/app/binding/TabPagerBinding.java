/*
 * Abstract binding base for the export main layout, keeping its coordinator, ViewPager2 and
 * TabLayout as final fields. inflate passes R.layout.fragment_export_main to AUX_2.public_ and
 * casts the result to this type. The constructor hands 0 to super as its second argument, and
 * NO_INDEX is fixed at 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

public abstract class TabPagerBinding extends AUX_2
{
    public static final int NO_INDEX;
    
    public final CoordinatorLayout coordinator;
    
    public final ViewPager2 pager;
    
    public final TabLayout tabs;
    
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TabPagerBinding) AUX_2.public_(inflater, R.layout.fragment_export_main, root, attachToRoot, null);
    }

    public TabPagerBinding(final Object o, final View view, final CoordinatorLayout coordinator, final ViewPager2 pager, final TabLayout tabs) {
        super(view, 0, o);
        this.coordinator = coordinator;
        this.pager = pager;
        this.tabs = tabs;
    }
    
    static {
        NO_INDEX = 0;
    }
}
