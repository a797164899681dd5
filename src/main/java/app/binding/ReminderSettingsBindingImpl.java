/*
 * Keeps the reminder settings views in step with five LiveData fields of a BatteryViewModel.
 * throws_ turns a change on local field 0 to 4 into one dirty bit. catch_ then reads back each
 * group whose mask matches and writes it to the sliders, text inputs, switches and checkbox.
 * dirtyFlags is the shared state, and each method here that changes it does so under the lock on
 * this object. The constructor wires the views, listeners and state.native_ before return_ sets
 * bit 0x80, which sits in every group mask, so the first catch_ refreshes everything and attaches
 * the listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.BatteryViewModel;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

public final class ReminderSettingsBindingImpl extends ReminderSettingsBinding {
  /**
   * Maps view resource ids to slots 9 to 17 of the bindings array. It is shared by all instances
   * and filled once in the static block before any constructor runs.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Pending work as bits: 0x1, 0x2, 0x4, 0x8 and 0x10 mark a change in repeatHours, chargeNotify,
   * notifyEnabled, levelPercent and lowPowerNotify, and 0x80 asks for a full bind. The -1 start
   * value is replaced by 0x80 when the constructor calls return_.
   */
  public long dirtyFlags = -1L;

  /**
   * Built with indexes 0, 1 and 2, these listeners are handed by catch_ to lowPowerSwitch,
   * repeatSwitch and shouldNotChargeCheckbox, in that order, under bit 0x80.
   */
  public final CheckedChangeListener2 mboundView6;

  public final CheckedChangeListener2 mboundView7;

  public final CheckedChangeListener2 mboundView8;

  static {
    // Of these slots, slot 9 reaches the superclass as a plain View, and slot 14 is wrapped in a
    // new Con_2 as a ViewStub.
    sViewsWithIds.put(2131362129, 9);
    sViewsWithIds.put(2131362536, 10);
    sViewsWithIds.put(2131362528, 11);
    sViewsWithIds.put(2131362532, 12);
    sViewsWithIds.put(2131362320, 13);
    sViewsWithIds.put(2131363098, 14);
    sViewsWithIds.put(2131362302, 15);
    sViewsWithIds.put(2131362115, 16);
    sViewsWithIds.put(2131362116, 17);
  }

  public ReminderSettingsBindingImpl(View root) {
    // 18 covers slots 0 to 17, the highest index the private constructor reads.
    this(root, androidx.databinding.AUX_2.switch_(root, 18, null, sViewsWithIds));
  }

  private ReminderSettingsBindingImpl(View root, Object[] bindings) {
    // The casts set each view's role: slot 3 becomes batterySlider, 2 batteryTextInput, 8
    // lowPowerSwitch, 5 repeatSlider, 4 repeatTextInput, 6 repeatSwitch and 7
    // shouldNotChargeCheckbox. A slot holding another view type throws ClassCastException.
    super(null, root
        , (View) bindings[9], (Slider) bindings[3], (TextInputEditText) bindings[2], (MaterialSwitch) bindings[8], (Slider) bindings[5], (TextInputEditText) bindings[4], (MaterialSwitch) bindings[6], (MaterialCheckBox) bindings[7], new androidx.databinding.Con_2((ViewStub) bindings[14])
        );
    // Clears the tags of the nine views in slots 0 to 8, including the scroll view root and its
    // ConstraintLayout, after the array has been built from root.
    this.batterySlider.setTag(null);
    this.batteryTextInput.setTag(null);
    this.lowPowerSwitch.setTag(null);
    this.repeatSlider.setTag(null);
    this.repeatTextInput.setTag(null);
    this.repeatSwitch.setTag(null);
    this.shouldNotChargeCheckbox.setTag(null);
    ((NestedScrollView) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    // listeners
    this.mboundView6 = new CheckedChangeListener2(this, 0);
    this.mboundView7 = new CheckedChangeListener2(this, 1);
    this.mboundView8 = new CheckedChangeListener2(this, 2);
    // Gives state a reference to this binding before return_ runs; at the end of each catch_,
    // state.class_ is called if it is set.
    this.state.native_ = this;
    // while_ gets the root before return_, so every field and listener above is in place by the
    // time the full bind is requested.
    while_(root);
    return_();
  }

  @Override
  public final void return_() {
    synchronized(this) {
        // Assigns rather than ORs: any narrower bits already pending are covered, because 0x80 is
        // part of all five group masks and also triggers the listener block.
        dirtyFlags = 0x80L;
    }
    extends_();
  }

  @Override
  public final boolean native_() {
    // True while any bit is pending. The read holds the same lock as the writers, so it sees their
    // latest value.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean throws_(int localFieldId, int fieldId, Object object) {
    // Routes a change by the id catch_ passes to import_: ids 0 to 3 go to the helpers below, and
    // id 4 sets 0x10 inline. Only fieldId 0 counts; any other fieldId, or an id outside 0 to 4,
    // returns false and leaves the bits alone. object is never read.
    switch (localFieldId) {
      case 0 :
        return onChangeCallbacksRepeatHours(fieldId);
      case 1 :
        return onChangeCallbacksChargeNotify(fieldId);
      case 2 :
        return onChangeCallbacksNotifyEnabled(fieldId);
      case 3 :
        return onChangeCallbacksLevelPercent(fieldId);
      case 4 :
        if (fieldId != 0) {
          return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
            }
        return true;
    }
    return false;
  }
  /**
   * Sets 0x1, which the 0xc1 mask in catch_ tests before refreshing the repeat slider and text.
   * The next three helpers work the same way with 0x2, 0x4 and 0x8.
   */
  public final boolean onChangeCallbacksRepeatHours(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
        dirtyFlags |= 0x1L;
        }
    return true;
  }
  public final boolean onChangeCallbacksChargeNotify(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
        dirtyFlags |= 0x2L;
        }
    return true;
  }
  public final boolean onChangeCallbacksNotifyEnabled(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
        dirtyFlags |= 0x4L;
        }
    return true;
  }
  public final boolean onChangeCallbacksLevelPercent(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
        dirtyFlags |= 0x8L;
        }
    return true;
  }

  @Override
  public final void catch_() {
    // Copies and clears the field in one locked step, so a change that arrives while the views are
    // updated sets a new bit for a later pass instead of being lost. The branch bits are added
    // only to this local copy and are never written back to the field.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int callbacksRepeatHoursLiveDataValueInt0 = 0;
    long callbacksRepeatHoursLiveDataValue = 0;
    java.lang.Long callbacksRepeatHoursLiveDataValueBoxed = null;
    java.lang.String callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0 = null;
    java.lang.Boolean callbacksChargeNotifyLiveDataValue = null;
    boolean callbacksChargeNotifyLiveDataValueBoolean = false;
    java.lang.Boolean callbacksNotifyEnabledLiveDataValue = null;
    boolean callbacksNotifyEnabledLiveDataValueBoolean = false;
    boolean callbacksRepeatHoursLiveDataValueLong0Boolean = false;
    boolean callbacksLevelPercentLiveDataValueBoolean = false;
    float callbacksRepeatHoursCallbacksRepeatHoursLiveDataValueFloat = 0f;
    float callbacksLevelPercentLiveDataValueFloat = 0f;
    // Starts at 1f, not 0f: only a positive level overwrites it, so a level of zero, a negative
    // level or a missing model leaves the battery slider at 1f.
    float callbacksLevelPercentLiveDataValueCallbacksLevelPercentCallbacksLevelPercentLiveDataValueFloat = 1f;
    java.lang.Integer callbacksLevelPercentLiveDataValue = null;
    int callbacksLevelPercentLiveDataValueInt0 = 0;
    java.lang.Boolean callbacksLowPowerNotifyLiveDataValue = null;
    boolean callbacksLowPowerNotifyLiveDataValueBoolean = false;
    java.lang.String callbacksLevelPercentLiveDataValueInt0CallbacksLevelPercentLiveDataValueCharSequenceEmptyCallbacksLevelPercentLiveDataValue = null;

    // mCallbacks may be null. Each group then reads no LiveData and falls back to its default
    // values, but it still calls import_, passing null.
    BatteryViewModel callbacks = mCallbacks;
    androidx.lifecycle.MediatorLiveData<Object> callbacksRepeatHoursLiveData = null;
    androidx.lifecycle.MediatorLiveData<Object> callbacksChargeNotifyLiveData = null;
    androidx.lifecycle.MediatorLiveData<Object> callbacksNotifyEnabledLiveData = null;
    androidx.lifecycle.MediatorLiveData<Object> callbacksLowPowerNotifyLiveData = null;
    androidx.lifecycle.MediatorLiveData<Object> callbacksLevelPercentLiveData = null;

    // 0xc1 is the repeatHours bit 0x1 plus 0x40 and 0x80. 0x40 is in all five group masks as well,
    // so setting it refreshes every group.
    if ((dirtyFlags & 0xc1L) != 0) {


        if (callbacks != null) {
          callbacksRepeatHoursLiveData = callbacks.repeatHours;
        }
        // Passes id 0, the id that throws_ turns into bit 0x1, which this block's mask tests.
        import_(0, callbacksRepeatHoursLiveData);


        if (callbacksRepeatHoursLiveData != null) {
          callbacksRepeatHoursLiveDataValueBoxed = (java.lang.Long) callbacksRepeatHoursLiveData.getValue();
        }
        // A null LiveData or a null value leaves the count at 0, which the next step treats as
        // off.
        if (callbacksRepeatHoursLiveDataValueBoxed != null) {
          callbacksRepeatHoursLiveDataValue = callbacksRepeatHoursLiveDataValueBoxed;
        }


        // Only a count above zero is on, so 0 and negative counts share the off branch. For
        // example, 3 sets 0x2000 and 0x200, while 0 sets 0x1000 and 0x100.
        callbacksRepeatHoursLiveDataValueLong0Boolean = callbacksRepeatHoursLiveDataValue > (0L);
        // bits 0x100..0x8000 pick the branch of each conditional value below
        if((dirtyFlags & 0xc1L) != 0) {
          if(callbacksRepeatHoursLiveDataValueLong0Boolean) {
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x100L;
          }
        }
    }
    if ((dirtyFlags & 0xc2L) != 0) {


        if (callbacks != null) {
          callbacksChargeNotifyLiveData = callbacks.chargeNotify;
        }
        // Id 1 pairs with bit 0x2 in throws_ and with the 0xc2 mask here.
        import_(1, callbacksChargeNotifyLiveData);


        if (callbacksChargeNotifyLiveData != null) {
          callbacksChargeNotifyLiveDataValue = (java.lang.Boolean) callbacksChargeNotifyLiveData.getValue();
        }


        callbacksChargeNotifyLiveDataValueBoolean = androidx.databinding.AUX_2.super_(callbacksChargeNotifyLiveDataValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {


        if (callbacks != null) {
          callbacksNotifyEnabledLiveData = callbacks.notifyEnabled;
        }
        // Id 2 pairs with bit 0x4 in throws_ and with the 0xc4 mask here.
        import_(2, callbacksNotifyEnabledLiveData);


        if (callbacksNotifyEnabledLiveData != null) {
          callbacksNotifyEnabledLiveDataValue = (java.lang.Boolean) callbacksNotifyEnabledLiveData.getValue();
        }


        callbacksNotifyEnabledLiveDataValueBoolean = androidx.databinding.AUX_2.super_(callbacksNotifyEnabledLiveDataValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {


        if (callbacks != null) {
          callbacksLevelPercentLiveData = callbacks.levelPercent;
        }
        // Id 3 pairs with bit 0x8 in throws_ and with the 0xc8 mask here.
        import_(3, callbacksLevelPercentLiveData);


        if (callbacksLevelPercentLiveData != null) {
          callbacksLevelPercentLiveDataValue = (java.lang.Integer) callbacksLevelPercentLiveData.getValue();
        }


        callbacksLevelPercentLiveDataValueInt0 = androidx.databinding.AUX_2.finally_(callbacksLevelPercentLiveDataValue);


        // The level is on only when it is above zero: on sets 0x8000 and 0x800, and off sets
        // 0x4000 and 0x400.
        callbacksLevelPercentLiveDataValueBoolean = callbacksLevelPercentLiveDataValueInt0 > (0);
        if((dirtyFlags & 0xc8L) != 0) {
          if(callbacksLevelPercentLiveDataValueBoolean) {
                dirtyFlags |= 0x8000L;
          }
          else {
                dirtyFlags |= 0x4000L;
          }
        }
        if((dirtyFlags & 0xc8L) != 0) {
          if(callbacksLevelPercentLiveDataValueBoolean) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
    }
    if ((dirtyFlags & 0xd0L) != 0) {


        if (callbacks != null) {
          callbacksLowPowerNotifyLiveData = callbacks.lowPowerNotify;
        }
        // Id 4 pairs with the inline 0x10 case in throws_ and with the 0xd0 mask here.
        import_(4, callbacksLowPowerNotifyLiveData);


        if (callbacksLowPowerNotifyLiveData != null) {
          callbacksLowPowerNotifyLiveDataValue = (java.lang.Boolean) callbacksLowPowerNotifyLiveData.getValue();
        }


        callbacksLowPowerNotifyLiveDataValueBoolean = androidx.databinding.AUX_2.super_(callbacksLowPowerNotifyLiveDataValue);
    }
    if ((dirtyFlags & 0x800L) != 0) {
        // Concatenates the boxed Integer with a percent sign, so a level of 42 gives the text 42%.
        callbacksLevelPercentLiveDataValueInt0CallbacksLevelPercentLiveDataValueCharSequenceEmptyCallbacksLevelPercentLiveDataValue = callbacksLevelPercentLiveDataValue + "%";
    }
    if ((dirtyFlags & 0x8000L) != 0) {
        callbacksLevelPercentLiveDataValueFloat = callbacksLevelPercentLiveDataValueInt0;
    }
    // Widens the positive long count to the slider's float; for the off case, the value is set to
    // 1f further down.
    if ((dirtyFlags & 0x200L) != 0) {
        callbacksRepeatHoursCallbacksRepeatHoursLiveDataValueFloat = callbacksRepeatHoursLiveDataValue;
    }
    if ((dirtyFlags & 0x2000L) != 0) {
        // The int serves both as the count that picks the plural form and as the number formatted
        // into the string, both read from repeatTextInput's resources.
        callbacksRepeatHoursLiveDataValueInt0 = (int)(callbacksRepeatHoursLiveDataValue);
        callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0 = repeatTextInput.getResources().getQuantityString(2131886083, callbacksRepeatHoursLiveDataValueInt0, callbacksRepeatHoursLiveDataValueInt0);
        callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0 = repeatTextInput.getResources().getQuantityString(2131886083, callbacksRepeatHoursLiveDataValueInt0, callbacksRepeatHoursLiveDataValueInt0);
    }

    // Completes the off case: a count of 0 or less puts 1f on the slider and empty text in the
    // field. The else branch resets values that are written only under this same mask, so those
    // values never reach a view.
    if ((dirtyFlags & 0xc1L) != 0) {
        if (!callbacksRepeatHoursLiveDataValueLong0Boolean) {
            callbacksRepeatHoursCallbacksRepeatHoursLiveDataValueFloat = 1f;
        }
        if (!callbacksRepeatHoursLiveDataValueLong0Boolean) {
            callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0 = "";
        }
    }
    else {
        callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0 = null;
        callbacksRepeatHoursCallbacksRepeatHoursLiveDataValueFloat = 0f;
    }
    // The level follows the same pattern: zero or less empties the text, and the slider keeps its
    // 1f start value unless the level is positive, as in 42 giving 42f.
    if ((dirtyFlags & 0xc8L) != 0) {
        if (!callbacksLevelPercentLiveDataValueBoolean) {
            callbacksLevelPercentLiveDataValueInt0CallbacksLevelPercentLiveDataValueCharSequenceEmptyCallbacksLevelPercentLiveDataValue = "";
        }
        if (callbacksLevelPercentLiveDataValueBoolean) {
            callbacksLevelPercentLiveDataValueCallbacksLevelPercentCallbacksLevelPercentLiveDataValueFloat = callbacksLevelPercentLiveDataValueFloat;
        }
    }
    else {
        callbacksLevelPercentLiveDataValueCallbacksLevelPercentCallbacksLevelPercentLiveDataValueFloat = 0f;
        callbacksLevelPercentLiveDataValueInt0CallbacksLevelPercentLiveDataValueCharSequenceEmptyCallbacksLevelPercentLiveDataValue = null;
    }
    // Views are written only for groups whose mask matched, so an untouched group keeps whatever
    // it showed last.
    if ((dirtyFlags & 0xc8L) != 0) {
        com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(this.batterySlider, callbacksLevelPercentLiveDataValueCallbacksLevelPercentCallbacksLevelPercentLiveDataValueFloat);
        app.adapters.BindingAdapters.setText(this.batteryTextInput, callbacksLevelPercentLiveDataValueInt0CallbacksLevelPercentLiveDataValueCharSequenceEmptyCallbacksLevelPercentLiveDataValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        com.bumptech.glide.prN_2.i(this.lowPowerSwitch, callbacksLowPowerNotifyLiveDataValueBoolean);
    }
    // Within this class only return_ sets 0x80, so the three listeners are passed on a full bind
    // and not on every value change.
    if ((dirtyFlags & 0x80L) != 0) {
        com.bumptech.glide.prN_2.k(this.lowPowerSwitch, null, mboundView6);
        com.bumptech.glide.prN_2.k(this.repeatSwitch, null, mboundView7);
        com.bumptech.glide.prN_2.k(this.shouldNotChargeCheckbox, null, mboundView8);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(this.repeatSlider, callbacksRepeatHoursCallbacksRepeatHoursLiveDataValueFloat);
        app.adapters.BindingAdapters.setText(this.repeatTextInput, callbacksRepeatHoursViewJavaLangObjectQuantityStringCallbacksRepeatHoursLiveDataValueInt0);
    }
    // notifyEnabled drives both the repeat switch and whether shouldNotChargeCheckbox is enabled.
    // Turning it off disables the checkbox, but the checkbox's checked value still comes from
    // chargeNotify in the 0xc2 block below.
    if ((dirtyFlags & 0xc4L) != 0) {
        com.bumptech.glide.prN_2.i(this.repeatSwitch, callbacksNotifyEnabledLiveDataValueBoolean);
        this.shouldNotChargeCheckbox.setEnabled(callbacksNotifyEnabledLiveDataValueBoolean);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        com.bumptech.glide.prN_2.i(this.shouldNotChargeCheckbox, callbacksChargeNotifyLiveDataValueBoolean);
    }
    // Runs after all view writes; state.class_ is optional and is skipped when it is null.
    if (state.class_ != null) {
        state.class_.class_();
    }
  }
}
