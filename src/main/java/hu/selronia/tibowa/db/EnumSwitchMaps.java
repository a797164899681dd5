/*
 * Builds two int tables once, when the class loads, indexed by enum ordinal, that give
 * MeasurementType and WorkoutType constants positive case numbers. Slots that are not filled stay
 * 0. Each store sits in its own try block catching NoSuchFieldError. If a named constant is absent
 * from the enum loaded at run time, only that slot stays 0 and the rest of the table is still
 * built. A lookup reads table[constant.ordinal()].
 */
package hu.selronia.tibowa.db;

/**
 * Ordinal-to-case lookup tables used when switching over the enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Sized from values().length when the field initializer runs, which happens before the static
     * block. The HEART_RATE store below therefore has an array to write to.
     */
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$MeasurementType = new int[MeasurementType.values().length];
    /**
     * Left unassigned here. As a final static field it must be assigned exactly once, which the
     * static block does.
     */
    public static final int[] $SwitchMap$hu$selronia$tibowa$db$WorkoutType;

    static {
        try {
            // HEART_RATE is ordinal 0 and maps to case 1. It is the only MeasurementType slot.
            $SwitchMap$hu$selronia$tibowa$db$MeasurementType[MeasurementType.HEART_RATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Must be created before any of the stores below, or they would throw
        // NullPointerException. Its length is 28, the WorkoutType constant count.
        $SwitchMap$hu$selronia$tibowa$db$WorkoutType = new int[WorkoutType.values().length];
        try {
            // Case numbers follow declaration order, so every entry is its ordinal plus one:
            // PLUS_DATA 0 to 1, TREADMILL 4 to 5, COMBAT_SPORT 27 to 28.
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.PLUS_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.WALKING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.OUTDOOR_RUNNING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.TREADMILL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.OUTDOOR_CYCLING.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.HIKING.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.SPINNING.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.YOGA.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.TRAINING.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.GYMNASTICS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.BASKETBALL.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.FOOTBALL.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.ROWING.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.JUMP_ROPE.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.TENNIS.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.BASEBALL.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.BADMINTON.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.RUGBY.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.TABLE_TENNIS.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.INDOOR_SWIMMING.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.OUTDOOR_SWIMMING.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.SIT_UP.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.JUMPING_JACK.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.GOLF.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.DANCE.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.MARTIAL_ARTS.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Last of the 28 stores. Once it runs, every WorkoutType slot holds a nonzero value
            // unless its own store failed.
            $SwitchMap$hu$selronia$tibowa$db$WorkoutType[WorkoutType.COMBAT_SPORT.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
