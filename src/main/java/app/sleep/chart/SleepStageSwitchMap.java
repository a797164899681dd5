/*
 * A lookup table from SleepStage ordinal to case number, set as AWAKE 1, LIGHT 2 and DEEP 3; any
 * further stage stays 0.
 */
package app.sleep.chart;

import hu.selronia.tibowa.db.SleepStage;

public abstract class SleepStageSwitchMap {
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$SleepStage = new int[SleepStage.values().length];

    static {
        // The three entries are guarded separately, so a NoSuchFieldError for one stage does not
        // stop the others from being filled.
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
