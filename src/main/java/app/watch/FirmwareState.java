/*
 * Stages that an upload reports to its screen as it moves from starting, through data, to its end.
 */
package app.watch;

/**
 * The states an upload to the watch (firmware or watch face) reports to its screen.
 */
public enum FirmwareState {
    IS_STARTED,
    START,
    DATA,
    DATA_END,
    END
}
