/*
 * Loads saved device and user settings into the LiveData fields the settings screen observes.
 * onCreate reads the preference store and the app-wide device settings, maps stored mode strings
 * to view ids, checks the screen-on duration against the supported steps, and splits shortcuts
 * into selected and remaining lists. Every value is sent with postValue, so observers receive it
 * on the main thread after the post, and onCreate itself may run on any thread.
 */
package app.ui;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.WatchShortcutType;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the values shown on the device settings screen; onCreate fills each one from the
 * preference store and the device manager's settings.
 */
public final class SettingsViewModel extends AppViewModel {

	public final MutableLiveData deviceConnected = new MutableLiveData();
	public final MutableLiveData deviceId = new MutableLiveData();
	public final MutableLiveData<String> languageDevice = new MutableLiveData<>();
	public final MutableLiveData wristWakeEnabled = new MutableLiveData();
	public final MutableLiveData<String> unitSetting = new MutableLiveData<>();
	public final MutableLiveData screenOnDuration = new MutableLiveData(5f);
	public final MutableLiveData liftWristMode = new MutableLiveData();
	/** The lift-wrist mode chosen on the page ("OFF", "ALL_DAY" or "TIMED"), set from the mode's radio id. */
	public final androidx.lifecycle.MediatorLiveData<String> mwMode = new androidx.lifecycle.MediatorLiveData<>();
	public final MutableLiveData appSettings = new MutableLiveData();
	public final MutableLiveData<Long> liftWristStart = new MutableLiveData<>();
	public final MutableLiveData<Long> liftWristEnd = new MutableLiveData<>();
	public final MutableLiveData sedentaryMode = new MutableLiveData();
	/** The sedentary reminder mode chosen on the page, set from the mode's radio id. */
	public final androidx.lifecycle.MediatorLiveData<String> hrMode = new androidx.lifecycle.MediatorLiveData<>();
	public final MutableLiveData screenOnEnabled = new MutableLiveData();
	public final MutableLiveData sedentaryMinutes = new MutableLiveData(60f);
	public final MutableLiveData<Long> sedentaryStart = new MutableLiveData<>();
	public final MutableLiveData<Long> sedentaryEnd = new MutableLiveData<>();
	public final MutableLiveData sedentaryEnabled = new MutableLiveData();
	/**
	 * Holds PreferenceStore.hourMillis as a float until onCreate posts the stored interval.
	 */
	public final MutableLiveData syncInterval = new MutableLiveData((float) PreferenceStore.hourMillis);
	public final MutableLiveData syncStatus = new MutableLiveData();
	public final MutableLiveData<String> userGender = new MutableLiveData<>();
	public final MutableLiveData<Long> userBirthday = new MutableLiveData<>();
	public final MutableLiveData<Integer> userHeight = new MutableLiveData<>();
	public final MutableLiveData<Integer> userWeight = new MutableLiveData<>();
	public final MutableLiveData<List<WatchShortcutType>> selectedShortcuts = new MutableLiveData<>();
	public final MutableLiveData<List<WatchShortcutType>> availableShortcuts = new MutableLiveData<>();

