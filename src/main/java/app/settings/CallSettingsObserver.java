/*
 * One observer class serving three LiveData sources of CallSettingsFragment, chosen by kind. Kind
 * 0 stores a vibration count preference. Kind 1 and every other kind react to a boolean: false
 * hides the stub's view, true shows it only when catch_() passes, system notifications are
 * disabled for the app and the matching switch state allows it. Kind 1 requires mSwitchNotify
 * checked and mSwitchSixteen visible; other kinds require mSwitchSixteen checked.
 */
package app.settings;

import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

public final class CallSettingsObserver implements Observer {
    public final CallSettingsFragment fragment;
    public final int kind;

    public CallSettingsObserver(CallSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 0: {
                Integer times = (Integer) data;
                // Only persisted while the view model reports it has loaded (isReady), as the
                // other settings observers do.
                if (fragment.viewModel.isReady()) {
                    fragment.getAdConfig().putInt("pref_call_vibration_times", times);
                }
                break;
            }
            case 1: {
                Boolean enabled = (Boolean) data;
                // Unboxing throws NullPointerException if the LiveData holds null.
                if (!enabled) {
                    // Hiding is skipped unless catch_() returns true, so const_ is touched only in
                    // that case.
                    if (fragment.binding.mStub.catch_()) {
                        fragment.binding.mStub.const_.setVisibility(View.GONE);
                    }
                } else if (fragment.binding.mStub.catch_()
                        && !NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()
                        && fragment.binding.mSwitchNotify.isChecked() && fragment.binding.mSwitchSixteen.getVisibility() == View.VISIBLE) {
                    fragment.binding.mStub.const_.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                Boolean enabled = (Boolean) data;
                if (!enabled) {
                    if (fragment.binding.mStub.catch_()) {
                        fragment.binding.mStub.const_.setVisibility(View.GONE);
                    }
                } else if (fragment.binding.mStub.catch_()
                        && !NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()
                        && fragment.binding.mSwitchSixteen.isChecked()) {
                    fragment.binding.mStub.const_.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
