/*
 * Lists the kinds of health data, ending with three measured variants of pulse, blood oxygen and
 * blood pressure.
 */
package app.watch;

public enum DataType {
    ACTIVITY,
    PULSE,
    BLOOD_OXYGEN,
    BLOOD_PRESSURE,
    SLEEP,
    WORKOUT,

    PULSE_MEASURED,
    BLOOD_OXYGEN_MEASURED,
    BLOOD_PRESSURE_MEASURED
}
