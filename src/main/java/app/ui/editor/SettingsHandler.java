/*
 * View model that, in onCreate, reads the text settings through PreferenceStore.toMap with
 * defaultTextSettings and publishes each value in its own MediatorLiveData. Two extra holders,
 * pendingText and pendingLabel, carry input text and start out empty.
 */
package app.ui.editor;

import core.AppContainer;

import app.watch.PreferenceStore;

import app.ads.AppViewModel;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

public final class SettingsHandler extends AppViewModel {

    /**
     * The holders are typed Object; only the casts in onCreate fix each value's type, so readers
     * must cast back to that same type.
     */
    public final MediatorLiveData<Object> reminderInterval = new MediatorLiveData<>();
    public final MediatorLiveData<Object> showTimestamps = new MediatorLiveData<>();
    public final MediatorLiveData<Object> autoCapitalize = new MediatorLiveData<>();
    public final MediatorLiveData<Object> autoCorrect = new MediatorLiveData<>();
    public final MediatorLiveData<Object> spellCheck = new MediatorLiveData<>();
    public final MediatorLiveData<Object> wordWrap = new MediatorLiveData<>();
    public final MediatorLiveData<Object> lineSeparator = new MediatorLiveData<>();
    public final MediatorLiveData<Object> showLineNumbers = new MediatorLiveData<>();
    public final MediatorLiveData<Object> characterReplacement = new MediatorLiveData<>();
    public final MediatorLiveData<Object> pendingText = new MediatorLiveData<>();
    public final MediatorLiveData<Object> pendingLabel = new MediatorLiveData<>();

    public SettingsHandler(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle state) {
        // Each cast assumes the stored type for its key: a Long interval, Strings for the
        // separator and the replacement JSON, Booleans for the rest. A mismatch throws
        // ClassCastException here.
        ArrayMap settings = AppContainer.getComponent().getPreferenceStore().toMap(PreferenceStore.defaultTextSettings);
        this.reminderInterval.setValue((Long) settings.get("pref_text_reminder_repeat_interval"));
        this.showTimestamps.setValue((Boolean) settings.get(PreferenceStore.keyIf));
        this.autoCapitalize.setValue((Boolean) settings.get(PreferenceStore.keyFor));
        this.autoCorrect.setValue((Boolean) settings.get(PreferenceStore.keyNew));
        this.spellCheck.setValue((Boolean) settings.get(PreferenceStore.keyTry));
        this.wordWrap.setValue((Boolean) settings.get(PreferenceStore.keyCase));
        this.lineSeparator.setValue((String) settings.get("pref_text_line_separator_value"));
        this.showLineNumbers.setValue((Boolean) settings.get(PreferenceStore.keyElse));
        this.characterReplacement.setValue((String) settings.get("pref_text_character_replacement_value"));
        // These start as empty strings rather than null, so their first observed value is never
        // missing.
        this.pendingText.setValue("");
        this.pendingLabel.setValue("");
    }
}
