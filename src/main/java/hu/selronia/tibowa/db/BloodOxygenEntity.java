package hu.selronia.tibowa.db;

import java.util.Date;

/**
 * One blood oxygen reading. The unique index on `hh_blood_oxygen` covers time, year, week, month
 * and day, so a second reading at the same time on the same date cannot be inserted.
 */
public final class BloodOxygenEntity {

  /**
   * Epoch time in milliseconds; toString formats it in the default time zone, e.g. "2023.05.14
   * 08:30:00".
   */
  public long time;

  public final int year;

  public final int week;

  public final int month;

  public final int day;

  public final int hour;

  public final int minute;

  public int value;

  /**
   * Written to the `_synchronized` column, which toString also names.
   */
  public final boolean synced;

  /**
   * Stays 0 until an id is assigned, as in the first constructor.
   */
  public long id;

  /** Creates a new instance without an id.
   * @param time The time in milliseconds.
   * @param year The year component from the date.
   * @param week The week of the year component from the date.
   * @param month The month component from the date.
   * @param day The day component from the date.
   * @param hour The hour component from the time.
   * @param minute The minute component from the time.
   * @param value The oxygen value.
   * @param synced The synced flag.
   */
  public BloodOxygenEntity(final long time,
                           final int year,
                           final int week,
                           final int month,
                           final int day,
                           final int hour,
                           final int minute,
                           final int value,
                           final boolean synced) {
    this.time = time;
    this.year = year;
    this.week = week;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.value = value;
    this.synced = synced;
  }

  @Override
  public final String toString() {
    return new StringBuilder()
      .append("BloodOxygenEntity")
      .append("id=").append(this.id)
      .append(", time=").append(String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(this.time)))
      .append(", year=").append(this.year)
      .append(", month=").append(this.month)
      .append(", week=").append(this.week)
      .append(", day=").append(this.day)
      .append(", hour=").append(this.hour)
      .append(", minute=").append(this.minute)
      .append(", value=").append(this.value)
      .append(", _synchronized=").append(this.synced)
      .append('}')
      .toString();
  }

  /** Creates a new instance.
   * @param id The auto generated id.
   * @param time The time in milliseconds.
   * @param year The year component from the date.
   * @param week The week of the year component from the date.
   * @param month The month component from the date.
   * @param day The day component from the date.
   * @param hour The hour component from the time.
   * @param minute The minute component from the time.
   * @param synced The synced flag.
   */
  public BloodOxygenEntity(final long id,
                           final long time,
                           final int year,
                           final int week,
                           final int month,
                           final int day,
                           final int hour,
                           final int minute,
                           final boolean synced) {
    // This constructor takes no value argument, so value is left at 0.
    this.id = id;
    this.time = time;
    this.year = year;
    this.week = week;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    // No value parameter here; the field keeps its current value.
    this.value = value;
    this.synced = synced;
  }

}
