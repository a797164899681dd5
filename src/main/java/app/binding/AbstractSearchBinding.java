/*
 * Abstract data-binding base for a screen with a search bar, toolbar and app bar inside a
 * coordinator, an extended floating action button, a content layout, a nested ProgressBinding, a
 * divider and a RecyclerView. inflate builds an instance from the fragment_call_contacts_edit
 * layout through AUX_2.public_. The constructor stores each passed view in a final field after the
 * super call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.search.SearchBar;

import hu.selronia.tibowa.R;

public abstract class AbstractSearchBinding extends androidx.databinding.AUX_2 {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Stored separately from component, which only reaches the super call.
     */
    public final androidx.databinding.Con_2 bindingComponent;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final ExtendedFloatingActionButton fab;

    public final LinearLayoutCompat contentLayout;

    /**
     * A nested binding, not a plain view.
     */
    public final ProgressBinding contentContainer;

    public final View divider;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    public final SearchBar searchBar;


    /**
     * Passes the parent and attachToRoot straight through, with a null last argument; the cast
     * throws ClassCastException if the binding made for that layout is not an
     * AbstractSearchBinding.
     */
    public static AbstractSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AbstractSearchBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_call_contacts_edit, root, attachToRoot, null);
    }

    public AbstractSearchBinding(final Object component,
                                          final View root,
                                          final androidx.databinding.Con_2 bindingComponent,
                                          final AppBarLayout appBar,
                                          final CoordinatorLayout coordinator,
                                          final ExtendedFloatingActionButton fab,
                                          final LinearLayoutCompat contentLayout,
                                          final ProgressBinding contentContainer,
                                          final View divider,
                                          final RecyclerView list,
                                          final MaterialToolbar toolbar,
                                          final SearchBar searchBar
    ) {
        // Passes 1 here, where the other abstract bases in this package pass 2.
        super(root, 1, component);

        this.bindingComponent = bindingComponent;

        this.appBar = appBar;

        this.coordinator = coordinator;

        this.fab = fab;

        this.contentLayout = contentLayout;

        this.contentContainer = contentContainer;

        this.divider = divider;

        this.list = list;

        this.toolbar = toolbar;

        this.searchBar = searchBar;
    }

}
