package hu.selronia.tibowa.ui.watch_face;

import label.WatchFaceElementType;
import label.WatchShape;

/**
 * Maps enum ordinals to fixed case numbers, so switches keep working if the enum constants are
 * reordered.
 */
public abstract class WatchFaceEnumSwitchMaps {
    /**
     * Entries left at 0 mark constants with no case; a switch on them falls to default.
     */
    public static final int[] $SwitchMap$label$WatchShape = new int[WatchShape.values().length];
    public static final int[] $SwitchMap$label$WatchFaceElementType;

    static {
        try {
            // Each NoSuchFieldError is swallowed so a constant removed from the enum leaves just
            // its own slot at 0 and the rest of the table still fills.
            $SwitchMap$label$WatchShape[WatchShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchShape[WatchShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchShape[WatchShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Sized from the enum at class init; adding constants grows the table but new ones map to
        // 0 until given a case here.
        $SwitchMap$label$WatchFaceElementType = new int[WatchFaceElementType.values().length];

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.preview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.dial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.hourHand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.minuteHand.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.secondHand.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.batteryResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.connectionResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.stepResource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.stepGoalProgressResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.weatherResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.calorieResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.distanceResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$label$WatchFaceElementType[WatchFaceElementType.heartRateResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

    }
}
