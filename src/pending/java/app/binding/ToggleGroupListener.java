package app.binding;

import app.weather.WeatherSettingsViewModel;

/**
 * Pushes the checked button id of one toggle group back into the matching view model field;
 * selector picks the group.
 */
public final class ToggleGroupListener implements androidx.databinding.pRN {
    public final ToggleGroupsBindingImpl binding;
    public final int selector;

    @Override
    public final void class_() {
        int iconId;
        WeatherSettingsViewModel viewModel;
        androidx.lifecycle.lPT3 liveData;
        // Selector 0 is the first group, 1 the second; any other value falls to the third group.
        switch (selector) {

            case 0:
                iconId = binding.firstToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                // With no view model or no live field the checked id is dropped; nothing is queued
                // or retried.
                if (viewModel != null) {
                    liveData = viewModel.locationIconRes;
                    if (liveData != null) {
                        liveData.finally_(iconId);
                    }
                }
                break;

            case 1:
                iconId = binding.secondToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                if (viewModel != null) {
                    liveData = viewModel.providerTitleRes;
                    if (liveData != null) {
                        liveData.finally_(iconId);
                    }
                }
                break;

            default:
                iconId = binding.thirdToggleGroup.getCheckedButtonId();
                viewModel = binding.viewModel;
                if (viewModel != null) {
                    liveData = viewModel.unitsTitleRes;
                    if (liveData != null) {
                        liveData.finally_(iconId);
                    }
                }
                break;
        }
    }

    public ToggleGroupListener(ToggleGroupsBindingImpl binding, int selector) {
        this.selector = selector;
        this.binding = binding;
    }
}
