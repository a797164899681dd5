/*
 * Describes one watch model through its protocol, screen and radio properties, with defaults that
 * derive most feature answers from whether the model has a protocol. isMonitoringEnabled is the
 * hub: alarms, custom faces, support, settings pages, shortcuts and bug reports all return it or
 * follow from it, so a model with a null protocol gets everything off. Measurement features
 * instead ask WatchHelper about this model and a specific DataType, and text and display limits
 * are fixed numbers unless a model overrides them.
 */
package app.watch;

import android.util.Size;

import app.chart.label.ScreenShape;

/**
 * The watch model the app talks to: the protocol that encodes its commands and the radio features
 * its firmware has. Implemented by the model enums, so one constant stands for one kind of watch.
 */
public interface SettingsViewModel {

    /**
     * Device types a protocol may be asked about; getDeviceType returns one of them.
     */
    String classType = "CLASS";
    /**
     * Compared by equality with getDeviceType's result, so a model returning any other string
     * matches none of them.
     */
    String constType = "CONST";
    String nativeType = "NATIVE";

    /**
     * The protocol of this model, made once and then shared.
     */
    MetricsCalculator getMetricsCalculator();

    String getDeviceType();

    /**
     * The model's name, the same for every watch of it.
     */
    String getId();

    /**
     * The watch screen in pixels; watch faces are drawn at this size.
     */
    Size getScreenSize();

    ScreenShape getScreenShape();

    /**
     * Bluetooth 5.0 firmware, which can run the LE 2M PHY.
     */
    boolean isBt50();

    /**
     * Paired with isBt50; 2M mode is a separate answer, not derived from it here.
     */
    boolean is2mMode();

    int getMtu();

    /**
     * Whether the watch asks for the four-character key after connecting.
     */
    boolean isPublicFlagSet();

    boolean isExtendedTouch();

    /**
     * Whether the link to the watch is up (or coming up).
     */
    default boolean isConnected() {
        // Delegates to a static check, so the answer is the same for every model and does not
        // depend on which one is asked.
        return StringDecoder.isConnected();
    }

    /**
     * Whether this model measures blood oxygen and blood pressure, which are then fetched from it.
     */
    default boolean isBloodOxygenEnabled() {
        // Asks per model and per data type; blood pressure asks separately, so a model may report
        // one without the other.
        return WatchHelper.isMeasurementType(this, DataType.BLOOD_OXYGEN_MEASURED);
    }

    /**
     * Whether the app follows the phone's music for this watch: any known model (one with a
     * protocol) controls it.
     */
    default boolean isMonitoringEnabled() {
        // Changing this changes every default that calls it, including isUnknown, which is its
        // exact negation.
        return getMetricsCalculator() != null;
    }

    /**
     * What stands for a line break in the texts sent to the watch: the one set in the text
     * settings, the system's line separator by default.
     */
    default String getSeparator() {
        // Read from the preference store on every call, so a change in the text settings applies
        // to the next text sent.
        return AppComponent.getInstance().getPreferenceStore().getString("pref_text_line_separator_value", System.lineSeparator());
    }

    default boolean isBloodPressureEnabled() {
        return WatchHelper.isMeasurementType(this, DataType.BLOOD_PRESSURE_MEASURED);
    }

    /**
     * Whether the watch keeps alarms: any known model does.
     */
    default boolean isAlarmSupported() {
        return isMonitoringEnabled();
    }

    /**
     * Whether custom (.bin) watch faces can be uploaded: any known model takes them.
     */
    default boolean isCustomWatchFaceAllowed() {
        return isMonitoringEnabled();
    }

    /**
     * The largest text size the watch shows a notification in (the picker offers 30 up to it).
     */
    default int getMaxTextSize() {
        // Example: with this default the picker offers sizes from 30 to 60.
        return 60;
    }

    // The characters of a notification the watch shows: its title, its text, and a short alert.

    default int getTitleLength() {
        // Together with the two below: a notification shows at most 32 title characters, 240 text
        // characters, and 20 for a short alert.
        return 32;
    }

