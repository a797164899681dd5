package app.binding;

import androidx.databinding.InverseBindingListener;

import app.device.WatchSettingsViewModel;

/**
 * Two-way binding listener that copies a widget's current state back into the watch settings
 * model. The mode picks which widget and which field.
 */
public final class SettingsCallback implements InverseBindingListener
{
    public final int mode;
    public final WatchFaceEditViewModel owner;
    
    public SettingsCallback(final WatchFaceEditViewModel owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    /**
     * Each branch does nothing if the view model or its field is null, so a change made before a
     * model is bound is lost rather than causing a crash.
     */
    @Override
    public final void onChange() {
        switch (this.mode) {
            // Every mode not listed, including 5 and above, is treated as the wrist-wake switch.
            default: {
                final SliderFormBinding3 binding = this.owner;
                final boolean checked = binding.wristWakeSwitch.isChecked();
                final WatchSettingsViewModel k = binding.viewModel;
                if (k != null) {
                    final androidx.lifecycle.lPT3 wristWakeEnabled = k.wristWakeEnabled;
                    if (wristWakeEnabled != null) {
                        wristWakeEnabled.finally_(checked);
                        return;
                    }
                }
                break;
            }
            case 4: {
                final SliderFormBinding3 binding = this.owner;
                // The slider value is stored as a float, with no rounding.
                final float value = binding.sedentarySlider.getValue();
                final WatchSettingsViewModel k2 = binding.viewModel;
                if (k2 != null) {
                    final androidx.lifecycle.lPT3 sedentaryMinutes = k2.sedentaryMinutes;
                    if (sedentaryMinutes != null) {
                        sedentaryMinutes.finally_(value);
                        return;
                    }
                }
                break;
            }
            case 3: {
                final SliderFormBinding3 binding = this.owner;
                final boolean checked2 = binding.sedentarySwitch.isChecked();
                final WatchSettingsViewModel k3 = binding.viewModel;
                if (k3 != null) {
                    final androidx.lifecycle.lPT3 sedentaryEnabled = k3.sedentaryEnabled;
                    if (sedentaryEnabled != null) {
                        sedentaryEnabled.finally_(checked2);
                        return;
                    }
                }
                break;
            }
            case 2: {
                final SliderFormBinding3 binding = this.owner;
                // Stores the view id of the checked button, not an index. When nothing is checked,
                // MaterialButtonToggleGroup returns View.NO_ID (-1).
                final int checkedButtonId = binding.sedentaryModeGroup.getCheckedButtonId();
                final WatchSettingsViewModel k4 = binding.viewModel;
                if (k4 != null) {
                    final androidx.lifecycle.lPT3 sedentaryMode = k4.sedentaryMode;
                    if (sedentaryMode != null) {
                        sedentaryMode.finally_(checkedButtonId);
                        return;
                    }
                }
                break;
            }
            case 1: {
                final SliderFormBinding3 binding = this.owner;
                final float value2 = binding.liftWristSlider.getValue();
                final WatchSettingsViewModel k5 = binding.viewModel;
                if (k5 != null) {
                    final androidx.lifecycle.lPT3 liftWristValue = k5.liftWristValue;
                    if (liftWristValue != null) {
                        liftWristValue.finally_(value2);
                        return;
                    }
                }
                break;
            }
            case 0: {
                final SliderFormBinding3 binding = this.owner;
                final int checkedButtonId2 = binding.liftWristModeGroup.getCheckedButtonId();
                final WatchSettingsViewModel k6 = binding.viewModel;
                if (k6 != null) {
                    final androidx.lifecycle.lPT3 liftWristMode = k6.liftWristMode;
                    if (liftWristMode != null) {
                        liftWristMode.finally_(checkedButtonId2);
                        return;
                    }
                    break;
                }
                break;
            }
        }
    }
}
