/*
 * Abstract binding that keeps two final view references, a CoordinatorLayout and a
 * GridRecyclerView list, and sets both once in its constructor, passing a count of 0 to the
 * superclass.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import hu.selronia.tibowa.ui.GridRecyclerView;

public abstract class GridScreenBinding extends androidx.databinding.AUX_2 {
  public static final int bindingVersion = 0;

  public final CoordinatorLayout coordinatorLayout;

  public final GridRecyclerView gridList;

  public GridScreenBinding(Object component, View root, CoordinatorLayout coordinatorLayout,
      GridRecyclerView gridList) {
    super(root, 0, component);
    this.coordinatorLayout = coordinatorLayout;
    this.gridList = gridList;
  }
}