    default int getContentLength() {
        return 240;
    }

    default int getShortLength() {
        return 20;
    }

    /**
     * Whether line breaks in a notification's text are folded into spaces for the watch.
     */
    default boolean isCollapseNewlines() {
        return false;
    }

    /**
     * Whether no known watch is paired (the model has no protocol).
     */
    default boolean isUnknown() {
        // Always the opposite of isMonitoringEnabled under the defaults, since both test the same
        // protocol for null.
        return getMetricsCalculator() == null;
    }

    /**
     * Whether the device settings leave out the phone-mode (lift wrist) page and the language
     * field: no model does without the page, and none has a language setting.
     */
    default boolean isWristEnabled() {
        return false;
    }

    /**
     * The device page's bottom-bar icon.
     */
    default int getMenuIcon() {
        return hu.selronia.tibowa.R.drawable.watchface_16px;
    }

    /**
     * Whether the app can set the watch's language, and the suffix of the language arrays
     * (pref_language_watch_<suffix>) when it can: no model has them.
     */
    default boolean hasLanguageSetting() {
        return false;
    }

    default String getResourceSuffix() {
        // Null matches hasLanguageSetting returning false; callers that build the array name must
        // check the flag first.
        return null;
    }

    /**
     * Whether the watch takes a screen-on duration from a list, and that list: no model has one to
     * pick from, and every model keeps the stored duration (5 s by default) within 5 to 15 s.
     */
    default boolean hasStepValues() {
        return false;
    }

    default int[] getStepValues() {
        // A new array on every call, so a caller may change it without affecting other callers.
        return new int[]{5, 10, 15};
    }

    /**
     * Whether the app supports this model: any known model.
     */
    default boolean isSupported() {
        return isMonitoringEnabled();
    }

    // What the settings screens offer for this model: every known model has the full set.

    default boolean isDistanceGoalEnabled() {
        return isMonitoringEnabled();
    }

    default boolean isShown() {
        return isMonitoringEnabled();
    }

    default boolean isAvailable() {
        return isMonitoringEnabled();
    }

    /** Whether the pulse measuring interval can be set freely: no model takes a custom one. */
    default boolean isCustomInterval() {
        return false;
    }

    /** The shortcuts the watch offers (none without a known model). */
    default WatchShortcutType[] getShortcuts() {
        // An empty array, never null, so callers can iterate without a null check.
        return isMonitoringEnabled() ? WatchShortcutType.values() : new WatchShortcutType[0];
    }

    /** Whether the model gets the reduced set of device pages: none does. */
    default boolean isReducedMode() {
        return false;
    }

    /** The address of the paired watch (null when none is). */
    default String getCurrentDevice() {
        // Read from the shared device holder, not from the model, so every model returns the same
        // address.
        return app.AppHolder.getDeviceHolder().device.address;
    }

    // What the device pages offer for this model.

    default boolean hasSyncSettings() {
        return isMonitoringEnabled();
    }

    default boolean hasDeviceParameters() {
        return isMonitoringEnabled();
    }

    default boolean hasTouchPatterns() {
        return isMonitoringEnabled();
    }

    // What the home summary shows for this model: workout steps in the day's sums, the distance,
    // and the automatic heart rate and sleep features in the feature line.

    default boolean isWorkoutIncluded() {
        return isMonitoringEnabled();
    }

    default boolean isDevicePaired() {
        // Returns the distance-goal answer, so overriding isDistanceGoalEnabled also changes this
        // one.
        return isDistanceGoalEnabled();
    }

    default boolean isAutoHeartRateEnabled() {
        // Follows the pulse measurement support, unlike its neighbours, which follow the protocol.
        return WatchHelper.isMeasurementType(this, DataType.PULSE_MEASURED);
    }

    default boolean isSleepAssistEnabled() {
        return isMonitoringEnabled();
    }

    /** Whether the feedback screen offers a bug report about this model: any known model. */
    default boolean supportsBugReport() {
        return isMonitoringEnabled();
    }
}
