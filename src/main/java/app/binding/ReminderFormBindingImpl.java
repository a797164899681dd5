/*
 * Implements the alert settings binding by recomputing only the views whose inputs changed. Each
 * setter and throws_ ORs a bit into mDirtyFlags: 1 group value, 2 size formatter, 4 display time
 * formatter, 8 order labels, 0x10 toggle state, 0x20 enabled flag, 0x40 display labels, 0x80
 * repeat labels, 0x100 view model, and return_ sets 0x200 for a full pass. catch_ takes and clears
 * the flags under the lock, derives texts and check states from the view model's current
 * NotificationGroupEntity, and writes only the views whose mask matches. Bits from 0x400 up are
 * set inside catch_ to record which branch a value took.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.filter.ui.NotificationLoader;
import form.FormState;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.db.FetchMode;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.SortOrder;

public final class ReminderFormBindingImpl extends ReminderFormBinding {
   /**
    * Maps view ids in the layout to slots 29 to 35 of the 36-entry array built by the public
    * constructor; of these, only slot 33, the ViewStub, is used by the constructor.
    */
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   /**
    * Listeners carry ids 0 to 11, each distinct; they are handed to prN_2.k only in a pass with
    * bit 0x200 set.
    */
   public final NotificationSwitchListener connectingListener = new NotificationSwitchListener(this, 3);
   public final NotificationSwitchListener immediateListener = new NotificationSwitchListener(this, 4);
   public final NotificationSwitchListener monitoringListener = new NotificationSwitchListener(this, 5);
   public final NotificationSwitchListener ongoingListener = new NotificationSwitchListener(this, 6);
   public final NotificationSwitchListener reminderListener = new NotificationSwitchListener(this, 7);
   public final NotificationSwitchListener screenOffListener = new NotificationSwitchListener(this, 8);
   public final NotificationSwitchListener textAppNameListener = new NotificationSwitchListener(this, 9);
   public final NotificationSwitchListener textBigContentListener = new NotificationSwitchListener(this, 11);
   public final NotificationSwitchListener textContentListener = new NotificationSwitchListener(this, 10);
   public final NotificationSwitchListener textNameListener = new NotificationSwitchListener(this, 0);
   public final NotificationSwitchListener textTitleListener = new NotificationSwitchListener(this, 1);
   public final NotificationSwitchListener wakelockListener = new NotificationSwitchListener(this, 2);
   /**
    * Pending-change bits, read and written only inside synchronized(this); catch_ copies and
    * zeroes them first, so changes made during a pass wait for the next one.
    */
   public long mDirtyFlags;

   static {
      viewIdIndexes.put(2131363034, 29);
      viewIdIndexes.put(2131363032, 30);
      viewIdIndexes.put(2131363033, 31);
      viewIdIndexes.put(2131362082, 32);
      viewIdIndexes.put(2131361962, 33);
      viewIdIndexes.put(2131362303, 34);
      viewIdIndexes.put(2131362312, 35);
   }

   /**
    * Made from the inflated fragment_notification_alert_settings (the mapper's constructor): the
    * root is the scroll view, the views tagged binding_1 to binding_28 follow the constructor's
    * order, and the native ad stub is found by its id.
    */
   public ReminderFormBindingImpl(View root) {
      // 36 is one more than 35, the largest slot in viewIdIndexes.
      this(root, androidx.databinding.AUX_2.switch_(root, 36, null, viewIdIndexes));
   }

   private ReminderFormBindingImpl(View root, Object[] b) {
      this(null, root, new androidx.databinding.Con_2((android.view.ViewStub) b[33]), (NestedScrollView) b[0],
            (MaterialTextView) b[1], (MaterialCheckBox) b[2], (MaterialTextView) b[3], (TextInputEditText) b[4],
            (TextInputLayout) b[5], (TextInputLayout) b[6], (TextInputEditText) b[7], (TextInputEditText) b[8],
            (TextInputLayout) b[9], (TextInputEditText) b[10], (TextInputLayout) b[11], (MaterialCheckBox) b[12],
            (MaterialSwitch) b[13], (MaterialCheckBox) b[14], (RecyclerView) b[15], (MaterialCheckBox) b[16],
            (TextInputEditText) b[17], (TextInputLayout) b[18], (MaterialCheckBox) b[19], (MaterialTextView) b[20],
            (MaterialCheckBox) b[21], (MaterialCheckBox) b[22], (MaterialCheckBox) b[23], (TextInputEditText) b[24],
            (TextInputLayout) b[25], (MaterialCheckBox) b[26], (MaterialCheckBox) b[27], (MaterialCheckBox) b[28]);
      // Clears the tags on slots 0 to 28; the slots filled through viewIdIndexes are not touched.
      for (int i = 0; i <= 28; i++) {
         ((View) b[i]).setTag(null);
      }
      // Stores this binding in the stub wrapper's native_ field before the first pass.
      this.bindingComponent.native_ = this;
      while_(root);
      // return_ sets only bit 0x200, so the first pass updates every view and installs the
      // listeners.
      return_();
   }

   public ReminderFormBindingImpl(Object dataBindingComponent, View root, androidx.databinding.Con_2 bindingComponent, NestedScrollView scrollView, MaterialTextView titleView, MaterialCheckBox connectingBox, MaterialTextView contentView, TextInputEditText nameInput, TextInputLayout nameLayout, TextInputLayout customLayout, TextInputEditText textContentInput, TextInputEditText textBigContentInput, TextInputLayout bigLayout, TextInputEditText titleInput, TextInputLayout titleLayout, MaterialCheckBox immediateBox, MaterialSwitch monitoringSwitch, MaterialCheckBox ongoingBox, RecyclerView reminderList, MaterialCheckBox reminderBox, TextInputEditText repeatInput, TextInputLayout repeatLayout, MaterialCheckBox screenOffBox, MaterialTextView groupLabelView, MaterialCheckBox textAppNameBox, MaterialCheckBox textContentBox, MaterialCheckBox textBigContentBox, TextInputEditText groupInput, TextInputLayout groupLayout, MaterialCheckBox textNameBox, MaterialCheckBox textTitleBox, MaterialCheckBox wakelockBox) {
      super(dataBindingComponent, root, bindingComponent, scrollView, titleView, connectingBox, contentView, nameInput, nameLayout, customLayout, textContentInput, textBigContentInput, bigLayout, titleInput, titleLayout, immediateBox, monitoringSwitch, ongoingBox, reminderList, reminderBox, repeatInput, repeatLayout, screenOffBox, groupLabelView, textAppNameBox, textContentBox, textBigContentBox, groupInput, groupLayout, textNameBox, textTitleBox, wakelockBox);
   }

   /**
    * Sets bit 1 when the observed group LiveData reports field 0; any other field id returns false
    * and leaves the flags as they are.
    */
   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only local field 0, the observed notification group, is tracked.
      if (localFieldId != 0) {
         return false;
      }
      androidx.lifecycle.MediatorLiveData<Object> notificationGroupData = (androidx.lifecycle.MediatorLiveData<Object>) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   /**
    * Runs one binding pass. Worked case: after setRepeatLabels alone, dirtyFlags is 0x80, which
    * matches 0x3cf and 0x381 but not 0x301, so repeatInput gets its label while the check boxes,
    * the vibration text and the enabled states are left as they are.
    */
   @Override
   public final void catch_() {
      long dirtyFlags;
      // Copying and zeroing in one locked step means a setter run during the pass adds its bit for
      // the next pass instead of having it wiped.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      FormState textContentFormatter = this.textContentFormatter;
      FormState displayTimeFormatter = this.displayTimeFormatter;
      String[] groupOrderLabels = this.groupOrderLabels;
      SettingsViewModel toggleState = this.toggleState;
      Boolean enabledFlag = this.enabledFlag;
      String[] groupDisplayLabels = this.groupDisplayLabels;
      String[] repeatLabels = this.repeatLabels;
      NotificationLoader reminderHolder = this.reminderHolder;
      int textContentSize = 0;
      // 0x210 is a toggle state change or a full pass.
      long toggleDirty = dirtyFlags & 0x210L;
      int customLayoutVisibility;
      if (toggleDirty != 0L) {
         boolean available;
         if (toggleState != null) {
            available = toggleState.isAvailable();
         } else {
            available = false;
         }
         if (toggleDirty != 0L) {
            dirtyFlags |= available ? 2048L : 1024L;
         }
         // A null toggleState counts as unavailable; the visibility is applied only when 0x210 is
         // set.
         if (!available) {
            customLayoutVisibility = 8;
         } else {
            customLayoutVisibility = 0;
         }
      } else {
         customLayoutVisibility = 0;
      }
      // 0x321 joins the enabled flag, view model, group value and full pass, since groupLayout's
      // state also depends on the group's content checks.
      long enabledDirty = dirtyFlags & 0x321L;
      boolean enabled;
      if (enabledDirty != 0L) {
         enabled = androidx.databinding.AUX_2.super_(enabledFlag);
         if (enabledDirty != 0L) {
            if (enabled) {
               // 0x2000 marks enabled and later gates the text content re-read and
               // anyContentChecked; 0x1000 is the disabled case.
               dirtyFlags |= 0x2000L;
            } else {
               dirtyFlags |= 0x1000L;
            }
         }
      } else {
         enabled = false;
      }
      boolean anyContentChecked = true;
      NotificationGroupEntity notificationGroup;
      int vibrationTimes;
      boolean textBigContent;
      int noVibration;
      boolean reminder;
      boolean textName;
      boolean immediate;
      String textContentSizeText;
      String groupOrderText;
      String repeatText;
      boolean connecting;
      boolean ongoing;
      String displayTimeText;
      String groupDisplayText;
      boolean textAppName;
      boolean monitoring;
      boolean wakelock;
      boolean screenOff;
      androidx.lifecycle.MediatorLiveData<Object> notificationGroupData;
      boolean textContent;
      boolean textTitle;
      // 0x3cf is every input except the enabled flag and toggle state, that is, every input that
      // needs the current group.
      if ((dirtyFlags & 0x3cfL) != 0L) {
         if (reminderHolder != null) {
            notificationGroupData = reminderHolder.groupLiveData;
         } else {
            notificationGroupData = null;
         }
         // Called with local field 0, the id throws_ accepts, and with the current LiveData even
         // when it is null.
         import_(0, notificationGroupData);
         if (notificationGroupData != null) {
            notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
         } else {
            notificationGroup = null;
         }
         // Flags are read from the group only under 0x301; a label or formatter change alone
         // leaves them false, and the check boxes are written only under the same mask.
         if ((dirtyFlags & 0x301L) != 0L) {
            if (notificationGroup != null) {
               reminder = notificationGroup.isReminder();
               textName = notificationGroup.isTextName();
               immediate = notificationGroup.isImmediate();
               connecting = notificationGroup.isConnecting();
               wakelock = notificationGroup.isWakelock();
               vibrationTimes = (int) notificationGroup.getVibrationTimes();
               textTitle = notificationGroup.isTextTitle();
               textAppName = notificationGroup.isTextAppName();
               textContent = notificationGroup.isTextContent();
               textBigContent = notificationGroup.isTextBigContent();
               screenOff = notificationGroup.isScreenOff();
               monitoring = notificationGroup.isMonitoring();
               ongoing = notificationGroup.isOngoing();
            } else {
               // With no group every flag is false and vibrationTimes is 0, so the vibration field
               // shows the resource text.
               reminder = false;
               textName = false;
               immediate = false;
               connecting = false;
               wakelock = false;
               vibrationTimes = 0;
               textTitle = false;
               textAppName = false;
               textContent = false;
               textBigContent = false;
               screenOff = false;
               monitoring = false;
               ongoing = false;
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
               if (textContent) {
                  dirtyFlags |= 0x8000L;
               } else {
                  dirtyFlags |= 0x4000L;
               }
            }
            // Example: 3 vibrations set 0x10000 and show "3"; 0 sets 0x20000 and the text comes
            // from a string resource instead.
            if (vibrationTimes == 0) {
               noVibration = 1;
            } else {
               noVibration = 0;
            }
            if ((dirtyFlags & 0x301L) != 0L) {
               if (noVibration != 0) {
                  dirtyFlags |= 0x20000L;
               } else {
                  dirtyFlags |= 0x10000L;
               }
            }
         } else {
            reminder = false;
            textName = false;
            immediate = false;
            connecting = false;
            wakelock = false;
            vibrationTimes = 0;
            textTitle = false;
            textAppName = false;
            textContent = false;
            textBigContent = false;
            screenOff = false;
            monitoring = false;
            ongoing = false;
            noVibration = 0;
         }
         // A missing group leaves textContentSize at 0, and a null formatter gives null text.
         if ((dirtyFlags & 0x303L) != 0L) {
            if (notificationGroup != null) {
               textContentSize = (int) notificationGroup.getTextContentSize();
            }
            if (textContentFormatter != null) {
               textContentSizeText = (String) textContentFormatter.get(textContentSize);
            } else {
               textContentSizeText = null;
            }
         } else {
            textContentSizeText = null;
         }
         if ((dirtyFlags & 0x341L) != 0L) {
            FetchMode groupDisplayEnum;
            if (notificationGroup != null) {
               groupDisplayEnum = notificationGroup.getGroupDisplayEnum();
            } else {
               groupDisplayEnum = null;
            }
            int ordinal;
            // A null FetchMode falls back to index 0, so a group with no display mode shows the
            // first label.
            if (groupDisplayEnum != null) {
               ordinal = groupDisplayEnum.ordinal();
            } else {
               ordinal = 0;
            }
            if (groupDisplayLabels != null && ordinal >= 0 && ordinal < groupDisplayLabels.length) {
               groupDisplayText = groupDisplayLabels[ordinal];
            } else {
               groupDisplayText = null;
            }
         } else {
            groupDisplayText = null;
         }
         if ((dirtyFlags & 0x309L) != 0L) {
            SortOrder groupOrderEnum;
            if (notificationGroup != null) {
               groupOrderEnum = notificationGroup.getGroupOrderEnum();
            } else {
               groupOrderEnum = null;
            }
            int ordinal;
            if (groupOrderEnum != null) {
               ordinal = groupOrderEnum.ordinal();
            } else {
               ordinal = 0;
            }
            // Example: ordinal 2 with three labels gives groupOrderLabels[2]; with only two labels
            // the text is null.
            if (groupOrderLabels != null && ordinal >= 0 && ordinal < groupOrderLabels.length) {
               groupOrderText = groupOrderLabels[ordinal];
            } else {
               groupOrderText = null;
            }
         } else {
            groupOrderText = null;
         }
         if ((dirtyFlags & 0x381L) != 0L) {
            int repeat;
            if (notificationGroup != null) {
               repeat = notificationGroup.getRepeat();
            } else {
               repeat = 0;
            }
            // repeat is used as the index unchanged, so an out-of-range value shows no text rather
            // than throwing.
            if (repeatLabels != null && repeat >= 0 && repeat < repeatLabels.length) {
               repeatText = repeatLabels[repeat];
            } else {
               repeatText = null;
            }
         } else {
            repeatText = null;
         }
         if ((dirtyFlags & 0x305L) != 0L) {
            int displayTime = notificationGroup != null ? (int) notificationGroup.getDisplayTime() : 0;
            if (displayTimeFormatter != null) {
               displayTimeText = (String) displayTimeFormatter.get(displayTime);
            } else {
               displayTimeText = null;
            }
         } else {
            displayTimeText = null;
         }
      } else {
         // Only the enabled flag or toggle state changed: the group is not read here, and
         // groupLayout gets what it needs through the 0x2000 re-read below.
         connecting = false;
         monitoring = false;
         textTitle = false;
         screenOff = false;
         textAppName = false;
         ongoing = false;
         reminder = false;
         immediate = false;
         textName = false;
         notificationGroupData = null;
         notificationGroup = null;
         textContentSizeText = null;
         repeatText = null;
         groupOrderText = null;
         groupDisplayText = null;
         vibrationTimes = 0;
         displayTimeText = null;
         wakelock = false;
         textContent = false;
         textBigContent = false;
         noVibration = 0;
      }
      // Holds the count as text only when it is nonzero; the zero case is filled from the resource
      // below.
      String vibrationTimesText = (dirtyFlags & 0x10000L) != 0L ? String.valueOf(vibrationTimes) : null;
      // Re-reads the group when enabled is true, because an enabled flag change alone skips the
      // group block above, yet groupLayout still needs textContent.
      long textContentDirty = dirtyFlags & 0x2000L;
      if (textContentDirty != 0L) {
         if (reminderHolder != null) {
            notificationGroupData = reminderHolder.groupLiveData;
         }
         import_(0, notificationGroupData);
         if (notificationGroupData != null) {
            notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
         }
         if (notificationGroup != null) {
            textContent = notificationGroup.isTextContent();
         }
         // 0x8000 means text content is checked; 0x4000 means it is not, and it triggers the read
         // of isTextBigContent below.
         if (textContentDirty != 0L) {
            if (textContent) {
               dirtyFlags |= 0x8000L;
            } else {
               dirtyFlags |= 0x4000L;
            }
         }
      }
      long groupDirty = dirtyFlags & 0x301L;
      if (groupDirty != 0L) {
         // Without vibrations a resource string replaces the count.
         if (noVibration != 0) {
            vibrationTimesText = this.textContentInput.getResources().getString(2132017427);
         }
      } else {
         vibrationTimesText = null;
      }
      // Big content is read again from the group only in the 0x4000 case; otherwise the value from
      // the group block is used.
      boolean textBigContentChecked = (dirtyFlags & 0x4000L) != 0L && notificationGroup != null ? notificationGroup.isTextBigContent() : textBigContent;
      // anyContentChecked stays true when text content is checked, takes big content's state when
      // it is not, and is false whenever enabled is false.
      if ((dirtyFlags & 0x2000L) != 0L) {
         if (!textContent) {
            anyContentChecked = textBigContentChecked;
         }
      } else {
         anyContentChecked = false;
      }
      long contentEnabledDirty = dirtyFlags & 0x321L;
      // Example: enabled, text content unchecked and big content checked give true; enabled false
      // gives false whatever the checks are.
      boolean groupLayoutEnabled = contentEnabledDirty != 0L ? !enabled ? false : anyContentChecked : false;
      // 0x220 is an enabled flag change or a full pass; monitoringSwitch and the edit texts are
      // not part of this list.
      if ((dirtyFlags & 0x220L) != 0L) {
         this.titleView.setEnabled(enabled);
         this.connectingBox.setEnabled(enabled);
         this.contentView.setEnabled(enabled);
         this.nameLayout.setEnabled(enabled);
         this.customLayout.setEnabled(enabled);
         this.bigLayout.setEnabled(enabled);
         this.titleLayout.setEnabled(enabled);
         this.immediateBox.setEnabled(enabled);
         this.ongoingBox.setEnabled(enabled);
         this.reminderList.setEnabled(enabled);
         this.reminderBox.setEnabled(enabled);
         this.repeatLayout.setEnabled(enabled);
         this.screenOffBox.setEnabled(enabled);
         this.groupLabelView.setEnabled(enabled);
         this.textAppNameBox.setEnabled(enabled);
         this.textContentBox.setEnabled(enabled);
         this.textBigContentBox.setEnabled(enabled);
         this.textNameBox.setEnabled(enabled);
         this.textTitleBox.setEnabled(enabled);
         this.wakelockBox.setEnabled(enabled);
      }
      // Check states and the vibration text are written only under 0x301, the same mask under
      // which they were read.
      if (groupDirty != 0L) {
         com.bumptech.glide.prN_2.i(this.connectingBox, connecting);
         BindingAdapters.setText(this.textContentInput, vibrationTimesText);
         com.bumptech.glide.prN_2.i(this.immediateBox, immediate);
         com.bumptech.glide.prN_2.i(this.monitoringSwitch, monitoring);
         com.bumptech.glide.prN_2.i(this.ongoingBox, ongoing);
         com.bumptech.glide.prN_2.i(this.reminderBox, reminder);
         com.bumptech.glide.prN_2.i(this.screenOffBox, screenOff);
         com.bumptech.glide.prN_2.i(this.textAppNameBox, textAppName);
         com.bumptech.glide.prN_2.i(this.textContentBox, textContent);
         com.bumptech.glide.prN_2.i(this.textBigContentBox, textBigContentChecked);
         com.bumptech.glide.prN_2.i(this.textNameBox, textName);
         com.bumptech.glide.prN_2.i(this.textTitleBox, textTitle);
         com.bumptech.glide.prN_2.i(this.wakelockBox, wakelock);
      }
      // Bit 0x200 is set only by return_, so this runs only in the pass that follows it.
      if ((dirtyFlags & 0x200L) != 0L) {
         com.bumptech.glide.prN_2.k(this.connectingBox, null, this.connectingListener);
         com.bumptech.glide.prN_2.k(this.immediateBox, null, this.immediateListener);
         com.bumptech.glide.prN_2.k(this.monitoringSwitch, null, this.monitoringListener);
         com.bumptech.glide.prN_2.k(this.ongoingBox, null, this.ongoingListener);
         com.bumptech.glide.prN_2.k(this.reminderBox, null, this.reminderListener);
         com.bumptech.glide.prN_2.k(this.screenOffBox, null, this.screenOffListener);
         com.bumptech.glide.prN_2.k(this.textAppNameBox, null, this.textAppNameListener);
         com.bumptech.glide.prN_2.k(this.textContentBox, null, this.textContentListener);
         com.bumptech.glide.prN_2.k(this.textBigContentBox, null, this.textBigContentListener);
         com.bumptech.glide.prN_2.k(this.textNameBox, null, this.textNameListener);
         com.bumptech.glide.prN_2.k(this.textTitleBox, null, this.textTitleListener);
         com.bumptech.glide.prN_2.k(this.wakelockBox, null, this.wakelockListener);
      }
      // Each text goes out under the mask it was computed with: display time to nameInput, display
      // label to textBigContentInput, order label to titleInput, repeat label to repeatInput, size
      // to groupInput.
      if ((dirtyFlags & 0x305L) != 0L) {
         BindingAdapters.setText(this.nameInput, displayTimeText);
      }
      if ((dirtyFlags & 0x210L) != 0L) {
         this.customLayout.setVisibility(customLayoutVisibility);
      }
      if ((dirtyFlags & 0x341L) != 0L) {
         BindingAdapters.setText(this.textBigContentInput, groupDisplayText);
      }
      if ((dirtyFlags & 0x309L) != 0L) {
         BindingAdapters.setText(this.titleInput, groupOrderText);
      }
      if ((dirtyFlags & 0x381L) != 0L) {
         BindingAdapters.setText(this.repeatInput, repeatText);
      }
      if ((dirtyFlags & 0x303L) != 0L) {
         BindingAdapters.setText(this.groupInput, textContentSizeText);
      }
      // groupLayout gets the combined enabled and content result, not the plain flag.
      if (contentEnabledDirty != 0L) {
         this.groupLayout.setEnabled(groupLayoutEnabled);
      }
      // After this binding's own views, class_ is called on the binding held by the stub wrapper,
      // if there is one.
      androidx.databinding.AUX_2 includedBinding = this.bindingComponent.class_;
      if (includedBinding != null) {
         includedBinding.class_();
      }
   }

   /**
    * Reports whether any bit is still pending; the lock makes bits set by setters on other threads
    * visible.
    */
   @Override
   public final boolean native_() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   /**
    * Replaces all pending bits with 0x200, so the next pass updates every view and installs the
    * listeners, then calls extends_.
    */
   @Override
   public final void return_() {
      synchronized (this) {
         this.mDirtyFlags = 512L;
      }
      extends_();
   }

   /**
    * Each setter stores its value, ORs its own bit (4 here), passes a property id to
    * notifyPropertyChanged (11 here) and calls extends_.
    */
   @Override
   public final void setDisplayTimeFormatter(FormState formatter) {
      this.displayTimeFormatter = formatter;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(11);
      extends_();
   }

   @Override
   public final void setGroupDisplayLabels(String[] labels) {
      this.groupDisplayLabels = labels;
      synchronized (this) {
         this.mDirtyFlags |= 0x40L;
      }
      this.notifyPropertyChanged(15);
      extends_();
   }

   @Override
   public final void setGroupOrderLabels(String[] labels) {
      this.groupOrderLabels = labels;
      synchronized (this) {
         this.mDirtyFlags |= 8L;
      }
      this.notifyPropertyChanged(16);
      extends_();
   }

   @Override
   public final void setRepeatLabels(String[] labels) {
      this.repeatLabels = labels;
      synchronized (this) {
         this.mDirtyFlags |= 0x80L;
      }
      this.notifyPropertyChanged(17);
      extends_();
   }

   @Override
   public final void setToggleState(SettingsViewModel toggleState) {
      this.toggleState = toggleState;
      synchronized (this) {
         this.mDirtyFlags |= 0x10L;
      }
      this.notifyPropertyChanged(27);
      extends_();
   }

   /**
    * Bit 0x100 is in every group mask, so a new view model refreshes all group-derived views and
    * calls import_ again with its groupLiveData.
    */
   @Override
   public final void setViewModel(NotificationLoader viewModel) {
      this.reminderHolder = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 0x100L;
      }
      this.notifyPropertyChanged(0);
      extends_();
   }

   /**
    * Bit 0x20 refreshes the enabled states and groupLayout; this setter, setViewModel and
    * setTextContentSizeFormatter all pass id 0 to notifyPropertyChanged.
    */
   @Override
   public final void setEnabledFlag(Boolean enabledFlag) {
      this.enabledFlag = enabledFlag;
      synchronized (this) {
         this.mDirtyFlags |= 0x20L;
      }
      this.notifyPropertyChanged(0);
      extends_();
   }

   @Override
   public final void setTextContentSizeFormatter(FormState formatter) {
      this.textContentFormatter = formatter;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(0);
      extends_();
   }
}
