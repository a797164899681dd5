package hu.selronia.tibowa.ui.export;

import unnamed.SleepStageMapper;
import unnamed.SleepStageTypes;

/*default*/ class ExportDataFragmentSwitchMaps {
    /*default*/ static final int[] sleepStageMap;

    static {
        // Lookup table from sleep stage ordinal to a switch label 1 to 3; unset entries stay 0 and
        // match no case.
        sleepStageMap = new int[SleepStageTypes.values().length];

        // Each entry is set in its own try so a NoSuchFieldError on one entry still lets the other
        // entries be filled.
        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStageMapper.ordinalOf(1)] = 1;
        } catch (final NoSuchFieldError ignored) {}
        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStageMapper.ordinalOf(2)] = 2;
        } catch (final NoSuchFieldError ignored) {}
        try {
            ExportDataFragmentSwitchMaps.sleepStageMap[SleepStageMapper.ordinalOf(3)] = 3;
        } catch (final NoSuchFieldError ignored) {}
    }

    private ExportDataFragmentSwitchMaps() {}
}
