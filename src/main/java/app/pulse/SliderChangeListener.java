/*
 * Range-slider listener shared by the pulse and workout settings bottom sheets, with the dialog
 * chosen by type. When the user moves the slider, it writes the first two slider values, truncated
 * to ints, into the owning dialog's view model heartRateRange. Changes made from code do nothing.
 */
package app.pulse;

import com.google.android.material.slider.RangeSlider;

import app.ads.BaseBottomSheetDialog;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;
import hu.selronia.tibowa.ui.workout.BottomSheetWorkoutSettingDialogFragment;

public final class SliderChangeListener implements RangeSlider.OnChangeListener {
    public final BaseBottomSheetDialog owner;
    /**
     * 0 means the owner is a BottomSheetPulseSettingDialogFragment; any other value means a
     * BottomSheetWorkoutSettingDialogFragment, and an owner of the wrong class fails the cast.
     */
    public final int type;

    public SliderChangeListener(BaseBottomSheetDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // com.google.android.material.slider.RangeSlider.OnChangeListener
    public final void onValueChange(RangeSlider obj, float f, boolean z) {
        switch (this.type) {
            case 0:
                onSliderChanged((RangeSlider) obj, z);
                return;
            default:
                onSliderChanged((RangeSlider) obj, z);
                return;
        }
    }

    public final void onSliderChanged(RangeSlider slider, boolean z) {
        switch (this.type) {
            case 0:
                BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = (BottomSheetPulseSettingDialogFragment) this.owner;
                if (z) {
                    // Needs at least two values; 60.7 and 110.2, for example, are stored as [60,
                    // 110].
                    bottomSheetPulseSettingDialogFragment.viewModel.heartRateRange.setValue(new int[]{slider.getValues().get(0).intValue(), slider.getValues().get(1).intValue()});
                    return;
                }
                bottomSheetPulseSettingDialogFragment.getClass();
                return;
            default:
                BottomSheetWorkoutSettingDialogFragment bottomSheetWorkoutSettingDialogFragment = (BottomSheetWorkoutSettingDialogFragment) this.owner;
                if (z) {
                    bottomSheetWorkoutSettingDialogFragment.viewModel.heartRateRange.setValue(new int[]{slider.getValues().get(0).intValue(), slider.getValues().get(1).intValue()});
                    return;
                }
                bottomSheetWorkoutSettingDialogFragment.getClass();
                return;
        }
    }
}
