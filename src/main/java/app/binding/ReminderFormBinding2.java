/*
 * Binds the alarm edit form to AlarmEditViewModel. catch_ reads the AlarmEntity held in the view
 * model's alarmLive, writes its name into the text input and its enabled state into the switch,
 * and on the initial pass attaches two ReminderFormListener instances. The included progress
 * layout is a child binding: it gets the lifecycle owner, invalidation and pending-work checks
 * from this binding, and it runs its own pass after this one. catch_ takes and clears dirtyFlags
 * under the lock before it applies anything, so a change that arrives during a pass sets fresh
 * bits for the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.adapters.BindingAdapters;
import app.alarm.AlarmEditViewModel;
import hu.selronia.tibowa.db.AlarmEntity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ReminderFormBinding2 extends AbstractEditFormBinding {
   /**
    * Registers one include under parent slot 1 whose binding goes into slot 4; the constructor
    * casts that slot to ProgressBinding.
    */
   public static final IncludedLayouts INCLUDES;
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Each listener is created with this binding and a selector of 0 or 1; catch_ attaches the
    * first one to the name input and the second to the enabled switch.
    */
   public final ReminderFormListener textListener = new ReminderFormListener(this, 0);
   public final ReminderFormListener toggleListener = new ReminderFormListener(this, 1);
   /**
    * -1 marks every bit dirty until return_ in the constructor replaces it with 16.
    */
   public long dirtyFlags = -1L;

   static {
      INCLUDES = new IncludedLayouts(17);
      INCLUDES.setIncludes(1, new String[]{"incl_progress_indicator_layout"}, new int[]{4}, new int[]{2131558575});
      viewIds.put(2131363537, 5);
      viewIds.put(2131362023, 6);
      viewIds.put(2131363518, 7);
      viewIds.put(2131363514, 8);
      viewIds.put(2131363502, 9);
      viewIds.put(2131363503, 10);
      viewIds.put(2131363504, 11);
      viewIds.put(2131363505, 12);
      viewIds.put(2131363506, 13);
      viewIds.put(2131363507, 14);
      viewIds.put(2131363508, 15);
      viewIds.put(2131361962, 16);
   }

   public ReminderFormBinding2(View root) {
      // 17 slots, indexes 0 to 16, cover the tagged views, the viewIds entries and the included
      // binding.
      this(root, switch_(root, 17, INCLUDES, viewIds));
   }

   // Slot 7 (the time field's layout) is found but not kept.
   private ReminderFormBinding2(View root, Object[] bindings) {
      // Slot 16 is a ViewStub wrapped in Con_2, and slot 4 is the included progress binding, which
      // is only available because INCLUDES was passed.
      super(null, root, new androidx.databinding.Con_2((ViewStub) bindings[16]),
            (TextInputEditText) bindings[2], (TextInputLayout) bindings[6], (AppBarLayout) bindings[1],
            (CoordinatorLayout) bindings[0], (ProgressBinding) bindings[4],
            (ToggleButton) bindings[9], (ToggleButton) bindings[10], (ToggleButton) bindings[11],
            (ToggleButton) bindings[12], (ToggleButton) bindings[13], (ToggleButton) bindings[14],
            (ToggleButton) bindings[15], (MaterialSwitch) bindings[3], (TextInputEditText) bindings[8],
            (MaterialToolbar) bindings[5]);

      // Stores this binding in bindingComponent.native_; catch_ later runs a pass on
      // bindingComponent.class_ whenever that is not null.
      this.bindingComponent.native_ = this;
      this.emailInput.setTag(null);
      this.appBar.setTag(null);
      this.coordinator.setTag(null);

      // The child binding is registered only when the include was found.
      if (this.contentContainer != null) {
         setContainedBinding(this.contentContainer);
      }

      this.enabledSwitch.setTag(null);

      while_(root);
      return_();
   }

   @Override
   public final void catch_() {
      long flags;
      synchronized (this) {
         flags = dirtyFlags;
         dirtyFlags = 0L;
      }

      // Read once so that the whole pass uses a single view model reference.
      AlarmEditViewModel vm = viewModel;
      boolean enabled = false;
      String alarmName;
      // 25 covers bits 1, 8 and 16, so the alarm is read again after a live-data change or on the
      // initial pass.
      if ((25L & flags) != 0L) {
         androidx.lifecycle.MediatorLiveData<Object> alarmLive = null;
         if (vm != null) {
            alarmLive = vm.alarmLive;
         }

         // Passes alarmLive, which may be null, to import_ as local field 0, the index that
         // throws_ treats as the alarm live data.
         import_(0, alarmLive);
         AlarmEntity alarm = null;
         if (alarmLive != null) {
            alarm = (AlarmEntity) alarmLive.getValue();
         }

         // With no view model, live data or alarm, the name stays null and enabled stays false, so
         // both views are cleared.
         if (alarm != null) {
            alarmName = alarm.getName();
            enabled = alarm.isEnabled();
         } else {
            alarmName = null;
         }
      } else {
         alarmName = null;
      }

      if ((25L & flags) != 0L) {
         // Written only when bit 1, 8 or 16 is set: for example, flags of 2 from the included
         // layout give 25 & 2 = 0 and leave both views untouched.
         BindingAdapters.setText(this.emailInput, alarmName);
         com.bumptech.glide.prN_2.i(this.enabledSwitch, enabled);
      }

      // listeners are attached only on the first full binding
      if ((16L & flags) != 0L) {
         BindingAdapters.setTextWatcher(this.emailInput, null, this.textListener);
         com.bumptech.glide.prN_2.k(this.enabledSwitch, null, this.toggleListener);
      }

      // After this binding's views are set, the included binding runs its own pass, and so does
      // the binding in bindingComponent.class_ when it is not null.
      this.contentContainer.class_();
      androidx.databinding.AUX_2 container = this.bindingComponent.class_;
      if (container != null) {
         container.class_();
      }
   }

   @Override
   public final boolean native_() {
      synchronized (this) {
         if (dirtyFlags != 0L) return true;
      }

      if (contentContainer.native_()) return true;

      return false;
   }

   /**
    * Field id 0 marks the alarm live data dirty (bit 1) and returns true; any other id leaves the
    * flags alone and returns false.
    */
   public final boolean onChangeModel(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            dirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void return_() {
      synchronized (this) {
         dirtyFlags = 16L;
      }

      contentContainer.return_();
      extends_();
   }

   @Override
   public final void throw_(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      super.throw_(lifecycleOwner);
      contentContainer.throw_(lifecycleOwner);
   }

   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      // localFieldId 0 is the alarm live data and 1 is the included progress binding; for the
      // latter only field id 0 sets bit 2. The method returns true only when it sets a bit.
      switch (localFieldId) {
         case 0:
            androidx.lifecycle.MediatorLiveData<Object> model = (androidx.lifecycle.MediatorLiveData<Object>) object;
            return this.onChangeModel(fieldId);
         case 1:
            ProgressBinding container = (ProgressBinding) object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 2L;
               }
               return true;
            }
            return false;
         default:
            return false;
      }
   }
}
