/*
 * Two-valued detection state enum with no labels or behaviour attached.
 */
package app.util;

public enum DetectionState {
    NOT_DETECTED,
    UNKNOWN
}
