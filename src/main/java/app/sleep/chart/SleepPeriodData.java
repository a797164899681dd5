/*
 * Plain holder for one period of sleep data: start and end times, five titles, entries grouped in
 * insertion order, and separate daily, weekly and monthly maps.
 */
package app.sleep.chart;

import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SleepPeriodData {
    public MonthlyPeriodModel monthlyPeriod;
    public LinkedHashMap entitiesByPeriod;
    public String titleFifth;
    public String titleFirst;
    public String titleFourth;
    public String titleSecond;
    public String titleThird;
    public long endTime;
    public HashMap monthlyMap;
    public long startTime;
    public HashMap weeklyMap;
    public HashMap dailyMap;
}
