package hu.selronia.tibowa.model;

import java.io.Serializable;

/**
 * Records one calendar day along with an id, an ad flag and a start/end time. Only year, month and
 * day take part in equals, hashCode and toString, so instances differing solely in id or times are
 * interchangeable as map keys.
 */
public class WeeklyPeriodModel implements Serializable {
    public int year;
    public int month;
    public int day;

    public long id;

    public boolean ad;
    public long timeStart;
    public long timeEnd;

    public WeeklyPeriodModel(int year, int month, int day, long id) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.id = id;
    }

    /**
     * hashCode uses the same fields as equals, so equal instances land in the same hash bucket.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeeklyPeriodModel that = (WeeklyPeriodModel) o;
        if (year != that.year) return false;
        if (month != that.month) return false;
        return day == that.day;
    }

    @Override
    public int hashCode() {
        // Folds the three date fields with multiplier 31, e.g. year 2, month 1, day 4 gives
        // (2*31+1)*31+4 = 1957.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WeeklyPeriodModel{");
        sb.append("year=").append(year);
        sb.append(", month=").append(month);
        sb.append(", day=").append(day);
        sb.append('}');
        return sb.toString();
    }
}
