/*
 * Holds one measurement taken during a workout: its time with calendar parts down to the minute, a
 * measurement type stored as a string, an integer value and a duration. The parent workout is
 * linked either by object or by id, depending on the constructor. Each constructor fills only one
 * of the two links, leaving the other at 0 or null.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

final public class WorkoutValueEntity {

    public long id;

    public long workoutId;

    /**
     * Not shown by toString, which prints only workoutId.
     */
    public WorkoutEntity workout;

    public final long time;

    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public final int hour;
    public final int minute;

    public final String type;
    public final int value;

    public final long duration;

    /**
     * The WorkoutValueEntity constructor with workout
     */
    public WorkoutValueEntity(WorkoutEntity workout, long time, int year, int week, int month, int day, int hour, int minute, MeasurementType type, int value, long duration) {
        // id and workoutId stay 0 here, and type is stored as the MeasurementType constant's name;
        // type must not be null.
        this.workout = workout;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type.name();
        this.value = value;
        this.duration = duration;
    }

    /**
     * The WorkoutValueEntity constructor with workoutId
     */
    public WorkoutValueEntity(long id, long workoutId, long time, int year, int week, int month, int day, int hour, int minute, String type, int value, long duration) {
        // workout stays null here, and type is taken as given without checking it against
        // MeasurementType.
        this.id = id;
        this.workoutId = workoutId;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.value = value;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "WorkoutValueEntity{" +
                "id=" + id +
                ", workoutId=" + workoutId +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", type=" + type +
                ", value=" + value +
                ", duration=" + duration +
                '}';
    }
}
