package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ScreenShape;

/**
 * Maps each watch shape to its switch index.
 */
public abstract class ShapeSwitchMap {
    /**
     * Indexed by enum ordinal; a shape with no mapping keeps the default 0.
     */
    public static final int[] SHAPE_INDEX = new int[ScreenShape.values().length];

    static {
        // Each mapping is guarded on its own so a shape absent from the enum at runtime does not
        // stop the other mappings.
        try {
            SHAPE_INDEX[ScreenShape.rectangle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // shape not present, ignored
        }
        try {
            SHAPE_INDEX[ScreenShape.round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // shape not present, ignored
        }
        try {
            SHAPE_INDEX[ScreenShape.square.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // shape not present, ignored
        }
    }
}
