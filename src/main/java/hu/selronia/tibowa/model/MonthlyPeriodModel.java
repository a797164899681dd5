/*
 * Key for one calendar month in a period list. equals and hashCode ignore weekCounter and the two
 * time bounds, so a list or set treats two objects for the same year and month as one.
 */
package hu.selronia.tibowa.model;

import java.io.Serializable;

/**
 * One month of a chart's period list (year, month and the -1 weekCounter its query selects). The
 * adapters fill timeStart and timeEnd with the month's bounds. Equality uses only year and month.
 */
public class MonthlyPeriodModel implements Serializable {
    public int year;
    public int month;
    public int weekCounter;

    public long timeStart;
    public long timeEnd;

    public MonthlyPeriodModel(int year, int month, int weekCounter) {
        this.year = year;
        this.month = month;
        this.weekCounter = weekCounter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MonthlyPeriodModel that = (MonthlyPeriodModel) o;
        return year == that.year && month == that.month;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike; for example, year
        // 10 and month 3 give 123.
        return year * 12 + month;
    }
}
