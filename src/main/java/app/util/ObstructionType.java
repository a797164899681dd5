package app.util;

/**
 * Type of a view registered as an obstruction of an ad session.
 */
public enum ObstructionType {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
