/*
 * Abstract holder for a coordinator, an extended floating action button and a RecyclerView.
 * Instances come from a static inflate that goes through AUX_2.public_ with the fragment_alarm
 * layout.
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

public abstract class ListScreenBinding5 extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_MODE = 0;

    public final CoordinatorLayout coordinator;

    public final ExtendedFloatingActionButton fab;

    public final RecyclerView recyclerView;

    public static ListScreenBinding5 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No binding component is passed. The cast throws ClassCastException if public_ returns
        // anything other than a ListScreenBinding5 for this layout.
        return (ListScreenBinding5) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_alarm, root, attachToRoot, null);
    }

    public ListScreenBinding5(Object bindingComponent, View root, AppBarLayout bar, CoordinatorLayout coordinator, ExtendedFloatingActionButton fab, RecyclerView view) {
        super(root, 0, bindingComponent);

        this.coordinator = coordinator;
        this.fab = fab;
        this.recyclerView = view;
    }
}
