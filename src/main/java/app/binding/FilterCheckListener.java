/*
 * Copies the checked state of one of four controls on a notification settings binding back into
 * the notification group entity held by that binding's view model. Each instance is fixed to one
 * control by filterType when it is built. onChange reads that control, then walks
 * binding.viewModel, its groupLiveData and the current value, and calls the matching setter on the
 * entity. A null anywhere along that chain ends the call with nothing changed.
 */
package app.binding;

import app.filter.ui.NotificationLoader;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * onChange is the InverseBindingListener callback, run when the bound attribute changes in the
 * view.
 */
public final class FilterCheckListener implements androidx.databinding.InverseBindingListener {
   /**
    * Picks the control and setter: 0 reads masterSwitch into setFilter, 1 checkBox into
    * setFilterContent, 2 firstCheck into setFilterRegex, and any other value falls to default,
    * secondCheck into setFilterTitle.
    */
   public final int filterType;
   /**
    * Read again on every change, so a view model attached after construction is still found.
    */
   public final ReminderFormHandler handler;

   public FilterCheckListener(ReminderFormHandler handler, int filterType) {
      this.filterType = filterType;
      this.handler = handler;
   }

   /**
    * The control is read at call time, so the value written is the one the view holds after the
    * change.
    */
   @Override
   public final void onChange() {
      switch (this.filterType) {
         case 0:
            {
               NotificationSettingsBinding2 binding = this.handler;
               boolean checked = binding.masterSwitch.isChecked();
               NotificationLoader reminderHolder = binding.viewModel;
               if (reminderHolder != null) {
                  androidx.lifecycle.MediatorLiveData notificationGroupData = reminderHolder.groupLiveData;
                  if (notificationGroupData != null) {
                     NotificationGroupEntity notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
                     if (notificationGroup != null) {
                        // The entity is changed in place; nothing is posted back to the LiveData
                        // here, so this call does not notify groupLiveData's observers.
                        notificationGroup.setFilter(checked);
                     }
                  }
               }
               return;
            }
         case 1:
            {
               NotificationSettingsBinding2 binding = this.handler;
               boolean checked = binding.checkBox.isChecked();
               NotificationLoader reminderHolder = binding.viewModel;
               if (reminderHolder != null) {
                  androidx.lifecycle.MediatorLiveData notificationGroupData = reminderHolder.groupLiveData;
                  if (notificationGroupData != null) {
                     NotificationGroupEntity notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
                     if (notificationGroup != null) {
                        notificationGroup.setFilterContent(checked);
                     }
                  }
               }
               return;
            }
         case 2:
            {
               NotificationSettingsBinding2 binding = this.handler;
               boolean checked = binding.firstCheck.isChecked();
               NotificationLoader reminderHolder = binding.viewModel;
               if (reminderHolder != null) {
                  androidx.lifecycle.MediatorLiveData notificationGroupData = reminderHolder.groupLiveData;
                  if (notificationGroupData != null) {
                     NotificationGroupEntity notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
                     if (notificationGroup != null) {
                        notificationGroup.setFilterRegex(checked);
                     }
                  }
               }
               return;
            }
         // Catches every filterType except 0, 1 and 2, for example 3 or -1, so those types also
         // write the title flag.
         default:
            {
               NotificationSettingsBinding2 binding = this.handler;
               boolean checked = binding.secondCheck.isChecked();
               NotificationLoader reminderHolder = binding.viewModel;
               if (reminderHolder != null) {
                  androidx.lifecycle.MediatorLiveData notificationGroupData = reminderHolder.groupLiveData;
                  if (notificationGroupData != null) {
                     NotificationGroupEntity notificationGroup = (NotificationGroupEntity) notificationGroupData.getValue();
                     if (notificationGroup != null) {
                        notificationGroup.setFilterTitle(checked);
                     }
                  }
               }
               return;
            }
      }
   }
}
