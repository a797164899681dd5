/*
 * Pushes a switch's checked state back into the call settings model as the inverse half of two-way
 * binding. Each instance is built with a binding and a switch id. When onChange runs, the id picks
 * one switch on the binding and one MediatorLiveData on its CallSettingsViewModel, and the switch
 * state is written there with setValue. A missing model or LiveData drops the change without
 * error.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MediatorLiveData;

import app.settings.CallSettingsViewModel;

public final class SwitchCheckListener implements InverseBindingListener {
    /**
     * Selects the branch of onChange. Ids 0 to 17 have their own cases, and every other value
     * falls to the default branch.
     */
    public final int switchId;
    /**
     * The model is read from this binding on each change rather than captured, so a model set
     * after the listener is built is still used.
     */
    public final SettingsBinding2 binding;

    /**
     * The parameter adapter is stored as binding, and the id is not range-checked here.
     */
    public SwitchCheckListener(SettingsBinding2 adapter, int id) {
        switchId = id;
        binding = adapter;
    }

    @Override
    public final void onChange() {
        switch (switchId) {
            case 0: {
                boolean value = binding.mSwitchNine.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                // A null model drops the switch state rather than keeping it for later.
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.skypeEnabled;
                    // The value is autoboxed to Boolean because the LiveData is typed for Object,
                    // so observers receive a Boolean.
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 1: {
                boolean value = binding.mSwitchTen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.slackEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 2: {
                boolean value = binding.mSwitchEleven.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.teamsEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 3: {
                boolean value = binding.mSwitchTwelve.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.telegramEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 4: {
                boolean value = binding.mSwitchThirteen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.netTextEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 5: {
                boolean value = binding.mSwitchFourteen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.viberEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 6: {
                boolean value = binding.mSwitchFifteen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.whatsappEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 7: {
                boolean value = binding.mSwitchSixteen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.callEndNotification;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            // Switch names do not follow case numbers. Ids 0 to 7 read mSwitchNine to
            // mSwitchSixteen in order, while id 8 reads mSwitchSeven.
            case 8: {
                boolean value = binding.mSwitchSeven.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.netNotificationEnd;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 9: {
                boolean value = binding.mSwitchEighteen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.callTextEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            // Id 10 reads mSwitchNotify, the only switch here without a numbered name.
            case 10: {
                boolean value = binding.mSwitchNotify.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.callEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            // Ids 11 to 14 read mSwitchOne to mSwitchFour in order. Id 15 reads mSwitchSeventeen,
            // and ids 16 and 17 read mSwitchFive and mSwitchSix.
            case 11: {
                boolean value = binding.mSwitchOne.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.missedCallEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 12: {
                boolean value = binding.mSwitchTwo.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.discordEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 13: {
                boolean value = binding.mSwitchThree.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.googleDuoEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 14: {
                boolean value = binding.mSwitchFour.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.googleMailEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 15: {
                boolean value = binding.mSwitchSeventeen.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.kakaoTalkEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 16: {
                boolean value = binding.mSwitchFive.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.lineEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            case 17: {
                boolean value = binding.mSwitchSix.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.messengerEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
            // Covers id 18 and any id outside 0 to 17, including negatives. An unexpected id
            // writes mSwitchEight's state to signalEnabled instead of failing.
            default: {
                boolean value = binding.mSwitchEight.isChecked();
                CallSettingsViewModel vm = binding.mSettingsState;
                if (vm != null) {
                    MediatorLiveData<Object> liveData = vm.signalEnabled;
                    if (liveData != null) liveData.setValue(value);
                }
                break;
            }
        }
    }
}
