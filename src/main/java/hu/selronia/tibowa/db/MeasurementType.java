/*
 * Measurement kinds; HEART_RATE is the only constant, at ordinal 0.
 */
package hu.selronia.tibowa.db;

public enum MeasurementType {
    HEART_RATE
}
