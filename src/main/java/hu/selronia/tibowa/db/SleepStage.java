/*
 * Six sleep stages, AWAKE through REM, with ordinals 0 to 5.
 */
package hu.selronia.tibowa.db;

public enum SleepStage {
    AWAKE,
    LIGHT,
    DEEP,
    ENTER,
    EXIT,
    REM
}
