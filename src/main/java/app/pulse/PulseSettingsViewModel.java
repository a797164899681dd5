/*
 * Loads the pulse settings from the preference store into observable fields, using fixed defaults
 * for any missing key. onCreate stores the mode string and maps it to a label resource. It then
 * reads two time windows in milliseconds, the heart-rate switch along with a label derived from
 * it, and a two-element array of low and high heart-rate limits. The constructor only creates the
 * fields empty, and they receive values in onCreate alone.
 */
package app.pulse;

import app.watch.PreferenceStore;


import app.ads.AppViewModel;

import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class PulseSettingsViewModel extends AppViewModel {
    public final MediatorLiveData<Object> modeLabel = new MediatorLiveData<>();
    public final MediatorLiveData<Object> pulseEnabled;
    public final MediatorLiveData<Object> pulseMode;
    public final MediatorLiveData<Object> startTime;
    public final MediatorLiveData<Object> endTime;
    public final MediatorLiveData<Object> heartRateEnabled;
    public final MediatorLiveData<Object> heartRateRange;
    public final MediatorLiveData<Object> heartRateStartTime;
    public final MediatorLiveData<Object> heartRateEndTime;

    public PulseSettingsViewModel(@NonNull Application application) {
        super(application);
        this.pulseEnabled = new MediatorLiveData<>();
        this.pulseMode = new MediatorLiveData<>();
        this.startTime = new MediatorLiveData<>();
        this.endTime = new MediatorLiveData<>();
        this.heartRateEnabled = new MediatorLiveData<>();
        this.heartRateRange = new MediatorLiveData<>();
        this.heartRateStartTime = new MediatorLiveData<>();
        this.heartRateEndTime = new MediatorLiveData<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.loading.setValue(Boolean.TRUE);
        PreferenceStore preferenceStore = ServiceLocator.getComponent().getPreferences();
        String mode = preferenceStore.getString("pref_pulse", null);
        // The fallback is needed because a switch on a null String throws NullPointerException.
        if (mode == null) {
            mode = "OFF";
        }
        this.pulseMode.setValue(mode);
        MediatorLiveData<Object> modeLabel = this.modeLabel;
        switch (mode) {
            // OFF and any unrecognised string get the same label.
            case "OFF": 
            default: {
                modeLabel.setValue(2131363262);
                break;
            }
            case "TIMED": {
                modeLabel.setValue(2131363263);
                break;
            }
            case "ALL_DAY": {
                modeLabel.setValue(2131363260);
            }
        }
        // times are stored as milliseconds since midnight
        this.startTime.setValue(preferenceStore.getLong("pref_pulse_time_start", 25200000L));
        // Traced, the defaults give 25200000 / 3600000 = 7 and 79200000 / 3600000 = 22, a 07:00 to
        // 22:00 window.
        this.endTime.setValue(preferenceStore.getLong("pref_pulse_time_end", 79200000L));
        this.heartRateEnabled.setValue(preferenceStore.getBoolean(PreferenceStore.keyThrow, false));
        // Unboxing relies on heartRateEnabled holding a non-null Boolean from the line before;
        // false picks the first label, true the second.
        this.pulseEnabled.setValue((Boolean)this.heartRateEnabled.getValue() == false ? 2131363270 : 2131363271);
        MediatorLiveData<Object> heartRateRange = this.heartRateRange;
        // Index 0 holds the low limit and index 1 the high, defaulting to 62 and 102.
        int[] heartRateLimits = new int[2];
        heartRateLimits[0] = preferenceStore.getInt("pref_pulse_heart_rate_low", 62);
        heartRateLimits[1] = preferenceStore.getInt("pref_pulse_heart_rate_high", 102);
        heartRateRange.setValue(heartRateLimits);
        // The heart-rate window defaults to 8 h (28800000 ms) through 21 h (75600000 ms).
        this.heartRateStartTime.setValue(preferenceStore.getLong("pref_pulse_heart_rate_time_start", 28800000L));
        this.heartRateEndTime.setValue(preferenceStore.getLong("pref_pulse_heart_rate_time_end", 75600000L));
    }
}
