/*
 * Pushes a toggled control's checked state from the reminder form into the NotificationGroupEntity
 * behind the form's reminderHolder. Each instance serves one control, chosen by index. onChange
 * reads that control's isChecked(), follows reminderHolder to groupLiveData and its current value,
 * and calls the one matching entity setter. A null link anywhere in that chain makes the call a
 * silent no-op, and the entity is changed in place.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MediatorLiveData;

import app.filter.ui.NotificationLoader;
import hu.selronia.tibowa.db.NotificationGroupEntity;

// Writes the state of one settings checkbox, chosen by index, back into the loaded notification group.
public final class NotificationSwitchListener implements InverseBindingListener {

    /**
     * Fixed at construction. The mapping is 0 textNameBox, 1 textTitleBox, 2 wakelockBox, 3
     * connectingBox, 4 immediateBox, 5 monitoringSwitch, 6 ongoingBox, 7 reminderBox, 8
     * screenOffBox, 9 textAppNameBox and 10 textContentBox. Any other value, 11 and negatives
     * included, is treated as textBigContentBox.
     */
    public final int index;

    /**
     * Supplies both the control being read and reminderHolder. Both are read again on each
     * onChange, so a holder set on the binding after this listener was created is used.
     */
    public final ReminderFormBindingImpl binding;

    /**
     * Stores both arguments as given with no checks, so a null binding fails only when onChange
     * dereferences it.
     */
    public NotificationSwitchListener(ReminderFormBindingImpl binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        // Declared once and shared by every case. Each case assigns them inside its own null
        // check, which is why the conditions contain assignments.
        MediatorLiveData liveData;
        NotificationGroupEntity notificationGroupEntity;
        switch (this.index) {
            case 0: {
                ReminderFormBinding settingsBinding = this.binding;
                // Read before the null checks, so the control's state is taken even when the write
                // below is skipped.
                boolean isChecked = settingsBinding.textNameBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                // Evaluated left to right: a missing reminderHolder, a missing groupLiveData, or a
                // getValue() that is still null (for example, the group not loaded yet) each
                // return before any write, so this toggle reaches no entity. The cast expects the
                // live data's value to be a NotificationGroupEntity.
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                // This setter is the only write the method makes; nothing is set on liveData.
                notificationGroupEntity.setTextName(isChecked);
                return;
            }
            case 1: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.textTitleBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextTitle(isChecked);
                return;
            }
            case 2: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.wakelockBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                // Cases 2 to 8 call the setters without a Text prefix; cases 0, 1 and 9 onward
                // call the setText… ones.
                notificationGroupEntity.setWakelock(isChecked);
                return;
            }
            case 3: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.connectingBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setConnecting(isChecked);
                return;
            }
            case 4: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.immediateBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setImmediate(isChecked);
                return;
            }
            case 5: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.monitoringSwitch.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setMonitoring(isChecked);
                return;
            }
            case 6: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.ongoingBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setOngoing(isChecked);
                return;
            }
            case 7: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.reminderBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setReminder(isChecked);
                return;
            }
            case 8: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.screenOffBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setScreenOff(isChecked);
                return;
            }
            case 9: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.textAppNameBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextAppName(isChecked);
                return;
            }
            case 10: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.textContentBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextContent(isChecked);
                return;
            }
            // Catches index 11 and any index outside 0 to 11. An instance built with, say, 12
            // still reads textBigContentBox and calls setTextBigContent.
            default: {
                ReminderFormBinding settingsBinding = this.binding;
                boolean isChecked = settingsBinding.textBigContentBox.isChecked();
                NotificationLoader notificationLoader = settingsBinding.reminderHolder;
                if (notificationLoader == null || (liveData = notificationLoader.groupLiveData) == null || (notificationGroupEntity = (NotificationGroupEntity) liveData.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextBigContent(isChecked);
                return;
            }
        }
    }
}
