package app.ui;

import app.watch.HealthDataType;

// Maps each data type to the case index used when switching over it
public abstract class ActivityTypeSwitchMap {
    /**
     * Indexed by ordinal; unlisted types stay 0.
     */
    public static final int[] HEALTH_DATA_TYPE_MAP = new int[HealthDataType.values().length];

    static {
        // Each entry has its own try, so one missing enum constant does not stop the others from
        // mapping.
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.SLEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.WORKOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.BLOOD_OXYGEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.BLOOD_PRESSURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.PULSE_MEASURED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.BLOOD_OXYGEN_MEASURED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[HealthDataType.BLOOD_PRESSURE_MEASURED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
