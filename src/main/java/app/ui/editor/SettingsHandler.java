package app.ui.editor;

import core.AppContainer;

import app.watch.PreferenceStore;

import app.ads.AppViewModel;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT3;

/**
 * View model for the text editor settings. Values are loaded in onCreate from the preference
 * store, with defaults from defaultTextSettings.
 */
public final class SettingsHandler extends AppViewModel {

    public final lPT3 reminderInterval = new lPT3();
    public final lPT3 showTimestamps = new lPT3();
    public final lPT3 autoCapitalize = new lPT3();
    public final lPT3 autoCorrect = new lPT3();
    public final lPT3 spellCheck = new lPT3();
    public final lPT3 wordWrap = new lPT3();
    public final lPT3 lineSeparator = new lPT3();
    public final lPT3 showLineNumbers = new lPT3();
    public final lPT3 characterReplacement = new lPT3();
    public final lPT3 pendingText = new lPT3();
    public final lPT3 pendingLabel = new lPT3();

    public SettingsHandler(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(Bundle state) {
        // Each cast below assumes the stored value has that type; any other type throws
        // ClassCastException. A key that is absent from the map gives null.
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
        // The pending values start empty and are not read from preferences.
        this.pendingText.setValue("");
        this.pendingLabel.setValue("");
    }
}
