/*
 * Maps enum ordinals to small case numbers for switches over ElementType and Units: dial becomes
 * 1, and IMPERIAL, KELVIN and METRIC become 1, 2 and 3. Any constant not listed keeps 0, which
 * lands in a switch's default branch.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementType;
import app.weather2.Units;

public abstract class WatchFaceSwitchMaps {
    public static final int[] $SwitchMap$app$chart$label$ElementType = new int[ElementType.values().length];
    public static final int[] $SwitchMap$app$units$UnitSystem;

    static {
        // Each store is guarded against NoSuchFieldError, so an enum lacking that constant at run
        // time just leaves its entry at 0.
        try {
            $SwitchMap$app$chart$label$ElementType[ElementType.dial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$UnitSystem = new int[Units.values().length];
        try {
            $SwitchMap$app$units$UnitSystem[Units.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$units$UnitSystem[Units.KELVIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$units$UnitSystem[Units.METRIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
