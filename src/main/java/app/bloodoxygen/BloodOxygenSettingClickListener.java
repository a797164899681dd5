package app.bloodoxygen;

import android.view.View;

import app.dispatch3.ActionDispatcher;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

/**
 * Opens a time picker for the start or end of the timed blood oxygen measurement.
 */
public final class BloodOxygenSettingClickListener implements View.OnClickListener {
    public final int settingType;
    public final BottomSheetBloodOxygenSettingDialogFragment fragment;

    public BloodOxygenSettingClickListener(BottomSheetBloodOxygenSettingDialogFragment fragment, int settingType) {
        this.settingType = settingType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Type 0 edits the start time with request code 1. Every other type edits the end time
        // with code 2. The input's hint becomes the dialog title, and both the hint and the current
        // value must be non-null.
        switch (settingType) {
            case 0:
                ActionDispatcher.showTimePickerDialog(fragment.getParentFragmentManager(), fragment, 1, fragment.binding.noteInput.getHint().toString(), (Long) fragment.viewModel.timeStart.getValue(), true);
                break;
            default:
                ActionDispatcher.showTimePickerDialog(fragment.getParentFragmentManager(), fragment, 2, fragment.binding.maxInput.getHint().toString(), (Long) fragment.viewModel.timeEnd.getValue(), true);
                break;
        }
    }
}
