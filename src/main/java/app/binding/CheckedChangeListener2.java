/*
 * Sends one of three switch states on a ReminderSettingsBinding back into the BatteryViewModel
 * held in that binding's mCallbacks field. The index fixed at construction picks both the view and
 * the live value.
 */
package app.binding;

import app.ui.BatteryViewModel;

public final class CheckedChangeListener2 implements androidx.databinding.InverseBindingListener {
    public final ReminderSettingsBinding binding;
    /**
     * 0 links lowPowerSwitch to lowPowerNotify, 1 links repeatSwitch to notifyEnabled, and any
     * other value links shouldNotChargeCheckbox to chargeNotify.
     */
    public final int index;

    public CheckedChangeListener2(ReminderSettingsBinding binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    // Pushes the toggled state into the view model's matching live value
    @Override
    public final void onChange() {
        // The view is read each time the listener fires, so the value sent is the current checked
        // state, not one cached earlier.
        switch (index) {
            case 0: {
                ReminderSettingsBinding binding1 = binding;
                boolean isChecked = binding1.lowPowerSwitch.isChecked();

                BatteryViewModel viewModel = binding1.mCallbacks;
                // A missing view model or live value turns the call into a no-op.
                // MediatorLiveData.setValue must run on the main thread.
                if (viewModel != null) {
                    androidx.lifecycle.MediatorLiveData<Object> value2 = viewModel.lowPowerNotify;
                    if(value2 != null)
                        value2.setValue(isChecked);

                }
                    break;
            }
            case 1: {
                ReminderSettingsBinding binding1 = binding;
                boolean isChecked = binding1.repeatSwitch.isChecked();

                BatteryViewModel viewModel = binding1.mCallbacks;
                if (viewModel != null) {
                    androidx.lifecycle.MediatorLiveData<Object> value2 = viewModel.notifyEnabled;
                    if(value2 != null)
                        value2.setValue(isChecked);

                }
                    break;
            }
            default: {
                ReminderSettingsBinding binding1 = binding;
                boolean isChecked = binding1.shouldNotChargeCheckbox.isChecked();

                BatteryViewModel viewModel = binding1.mCallbacks;
                if (viewModel != null) {
                    androidx.lifecycle.MediatorLiveData<Object> value4 = viewModel.chargeNotify;
                    if (value4 != null)
                        value4.setValue(isChecked);

                }
                break;
            }
        }

    }
}
