/*
 * Copies a toggle group's checked button id into a PulseSettingsViewModel LiveData when the bound
 * view reports a change. The listener is built with the binding that owns the toggle groups and an
 * index. onChange reads the group chosen by that index from the host and writes through
 * host.chartViewModel, so the host's view model must be set for anything to happen.
 */
package app.binding;

import app.pulse.PulseSettingsViewModel;

public final class CheckedToggleListener implements androidx.databinding.InverseBindingListener {
    /**
     * 0 selects toggleGroup and modeLabel; every other value selects secondToggleGroup and
     * pulseEnabled.
     */
    public final int groupIndex;
    public final ReminderSettingsBinding2 host;

    public CheckedToggleListener(ReminderSettingsBinding2 host, int groupIndex) {
        this.groupIndex = groupIndex;
        this.host = host;
    }

    @Override
    public final void onChange() {
        switch (this.groupIndex) {
            case 0:
                // Pushes the first toggle group's checked button into the model
                SettingsFormBinding3 localViewModel = this.host;
                // getCheckedButtonId gives View.NO_ID (-1) when no button is checked, and that -1
                // is written to the model like any other id.
                int localChecked = localViewModel.toggleGroup.getCheckedButtonId();
                PulseSettingsViewModel pulseSettingsViewModel = localViewModel.chartViewModel;
                // A null view model or a null LiveData ends the call with nothing written.
                if (pulseSettingsViewModel == null) {
                    return;
                }
                androidx.lifecycle.MediatorLiveData<Object> modeLabel = pulseSettingsViewModel.modeLabel;
                if (modeLabel == null) {
                    return;
                }
                // LiveData.setValue must run on the main thread; the int is boxed to Integer for
                // the Object-typed value.
                modeLabel.setValue(localChecked);
                return;
            // Reached for any groupIndex other than 0, negative values included.
            default:
                // Pushes the second toggle group's checked button into the model
                SettingsFormBinding3 localViewModel2 = this.host;
                int localChecked2 = localViewModel2.secondToggleGroup.getCheckedButtonId();
                PulseSettingsViewModel pulseSettingsViewModel2 = localViewModel2.chartViewModel;
                if (pulseSettingsViewModel2 == null) {
                    return;
                }
                androidx.lifecycle.MediatorLiveData<Object> pulseEnabled = pulseSettingsViewModel2.pulseEnabled;
                if (pulseEnabled == null) {
                    return;
                }
                pulseEnabled.setValue(localChecked2);
                return;
        }
    }
}
