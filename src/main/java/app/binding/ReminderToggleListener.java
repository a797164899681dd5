/*
 * Writes edits from a reminder settings form back into its view model. Each instance is tied to
 * one index, and onChange reads the matching switch or text field from the binding and writes it
 * into ReminderEditViewModel. Three paths change the ReminderEntity inside reminderLive in place,
 * while the vibration path replaces the value of detailsLive. Every path stops silently when the
 * view model, the LiveData or its current value is null.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MediatorLiveData;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.db.ReminderEntity;
import app.reminder.ReminderEditViewModel;

public final class ReminderToggleListener implements InverseBindingListener {

    /**
     * 0 selects the name, 1 the enabled flag and 2 the vibration value. Every other value,
     * negatives included, goes to the notification flag.
     */
    public final int index;

    @NonNull
    public final ProfileSettingsBinding binding;

    public ReminderToggleListener(@NonNull ProfileSettingsBinding binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    // Writes the changed view value back into the bound model.
    @Override
    public void onChange() {
        switch (index) {
        case 0:
            bindingName();
            break;
        case 1:
            bindingActive();
            break;
        case 2:
            bindingVibration();
            break;
        default:
            bindingNotification();
            break;
        }
    }

    private void bindingName() {
        String value = BindingAdapters.getTextString(binding.nameInput);
        ReminderEditViewModel vm = binding.mSettingsState;
        if (vm != null) {
            MediatorLiveData live = vm.reminderLive;
            if (live != null) {
                // Because MediatorLiveData is used as a raw type, this is an unchecked cast. It
                // throws ClassCastException if reminderLive holds anything other than a
                // ReminderEntity.
                ReminderEntity r = (ReminderEntity) live.getValue();
                // This changes the held entity without calling setValue, so observers of
                // reminderLive are not notified of the change.
                if (r != null) r.setName(value);
            }
        }
    }

    private void bindingActive() {
        boolean state = binding.remindersSwitch.isChecked();
        ReminderEditViewModel vm = binding.mSettingsState;
        if (vm != null) {
            MediatorLiveData live = vm.reminderLive;
            if (live != null) {
                ReminderEntity r = (ReminderEntity) live.getValue();
                if (r != null) r.setEnabled(state);
            }
        }
    }

    private void bindingVibration() {
        boolean state = binding.alarmSwitch.isChecked();
        ReminderEditViewModel vm = binding.mSettingsState;
        if (vm != null) {
            MediatorLiveData<Object> live = vm.detailsLive;
            if (live != null) {
                // Unlike the other paths, this replaces the whole value with a Boolean and
                // notifies observers of detailsLive. As LiveData requires, setValue must run on
                // the main thread.
                live.setValue(state);
            }
        }
    }

    private void bindingNotification() {
        boolean state = binding.soundSwitch.isChecked();
        ReminderEditViewModel vm = binding.mSettingsState;
        if (vm != null) {
            MediatorLiveData live = vm.reminderLive;
            if (live != null) {
                ReminderEntity r = (ReminderEntity) live.getValue();
                if (r != null) r.setNotification(state);
            }
        }
    }
}
