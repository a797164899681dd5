/*
 * Exposes one mutable static DetectionState, initially UNKNOWN, shared by every caller.
 */
package app.detect;

import app.util.DetectionState;

public abstract class DetectionHolder {

    public static DetectionState detectionState = DetectionState.UNKNOWN;
}
