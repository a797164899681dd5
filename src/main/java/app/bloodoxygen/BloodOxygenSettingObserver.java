/*
 * Updates a blood oxygen settings bottom sheet from LiveData values, with one class serving four
 * roles chosen by the id given at construction. A checked mode id becomes the view model's status
 * string. Start and end times of day are formatted into two text fields once the view model is
 * ready. Any other value moves the slider.
 */
package app.bloodoxygen;

import androidx.lifecycle.Observer;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

import java.util.Arrays;

import app.util2.CalendarDateUtils;

/**
 * Applies the observed blood oxygen setting values to the settings dialog.
 */
public final class BloodOxygenSettingObserver implements Observer {
    public final int observerId;
    public final BottomSheetBloodOxygenSettingDialogFragment fragment;


    /**
     *
     * @param fragment
     * @param id  0 mode radio button, 1 start time, 2 end time, otherwise interval
     */
    public BloodOxygenSettingObserver(BottomSheetBloodOxygenSettingDialogFragment fragment, int id) {
        this.observerId = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {

        switch (observerId) {

            case 0:
                Integer rbId = (Integer) o;
                // Only these three fixed ids map to OFF, ALL_DAY and TIMED; any other id leaves
                // status unchanged.
                if (rbId.intValue() == 2131363262) {
                    this.fragment.viewModel.status.setValue("OFF");
                } else if (rbId.intValue() == 2131363260) {
                    this.fragment.viewModel.status.setValue("ALL_DAY");
                } else if (rbId.intValue() == 2131363263) {
                    this.fragment.viewModel.status.setValue("TIMED");
                }
                break;
            case 1:
                Long start = (Long) o;
                // Times are written only once the view model reports ready; values arriving
                // earlier are dropped, not queued.
                if (this.fragment.viewModel.isReady()) {
                    this.fragment.binding.noteInput.setText(
                            this.fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, start.longValue())));
                }
                break;
            case 2:
                Long end = (Long) o;
                if (this.fragment.viewModel.isReady()) {
                    this.fragment.binding.maxInput.setText(
                            this.fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, end.longValue())));
                }
                break;

            default:
                Integer interval =
                        (Integer) o;
                // The slider holds an index, not the interval: binarySearch finds the interval in
                // the resource int array, which must be sorted ascending. For an array {5,10,30},
                // 10 gives index 1, while a value not present gives -(insertion point)-1.
                int index = Arrays.binarySearch(this.fragment.getResources().getIntArray(2130903043),
                        interval.intValue());
                this.fragment.binding.slider.setValue(index);
                break;

        }
    }



}
