/*
 * Maps each SleepStage ordinal to a fixed switch code (AWAKE 1, LIGHT 2, DEEP 3), leaving every
 * other slot 0. Each store is guarded by a NoSuchFieldError catch, so a missing constant leaves
 * its slot at 0 instead of failing class initialization.
 */
package hu.selronia.tibowa.ui.export;

import hu.selronia.tibowa.db.SleepStage;

/*default*/ class ExportDataFragmentSwitchMaps {
    /*default*/ static final int[] sleepStageMap;

    static {
        sleepStageMap = new int[SleepStage.values().length];

        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStage.AWAKE.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {}
        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStage.LIGHT.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {}
        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStage.DEEP.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {}
    }

    private ExportDataFragmentSwitchMaps() {}
}
