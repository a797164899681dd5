/*
 * Passes LiveData changes to a BottomSheetPulseSettingDialogFragment, with kind choosing the
 * handling. Kinds 0 and 5 turn a selected view id into view model values. Kinds 1 to 4 write a
 * time of day into one of four inputs, and any other kind sets the range slider's two values. The
 * time handlers do nothing until viewModel.isReady() is true.
 */
package app.pulse;

import androidx.lifecycle.Observer;

import app.util2.CalendarDateUtils;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;

public final class PulseSettingsObserver implements Observer {
    public final int kind;
    public final BottomSheetPulseSettingDialogFragment fragment;

    public PulseSettingsObserver(BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment, int i) {
        this.kind = i;
        this.fragment = bottomSheetPulseSettingDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                // getClass() only checks that the fragment is non-null.
                bottomSheetPulseSettingDialogFragment.getClass();
                int intValue = num.intValue();
                // Only three ids map to a mode ("OFF", "ALL_DAY", "TIMED"); any other id leaves
                // pulseMode unchanged.
                if (intValue == 2131363262) {
                    bottomSheetPulseSettingDialogFragment.viewModel.pulseMode.setValue("OFF");
                    return;
                } else if (num.intValue() == 2131363260) {
                    bottomSheetPulseSettingDialogFragment.viewModel.pulseMode.setValue("ALL_DAY");
                    return;
                } else {
                    if (num.intValue() == 2131363263) {
                        bottomSheetPulseSettingDialogFragment.viewModel.pulseMode.setValue("TIMED");
                        return;
                    }
                    return;
                }
            case 1:
                // Kinds 1 to 4 differ only in their target (secondInput, firstInput, extraInput,
                // maxInput); each formats the Long through timeOfDayToDate and the fragment's time
                // format.
                Long l = (Long) obj;
                if (bottomSheetPulseSettingDialogFragment.viewModel.isReady()) {
                    bottomSheetPulseSettingDialogFragment.binding.secondInput.setText(bottomSheetPulseSettingDialogFragment.getTimeFormat().format(CalendarDateUtils.timeOfDayToDate(null, l.longValue())));
                    return;
                }
                return;
            case 2:
                Long l2 = (Long) obj;
                if (bottomSheetPulseSettingDialogFragment.viewModel.isReady()) {
                    bottomSheetPulseSettingDialogFragment.binding.firstInput.setText(bottomSheetPulseSettingDialogFragment.getTimeFormat().format(CalendarDateUtils.timeOfDayToDate(null, l2.longValue())));
                    return;
                }
                return;
            case 3:
                Long l3 = (Long) obj;
                if (bottomSheetPulseSettingDialogFragment.viewModel.isReady()) {
                    bottomSheetPulseSettingDialogFragment.binding.extraInput.setText(bottomSheetPulseSettingDialogFragment.getTimeFormat().format(CalendarDateUtils.timeOfDayToDate(null, l3.longValue())));
                    return;
                }
                return;
            case 4:
                Long l4 = (Long) obj;
                if (bottomSheetPulseSettingDialogFragment.viewModel.isReady()) {
                    bottomSheetPulseSettingDialogFragment.binding.maxInput.setText(bottomSheetPulseSettingDialogFragment.getTimeFormat().format(CalendarDateUtils.timeOfDayToDate(null, l4.longValue())));
                    return;
                }
                return;
            case 5:
                Integer num2 = (Integer) obj;
                bottomSheetPulseSettingDialogFragment.getClass();
                // Unlike kind 0, every id other than this one sets heartRateEnabled to false, so
                // an unknown id turns it off.
                if (num2.intValue() == 2131363271) {
                    bottomSheetPulseSettingDialogFragment.viewModel.heartRateEnabled.setValue(Boolean.TRUE);
                    return;
                } else {
                    bottomSheetPulseSettingDialogFragment.viewModel.heartRateEnabled.setValue(Boolean.FALSE);
                    return;
                }
            default:
                // The array must hold at least two entries, and indexes 0 and 1 become the slider
                // values, e.g. {60, 100} gives 60.0 and 100.0.
                int[] iArr = (int[]) obj;
                bottomSheetPulseSettingDialogFragment.binding.rangeSlider.setValues(Float.valueOf(iArr[0]), Float.valueOf(iArr[1]));
                return;
        }
    }
}
