/*
 * Binds a tabbed pager layout that has no data expressions and keeps the coordinator, ViewPager2
 * and TabLayout from the resolved slots. dirtyFlags only records whether a pass is pending:
 * return_ sets bit 4, native_ reports whether any bit is set, and catch_ clears them all under the
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding2 extends TabPagerBinding {
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Starts at 0; the return_ call in the constructor sets it to 4.
    */
   public long dirtyFlags;

   static {
      viewIds.put(2131362042, 1);
      viewIds.put(2131362193, 2);
      viewIds.put(2131362191, 3);
      viewIds.put(2131363537, 4);
      viewIds.put(2131363461, 5);
      viewIds.put(2131363086, 6);
   }

   public TabbedPagerBinding2(View root) {
      // 7 slots, indexes 0 to 6; slots 1 to 4 are listed in viewIds but are not passed on.
      this(root, androidx.databinding.AUX_2.switch_(root, 7, null, viewIds));
   }

   private TabbedPagerBinding2(View root, Object[] bindings) {
      // The pager comes from slot 6 and the tabs from slot 5, so the slot order is reversed from
      // the parameter order.
      this(null, root, (CoordinatorLayout) bindings[0], (ViewPager2) bindings[6], (TabLayout) bindings[5]);
      this.coordinator.setTag(null);
      while_(root);
      return_();
   }

   public TabbedPagerBinding2(Object component, View root, CoordinatorLayout coordinator, ViewPager2 pager, TabLayout tabs) {
      super(component, root, coordinator, pager, tabs);
   }

   @Override
   public final void catch_() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean native_() {
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final void return_() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      this.extends_();
   }

   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
