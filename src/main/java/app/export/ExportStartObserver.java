/*
 * Saves a changed export start time to preferences. The type chosen at construction picks the key:
 * 0 sleep, 1 pulse, 2 blood oxygen, 3 workout, and any other value activity. These are the same
 * keys ExportViewModel.onCreate reads back. Nothing is written unless the owner's view model
 * reports isReady as true at the moment of the change.
 */
package app.export;

import androidx.lifecycle.Observer;

public final class ExportStartObserver implements Observer<Long> {

    public final int type;
    public final ExportDataFragment owner;

    public ExportStartObserver(ExportDataFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Long changed) {
        switch (type) {
            case 0:
                if (owner.viewModel.isReady()) owner.getAdConfig().putLong("pref_export_sleep_time_start", changed);
                break;
            case 1:
                if (owner.viewModel.isReady()) owner.getAdConfig().putLong("pref_export_pulse_time_start", changed);
                break;
            case 2:
                if (owner.viewModel.isReady()) owner.getAdConfig().putLong("pref_export_blood_oxygen_time_start", changed);
                break;
            case 3:
                if (owner.viewModel.isReady()) owner.getAdConfig().putLong("pref_export_workout_time_start", changed);
                break;
            default:
                if (owner.viewModel.isReady()) owner.getAdConfig().putLong("pref_export_activity_time_start", changed);
                break;
        }
    }
}
