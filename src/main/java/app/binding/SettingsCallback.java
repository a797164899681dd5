/*
 * Writes a widget's current value back into a SettingsViewModel LiveData whenever two-way data
 * binding reports that the widget changed. Each instance is tied to one TimerSettingsBinding and
 * to a mode fixed at construction. onChange reads the owner's viewModel afresh on each call and
 * does nothing if that model or the selected LiveData is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import app.ui.SettingsViewModel;

public final class SettingsCallback implements InverseBindingListener
{
    /**
     * Selects the pair that is written. 0 maps modeToggle to liftWristMode, 1 maps alphaSlider to
     * screenOnDuration and 2 maps gradientToggle to sedentaryMode. 3 maps enabledSwitch to
     * sedentaryEnabled, 4 maps brightnessSlider to sedentaryMinutes, and any other value maps
     * extraSwitch to wristWakeEnabled.
     */
    public final int mode;
    public final TimerSettingsBinding owner;
    
    public SettingsCallback(final TimerSettingsBinding owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onChange() {
        // Every branch uses setValue, so onChange must run on the main thread.
        switch (this.mode) {
            default: {
                final TimerSettingsBinding binding = this.owner;
                // The switch state is stored as a Boolean.
                final boolean checked = binding.extraSwitch.isChecked();
                final SettingsViewModel k = binding.viewModel;
                // Because the model is read from the owner on each call, a model that is later set
                // on the binding is the one that gets written.
                if (k != null) {
                    final androidx.lifecycle.MutableLiveData wristWakeEnabled = k.wristWakeEnabled;
                    if (wristWakeEnabled != null) {
                        wristWakeEnabled.setValue(checked);
                        return;
                    }
                }
                break;
            }
            case 4: {
                final TimerSettingsBinding binding = this.owner;
                // Slider values are stored unrounded, as Float.
                final float value = binding.brightnessSlider.getValue();
                final SettingsViewModel k2 = binding.viewModel;
                if (k2 != null) {
                    final androidx.lifecycle.MutableLiveData sedentaryMinutes = k2.sedentaryMinutes;
                    if (sedentaryMinutes != null) {
                        sedentaryMinutes.setValue(value);
                        return;
                    }
                }
                break;
            }
            case 3: {
                final TimerSettingsBinding binding = this.owner;
                final boolean checked2 = binding.enabledSwitch.isChecked();
                final SettingsViewModel k3 = binding.viewModel;
                if (k3 != null) {
                    final androidx.lifecycle.MutableLiveData sedentaryEnabled = k3.sedentaryEnabled;
                    if (sedentaryEnabled != null) {
                        sedentaryEnabled.setValue(checked2);
                        return;
                    }
                }
                break;
            }
            case 2: {
                final TimerSettingsBinding binding = this.owner;
                // When no button is checked, MaterialButtonToggleGroup returns View.NO_ID, and
                // that value is stored as-is.
                final int checkedButtonId = binding.gradientToggle.getCheckedButtonId();
                final SettingsViewModel k4 = binding.viewModel;
                if (k4 != null) {
                    final androidx.lifecycle.MutableLiveData sedentaryMode = k4.sedentaryMode;
                    if (sedentaryMode != null) {
                        sedentaryMode.setValue(checkedButtonId);
                        return;
                    }
                }
                break;
            }
            case 1: {
                final TimerSettingsBinding binding = this.owner;
                final float value2 = binding.alphaSlider.getValue();
                final SettingsViewModel k5 = binding.viewModel;
                if (k5 != null) {
                    final androidx.lifecycle.MutableLiveData liftWristValue = k5.screenOnDuration;
                    if (liftWristValue != null) {
                        liftWristValue.setValue(value2);
                        return;
                    }
                }
                break;
            }
            case 0: {
                final TimerSettingsBinding binding = this.owner;
                // The checked button's view id is stored, not its position in the group.
                final int checkedButtonId2 = binding.modeToggle.getCheckedButtonId();
                final SettingsViewModel k6 = binding.viewModel;
                if (k6 != null) {
                    final androidx.lifecycle.MutableLiveData liftWristMode = k6.liftWristMode;
                    if (liftWristMode != null) {
                        liftWristMode.setValue(checkedButtonId2);
                        return;
                    }
                    break;
                }
                break;
            }
        }
    }
}
