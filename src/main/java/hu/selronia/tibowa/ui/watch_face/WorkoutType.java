/*
 * Gives the layer order of a watch-face element so elements can be sorted by it; with
 * Comparator.comparingInt, lower orders come first.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementPreview;
import app.chart.label.WatchFaceElement2;

import java.util.function.ToIntFunction;

/**
 * Sort key of watch-face layers: the layer order of an element's type (kind 0), or of a rendered
 * element preview's element (kind 1).
 */
public final class WorkoutType implements ToIntFunction<Object> {

    public final int kind;

    public WorkoutType(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        // Every kind but 1 casts the value straight to WatchFaceElement2, so a value of the other
        // type throws ClassCastException.
        WatchFaceElement2 element = kind == 1 ? ((ElementPreview) value).element : (WatchFaceElement2) value;
        return element.getWatchFaceElementType().getLayerOrder();
    }
}
