/*
 * Twenty-eight workout kinds in declaration order. EnumSwitchMaps gives each the case number
 * ordinal plus one, from PLUS_DATA at 1 to COMBAT_SPORT at 28.
 */
package hu.selronia.tibowa.db;

public enum WorkoutType {
    PLUS_DATA,
    UNKNOWN,
    WALKING,
    OUTDOOR_RUNNING,
    TREADMILL,
    OUTDOOR_CYCLING,
    HIKING,
    SPINNING,
    YOGA,
    TRAINING,
    GYMNASTICS,
    BASKETBALL,
    FOOTBALL,
    ROWING,
    JUMP_ROPE,
    TENNIS,
    BASEBALL,
    BADMINTON,
    RUGBY,
    TABLE_TENNIS,
    INDOOR_SWIMMING,
    OUTDOOR_SWIMMING,
    SIT_UP,
    JUMPING_JACK,
    GOLF,
    DANCE,
    MARTIAL_ARTS,
    COMBAT_SPORT,
}
