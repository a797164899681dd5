/*
 * Builds lookup tables that turn ScreenShape and ElementType ordinals into fixed case numbers
 * starting at 1. A switch on these tables keeps its cases tied to the named constants even if the
 * enums are reordered. Each table is as long as its enum's values() array, so every ordinal has a
 * slot, and slots not assigned stay 0.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementType;
import app.chart.label.ScreenShape;

public abstract class WatchFaceEnumSwitchMaps {
    /**
     * Indexed by ScreenShape ordinal; round, square and rectangle map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$label$WatchShape = new int[ScreenShape.values().length];
    /**
     * Indexed by ElementType ordinal, covering thirteen constants from preview (1) through
     * heartRateResource (13).
     */
    public static final int[] $SwitchMap$label$WatchFaceElementType;

    static {
        // Each assignment has its own try so that a constant missing from the enum at run time
        // throws NoSuchFieldError for that entry only. Its slot stays 0 and the remaining entries
        // are still filled.
        try {
            $SwitchMap$label$WatchShape[ScreenShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchShape[ScreenShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchShape[ScreenShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Created inside the static block, before its entries are filled, so its length follows
        // the ElementType enum as it is at run time.
        $SwitchMap$label$WatchFaceElementType = new int[ElementType.values().length];

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.preview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.dial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.hourHand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.minuteHand.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.secondHand.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.batteryResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.connectionResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.stepResource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.stepGoalProgressResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.weatherResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.calorieResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.distanceResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[ElementType.heartRateResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

    }
}
