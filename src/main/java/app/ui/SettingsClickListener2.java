/*
 * Click listener for DeviceSettingsFragment2, with kind choosing one of seven actions: 0 opens a
 * value picker, 1 starts MiBandIntentService with the SET_TIME24H action, 2 to 5 open time pickers
 * for the lift-wrist and sedentary start and end times, and any other value calls
 * sendSedentaryIntent. Each picker receives the fragment and a distinct number, 2 for the value
 * picker and 3 to 6 for the time pickers. Titles come from the hints of the matching input fields,
 * and starting values come from the fragment's view model.
 */
package app.ui;

import app.dialog.BottomEditorDialog;
import app.dialog.ValuePickerFragment;
import app.dispatch3.ActionDispatcher;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int kind;
    public final DeviceSettingsFragment2 fragment;

    public SettingsClickListener2(DeviceSettingsFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DeviceSettingsFragment2 deviceSettingsFragment = this.fragment;
                // The picker opens only when BottomEditorDialog.isNotShowing returns true for the
                // parent fragment manager; otherwise the click does nothing.
                if (BottomEditorDialog.isNotShowing(deviceSettingsFragment.getParentFragmentManager())) {
                    // Options come from the setting_band_alarm_titles and
                    // setting_band_alarm_values arrays, with the current choice taken from
                    // viewModel.unitSetting.
                    BottomEditorDialog dialog = ValuePickerFragment.newInstance(deviceSettingsFragment, 2, deviceSettingsFragment.binding.nameInput.getHint().toString(), (int[]) null, deviceSettingsFragment.getResources().getStringArray(R.array.setting_band_alarm_titles), deviceSettingsFragment.getResources().getStringArray(R.array.setting_band_alarm_values), deviceSettingsFragment.viewModel.unitSetting.getValue());
                    dialog.setTitleImage(R.drawable.ic_alarm);
                    dialog.showDialog(deviceSettingsFragment.getParentFragmentManager());
                    return;
                }
                return;
            }
            case 1: {
                Fragment fragment = this.fragment;
                fragment.getClass();
                // The intent names the service class and carries only the action string; it is
                // handed to MiBandIntentService.startAction and is not started here directly.
                Intent intent = new Intent(fragment.getContext(), MiBandIntentService.class);
                intent.setAction("hu.selronia.tibowa.action.SET_TIME24H");
                MiBandIntentService.startAction(fragment.getContext(), intent);
                return;
            }
            case 2: {
                DeviceSettingsFragment2 deviceSettingsFragment = this.fragment;
                // Same pattern for kinds 2 to 5: the title is taken from an input field's hint and
                // the starting time from a view-model value, with false as the last argument.
                ActionDispatcher.showTimePickerDialog(deviceSettingsFragment.getParentFragmentManager(), deviceSettingsFragment, 3, deviceSettingsFragment.binding.alphaInput.getHint().toString(), deviceSettingsFragment.viewModel.liftWristStart.getValue(), false);
                return;
            }
            case 3: {
                DeviceSettingsFragment2 deviceSettingsFragment = this.fragment;
                ActionDispatcher.showTimePickerDialog(deviceSettingsFragment.getParentFragmentManager(), deviceSettingsFragment, 4, deviceSettingsFragment.binding.hexInput.getHint().toString(), deviceSettingsFragment.viewModel.liftWristEnd.getValue(), false);
                return;
            }
            case 4: {
                DeviceSettingsFragment2 deviceSettingsFragment = this.fragment;
                ActionDispatcher.showTimePickerDialog(deviceSettingsFragment.getParentFragmentManager(), deviceSettingsFragment, 5, deviceSettingsFragment.binding.extraInputThree.getHint().toString(), deviceSettingsFragment.viewModel.sedentaryStart.getValue(), false);
                return;
            }
            case 5: {
                DeviceSettingsFragment2 deviceSettingsFragment = this.fragment;
                ActionDispatcher.showTimePickerDialog(deviceSettingsFragment.getParentFragmentManager(), deviceSettingsFragment, 6, deviceSettingsFragment.binding.extraInputTwo.getHint().toString(), deviceSettingsFragment.viewModel.sedentaryEnd.getValue(), false);
                return;
            }
            default:
                // Any kind above 5 ends up here.
                this.fragment.sendSedentaryIntent();
                return;
        }
    }
}
