/*
 * Holds five battery notification settings as MediatorLiveData, filled from PreferenceStore when
 * onCreate runs.
 */
package app.ui;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BatteryViewModel extends AppViewModel {

    /**
     * Alert threshold in percent, as an Integer, defaulting to 15 when the preference is absent.
     */
    public final androidx.lifecycle.MediatorLiveData<Object> levelPercent = new androidx.lifecycle.MediatorLiveData<>();

    /**
     * Repeat interval in whole hours. The stored milliseconds are cut by long division, so 7200000
     * gives 2 and 5400000 gives 1.
     */
    public final androidx.lifecycle.MediatorLiveData<Object> repeatHours = new androidx.lifecycle.MediatorLiveData<>();

    public final androidx.lifecycle.MediatorLiveData<Object> notifyEnabled = new androidx.lifecycle.MediatorLiveData<>();

    public final androidx.lifecycle.MediatorLiveData<Object> chargeNotify = new androidx.lifecycle.MediatorLiveData<>();

    public final androidx.lifecycle.MediatorLiveData<Object> lowPowerNotify = new androidx.lifecycle.MediatorLiveData<>();

    /**
     * Class constructor
     *
     * @param application Application to run within
     */
    public BatteryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads initial values for the settings items
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // savedInstanceState is never read. Every call, including one with null, reloads all five
        // values from the store and replaces what was set before.
        final PreferenceStore store = ServiceLocator.getComponent().getPreferenceStore();
        this.levelPercent.setValue(store.getInt(
                "pref_battery_notification_level_in_percent",
                15
        ));
        // Stored in milliseconds, shown in hours
        this.repeatHours.setValue(store.getLong(
                "pref_battery_notification_repeat_interval",
                7200000L
        ) / 3600000);
        // Of the three switches, notifyEnabled defaults to on, while chargeNotify and
        // lowPowerNotify default to off.
        this.notifyEnabled.setValue(store.getBoolean(
                PreferenceStore.keyGoto,
                true
        ));
        this.chargeNotify.setValue(store.getBoolean(
                PreferenceStore.keyThis,
                false
        ));
        this.lowPowerNotify.setValue(store.getBoolean(
                PreferenceStore.keyAlertA,
                false
        ));
    }
}
