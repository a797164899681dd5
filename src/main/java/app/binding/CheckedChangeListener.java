/*
 * Turns a toggled switch into a stored boolean preference. The index fixed at construction picks
 * one MediatorLiveData on the shared SettingsHandler and one PreferenceStore key. The write
 * happens only when the switch disagrees with that LiveData's current value, so echoing the
 * current value back to the switch stores nothing.
 */
package app.binding;

import android.widget.CompoundButton;

import androidx.lifecycle.MediatorLiveData;

import core.AppContainer;
import app.ui.editor.SettingsHandler;
import app.watch.PreferenceStore;

/**
 * Writes a changed switch state of the text settings form to preferences; index picks the setting:
 * 0 alarmSwitch (showLineNumbers), 1 swAccountName (showTimestamps), 2 swTime (spellCheck),
 * 3 swPrependTitle (wordWrap), 4 swAccountId (autoCapitalize), other swDate (autoCorrect).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must be assigned before the first callback, because onCheckedChanged dereferences it without
     * a null check.
     */
    public SettingsHandler handler;
    public final int index;

    /**
     * The index is final, so one listener instance always drives the same setting; values outside
     * 0 to 4, including negatives, reach the default branch.
     */
    public CheckedChangeListener(final int index) {
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton view, final boolean checked) {
        // Every case follows the same read, compare, write steps; only the LiveData read and the
        // preference key differ.
        switch (index) {
            case 0:
                final MediatorLiveData firstSetting = handler.showLineNumbers;
                // If the LiveData has no value yet, nothing is written. Otherwise, for example,
                // LiveData true and checked false writes false under keyElse. The cast assumes the
                // LiveData holds a Boolean.
                if (firstSetting.getValue() != null && checked != ((Boolean) firstSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyElse, checked);
                }
                break;
            case 1:
                final MediatorLiveData secondSetting = handler.showTimestamps;
                if (secondSetting.getValue() != null && checked != ((Boolean) secondSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyIf, checked);
                }
                break;
            case 2:
                final MediatorLiveData thirdSetting = handler.spellCheck;
                if (thirdSetting.getValue() != null && checked != ((Boolean) thirdSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyTry, checked);
                }
                break;
            case 3:
                final MediatorLiveData fourthSetting = handler.wordWrap;
                if (fourthSetting.getValue() != null && checked != ((Boolean) fourthSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyCase, checked);
                }
                break;
            case 4:
                final MediatorLiveData fifthSetting = handler.autoCapitalize;
                if (fifthSetting.getValue() != null && checked != ((Boolean) fifthSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyFor, checked);
                }
                break;
            default:
                final MediatorLiveData sixthSetting = handler.autoCorrect;
                if (sixthSetting.getValue() != null && checked != ((Boolean) sixthSetting.getValue()).booleanValue()) {
                    (AppContainer.getComponent())
                            .getPreferenceStore()
                            .putBoolean(PreferenceStore.keyNew, checked);
                }
                break;
        }
    }
}
