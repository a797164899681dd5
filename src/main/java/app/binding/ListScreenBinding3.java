/*
 * Abstract holder for a list screen with a coordinator, an extended floating action button and a
 * recycler list. inflate builds it from the fragment_reminder layout through AUX_2.public_, and a
 * subclass passes the found views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.R;

public abstract class ListScreenBinding3 extends androidx.databinding.AUX_2 {
    public static final int NO_ID = 0;
    public final CoordinatorLayout coordinator;
    public final ExtendedFloatingActionButton fab;
    public final RecyclerView recyclerList;

    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast relies on public_ returning the binding made for this layout; attachToRoot is
        // forwarded unchanged.
        return (ListScreenBinding3) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_reminder, root, attachToRoot, null);
    }

    public ListScreenBinding3(Object bindingComponent, View view, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ExtendedFloatingActionButton extendedFloatingActionButton, RecyclerView recyclerView) {
        // The app bar view is accepted, but only the coordinator, fab and list are stored.
        super(view, 0, bindingComponent);
        this.coordinator = coordinatorLayout;
        this.fab = extendedFloatingActionButton;
        this.recyclerList = recyclerView;
    }
}
