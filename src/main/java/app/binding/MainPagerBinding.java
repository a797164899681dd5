/*
 * Holds the typed views of a tabbed pager screen: a coordinator, an extended floating action
 * button, a ViewPager2 and a TabLayout. They are reached through final fields set once in the
 * constructor, and the inflate helper builds the concrete binding through AUX_2.public_.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

public abstract class MainPagerBinding extends androidx.databinding.AUX_2 {
   public static final int NO_ID = 0;
   public final CoordinatorLayout coordinator;
   public final ExtendedFloatingActionButton fab;
   public final ViewPager2 pager;
   public final TabLayout tabs;

   /**
    * Forwards the parent and attach flag unchanged; the returned object is cast, so public_ must
    * produce this type for the layout it is given.
    */
   public static MainPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
       return (MainPagerBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_call_main, root, attachToRoot, null);
   }

   /**
    * Each view is stored once in a final field; the root, 0 and the component go to the AUX_2
    * constructor.
    */
   public MainPagerBinding(Object component, View root, CoordinatorLayout coordinator, ExtendedFloatingActionButton fab, ViewPager2 pager, TabLayout tabs) {
      super(root, 0, component);
      this.coordinator = coordinator;
      this.fab = fab;
      this.pager = pager;
      this.tabs = tabs;
   }
}
