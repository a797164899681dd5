package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementType;
import app.units.UnitSystem;

public abstract class WatchFaceSwitchMaps {
    public static final int[] $SwitchMap$app$chart$label$ElementType = new int[ElementType.values().length];
    public static final int[] $SwitchMap$app$units$UnitSystem;

    static {
        try {
            $SwitchMap$app$chart$label$ElementType[ElementType.dial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$UnitSystem = new int[UnitSystem.values().length];
        try {
            $SwitchMap$app$units$UnitSystem[UnitSystem.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$units$UnitSystem[UnitSystem.KELVIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$units$UnitSystem[UnitSystem.METRIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