	public SettingsViewModel(@NonNull Application application) {
		super(application);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		app.watch.AppComponent component = ServiceLocator.getAppComponent();
		PreferenceStore storage = component.getPreferences();
		app.watch.SettingsViewModel settings = ServiceLocator.getAppComponent().getSettingsViewModel();
		deviceConnected.postValue(storage.isCooperationAuth());
		String deviceId = StringDecoder.getAuthKey(storage);
		this.deviceId.postValue(deviceId);
		String lang = storage.getString("pref_language_device", "DEFAULT");
		languageDevice.postValue(lang);
		wristWakeEnabled.postValue(storage.getBoolean(PreferenceStore.keyTime24h, true));
		int flags;
		unitSetting.postValue(storage.getDistanceUnit());
		String lift = storage.getString("pref_device_lift_wrist", null);
		// A missing lift-wrist mode counts as ALL_DAY.
		if (lift == null) {
			lift = "ALL_DAY";
		}
		// This is a string switch: the hash picks a candidate and equals confirms it. ALL_DAY
		// gives 2, OFF gives 0, TIMED gives 1 and anything else gives -1.
		switch(lift.hashCode()) {
			case -192902210:
				if (lift.equals("ALL_DAY")) {
					flags = 2;
				} else {
					flags = -1;
				}
				break;
			case 78159:
				if (lift.equals("OFF")) {
					flags = 0;
				} else {
					flags = -1;
				}
				break;
			case 79826711:
				if (lift.equals("TIMED")) {
					flags = 1;
				} else {
					flags = -1;
				}
				break;
			default:
				flags = -1;
				break;
		}
		// Only OFF and TIMED get their own view id. ALL_DAY (2) and an unrecognised value (-1)
		// both fall to the default id.
		switch(flags) {
			case 0:
				liftWristMode.postValue(2131362235);
				break;
			case 1:
				liftWristMode.postValue(2131362236);
				break;
			default:
				liftWristMode.postValue(2131362233);
				break;
		}
		// Defaults are in milliseconds: 25200000 is 7 h and 79200000 is 22 h.
		long start = storage.getLong("pref_device_lift_wrist_time_start", 25200000L);
		this.liftWristStart.postValue(start);
		start = storage.getLong("pref_device_lift_wrist_time_end", 79200000L);
		this.liftWristEnd.postValue(start);
		int duration = storage.getInt("pref_device_screen_on_duration", 5);
		// Arrays.binarySearch needs getStepValues sorted ascending. With steps {5, 10, 15}, a
		// stored 7 gives a negative result, so 5 is posted and written back.
		int[] values = settings.getStepValues();
		// an unsupported stored duration falls back to the first supported one and is saved
		if (Arrays.binarySearch(values, duration) < 0) {
			duration = settings.getStepValues()[0];
			storage.putInt("pref_device_screen_on_duration", duration);
		}
		screenOnDuration.postValue((float)duration);
		// The stored default is TIMED, and this mapping differs from the lift-wrist one: ALL_DAY
		// gives 1, OFF gives 0, TIMED gives 2. So TIMED and unknown values share the default id.
		String sedentary = storage.getString("pref_device_sedentary", "TIMED");
		switch(sedentary.hashCode()) {
			case -192902210:
				if (sedentary.equals("ALL_DAY")) {
					start = 1L;
				} else {
					start = -1L;
				}
				break;
			case 78159:
				if (sedentary.equals("OFF")) {
					start = 0L;
				} else {
					start = -1L;
				}
				break;
			case 79826711:
				if (sedentary.equals("TIMED")) {
					start = 2L;
				} else {
					start = -1L;
				}
				break;
			default:
				start = -1L;
				break;
		}
		switch((int)start) {
			case 0:
				sedentaryMode.postValue(2131362261);
				break;
			case 1:
				sedentaryMode.postValue(2131362259);
				break;
			default:
				sedentaryMode.postValue(2131362262);
				break;
		}
		// start is reused as scratch here. It first holds a minute count read as an int (default
		// 60), then the start time in milliseconds (28800000 is 8 h).
		start = storage.getInt("pref_device_sedentary_time", 60);
		sedentaryMinutes.postValue((float)start);
		start = storage.getLong("pref_device_sedentary_time_start", 28800000L);
		sedentaryStart.postValue(start);
		// 72000000 ms is 20 h.
		long time = storage.getLong("pref_device_sedentary_time_end", 72000000L);
		sedentaryEnd.postValue(time);
		sedentaryEnabled.postValue(storage.getBoolean(PreferenceStore.keySedentary, true));
		long interval = storage.getLong("pref_fetch_sync_interval", PreferenceStore.hourMillis);
		syncInterval.postValue((float)interval);
		java.util.EnumSet status = storage.getMeasurementSet();
		syncStatus.postValue(status);
		// User values are cast out of an untyped map. A key holding another type would throw
		// ClassCastException, and an absent key posts null.
		ArrayMap userInfo = storage.getUserInfoMap();
		String gender = (String)userInfo.get("pref_user_gender");
		userGender.postValue(gender);
		Long olage = (Long)userInfo.get("pref_user_birthday");
		userBirthday.postValue(olage);
		Integer userHeight = (Integer)userInfo.get("pref_user_height");
		this.userHeight.postValue(userHeight);
		Integer userWeight = (Integer)userInfo.get("pref_user_weight");
		this.userWeight.postValue(userWeight);
		WatchShortcutType[] availableShortcuts = settings.getShortcuts();
		// If the device settings report no shortcut list, neither shortcut field is posted.
		if (availableShortcuts != null) {
			ArrayList<WatchShortcutType> allShortcuts = new ArrayList<>(Arrays.asList(availableShortcuts));
			// stored as a comma separated list of shortcut names; without a stored value all supported ones are selected
			String deviceShortcuts = storage.getString("pref_device_shortcut", null);
			WatchShortcutType[] selectedShortcuts;
			if (deviceShortcuts != null) {
				if (deviceShortcuts.isEmpty()) {
					selectedShortcuts = new WatchShortcutType[0];
				} else {
					// WatchShortcutType.valueOf throws IllegalArgumentException for a name that is
					// not a constant. Every stored name must therefore match exactly, with no
					// spaces around the commas.
					String[] names = deviceShortcuts.split(",");
					ArrayList<WatchShortcutType> deviceArray = new ArrayList<>();
					for (int i = 0; i < names.length; i++) {
						deviceArray.add(WatchShortcutType.valueOf(names[i]));
					}
					List<WatchShortcutType> list = Arrays.asList(settings.getShortcuts());
					// Drops stored shortcuts the device no longer lists and keeps the stored
					// order. For example, stored "A,B" with supported [B, C] selects [B].
					deviceArray.retainAll(list);
					selectedShortcuts = deviceArray.toArray(new WatchShortcutType[0]);
				}
			} else {
				selectedShortcuts = settings.getShortcuts();
			}
			// This local refers to availableShortcuts, which receives the supported shortcuts that
			// are not selected. In the example above it gets [C].
			MutableLiveData selectedShortcutsLiveData = this.availableShortcuts;
			if ((selectedShortcuts != null) && (selectedShortcuts.length > 0)) {
				List<WatchShortcutType> shortcuts = Arrays.asList(selectedShortcuts);
				this.selectedShortcuts.postValue(new ArrayList<>(shortcuts));
				allShortcuts.removeAll(shortcuts);
				selectedShortcutsLiveData.postValue(allShortcuts);
			} else {
				this.selectedShortcuts.postValue(new ArrayList<>());
				selectedShortcutsLiveData.postValue(allShortcuts);
			}
		}
	}
}
