/*
 * Holds the watch-face screen's views: a Con_2 stored as dataHolder, a tab container, a
 * ViewPager2, a toolbar, and a value input with its layout. Its public WatchFaceViewModel field is
 * named viewModel rather than mViewModel as in the other bindings here.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Con_2;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public abstract class WatchFacePagerBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final Con_2 dataHolder;
    public final LinearLayoutCompat tabContainer;
    public final ViewPager2 pager;
    public final MaterialToolbar toolbar;
    public final TextInputEditText valueInput;
    public final TextInputLayout valueLayout;
    // variables
    public WatchFaceViewModel viewModel;

    public WatchFacePagerBinding(Object _bindingComponent, View _root, Con_2 dataHolder, LinearLayoutCompat tabContainer, ViewPager2 pager, MaterialToolbar toolbar, TextInputEditText valueInput, TextInputLayout valueLayout) {
        // Passes 1 as the local field count, as AppBarTabPagerBinding and SliderChartBinding do.
        // The constructor does not assign viewModel.
        super(_root, 1, _bindingComponent);
        this.dataHolder = dataHolder;
        this.tabContainer = tabContainer;
        this.pager = pager;
        this.toolbar = toolbar;
        this.valueInput = valueInput;
        this.valueLayout = valueLayout;
    }

}
