/*
 * Maps each SleepStage ordinal to a small case number: AWAKE to 1, LIGHT to 2 and DEEP to 3, while
 * any other stage keeps the array default 0.
 */
package app.sleep.chart;

import hu.selronia.tibowa.db.SleepStage;

public abstract class SleepStageOrdinalMap {
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$SleepStage = new int[SleepStage.values().length];

    static {
        // Each assignment catches NoSuchFieldError on its own, so a stage absent at run time
        // leaves only its own slot at 0.
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.AWAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$selronia$tibowa$db$SleepStage[SleepStage.DEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
