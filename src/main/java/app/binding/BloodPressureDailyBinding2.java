/*
 * Binds the daily blood-pressure screen layout to typed view fields and has no data expressions.
 * The public constructor has switch_ collect 28 view slots from the root, passing viewIds, which
 * gives each view id its slot number, and then hands some of those slots to the base constructor.
 * The dirty-flag methods share one long under the instance lock: return_ marks a pass as needed,
 * native_ reports whether any bit is still set, and catch_ only clears the flags because there is
 * nothing to bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public final class BloodPressureDailyBinding2 extends BloodPressureDailyBindingBase {
   /**
    * Maps view ids to slot indexes 1 to 27 of the bindings array; slot 0 is not listed and is cast
    * to the root CoordinatorLayout in the constructor.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Starts at -1, with every bit set, so a new binding reports pending work; return_ in the
    * constructor then overwrites it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIds.put(2131362042, 1);
      viewIds.put(2131363537, 2);
      viewIds.put(2131363258, 3);
      viewIds.put(2131363245, 4);
      viewIds.put(2131363218, 5);
      viewIds.put(2131363221, 6);
      viewIds.put(2131363241, 7);
      viewIds.put(2131363238, 8);
      viewIds.put(2131363215, 9);
      viewIds.put(2131363234, 10);
      viewIds.put(2131363235, 11);
      viewIds.put(2131363211, 12);
      viewIds.put(2131363212, 13);
      viewIds.put(2131363236, 14);
      viewIds.put(2131363237, 15);
      viewIds.put(2131363213, 16);
      viewIds.put(2131363214, 17);
      viewIds.put(2131363232, 18);
      viewIds.put(2131363233, 19);
      viewIds.put(2131363209, 20);
      viewIds.put(2131363210, 21);
      viewIds.put(2131363224, 22);
      viewIds.put(2131362179, 23);
      viewIds.put(2131363242, 24);
      viewIds.put(2131362178, 25);
      viewIds.put(2131363222, 26);
      viewIds.put(2131363247, 27);
   }

   public BloodPressureDailyBinding2(View root) {
      // 28 is the array length, one more than the highest slot index (27) in viewIds; null is
      // passed where ReminderFormBinding2 passes its included layouts.
      this(root, switch_(root, 28, null, viewIds));
   }

   private BloodPressureDailyBinding2(View root, Object[] bindings) {
      // 14 slots reach the base class in its parameter order, not slot order: for example, slot 25
      // becomes the first chart view and slot 27 the RecyclerView.
      super(null, root, (BloodPressureDailyAndDetailsChartsView) bindings[25], (BloodPressureDailyAndDetailsChartsView) bindings[23], (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[21], (MaterialTextView) bindings[13], (MaterialTextView) bindings[17], (LinearLayoutCompat) bindings[5], (AppCompatImageButton) bindings[22], (MaterialTextView) bindings[19], (MaterialTextView) bindings[11], (MaterialTextView) bindings[15], (MaterialTextView) bindings[7], (HorizontalScrollView) bindings[24], (RecyclerView) bindings[27]);

      this.iconView.setTag(null);

      // Runs only after every field is assigned, and return_ then sets the first dirty bit.
      while_(root);
      return_();
   }

   @Override
   public final void catch_() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean native_() {
      synchronized (this) {
         if (dirtyFlags != 0L) return true;
      }
      return false;
   }

   @Override
   public final void return_() {
      synchronized (this) {
         dirtyFlags = 1L;
      }

      extends_();
   }

   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
