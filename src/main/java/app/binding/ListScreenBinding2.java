/*
 * Abstract binding that holds non-null references to a screen's CoordinatorLayout,
 * ExtendedFloatingActionButton and RecyclerView. Its constructor stores them after passing the
 * root view, 0 and the binding component to AUX_2.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ListScreenBinding2 extends androidx.databinding.AUX_2 {

    /**
     * Set to 0 in the static block and not changed afterwards.
     */
    public static final int DEFAULT_FLAGS;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ExtendedFloatingActionButton actionButton;
    @NonNull
    public final RecyclerView itemList;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ListScreenBinding2(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout, ExtendedFloatingActionButton actionButton, RecyclerView itemList) {
        super(_root, 0, _bindingComponent);
        this.coordinatorLayout = coordinatorLayout;
        this.actionButton = actionButton;
        this.itemList = itemList;
    }
}
