/*
 * Slider change listener shared by three bottom-sheet settings dialogs: type 0 is the blood-oxygen
 * dialog, 1 the watch-face dialog and any other value the touch dialog, and settingsDialog must be
 * of the matching class. catch_ receives the untyped callback and forwards it to class_, which
 * writes a value into the dialog's view model only when the user moved the slider, so programmatic
 * changes to the slider do not write back.
 */
package app.bloodoxygen;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.auX_2;

import app.ads.BaseBottomSheetDialog;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;
import hu.selronia.tibowa.ui.touch.BottomSheetTouchSettingDialogFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceSettingDialogFragment;

public final class SliderChangeListener implements auX_2 {
    public final int type;
    public final BaseBottomSheetDialog settingsDialog;

    public SliderChangeListener(BaseBottomSheetDialog baseBottomSheetDialog, int i) {
        type = i;
        settingsDialog = baseBottomSheetDialog;
    }

    @Override
    public final void catch_(Object slider, float value, boolean changedFromUser) {
        if (type == 0) {
            class_((Slider) slider, value, changedFromUser);
        } else if (type == 1) {
            class_((Slider) slider, value, changedFromUser);
        } else {
            class_((Slider) slider, value, changedFromUser);
        }
    }

    @Override
    public final void class_(Slider slider, float value, boolean changedFromUser) {
        if (type == 0) {
            BottomSheetBloodOxygenSettingDialogFragment bottomSheetBloodOxygenSettingDialogFragment;
            int[] colorValues;

            bottomSheetBloodOxygenSettingDialogFragment = (BottomSheetBloodOxygenSettingDialogFragment)settingsDialog;

            if (changedFromUser) {
                // The slider value indexes an int array resource, so the slider's range must stay
                // within that array's length; value 2.0, for example, stores the third element.
                colorValues = bottomSheetBloodOxygenSettingDialogFragment.getResources().getIntArray(2130903043);

                bottomSheetBloodOxygenSettingDialogFragment.viewModel.interval.setValue(colorValues[(int)value]);
            } else {
                (bottomSheetBloodOxygenSettingDialogFragment).getClass();
            }
        } else if (type == 1) {
            BottomSheetWatchFaceSettingDialogFragment bottomSheetWatchFaceSettingDialogFragment;
            long longValue;

            bottomSheetWatchFaceSettingDialogFragment = (BottomSheetWatchFaceSettingDialogFragment)settingsDialog;

            if (changedFromUser) {
                // the slider runs in reverse
                longValue = (long)(bottomSheetWatchFaceSettingDialogFragment.binding.slider.getValueTo() - value);
                bottomSheetWatchFaceSettingDialogFragment.viewModel.uploadSpeed.setValue(longValue);
            } else {
                (bottomSheetWatchFaceSettingDialogFragment).getClass();
            }
        } else {
            BottomSheetTouchSettingDialogFragment bottomSheetTouchSettingDialogFragment = (BottomSheetTouchSettingDialogFragment)settingsDialog;

            if (changedFromUser) {
                // The float is truncated toward zero, so 2.9 stores 2.
                bottomSheetTouchSettingDialogFragment.viewModel.detectionTime.setValue(((long)value));
            } else {
                (bottomSheetTouchSettingDialogFragment).getClass();
            }
        }
    }
}
