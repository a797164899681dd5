/*
 * Writes a form view's value straight into the alarm entity held by the view model's alarm live
 * data; the binding and index are fixed at construction, and the write happens on each onChange.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MediatorLiveData;

import app.adapters.BindingAdapters;
import app.alarm.AlarmEditViewModel;
import hu.selronia.tibowa.db.AlarmEntity;

/**
 * Listener that copies one view's value of the alarm edit form back into the alarm: index 0 the
 * name field, 1 the enabled switch.
 */
public final class ReminderFormListener implements InverseBindingListener {

    public final ReminderFormBinding2 binding;
    public final int index;

    public ReminderFormListener(ReminderFormBinding2 binding, int index) {
        this.binding = binding;
        this.index = index;
    }

    // An edit made while no alarm is loaded is dropped.
    @Override
    public void onChange() {
        AlarmEditViewModel vm = binding.viewModel;
        MediatorLiveData<Object> live = vm != null ? vm.alarmLive : null;
        AlarmEntity alarm = live != null ? (AlarmEntity) live.getValue() : null;
        if (alarm == null) {
            return;
        }
        // Any index other than 0 writes the enabled switch; both branches change the entity in
        // place without setValue, so observers of alarmLive are not notified by the write.
        switch (index) {
            case 0:
                alarm.setName(BindingAdapters.getTextString(binding.emailInput));
                break;
            default:
                alarm.setEnabled(binding.enabledSwitch.isChecked());
                break;
        }
    }
}
