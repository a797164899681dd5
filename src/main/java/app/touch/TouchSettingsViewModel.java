/*
 * Loads the touch feature settings from the app-wide preference store into observable fields, one
 * per setting, when onCreate runs. Plain values come from typed getters with defaults, while every
 * gesture pattern comes from the single getTouchPatterns map, where an absent key yields null. The
 * ringtone choice is also turned into a label resource id, and presence flags are derived from two
 * of the patterns. loading is set true only after all fields hold their values.
 */
package app.touch;

import core.AppContainer;

import app.ads.AppViewModel;
import app.watch.PreferenceStore;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

/**
 * ViewModel for holding the Touch settings UI state.
 */
public final class TouchSettingsViewModel extends AppViewModel {

    // Phone search
    public final MediatorLiveData<Object> phoneSearchPattern = new MediatorLiveData<>();
    /**
     * True exactly when the phone-search pattern exists in the stored map.
     */
    public final MediatorLiveData<Object> phoneSearchEnabled = new MediatorLiveData<>();
    /**
     * Holds one of three label resource ids, chosen from ringtoneSetting in onCreate.
     */
    public final MediatorLiveData<Object> ringtoneLabelRes = new MediatorLiveData<>();
    public final MediatorLiveData<Object> ringtoneSetting = new MediatorLiveData<>();
    public final MediatorLiveData<Object> ringtoneTitle = new MediatorLiveData<>();

    // Music
    public final MediatorLiveData<Object> musicPatternEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> musicPattern = new MediatorLiveData<>();
    /**
     * True exactly when the music pattern exists in the stored map.
     */
    public final MediatorLiveData<Object> musicPatternSet = new MediatorLiveData<>();
    public final MediatorLiveData<Object> musicAutoEnabled = new MediatorLiveData<>();
    /**
     * Stored package string, or null when none is stored.
     */
    public final MediatorLiveData<Object> musicPackage = new MediatorLiveData<>();
    public final MediatorLiveData<Object> volumeUpPattern = new MediatorLiveData<>();
    public final MediatorLiveData<Object> volumeUpValue = new MediatorLiveData<>();
    public final MediatorLiveData<Object> volumeDownPattern = new MediatorLiveData<>();
    public final MediatorLiveData<Object> volumeDownValue = new MediatorLiveData<>();

    // Mute
    public final MediatorLiveData<Object> mutePattern = new MediatorLiveData<>();
    public final MediatorLiveData<Object> muteRingerMode = new MediatorLiveData<>();

    // Flashlight
    public final MediatorLiveData<Object> flashlightPattern = new MediatorLiveData<>();

    public TouchSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle state) {
        PreferenceStore prefs = AppContainer.ServiceLocator.component().getPreferences();

        // Ringtone setting
        String ringtoneSet = prefs.getString("pref_touch_search_phone_ringtone", "DEFAULT");
        ringtoneSetting.setValue(ringtoneSet);
        // Read back from the LiveData just set; setValue on the main thread assigns at once, so
        // this equals ringtoneSet.
        String ringtoneValue = (String) ringtoneSetting.getValue();

        // Map ringtone string to label resource
        int labelRes;
        // NONE and DEFAULT each get their own label; any other stored string, such as CUSTOM or a
        // sound URI, shares the third.
        switch (ringtoneValue) {
            case "NONE":
                labelRes = 2131363548;
                break;
            case "DEFAULT":
                labelRes = 2131363546;
                break;
            default:
                labelRes = 2131363545;
                break;
        }
        ringtoneLabelRes.setValue(labelRes);

        // Touch patterns
        ArrayMap<String, String> patterns = prefs.getTouchPatterns();

        // Phone search
        String searchPattern = patterns.get("pref_touch_search_phone_pattern");
        phoneSearchPattern.setValue(searchPattern);
        // The presence flag is derived from the map, not stored: a pattern string gives true,
        // while an absent key gives a null pattern and false.
        phoneSearchEnabled.setValue(searchPattern != null);

        // Music
        musicPatternEnabled.setValue(prefs.getBoolean(PreferenceStore.keyMusicPatternEnabled, true));
        String playPattern = patterns.get("pref_touch_music_pattern");
        musicPattern.setValue(playPattern);
        musicPatternSet.setValue(playPattern != null);

        // Defaults differ: the music pattern switch reads true when unset, and automatic music
        // reads false.
        musicAutoEnabled.setValue(prefs.getBoolean(PreferenceStore.keyMusicAutoEnabled, false));
        musicPackage.setValue(prefs.getString("pref_touch_music_package", null));
        volumeUpPattern.setValue(patterns.get("pref_touch_music_volume_up_pattern"));
        // Step values default to 2, the same fallback the volume pickers in TouchClickListener
        // use.
        volumeUpValue.setValue(prefs.getInt("pref_touch_music_volume_up_value", 2));
        volumeDownPattern.setValue(patterns.get("pref_touch_music_volume_down_pattern"));
        volumeDownValue.setValue(prefs.getInt("pref_touch_music_volume_down_value", 2));

        // Mute
        String mutePat = patterns.get("pref_touch_mute_toggle_pattern");
        mutePattern.setValue(mutePat);
        // VIBRATE when unset, matching the fallback of the ringer-mode picker.
        muteRingerMode.setValue(prefs.getString("pref_touch_mute_toggle_ringer_mode", "VIBRATE"));

        // Flashlight
        flashlightPattern.setValue(patterns.get("pref_touch_flashlight_pattern"));
        // Loaded: from now on the screen's observers store the changes.
        loading.setValue(true);
    }
}
