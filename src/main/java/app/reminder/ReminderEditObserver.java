/*
 * Observes the edit screen's live data in two modes. Mode 0 receives the reminder and fills the
 * form: the start and end times in the device's time format, then the seven weekday toggles. The
 * other mode receives a Boolean and sets the repeat interval on the reminder the view model
 * currently holds.
 */
package app.reminder;

import android.text.format.DateFormat;

import androidx.lifecycle.Observer;

import app.util2.CalendarDateUtils;

import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

public final class ReminderEditObserver implements Observer {
    public final int mode;
    public final ReminderEditFragment fragment;

    public ReminderEditObserver(ReminderEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.mode) {
            case 0:
                ReminderEntity itemToDisplay = (ReminderEntity) o;

                ReminderEditFragment fragment = this.fragment;
                // timeOfDayToDate turns the stored start value into a Date so that
                // DateFormat.getTimeFormat can apply the user's 12- or 24-hour setting.
                fragment.binding.emailInput.setText(DateFormat.getTimeFormat(fragment.getContext()).format(CalendarDateUtils.timeOfDayToDate(null, itemToDisplay.getTimeStart())));
                fragment.binding.timeInput.setText(DateFormat.getTimeFormat(fragment.getContext()).format(CalendarDateUtils.timeOfDayToDate(null, itemToDisplay.getTimeEnd())));
                // The day flags are read from the view model's current reminder, not from
                // itemToDisplay; the two are the same object only when this observer watches
                // reminderLive.
                CalendarDateUtils.bindDayToggles(
                        fragment.binding.weekdayToggleSun,
                        fragment.binding.weekdayToggleMon,
                        fragment.binding.weekdayToggleTue,
                        fragment.binding.weekdayToggleWed,
                        fragment.binding.weekdayToggleThu,
                        fragment.binding.weekdayToggleFri,
                        fragment.binding.weekdayToggleSat,
                        fragment.calendar,
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDaySunday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDayMonday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDayTuesday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDayWednesday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDayThursday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDayFriday(),
                        ((ReminderEntity) fragment.viewModel.reminderLive.getValue()).isDaySaturday()
                );
                break;

            default:
                Boolean isRepeatable = (Boolean) o;

                ReminderEditFragment fragment2 = this.fragment;
                // Changes are ignored until the reminder is loaded.
                if (fragment2.viewModel.reminderLive.getValue() == null) {
                    return;
                }
                // true gives an interval of 3600000 ms, one hour, and false gives 0. The entity is
                // changed in place, so observers of reminderLive are not notified.
                if (isRepeatable) {
                    ((ReminderEntity) fragment2.viewModel.reminderLive.getValue()).setRepeatInterval(3600000L);
                } else {
                    ((ReminderEntity) fragment2.viewModel.reminderLive.getValue()).setRepeatInterval(0L);
                }
        }
    }
}
