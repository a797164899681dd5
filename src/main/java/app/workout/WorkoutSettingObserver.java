/*
 * Reacts to values from the workout setting sheet: type 0 maps a checked button id to the
 * heart-rate flag, and other types move the range slider to a low and a high value.
 */
package app.workout;

import androidx.lifecycle.Observer;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.BottomSheetWorkoutSettingDialogFragment;

public final class WorkoutSettingObserver implements Observer {
    public final int type;
    public final BottomSheetWorkoutSettingDialogFragment fragment;

    public WorkoutSettingObserver(BottomSheetWorkoutSettingDialogFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BottomSheetWorkoutSettingDialogFragment bottomSheetWorkoutSettingDialogFragment = this.fragment;
        switch (this.type) {
            case 0:
                Integer num = (Integer) obj;
                // Throws NullPointerException at once if the fragment is null.
                bottomSheetWorkoutSettingDialogFragment.getClass();
                if (num.intValue() == R.id.btnChecked) {
                    bottomSheetWorkoutSettingDialogFragment.viewModel.heartRateEnabled.setValue(true);
                    return;
                } else {
                    // Ids other than the two buttons leave the flag unchanged.
                    if (num.intValue() == R.id.btnUnchecked) {
                        bottomSheetWorkoutSettingDialogFragment.viewModel.heartRateEnabled.setValue(false);
                        return;
                    }
                    return;
                }
            default:
                // The array needs at least two ints, used as the slider's two thumb values after
                // conversion to float.
                int[] iArr = (int[]) obj;
                bottomSheetWorkoutSettingDialogFragment.binding.rangeSlider.setValues(Float.valueOf((float) iArr[0]), Float.valueOf((float) iArr[1]));
                return;
        }
    }
}
