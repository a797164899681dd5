package app.watch;

/**
 * The watch model the app talks to: the protocol that encodes its commands and the radio features
 * its firmware has. Implemented by the model enums, so one constant stands for one kind of watch.
 */
public interface SettingsViewModel {

    /**
     * Device types a protocol may be asked about; getDeviceType returns one of them.
     */
    String classType = "CLASS";
    String constType = "CONST";
    String nativeType = "NATIVE";

    /**
     * The protocol of this model, made once and then shared.
     */
    MetricsCalculator getMetricsCalculator();

    String getDeviceType();

    /**
     * Bluetooth 5.0 firmware, which can run the LE 2M PHY.
     */
    boolean isBt50();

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
        return StringDecoder.isConnected();
    }

    /**
     * Whether this model measures blood oxygen and blood pressure, which are then fetched from it.
     */
    default boolean isBloodOxygenEnabled() {
        return WatchHelper.isMeasurementType(this, DataType.BLOOD_OXYGEN_MEASURED);
    }

    /**
     * Whether the app follows the phone's music for this watch: any known model (one with a
     * protocol) controls it.
     */
    default boolean isMonitoringEnabled() {
        return getMetricsCalculator() != null;
    }

    /**
     * What stands for a line break in the texts sent to the watch: the one set in the text
     * settings, the system's line separator by default.
     */
    default String getSeparator() {
        return AppComponent.getInstance().getPreferenceStore().getString("pref_text_line_separator_value", System.lineSeparator());
    }

    default boolean isBloodPressureEnabled() {
        return WatchHelper.isMeasurementType(this, DataType.BLOOD_PRESSURE_MEASURED);
    }
}
