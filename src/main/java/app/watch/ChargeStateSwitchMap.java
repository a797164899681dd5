/*
 * Maps each ChargingState ordinal to a switch case number: CHARGING to 1, DISCHARGING to 2, any
 * other state 0; a constant missing at run time is skipped.
 */
package app.watch;

import hu.selronia.tibowa.db.ChargingState;

public abstract class ChargeStateSwitchMap {
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$ChargeState = new int[ChargingState.values().length];

    static {
        try {
            $SwitchMap$hu$selronia$tibowa$db$ChargeState[ChargingState.CHARGING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$ChargeState[ChargingState.DISCHARGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
