/*
 * Click handler shared by two settings screens, with type choosing the host. Type 0 treats host as
 * a CallSettingsFragment and edits the call reject action; any other type treats it as a
 * DeviceSettingsFragment2 and edits the watch language. Both paths open a ValuePickerFragment
 * bottom dialog built from the two label arrays given at construction. Neither opens the dialog
 * while another editor dialog is already showing. The host must match the type, or the cast
 * throws.
 */
package app.settings;

import app.ads.AdFragment;

import app.dialog.BottomEditorDialog;
import app.dialog.ValuePickerFragment;

import app.ui.DeviceSettingsFragment2;

import app.compat.PermissionChecker;

import android.os.Build;
import android.view.View;

import hu.selronia.tibowa.R;

public final class CallRejectButtonListener implements View.OnClickListener {
    public final int type;
    public final AdFragment host;
    /**
     * Label arrays passed unchanged to the picker as its two lists of option texts.
     */
    public final String[] textsPrimary, textsSecondary;

    public CallRejectButtonListener(AdFragment host, String[] strArr, String[] strArr2, int i) {
        this.type = i;
        this.host = host;
        this.textsPrimary = strArr;
        this.textsSecondary = strArr2;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CallSettingsFragment callSettingsFragment = (CallSettingsFragment) this.host;
                // A result other than 0 means the permission is not granted. On API 26 and later
                // ANSWER_PHONE_CALLS is also checked, so if any one of the three or four
                // permissions is missing, the user gets the permission request instead of the
                // picker.
                if (Build.VERSION.SDK_INT >= 26 ? PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.READ_CALL_LOG") != 0 || PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.READ_CONTACTS") != 0 || PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.CALL_PHONE") != 0 || PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.ANSWER_PHONE_CALLS") != 0 : PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.READ_CALL_LOG") != 0 || PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.READ_CONTACTS") != 0 || PermissionChecker.checkSelfPermission(callSettingsFragment.getActivity(), "android.permission.CALL_PHONE") != 0) {
                    // All four permissions are requested together with request code 4, whatever
                    // the API level.
                    callSettingsFragment.requestPermissions(new String[]{"android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS"}, 4);
                    return;
                } else if (!BottomEditorDialog.isNotShowing(callSettingsFragment.getParentFragmentManager())) {
                    return;
                } else {
                    String charSequence = callSettingsFragment.binding.mInputHost.getHint().toString();
                    int[] intent = new int[]{R.drawable.ic_deny, R.drawable.ic_call_end, R.drawable.ic_close};
                    // Request code 7 identifies this picker. The input field's hint is passed as
                    // the picker text, and the three icons are passed along with the label arrays.
                    // The current choice comes from pref_call_button_reject_action in the ad
                    // config and defaults to REJECT.
                    BottomEditorDialog newInstance = ValuePickerFragment.newInstance(callSettingsFragment, 7, charSequence, intent, this.textsPrimary, this.textsSecondary, callSettingsFragment.getAdConfig().getString("pref_call_button_reject_action", "REJECT"));
                    newInstance.setTitleImage(R.drawable.ic_signal);
                    newInstance.showDialog(callSettingsFragment.getParentFragmentManager());
                    return;
                }
            default:
                DeviceSettingsFragment2 newInstance2 = (DeviceSettingsFragment2) this.host;
                if (!BottomEditorDialog.isNotShowing(newInstance2.getParentFragmentManager())) {
                    return;
                }
                String charSequence2 = newInstance2.binding.valueInput.getHint().toString();
                // The current value (the watch language) comes from the view model, not from
                // preferences.
                BottomEditorDialog newInstance3 = ValuePickerFragment.newInstance(newInstance2, 1, charSequence2, null, this.textsPrimary, this.textsSecondary, newInstance2.viewModel.languageDevice.getValue());
                newInstance3.setTitleImage(R.drawable.ic_floor);
                newInstance3.showDialog(newInstance2.getParentFragmentManager());
                return;
        }
    }
}
