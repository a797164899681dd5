package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Base binding for a list screen with a coordinator, a floating action button and a list.
 */
public abstract class ListScreenBinding3 extends androidx.databinding.AUX_2 {
    public static final int NO_ID = 0;
    public final CoordinatorLayout coordinator;
    public final ExtendedFloatingActionButton fab;
    public final RecyclerView recyclerList;

    /**
     * The app bar is accepted but not kept, so it is not reachable through this binding.
     */
    public ListScreenBinding3(Object bindingComponent, View view, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ExtendedFloatingActionButton extendedFloatingActionButton, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.coordinator = coordinatorLayout;
        this.fab = extendedFloatingActionButton;
        this.recyclerList = recyclerView;
    }
}
