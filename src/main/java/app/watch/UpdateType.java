/*
 * Names the two kinds of update: device firmware or a watch face.
 */
package app.watch;

public enum UpdateType {
    FIRMWARE,
    WATCH_FACE
}
