/*
 * Loads the workout heart-rate settings from the preference store into three LiveData fields when
 * the view model is created.
 */
package app.workout;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class SettingsViewModel extends AppViewModel {
	public final MediatorLiveData<Object> labelRes;
	public final MediatorLiveData<Object> heartRateEnabled;
	public final MediatorLiveData<Object> heartRateRange;

	public SettingsViewModel(@NonNull Application application) {
		super(application);
		this.labelRes = new MediatorLiveData<>();
		this.heartRateEnabled = new MediatorLiveData<>();
		this.heartRateRange = new MediatorLiveData<>();
	}

	@Override
	public final void onCreate(Bundle savedInstance) {
		// setValue is LiveData's main-thread setter, so onCreate must run on the main thread. It
		// also makes the getValue below return the value just set.
		this.loading.setValue(Boolean.TRUE);
		PreferenceStore pref = ServiceLocator.getComponent().getPreferences();
		MediatorLiveData<Object> liveDataEnabled = this.heartRateEnabled;
		liveDataEnabled.setValue(pref.getBoolean(PreferenceStore.heartRateEnabledKey, false));
		boolean state = ((Boolean) liveDataEnabled.getValue()).booleanValue();
		// View id matching the stored state.
		this.labelRes.setValue(state ? 2131363846 : 2131363845);
		// Holds the low and high heart-rate limits from the two preference keys, which default to
		// 72 and 142 when unset.
		int[] range = new int[]{
				pref.getInt("pref_workout_heart_rate_low", 72),
				pref.getInt("pref_workout_heart_rate_high", 142)
		};
		this.heartRateRange.setValue(range);
	}
}
