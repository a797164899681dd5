/*
 * Maps each DataType ordinal to a switch case number, from ACTIVITY at 1 through PULSE,
 * BLOOD_OXYGEN, BLOOD_PRESSURE and SLEEP to WORKOUT at 6; any other type stays 0.
 */
package app.watch;

public abstract class WatchTypeSwitchMap {
    public static final int[] $SwitchMap$watch$DataType = new int[DataType.values().length];

    static {
        // Each entry is guarded separately so a constant missing at run time skips only its own
        // slot.
        try {
            $SwitchMap$watch$DataType[DataType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watch$DataType[DataType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watch$DataType[DataType.BLOOD_OXYGEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watch$DataType[DataType.BLOOD_PRESSURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watch$DataType[DataType.SLEEP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watch$DataType[DataType.WORKOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
