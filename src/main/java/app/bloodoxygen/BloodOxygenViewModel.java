/*
 * Reads the stored blood-oxygen settings into LiveData fields each time onCreate runs: a mode
 * string, a title value chosen from that mode, a start time, an end time and an interval. The
 * fields are MediatorLiveData but get no sources here; onCreate sets every value directly, so
 * observers see the stored settings as of the last onCreate call.
 */
package app.bloodoxygen;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class BloodOxygenViewModel extends AppViewModel {

    public final MediatorLiveData<Object> titleRes = new MediatorLiveData<>();

    public final MediatorLiveData<Object> status = new MediatorLiveData<>();

    public final MediatorLiveData<Object> timeStart = new MediatorLiveData<>();

    public final MediatorLiveData<Object> timeEnd = new MediatorLiveData<>();

    public final MediatorLiveData<Object> interval = new MediatorLiveData<>();

    public BloodOxygenViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The inherited loading flag is raised before the reads and is not cleared in this method.
        loading.setValue(true);
        final PreferenceStore preferences = (ServiceLocator.get()).getPreferenceStore();
        String bloodOxygenStatus = preferences.getString("pref_blood_oxygen", null);
        // A missing mode is published as "OFF"; any other string is published exactly as stored,
        // even one the switch below does not list.
        status.setValue(bloodOxygenStatus != null ? bloodOxygenStatus : "OFF");
        if (bloodOxygenStatus != null) {
            // Example: a stored "TIMED" gives the second title value, while a stored "WEEKLY"
            // keeps status "WEEKLY" but falls to default and gets the same title as "OFF".
            switch (bloodOxygenStatus) {
                case "ALL_DAY":
                    titleRes.setValue(2131363260);
                    break;
                case "TIMED":
                    titleRes.setValue(2131363263);
                    break;
                case "OFF":
                default:
                    titleRes.setValue(2131363262);
                    break;
            }
        } else {
            titleRes.setValue(2131363262);
        }

        // The second argument of each read is the fallback handed to the store; the values are
        // published without any range check.
        timeStart.setValue(preferences.getLong("pref_blood_oxygen_time_start", 25200000L));
        timeEnd.setValue(preferences.getLong("pref_blood_oxygen_time_end", 79200000L));
        interval.setValue(preferences.getInt("pref_blood_oxygen_time_interval", 10));
    }


}
