/*
 * Builds a lookup table from each DataType constant's ordinal to a fixed case number from 1 to 9,
 * and fills it once in a static initializer. Constants that are not listed keep the default 0.
 * Each assignment sits in its own try block, so a constant missing at run time (NoSuchFieldError)
 * leaves only that slot at 0 instead of failing class initialization.
 */
package app.ui;

import app.watch.DataType;

// Maps each data type to the case index used when switching over it
public abstract class ActivityTypeSwitchMap {
    /**
     * Sized from values() so every ordinal is a valid index, and read as
     * HEALTH_DATA_TYPE_MAP[type.ordinal()].
     */
    public static final int[] HEALTH_DATA_TYPE_MAP = new int[DataType.values().length];

    static {
        try {
            HEALTH_DATA_TYPE_MAP[DataType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.SLEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.WORKOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.BLOOD_OXYGEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.BLOOD_PRESSURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.PULSE_MEASURED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.BLOOD_OXYGEN_MEASURED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            HEALTH_DATA_TYPE_MAP[DataType.BLOOD_PRESSURE_MEASURED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
