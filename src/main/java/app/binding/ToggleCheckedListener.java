/*
 * Passes a CompoundButton's checked change to a target chosen by mode. In mode 1, mode 2 or any
 * other non-zero mode, the target is a CheckBoxPreference, SwitchPreference or
 * SwitchPreferenceCompat. That preference's change listener may veto the new state, which flips
 * the button back; otherwise the preference takes the state. In mode 0 the target is a
 * CallSettingsViewModel, and the button's view id picks which LiveData to compare and which
 * boolean key to write to the preferences from ServiceLocator. For the messaging-app switches,
 * checkNetworkToggles can refuse a switch-on.
 */
package app.binding;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import app.di.ServiceLocator;
import app.settings.CallSettingsViewModel;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * 0 selects the view model. 1, 2 and any other value select the preference class that target
     * is cast to.
     */
    public final int mode;
    /**
     * Left null by the no-argument constructor, which fixes mode 0. It must be set to a
     * CallSettingsViewModel before the first checked change, or the field reads in case 0 fail.
     */
    public Object target;
    
    public ToggleCheckedListener() {
        this.mode = 0;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
        // Each case casts target to the class its mode expects, so mode and target must agree.
        switch (this.mode) {
            default: {
                final SwitchPreferenceCompat target = (SwitchPreferenceCompat)this.target;
                // callChangeListener returns false when the preference's listener rejects the
                // value. The button is then set back to !b, which runs this method again with the
                // old state, and the preference keeps its state.
                if (!target.callChangeListener(b)) {
                    compoundButton.setChecked(!b);
                    break;
                }
                // Accepted: setChecked stores the new state in the preference, which also persists
                // it when the preference is persistent.
                target.setChecked(b);
                break;
            }
            case 2: {
                final SwitchPreference target2 = (SwitchPreference)this.target;
                // Same veto-then-apply rule, for a SwitchPreference.
                if (!target2.callChangeListener(b)) {
                    compoundButton.setChecked(!b);
                    break;
                }
                target2.setChecked(b);
                break;
            }
            case 1: {
                final CheckBoxPreference target3 = (CheckBoxPreference)this.target;
                // Same veto-then-apply rule, for a CheckBoxPreference.
                if (!target3.callChangeListener(b)) {
                    compoundButton.setChecked(!b);
                    break;
                }
                target3.setChecked(b);
                break;
            }
            case 0: {
                final CallSettingsViewModel target4 = (CallSettingsViewModel)this.target;
                // Each branch compares the view id with a fixed resource id. An id that matches
                // none falls through to the final return and changes nothing.
                if (compoundButton.getId() == 2131363108) {
                    final androidx.lifecycle.MediatorLiveData callEnabled = target4.callEnabled;
                    // A preference is written only when the LiveData holds a value and b differs
                    // from it. A null value skips the write, and so does a switch that is merely
                    // set to the state the LiveData already holds. Example: callEnabled true and b
                    // false writes false under pref_call.
                    if (callEnabled.getValue() != null && b != ((Boolean) callEnabled.getValue()).booleanValue()) {
                        // Only the preference is written here, not the LiveData.
                        ServiceLocator.component().getPreferences().putBoolean("pref_call", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363131) {
                    final androidx.lifecycle.MediatorLiveData callTextEnabled = target4.callTextEnabled;
                    // callTextEnabled and pref_call_text follow the same compare-then-write rule,
                    // with no network check.
                    if (callTextEnabled.getValue() != null && b != ((Boolean) callTextEnabled.getValue()).booleanValue()) {
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_text", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363127) {
                    final androidx.lifecycle.MediatorLiveData callEndNotification = target4.callEndNotification;
                    // callEndNotification writes pref_call_notification_end only on a real change.
                    if (callEndNotification.getValue() != null && b != ((Boolean) callEndNotification.getValue()).booleanValue()) {
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_notification_end", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363124) {
                    final androidx.lifecycle.MediatorLiveData netTextEnabled = target4.netTextEnabled;
                    // netTextEnabled writes pref_call_net_text without the network check that the
                    // app switches below get.
                    if (netTextEnabled.getValue() != null && b != ((Boolean) netTextEnabled.getValue()).booleanValue()) {
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_text", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363118) {
                    final androidx.lifecycle.MediatorLiveData<Object> messengerEnabled = target4.messengerEnabled;
                    if (messengerEnabled.getValue() != null && b != ((Boolean) messengerEnabled.getValue()).booleanValue()) {
                        // Only switching on is checked. If checkNetworkToggles returns false,
                        // FALSE is posted and false is stored instead of true. Example: b true
                        // with a failing check stores false under pref_call_net_messenger.
                        // Switching off is written directly.
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            // postValue delivers later on the main thread, so the LiveData keeps
                            // its old value for the rest of this call.
                            messengerEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        // The write comes after the check, so the stored key holds the refused
                        // state rather than the switch's on position.
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_messenger", b);
                    }
                    return;
                }
                // This branch and the following ones through slackEnabled repeat the messenger
                // branch, each with its own LiveData and key.
                if (compoundButton.getId() == 2131363126) {
                    final androidx.lifecycle.MediatorLiveData<Object> whatsappEnabled = target4.whatsappEnabled;
                    if (whatsappEnabled.getValue() != null && b != ((Boolean) whatsappEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            whatsappEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_whatsapp", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363125) {
                    final androidx.lifecycle.MediatorLiveData<Object> viberEnabled = target4.viberEnabled;
                    if (viberEnabled.getValue() != null && b != ((Boolean) viberEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            viberEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_viber", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363120) {
                    final androidx.lifecycle.MediatorLiveData<Object> skypeEnabled = target4.skypeEnabled;
                    if (skypeEnabled.getValue() != null && b != ((Boolean) skypeEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            skypeEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_skype", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363123) {
                    final androidx.lifecycle.MediatorLiveData<Object> telegramEnabled = target4.telegramEnabled;
                    if (telegramEnabled.getValue() != null && b != ((Boolean) telegramEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            telegramEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_telegram", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363117) {
                    final androidx.lifecycle.MediatorLiveData<Object> lineEnabled = target4.lineEnabled;
                    if (lineEnabled.getValue() != null && b != ((Boolean) lineEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            lineEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_line", b);
                    }
                    return;
                }
                // The key for kakaoTalkEnabled is pref_call_kakao_talk. Each other network-app key
                // here starts with pref_call_net_.
                if (compoundButton.getId() == 2131363116) {
                    final androidx.lifecycle.MediatorLiveData<Object> kakaoTalkEnabled = target4.kakaoTalkEnabled;
                    if (kakaoTalkEnabled.getValue() != null && b != ((Boolean) kakaoTalkEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            kakaoTalkEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_kakao_talk", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363115) {
                    final androidx.lifecycle.MediatorLiveData<Object> googleMailEnabled = target4.googleMailEnabled;
                    if (googleMailEnabled.getValue() != null && b != ((Boolean) googleMailEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            googleMailEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_google_mail", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363114) {
                    final androidx.lifecycle.MediatorLiveData<Object> googleDuoEnabled = target4.googleDuoEnabled;
                    if (googleDuoEnabled.getValue() != null && b != ((Boolean) googleDuoEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            googleDuoEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_google_duo", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363122) {
                    final androidx.lifecycle.MediatorLiveData<Object> teamsEnabled = target4.teamsEnabled;
                    if (teamsEnabled.getValue() != null && b != ((Boolean) teamsEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            teamsEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_teams", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363119) {
                    final androidx.lifecycle.MediatorLiveData<Object> signalEnabled = target4.signalEnabled;
                    if (signalEnabled.getValue() != null && b != ((Boolean) signalEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            signalEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_signal", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363113) {
                    final androidx.lifecycle.MediatorLiveData<Object> discordEnabled = target4.discordEnabled;
                    if (discordEnabled.getValue() != null && b != ((Boolean) discordEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            discordEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_discord", b);
                    }
                    return;
                }
                if (compoundButton.getId() == 2131363121) {
                    final androidx.lifecycle.MediatorLiveData<Object> slackEnabled = target4.slackEnabled;
                    if (slackEnabled.getValue() != null && b != ((Boolean) slackEnabled.getValue()).booleanValue()) {
                        if (b && !target4.checkNetworkToggles(compoundButton)) {
                            slackEnabled.postValue(Boolean.FALSE);
                            b = false;
                        }
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_slack", b);
                    }
                    return;
                }
                // netNotificationEnd has no network check, so both on and off are written directly
                // on a change.
                if (compoundButton.getId() == 2131363128) {
                    final androidx.lifecycle.MediatorLiveData netNotificationEnd = target4.netNotificationEnd;
                    if (netNotificationEnd.getValue() != null && b != ((Boolean) netNotificationEnd.getValue()).booleanValue()) {
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_net_notification_end", b);
                    }
                    return;
                }
                // The last id checked. missedCallEnabled writes pref_call_missed, and an unmatched
                // id also ends at the return below.
                if (compoundButton.getId() == 2131363110) {
                    final androidx.lifecycle.MediatorLiveData missedCallEnabled = target4.missedCallEnabled;
                    if (missedCallEnabled.getValue() != null && b != ((Boolean) missedCallEnabled.getValue()).booleanValue()) {
                        ServiceLocator.component().getPreferences().putBoolean("pref_call_missed", b);
                    }
                }
                return;
            }
        }
    }
    
    /**
     * For preference targets, where mode picks the cast in onCheckedChanged. Passing 0 here would
     * cast the preference to CallSettingsViewModel.
     */
    public ToggleCheckedListener(final TwoStatePreference preference, final int mode) {
        this.mode = mode;
        this.target = preference;
    }
}
