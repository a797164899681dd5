/*
 * View model for the device-settings screen, with each displayed value exposed as a
 * MediatorLiveData field. onCreate reads the PreferenceStore, queues a BackgroundTask on the
 * database's executor, posts the units label and sets dateFormat and sleepEnabled from the two
 * keys that MainFragmentObserver writes while connected. storeDeviceInfo publishes the connection
 * state and the relative last-sync and last-pulse times. It uses postValue, so it can run off the
 * main thread, while the setValue calls in onCreate must run on the main thread.
 */
package app.ui;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.util2.CalendarDateUtils;
import app.watch.BackgroundTask;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.preference.PreferenceManager;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * View model for device settings. Each MediatorLiveData field holds one displayed value.
 */
public final class SettingsViewModel2 extends AppViewModel {
    /**
     * Opened in mode 0 (Context.MODE_PRIVATE), under the name returned by Lpt1.catch_.
     */
    public final SharedPreferences preferences;
    public final MediatorLiveData<Object> lastSyncStatus = new MediatorLiveData<>();
    public final MediatorLiveData<Object> lastSyncTimeText = new MediatorLiveData<>();
    public final MediatorLiveData<Object> units = new MediatorLiveData<>();
    public final MediatorLiveData<Object> deviceName = new MediatorLiveData<>();
    public final MediatorLiveData<Object> deviceAddress = new MediatorLiveData<>();
    public final MediatorLiveData<Object> lastSyncTime = new MediatorLiveData<>();
    public final MediatorLiveData<Object> heartRate = new MediatorLiveData<>();
    public final MediatorLiveData<Object> firmwareVersion = new MediatorLiveData<>();
    public final MediatorLiveData<Object> unitsText = new MediatorLiveData<>();
    public final MediatorLiveData<Object> steps = new MediatorLiveData<>();
    public final MediatorLiveData<Object> stepsGoal = new MediatorLiveData<>();
    public final MediatorLiveData<Object> chartEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> batteryLevel = new MediatorLiveData<>();
    public final MediatorLiveData<Object> dateFormat = new MediatorLiveData<>();
    public final MediatorLiveData<Object> sleepEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> timeFormat = new MediatorLiveData<>();
    public final MediatorLiveData<Object> heartRateText = new MediatorLiveData<>();
    public final MediatorLiveData<Object> alarmState = new MediatorLiveData<>();
    public final MediatorLiveData<Object> distance = new MediatorLiveData<>();
    public final MediatorLiveData<Object> lastChargeText = new MediatorLiveData<>();
    public final MediatorLiveData<Object> alarmTitle = new MediatorLiveData<>();
    public final MediatorLiveData<Object> alarmTime = new MediatorLiveData<>();
    public final MediatorLiveData<Object> reminderTitle = new MediatorLiveData<>();
    public final MediatorLiveData<Object> reminderTime = new MediatorLiveData<>();
    public final MediatorLiveData<Object> dndTitle = new MediatorLiveData<>();
    public final MediatorLiveData<Object> dndTime = new MediatorLiveData<>();
    public final MediatorLiveData<Object> dnd = new MediatorLiveData<>();
    public final MediatorLiveData<Object> pulseSummary = new MediatorLiveData<>();
    public final MediatorLiveData<Object> features = new MediatorLiveData<>();
    public final MediatorLiveData<Object> updateDevice = new MediatorLiveData<>();

    public SettingsViewModel2(@NonNull Application application) {
        super(application);
        this.preferences = application.getSharedPreferences(androidx.preference.Lpt1.catch_(application), 0);
    }

    /**
     * Stores the connection state, then publishes the formatted sync and heart-rate times. A timestamp
     * of 0 means never, so an empty string is shown.
     */
    public final void storeDeviceInfo(PreferenceStore preferenceStore) {
        // The current connection state is passed to AndroidBroadcastReceiver before the times are
        // read.
        AndroidBroadcastReceiver.setConnected(getApplication(), StringDecoder.isConnected());
        long lastSyncMillis = preferenceStore.getLong("pref_fetch_activity_last_time", 0L);
        if (lastSyncMillis != 0) {
            // formatRelativeTime turns the stored millisecond timestamp into display text.
            this.lastSyncTime.postValue(CalendarDateUtils.formatRelativeTime(getApplication(), lastSyncMillis));
        } else {
            this.lastSyncTime.postValue("");
        }
        // The pulse time is published to heartRate, while getHeartRate returns heartRateText, a
        // different field.
        long heartRateMillis = preferenceStore.getLong("pref_fetch_pulse_last_time", 0L);
        if (heartRateMillis != 0) {
            this.heartRate.postValue(CalendarDateUtils.formatRelativeTime(getApplication(), heartRateMillis));
        } else {
            this.heartRate.postValue("");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PreferenceStore preferenceStore = ServiceLocator.getAppComponent().getPreferenceStore();
        String distanceUnit = preferenceStore.getDistanceUnit();
        // getClass() discards its result and only throws NullPointerException when getDatabase()
        // returns null, which happens before the task is queued; the task gets this model, the
        // unit and the store.
        ServiceLocator.getAppComponent().getDatabase().getClass();
        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new BackgroundTask(this, distanceUnit, preferenceStore, 15));
        distanceUnit.getClass();
        // Only "METRIC" and "IMPERIAL" post a label; any other unit leaves units as it was.
        if (distanceUnit.equals("METRIC")) {
            this.units.postValue(getApplication().getString(R.string.metric_system));
        } else if (distanceUnit.equals("IMPERIAL")) {
            this.units.postValue(getApplication().getString(R.string.imperial_system));
        }
        // Both flags default to true when their key has never been written; because setValue is
        // used, onCreate must run on the main thread.
        this.dateFormat.setValue(preferenceStore.getBoolean(PreferenceStore.keyDo, true));
        this.sleepEnabled.setValue(preferenceStore.getBoolean(PreferenceStore.keySynchronized, true));
    }

    /**
     * Returns heartRateText, not the heartRate field that storeDeviceInfo fills.
     */
    public final MediatorLiveData<Object> getHeartRate() {
        return this.heartRateText;
    }

    public final MediatorLiveData<Object> getTimeFormat() {
        return this.timeFormat;
    }

    public final MediatorLiveData<Object> getStepsGoal() {
        return this.stepsGoal;
    }

    public final MediatorLiveData<Object> getSteps() {
        return this.steps;
    }

    public final MediatorLiveData<Object> getUnitsText() {
        return this.unitsText;
    }

    public final MediatorLiveData<Object> getLastSyncTimeText() {
        return this.lastSyncTimeText;
    }

    public final MediatorLiveData<Object> getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final MediatorLiveData<Object> getUnits() {
        return this.units;
    }
}
