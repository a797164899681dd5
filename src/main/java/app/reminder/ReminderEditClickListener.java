/*
 * Handles three buttons of the reminder edit screen, picked by mode: mode 0 saves and closes, mode
 * 1 opens a time picker for the start time, and any other mode opens one for the end time. Each
 * picker gets the matching input's hint and the reminder's current time, plus 1 or 2 so the
 * fragment can tell start and end results apart.
 */
package app.reminder;

import android.view.View;

import app.dispatch3.ActionDispatcher;

import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

public final class ReminderEditClickListener implements View.OnClickListener {
    public final int mode;

    public final ReminderEditFragment fragment;

    public ReminderEditClickListener(ReminderEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.saveAndClose();
                break;

            case 1:
                // Before the reminder has loaded, getValue is null and the click does nothing
                // instead of failing on the cast.
                if (this.fragment.viewModel.reminderLive.getValue() != null) {
                    // emailInput is the field ReminderEditObserver fills with the start time, so
                    // its hint labels this picker.
                    ActionDispatcher.showTimePickerDialog(this.fragment.getParentFragmentManager(), this.fragment, 1,
                            this.fragment.binding.emailInput.getHint().toString(),
                            ((ReminderEntity) this.fragment.viewModel.reminderLive.getValue()).getTimeStart(), false);
                }
                break;

            default:
                if (this.fragment.viewModel.reminderLive.getValue() != null) {
                    ActionDispatcher.showTimePickerDialog(this.fragment.getParentFragmentManager(), this.fragment, 2,
                            this.fragment.binding.timeInput.getHint().toString(),
                            ((ReminderEntity) this.fragment.viewModel.reminderLive.getValue()).getTimeEnd(), false);
                }
        }
    }
}
