/*
 * Wraps work on a ReminderEditFragment as a Runnable, with the mode choosing which job it does.
 */
package app.reminder;

import app.ads.AppViewModel;

import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

public final class ReminderEditTask implements Runnable {
    public final ReminderEditFragment fragment;
    public final int mode;

    public ReminderEditTask(ReminderEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Mode 0 loads the view model from the fragment arguments; any other mode leaves the
        // screen.
        switch (this.mode) {
            case 0:
                AppViewModel viewModel = this.fragment.viewModel;
                // When the view model is null nothing is loaded; ReminderEditViewModel's onCreate
                // also ignores later calls once an id is set.
                if (viewModel != null) {
                    viewModel.onCreate(this.fragment.getArguments());
                }
                break;

            default:
                this.fragment.pauseBannerAd();
        }
    }
}
