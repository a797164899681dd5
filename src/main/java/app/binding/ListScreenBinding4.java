/*
 * Holds the typed views of a list screen: a coordinator, an extended floating action button and a
 * RecyclerView. The inflate helper passes the caller's parent and attach choice straight to
 * AUX_2.public_.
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

public abstract class ListScreenBinding4 extends androidx.databinding.AUX_2 {
   public static final int NO_ID = 0;
   public final CoordinatorLayout coordinator;
   public final ExtendedFloatingActionButton fab;
   public final RecyclerView list;

   /**
    * Passes root and attachToRoot on unchanged; the cast relies on public_ producing this binding
    * type for the layout it is given.
    */
   public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
       return (ListScreenBinding4) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_dnd, root, attachToRoot, null);
   }

   /**
    * The final fields are assigned once here, and the component goes to the AUX_2 constructor
    * together with the root.
    */
   public ListScreenBinding4(Object component, View root, AppBarLayout appBar, CoordinatorLayout coordinator, ExtendedFloatingActionButton fab, RecyclerView list) {
      super(root, 0, component);
      this.coordinator = coordinator;
      this.fab = fab;
      this.list = list;
   }
}
