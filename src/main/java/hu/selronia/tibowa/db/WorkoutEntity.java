/*
 * Records one workout: a creation time with its calendar parts, start and end times, a type kept
 * as the name of a WorkoutType constant, and totals for steps, distance, calories and heart rate.
 * The time fields are final except timeEnd, which stays writable along with type and the totals.
 * getTypeEnum and setTypeEnum convert between the stored string and the enum.
 */
package hu.selronia.tibowa.db;

import android.util.Log;

import java.util.Date;

final public class WorkoutEntity {

    public long id;

    public final long time;

    public final int year;
    public final int month;
    public final int week;
    public final int day;

    public final long timeStart;
    public long timeEnd;

    /**
     * Stored as a string; getTypeEnum maps it back to a constant.
     */
    public String type;
    public int step;
    public int distance;
    public int calorie;
    public int heartRateMin;
    public int heartRateMax;
    public int heartRateAvg;

    /**
     * Sets every total to 0; type must not be null, because name() is called on it.
     */
    public WorkoutEntity(long time, int year, int week, int month, int day, long timeStart, long timeEnd, WorkoutType type) {
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.type = type.name();
        this.step = 0;
        this.distance = 0;
        this.calorie = 0;
        this.heartRateMin = 0;
        this.heartRateMax = 0;
        this.heartRateAvg = 0;
    }

    /**
     * Takes type as a raw string without checking it; getTypeEnum later maps a name that matches
     * no constant to UNKNOWN.
     */
    public WorkoutEntity(long time, int year, int week, int month, int day, long timeStart, long timeEnd, String type, int step, int distance, int calorie, int heartRateMin, int heartRateMax, int heartRateAvg) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.type = type;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
        this.heartRateAvg = heartRateAvg;
    }

    /**
     * A string that matches no constant makes valueOf throw IllegalArgumentException, which is
     * logged and turned into UNKNOWN. A null type is not caught, because valueOf throws
     * NullPointerException for it.
     */
    public final WorkoutType getTypeEnum() {
        try {
            return WorkoutType.valueOf(type);
        } catch (IllegalArgumentException e) {
            Log.e("TiBoWa", ".getTypeEnum() ", e);
            return WorkoutType.UNKNOWN;
        }
    }

    /**
     * A null value throws NullPointerException at name().
     */
    public final void setTypeEnum(WorkoutType value) {
        type = value.name();
    }

    @Override
    public String toString() {
        return "WorkoutEntity{" +
                "id=" + id +
                ", type=" + type +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", week=" + week +
                ", month=" + month +
                ", day=" + day +
                ", timeStart=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(timeStart)) +
                ", timeEnd=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(timeEnd)) +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", heartRateMin=" + heartRateMin +
                ", heartRateMax=" + heartRateMax +
                ", heartRateAvg=" + heartRateAvg +
                '}';
    }
}
