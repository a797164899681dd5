package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.lPT3;

import app.settings.CallSettingsViewModel;

/**
 * Two-way binding listener that copies a switch's checked state back into the matching
 * CallSettingsViewModel field.
 */
public final class SwitchCheckListener implements InverseBindingListener {
    /**
     * Chooses the switch and field pair; 0 to 17 map to named cases and any other value falls to
     * the signal switch.
     */
    public final int switchId;
    public final ElementList binding;

    public SwitchCheckListener(ElementList adapter, int id) {
        switchId = id;
        binding = adapter;
    }

    @Override
    public final void onChange() {
        // Every case has the same shape: read isChecked, then push it only when both the view
        // model and its LiveData are present, so a missing one drops the change without error.
        switch (switchId) {
            case 0: {
                boolean value = binding.skypeSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.skypeEnabled;
                    // The boolean is boxed into the LiveData value; nothing happens if the view
                    // model has not been bound yet.
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 1: {
                boolean value = binding.slackSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.slackEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 2: {
                boolean value = binding.teamsSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.teamsEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 3: {
                boolean value = binding.telegramSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.telegramEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 4: {
                boolean value = binding.netTextSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.netTextEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 5: {
                boolean value = binding.viberSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.viberEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 6: {
                boolean value = binding.whatsappSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.whatsappEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 7: {
                boolean value = binding.callEndNotificationSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.callEndNotification;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 8: {
                boolean value = binding.netNotificationEndSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.netNotificationEnd;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 9: {
                boolean value = binding.callTextSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.callTextEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 10: {
                boolean value = binding.callSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.callEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 11: {
                boolean value = binding.missedCallSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.missedCallEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 12: {
                boolean value = binding.discordSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.discordEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 13: {
                boolean value = binding.googleDuoSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.googleDuoEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 14: {
                boolean value = binding.googleMailSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.googleMailEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 15: {
                boolean value = binding.kakaoTalkSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.kakaoTalkEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 16: {
                boolean value = binding.lineSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.lineEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            case 17: {
                boolean value = binding.messengerSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.messengerEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
            // Covers id 18 and also any unexpected id, which would write into signalEnabled.
            default: {
                boolean value = binding.signalSwitch.isChecked();
                CallSettingsViewModel vm = binding.viewModel;
                if (vm != null) {
                    lPT3 liveData = vm.signalEnabled;
                    if (liveData != null) liveData.finally_(value);
                }
                break;
            }
        }
    }
}
