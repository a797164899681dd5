/*
 * Change listener for the sliders of a battery settings dialog, and kind picks which slider it
 * serves: 0 drives levelPercent and any other kind drives repeatHours. catch_ takes the untyped
 * callback, casts the source to Slider and forwards it to class_. A change made by the user is
 * accepted only when the dialog's powerSaveEnabled is true. Otherwise the slider is set back to
 * the view model's value and a snackbar is shown.
 */
package app.ui;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.auX_2;

import hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment;

public final class BatterySliderListener implements auX_2
{
    public final int kind;
    public final BottomSheetBatterySettingDialogFragment fragment;

    public BatterySliderListener(BottomSheetBatterySettingDialogFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void catch_(Object slider, float value, boolean fromUser)
    {
        switch (this.kind)
        {
            case 0:
            {
                class_((Slider) slider, value, fromUser);
                break;
            }
            default:
            {
                class_((Slider) slider, value, fromUser);
            }
        }
    }

    @Override
    public final void class_(Slider slider, float value, boolean fromUser)
    {
        switch (this.kind)
        {
            case 0:
            {
                BottomSheetBatterySettingDialogFragment dialog = this.fragment;
                if (fromUser)
                {
                    // When the mode is off, the move is undone by writing the stored value back to
                    // the slider. The Material slider reports that programmatic set with fromUser
                    // false, so the reset does not re-enter this branch.
                    if (dialog.powerSaveEnabled)
                    {
                        // Slider values are floats and the cast truncates them, so 42.9 is stored
                        // as 42.
                        dialog.viewModel.levelPercent.setValue((int) value);
                    } else
                    {
                        // Unboxing requires levelPercent to hold a non-null Integer at this point.
                        int v = ((Integer) dialog.viewModel.levelPercent.getValue()).intValue();
                        dialog.binding.batterySlider.setValue(v);
                        dialog.showSnackbar();
                    }
                } else
                {
                    dialog.getClass();
                }
                break;
            }
            default:
            {
                BottomSheetBatterySettingDialogFragment dialog = this.fragment;
                if (fromUser)
                {
                    if (dialog.powerSaveEnabled)
                    {
                        // Truncated to whole units, so a slider value of 2.7 stores 2.
                        dialog.viewModel.repeatHours.setValue((long) value);
                    } else
                    {
                        // Unboxing requires repeatHours to hold a non-null Long when the move is
                        // rejected.
                        long stored = ((Long) dialog.viewModel.repeatHours.getValue()).longValue();
                        dialog.binding.repeatSlider.setValue(stored);
                        dialog.showSnackbar();
                    }
                } else
                {
                    dialog.getClass();
                }
            }
        }
    }
}
