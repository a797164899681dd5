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
import androidx.lifecycle.lPT3;
import androidx.preference.PreferenceManager;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * View model for device settings. Each lPT3 field holds one displayed value.
 */
public final class SettingsViewModel2 extends AppViewModel {
    public final SharedPreferences preferences;
    public final lPT3 lastSyncStatus = new lPT3();
    public final lPT3 lastSyncTimeText = new lPT3();
    public final lPT3 units = new lPT3();
    public final lPT3 deviceName = new lPT3();
    public final lPT3 deviceAddress = new lPT3();
    public final lPT3 lastSyncTime = new lPT3();
    public final lPT3 heartRate = new lPT3();
    public final lPT3 firmwareVersion = new lPT3();
    public final lPT3 unitsText = new lPT3();
    public final lPT3 steps = new lPT3();
    public final lPT3 stepsGoal = new lPT3();
    public final lPT3 chartEnabled = new lPT3();
    public final lPT3 batteryLevel = new lPT3();
    public final lPT3 dateFormat = new lPT3();
    public final lPT3 sleepEnabled = new lPT3();
    public final lPT3 timeFormat = new lPT3();
    public final lPT3 heartRateText = new lPT3();
    public final lPT3 alarmState = new lPT3();
    public final lPT3 distance = new lPT3();
    public final lPT3 lastChargeText = new lPT3();
    public final lPT3 alarmTitle = new lPT3();
    public final lPT3 alarmTime = new lPT3();
    public final lPT3 reminderTitle = new lPT3();
    public final lPT3 reminderTime = new lPT3();
    public final lPT3 dndTitle = new lPT3();
    public final lPT3 dndTime = new lPT3();
    public final lPT3 dnd = new lPT3();
    public final lPT3 pulseSummary = new lPT3();
    public final lPT3 features = new lPT3();
    public final lPT3 updateDevice = new lPT3();

    public SettingsViewModel2(@NonNull Application application) {
        super(application);
        // Mode 0 is MODE_PRIVATE, and the name is the default preferences file, so these are the
        // app's default shared preferences.
        this.preferences = application.getSharedPreferences(androidx.preference.Lpt1.catch_(application), 0);
    }

    /**
     * Stores the connection state, then publishes the formatted sync and heart-rate times. A timestamp
     * of 0 means never, so an empty string is shown.
     */
    public final void storeDeviceInfo(PreferenceStore preferenceStore) {
        AndroidBroadcastReceiver.setConnected(getApplication(), StringDecoder.isConnected());
        long lastSyncMillis = preferenceStore.getLong("pref_fetch_activity_last_time", 0L);
        if (lastSyncMillis != 0) {
            this.lastSyncTime.postValue(CalendarDateUtils.formatRelativeTime(getApplication(), lastSyncMillis));
        } else {
            this.lastSyncTime.postValue("");
        }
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
        ServiceLocator.getAppComponent().getDatabase().getClass();
        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new BackgroundTask(this, distanceUnit, preferenceStore, 15));
        // Throws NullPointerException for a null unit before the comparisons.
        distanceUnit.getClass();
        // Any value other than METRIC or IMPERIAL leaves units unchanged.
        if (distanceUnit.equals("METRIC")) {
            this.units.postValue(getApplication().getString(R.string.metric_system));
        } else if (distanceUnit.equals("IMPERIAL")) {
            this.units.postValue(getApplication().getString(R.string.imperial_system));
        }
        // Both flags default to true when the keys are unset.
        this.dateFormat.setValue(preferenceStore.getBoolean(PreferenceStore.keyDo, true));
        this.sleepEnabled.setValue(preferenceStore.getBoolean(PreferenceStore.keySynchronized, true));
    }

    /**
     * Returns heartRateText, not the heartRate field set in storeDeviceInfo.
     */
    public final lPT3 getHeartRate() {
        return this.heartRateText;
    }

    public final lPT3 getTimeFormat() {
        return this.timeFormat;
    }

    public final lPT3 getStepsGoal() {
        return this.stepsGoal;
    }

    public final lPT3 getSteps() {
        return this.steps;
    }

    public final lPT3 getUnitsText() {
        return this.unitsText;
    }

    public final lPT3 getLastSyncTimeText() {
        return this.lastSyncTimeText;
    }

    public final lPT3 getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final lPT3 getUnits() {
        return this.units;
    }
}
