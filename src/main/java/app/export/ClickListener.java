/*
 * Turns one export-form click into an action chosen by the kind fixed at construction. The export
 * kinds hand a DataType to the fragment's exportData. The date kinds read the matching start value
 * from the fragment's view model and open DatePickerHelper with it. The fragment's viewModel is
 * read on every click, so it must be set before the form can be tapped.
 */
package app.export;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.DatePickerHelper;
import app.watch.DataType;

/**
 * The export form's clicks, by kind: 4 to 8 pick the start date of activity, sleep, pulse, blood
 * oxygen and workout records (request codes 1 to 5), and 0 to 3 and 9 export sleep, pulse, blood
 * oxygen, workout and activity records.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Never changes after construction; any value outside 0 to 8 reaches the default branch and
     * exports activity records.
     */
    public final int kind;
    public final ExportDataFragment fragment;

    public ClickListener(ExportDataFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ExportViewModel viewModel = fragment.viewModel;
        switch (kind) {
            case 0:
                fragment.exportData(DataType.SLEEP);
                return;
            case 1:
                fragment.exportData(DataType.PULSE);
                return;
            case 2:
                fragment.exportData(DataType.BLOOD_OXYGEN);
                return;
            case 3:
                fragment.exportData(DataType.WORKOUT);
                return;
            case 4:
                pickDate(view, 1, viewModel.activityStartLive);
                return;
            case 5:
                pickDate(view, 2, viewModel.sleepStartLive);
                return;
            case 6:
                pickDate(view, 3, viewModel.pulseStartLive);
                return;
            case 7:
                pickDate(view, 4, viewModel.oxygenStartLive);
                return;
            case 8:
                pickDate(view, 5, viewModel.workoutStart);
                return;
            default:
                fragment.exportData(DataType.ACTIVITY);
        }
    }

    /**
     * Opens the date picker at the stored start time (now when none is stored); the picked date
     * comes back to the fragment's onActivityResult under the request code.
     */
    private void pickDate(View view, int requestCode, MutableLiveData<Long> start) {
        // Null when no start date has been stored yet; the call below then uses the current time
        // instead.
        Long millis = start.getValue();
        // A TextView passes on its hint as text for the picker; any other view passes null.
        CharSequence hint = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getHint() : null;
        // Example: kind 6 arrives here with request code 3 and pulseStartLive, and with no stored
        // value the picker opens at System.currentTimeMillis().
        DatePickerHelper.show(fragment.getParentFragmentManager(), fragment, requestCode,
                hint != null ? hint.toString() : null, millis != null ? millis : System.currentTimeMillis());
    }
}
