/*
 * Stages that a history fetch reports as it moves from starting, through data and saving, to its
 * end.
 */
package app.watch;

/**
 * The steps of one history fetch, as reported to whoever asked for it.
 */
public enum FetchState {
    IS_STARTED,
    START,
    DATA,
    SAVE_START,
    SAVE,
    END
}
