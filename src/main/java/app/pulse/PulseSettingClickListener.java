/*
 * Opens a 24-hour time picker for one of four stored times in the pulse settings sheet, chosen by
 * the mode fixed at construction. Each branch gathers the same inputs before making the same call
 * to ActionDispatcher.showTimePickerDialog: the sheet's parent fragment manager, the sheet itself,
 * an integer code of its own, the hint text of one input in the sheet's binding, and the current
 * millisecond value from the sheet's view model.
 */
package app.pulse;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dispatch3.ActionDispatcher;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;

public final class PulseSettingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 each pick their own time, and every other value
     * falls to the default branch, which edits endTime.
     */
    public final int mode;
    public final BottomSheetPulseSettingDialogFragment fragment;

    public PulseSettingClickListener(BottomSheetPulseSettingDialogFragment fragment, int n) {
        this.mode = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = this.fragment;
                FragmentManager fragmentManager = bottomSheetPulseSettingDialogFragment.getParentFragmentManager();
                // Code 3 goes with heartRateStartTime; the other branches use 4 for
                // heartRateEndTime, 1 for startTime and 2 for endTime, so no two branches share a
                // code.
                int n = 3;
                // getHint() is called without a null check, so the input must have a hint set or
                // toString() throws.
                String hint = bottomSheetPulseSettingDialogFragment.binding.secondInput.getHint().toString();
                // The cast expects the LiveData to hold a Long, and whatever it holds, null
                // included, is handed to the dialog as is.
                Long value = (Long)bottomSheetPulseSettingDialogFragment.viewModel.heartRateStartTime.getValue();
                boolean is24HourFormat = true;
                ActionDispatcher.showTimePickerDialog(fragmentManager, bottomSheetPulseSettingDialogFragment, n, hint, value, is24HourFormat);
                return;
            }
            case 1: {
                BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = this.fragment;
                FragmentManager fragmentManager = bottomSheetPulseSettingDialogFragment.getParentFragmentManager();
                int n = 4;
                String hint = bottomSheetPulseSettingDialogFragment.binding.firstInput.getHint().toString();
                Long value = (Long)bottomSheetPulseSettingDialogFragment.viewModel.heartRateEndTime.getValue();
                boolean is24HourFormat = true;
                ActionDispatcher.showTimePickerDialog(fragmentManager, bottomSheetPulseSettingDialogFragment, n, hint, value, is24HourFormat);
                return;
            }
            case 2: {
                BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = this.fragment;
                FragmentManager fragmentManager = bottomSheetPulseSettingDialogFragment.getParentFragmentManager();
                int n = 1;
                String hint = bottomSheetPulseSettingDialogFragment.binding.extraInput.getHint().toString();
                Long value = (Long)bottomSheetPulseSettingDialogFragment.viewModel.startTime.getValue();
                boolean is24HourFormat = true;
                ActionDispatcher.showTimePickerDialog(fragmentManager, bottomSheetPulseSettingDialogFragment, n, hint, value, is24HourFormat);
                return;
            }
            // Reached for mode 3 and for any value outside 0 to 2.
            default: {
                BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = this.fragment;
                FragmentManager fragmentManager = bottomSheetPulseSettingDialogFragment.getParentFragmentManager();
                int n = 2;
                String hint = bottomSheetPulseSettingDialogFragment.binding.maxInput.getHint().toString();
                Long value = (Long)bottomSheetPulseSettingDialogFragment.viewModel.endTime.getValue();
                boolean is24HourFormat = true;
                ActionDispatcher.showTimePickerDialog(fragmentManager, bottomSheetPulseSettingDialogFragment, n, hint, value, is24HourFormat);
                return;
            }
        }
    }
}
