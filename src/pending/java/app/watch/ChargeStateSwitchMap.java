package app.watch;

import hu.selronia.tibowa.db.ChargeState;

public abstract class ChargeStateSwitchMap {
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$ChargeState = new int[ChargeState.values().length];

    static {
        try {
            $SwitchMap$hu$selronia$tibowa$db$ChargeState[ChargeState.CHARGING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$ChargeState[ChargeState.DISCHARGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
