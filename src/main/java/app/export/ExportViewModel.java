/*
 * Holds the five export start times as LiveData and seeds them when the screen is created.
 * onCreate reads each stored start with 0 as the default and publishes the nonzero ones at once
 * with setValue. If at least one is 0, it hands all five values to an EarliestRecordLoader on an
 * executor, so only the missing ones are looked up and later posted.
 */
package app.export;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

public final class ExportViewModel extends AppViewModel {

    public final MutableLiveData<Long> activityStartLive = new MutableLiveData<>();
    public final MutableLiveData<Long> sleepStartLive = new MutableLiveData<>();
    public final MutableLiveData<Long> pulseStartLive = new MutableLiveData<>();
    public final MutableLiveData<Long> oxygenStartLive = new MutableLiveData<>();
    /**
     * The workout start LiveData; unlike the other four, its name has no Live suffix.
     */
    public final MutableLiveData<Long> workoutStart = new MutableLiveData<>();

    public ExportViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final PreferenceStore preferences = ServiceLocator.getAppComponent().getPreferences();
        final long activityStart = preferences.getLong("pref_export_activity_time_start", 0);
        if (activityStart != 0) activityStartLive.setValue(activityStart);
        final long sleepStart = preferences.getLong("pref_export_sleep_time_start", 0);
        if (sleepStart != 0) sleepStartLive.setValue(sleepStart);
        final long pulseStart = preferences.getLong("pref_export_pulse_time_start", 0);
        if (pulseStart != 0) pulseStartLive.setValue(pulseStart);
        final long oxygenStart = preferences.getLong("pref_export_blood_oxygen_time_start", 0);
        if (oxygenStart != 0) oxygenStartLive.setValue(oxygenStart);
        final long workoutStart = preferences.getLong("pref_export_workout_time_start", 0);
        // this. is needed because the local workoutStart shadows the field of the same name.
        if (workoutStart != 0) this.workoutStart.setValue(workoutStart);

        // A single loader covers every missing kind, and when all five starts are stored no
        // background work is queued. Example: if only pulse reads as 0, the loader queries
        // hh_pulse alone.
        if (activityStart == 0 || sleepStart == 0 || pulseStart == 0 || oxygenStart == 0 || workoutStart == 0) {
            // The database instance is fetched first; its result is not used here.
            ServiceLocator.getAppComponent().getDatabase();
            ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new EarliestRecordLoader(this, activityStart, sleepStart, pulseStart, oxygenStart, workoutStart));
        }
    }
}
