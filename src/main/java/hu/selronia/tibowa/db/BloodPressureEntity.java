/*
 * Holds one blood pressure reading: a time in epoch milliseconds with its calendar parts, the
 * systolic and diastolic values, and a synced flag that is fixed at construction. As with the
 * activity record, both constructors take week before month. The constructor without an id leaves
 * id at 0.
 */
package hu.selronia.tibowa.db;

import java.util.Date;

public final class BloodPressureEntity {
    public long id;
    public long time;
    public final int year;
    public final int month;
    public final int week;
    public final int day;
    public final int hour;
    public final int minute;
    public int valueSystolic;
    public int valueDiastolic;
    /**
     * Final, so recording that a reading has been synced means building a new object.
     */
    public final boolean synced;

    public BloodPressureEntity(long time, int year, int week, int month, int day, int hour, int minute, int valueSystolic, int valueDiastolic, boolean synced) {
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.valueSystolic = valueSystolic;
        this.valueDiastolic = valueDiastolic;
        this.synced = synced;
    }

    @Override
    public final String toString() {
        // The time is formatted from epoch milliseconds in the default time zone as year.month.day
        // hour:minute:second, and the synced flag prints under the label _synchronized.
        return "BloodPressureEntity" +
                "id=" + id +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", valueSystolic=" + valueSystolic +
                ", valueDiastolic=" + valueDiastolic +
                ", _synchronized=" + synced +
                '}';
    }

    public BloodPressureEntity(long id, long time, int year, int week, int month, int day, int hour, int minute, int valueSystolic, int valueDiastolic, boolean synced) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.valueSystolic = valueSystolic;
        this.valueDiastolic = valueDiastolic;
        this.synced = synced;
    }
}
