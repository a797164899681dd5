/*
 * Abstract binding base holding the views of the notification edit layout as final fields:
 * coordinator, search field and its input layout, pager and toolbar. It also has a settable
 * NotificationLoader view model. inflate passes R.layout.fragment_notification_edit to
 * AUX_2.public_ and casts the result, so it throws ClassCastException if that call returns a
 * binding of another type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.filter.ui.NotificationLoader;

import hu.selronia.tibowa.R;

public abstract class SearchToolbarBinding extends AUX_2
{
    public static final int NO_INDEX;
    
    public final CoordinatorLayout coordinator;
    
    public final TextInputEditText searchField;
    
    public final TextInputLayout inputLayout;
    
    public final ViewPager2 pager;
    
    public final MaterialToolbar toolbar;
    
    public NotificationLoader viewModel;
    
    public static SearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SearchToolbarBinding) AUX_2.public_(inflater, R.layout.fragment_notification_edit, root, attachToRoot, null);
    }

    public SearchToolbarBinding(final Object o, final View view, final CoordinatorLayout coordinator, final TextInputEditText searchField, final TextInputLayout inputLayout, final ViewPager2 pager, final MaterialToolbar toolbar) {
        // This passes 1 as the second super argument, where the TabPagerBinding base passes 0.
        super(view, 1, o);
        this.coordinator = coordinator;
        this.searchField = searchField;
        this.inputLayout = inputLayout;
        this.pager = pager;
        this.toolbar = toolbar;
    }
    
    static {
        NO_INDEX = 0;
    }
}
