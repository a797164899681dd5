/*
 * Each constructor fixes which binding the listener serves: the one taking ToggleGroupsBindingImpl
 * leaves pulseBinding null, and the other leaves binding null. onChange tests pulseBinding first,
 * so the pulse path runs whenever that field was set. Otherwise the selector picks one of three
 * weather toggle groups and its live-data field, and the checked button id is written only when
 * both the view model and that field are non-null.
 */
package app.binding;

import app.weather.WeatherSettingsViewModel;

/**
 * Pushes the checked button id of one toggle group back into the matching view model field;
 * selector picks the group (of the weather settings, or of the pulse settings sheet).
 */
public final class ToggleGroupListener implements androidx.databinding.InverseBindingListener {
    /**
     * Only one of binding and pulseBinding is non-null, depending on which constructor built the
     * listener.
     */
    public final ToggleGroupsBindingImpl binding;
    public final ReminderSettingsBinding2 pulseBinding;
    public final int selector;

    @Override
    public final void onChange() {
        int iconId;
        WeatherSettingsViewModel viewModel;
        androidx.lifecycle.MediatorLiveData<Object> liveData;
        if (pulseBinding != null) {
            // Pulse settings: selector 0 is the measuring mode group, 1 the heart-rate alert group.
            app.pulse.PulseSettingsViewModel model = pulseBinding.chartViewModel;
            if (model != null) {
                // Any selector other than 0 selects pulseEnabled and secondToggleGroup, so a
                // selector of 2 behaves the same as 1.
                liveData = selector == 0 ? model.modeLabel : model.pulseEnabled;
                liveData.setValue((selector == 0 ? pulseBinding.toggleGroup : pulseBinding.secondToggleGroup).getCheckedButtonId());
            }
            // Returns even when the model is null, so the weather switch never runs for a pulse
            // listener.
            return;
        }
        // Selectors 0 and 1 choose the first and second groups; every other value falls through to
        // the third group and unitsTitleRes.
        switch (selector) {

            case 0:
                // iconId holds the checked button id; it is read before the null checks, even when
                // nothing ends up being written.
                iconId = binding.firstToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                if (viewModel != null) {
                    liveData = viewModel.locationIconRes;
                    if (liveData != null) {
                        liveData.setValue(iconId);
                    }
                }
                break;

            case 1:
                iconId = binding.secondToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                if (viewModel != null) {
                    liveData = viewModel.providerTitleRes;
                    if (liveData != null) {
                        liveData.setValue(iconId);
                    }
                }
                break;

            default:
                iconId = binding.thirdToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                if (viewModel != null) {
                    liveData = viewModel.unitsTitleRes;
                    if (liveData != null) {
                        liveData.setValue(iconId);
                    }
                }
                break;
        }
    }

    public ToggleGroupListener(ToggleGroupsBindingImpl binding, int selector) {
        this.selector = selector;
        this.binding = binding;
        this.pulseBinding = null;
    }

    public ToggleGroupListener(ReminderSettingsBinding2 binding, int selector) {
        this.selector = selector;
        this.binding = null;
        this.pulseBinding = binding;
    }
}
