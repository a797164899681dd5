package app.alarm;

import androidx.fragment.app.Fragment;
import androidx.paging.COM4_2;
import androidx.paging.CoM4_2;
import androidx.paging.LPt4;

import androidx.lifecycle.Lifecycle;
import androidx.room.LPT2;

import app.bloodoxygen.CalendarPagerAdapter;
import app.bloodoxygen.MonthlyChartAdapter;
import app.bloodoxygen.PeriodChartAdapter;
import app.di.ServiceLocator;
import app.pulse.PulseDailyAdapter;
import app.pulse.PulseDailyChartFragment;
import app.pulse.PulseDailyData;
import app.pulse.PulseHourlyChartFragment;
import app.pulse.PulseMonthlyMenuFragment;
import app.pulse.PulseNormalizeMenuFragment;
import app.pulse.PulseSummaryData;
import app.pulse.PulseWeeklyData;
import app.pulse.PulseWeeklyDataAlt;
import app.chart.label.WeekPeriod;
import app.watch.AppComponent;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads one page for a PageLoader; the kind is the PageLoader's kind and picks the list the page
 * is cut from. Kind 0 pages the alarms, 9 the do-not-disturb entries and 14 the reminders, each
 * from its screen's live list. The chart kinds page their fragment's list of periods (days,
 * weeks, months, years) and build one row of chart data per period from the health database:
 * 10 to 13 the pulse pages (day, month, week, year).
 */
public final class PageLoadCallable implements Callable {
    public final int kind;
    public final LPt4 source;
    public final int startPosition;
    public final CoM4_2 loadParams;

    public PageLoadCallable(LPt4 source, int startPosition, CoM4_2 loadParams, int kind) {
        this.kind = kind;
        this.source = source;
        this.startPosition = startPosition;
        this.loadParams = loadParams;
    }

    /** Builds the chart row of one period. */
    private interface RowBuilder {
        Object build(Object period, HealthDao dao, Calendar calendar);
    }

    @Override
    public final Object call() {
        Object adapter = ((PageLoader) this.source).source;
        switch (kind) {
            case 10: {
                PulseDailyAdapter pulseAdapter = (PulseDailyAdapter) adapter;
                PulseNormalizeMenuFragment fragment = (PulseNormalizeMenuFragment) get(pulseAdapter.fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.dailyDates.final_() : null,
                        (period, dao, calendar) -> pulseDay((DailyPeriodModel) period, pulseAdapter.normalizeMode, dao));
            }
            case 11: {
                PulseMonthlyMenuFragment fragment = (PulseMonthlyMenuFragment) get(((MonthlyChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.weeklyDates.final_() : null,
                        (period, dao, calendar) -> pulseMonth((MonthlyPeriodModel) period, dao, calendar));
            }
            case 12: {
                PulseDailyChartFragment fragment = (PulseDailyChartFragment) get(((PeriodChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? fragment.items : null,
                        (period, dao, calendar) -> pulseWeek((WeeklyPeriodModel) period, dao, calendar));
            }
            case 13: {
                PulseHourlyChartFragment fragment = (PulseHourlyChartFragment) get(((CalendarPagerAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyDates.getValue() : null,
                        (period, dao, calendar) -> pulseYear((WeekPeriod) period, dao, calendar));
            }
            default:
                break;
        }
        RecordAdapter recordAdapter = (RecordAdapter) adapter;
        Object fragment = recordAdapter.fragmentRef != null ? recordAdapter.fragmentRef.get() : null;
        LPT2 listData;
        switch (kind) {
            case 0:
                listData = fragment != null ? ((AlarmFragment) fragment).viewModel.itemList : null;
                break;
            case 9:
                listData = fragment != null ? ((DndFragment) fragment).viewModel.dndList : null;
                break;
            case 14:
                listData = fragment != null && ((ReminderFragment) fragment).viewModel != null
                        ? ((ReminderFragment) fragment).viewModel.reminderList : null;
                break;
            default:
                throw new IllegalArgumentException("No page loader for kind " + kind);
        }
        List items = Collections.emptyList();
        // A screen that is gone or not yet CREATED gets an empty page that still carries its keys.
        if (listData != null && listData.getValue() != null
                && ((androidx.fragment.app.Fragment) fragment).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            items = (List) listData.getValue();
        }
        int position = this.startPosition;
        int endPosition = Math.min(items.size(), position + this.loadParams.catch_);
        List data = new ArrayList(Math.max(0, endPosition - position));
        for (int i = position; i < endPosition; ++i) {
            data.add(items.get(i));
        }
        Integer prevKey = position <= 0 ? null : position - 1;
        Integer nextKey = endPosition < items.size() ? endPosition : null;
        return new COM4_2(data, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private static Object get(Reference reference) {
        return reference != null ? reference.get() : null;
    }

    /**
     * Cuts the page from the fragment's periods and builds its rows; a screen that is gone or not
     * yet CREATED gets an empty page that still carries its keys, as the list kinds do.
     */
    private COM4_2 page(Fragment fragment, List periods, RowBuilder builder) {
        if (periods == null || fragment == null
                || !fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            periods = Collections.emptyList();
        }
        int position = this.startPosition;
        int endPosition = Math.min(periods.size(), position + this.loadParams.catch_);
        List data = new ArrayList(Math.max(0, endPosition - position));
        if (endPosition > position) {
            HealthDao dao = ((AppComponent) ServiceLocator.getComponent()).getDatabase().getHealthDao();
            Calendar calendar = Calendar.getInstance();
            for (int i = position; i < endPosition; ++i) {
                data.add(builder.build(periods.get(i), dao, calendar));
            }
        }
        Integer prevKey = position <= 0 ? null : position - 1;
        Integer nextKey = endPosition < periods.size() ? endPosition : null;
        return new COM4_2(data, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** Midnight of the calendar's day. */
    private static long startOfDay(Calendar calendar, long time) {
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A month read with -1 weeks (as the view models' queries give it) gets the bounds of the
     * calendar month and the number of week boundaries it spans.
     */
    private static void monthBounds(MonthlyPeriodModel period, Calendar calendar) {
        if (period.weekCounter != -1) {
            return;
        }
        calendar.clear();
        calendar.set(period.year, period.month - 1, 1, 0, 0, 0);
        period.timeStart = calendar.getTimeInMillis();
        period.weekCounter = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) - 1;
        calendar.add(Calendar.MONTH, 1);
        period.timeEnd = calendar.getTimeInMillis() - 1L;
    }

    /** A year read with -1 months gets the bounds of the calendar year, as PeriodPageLoader does. */
    private static void yearBounds(WeekPeriod period, Calendar calendar) {
        if (period.monthCounter != -1) {
            return;
        }
        calendar.clear();
        calendar.set(period.year, Calendar.JANUARY, 1, 0, 0, 0);
        period.timeStart = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        period.timeEnd = calendar.getTimeInMillis() - 1L;
        period.monthCounter = 1;
    }

    /** One day's readings at the screen's normalize step, as the details screen reads them. */
    private static ArrayList<PulseEntity> pulsesForDay(HealthDao dao, String normalizeMode, DailyPeriodModel day) {
        switch (normalizeMode != null ? normalizeMode : "MINUTE") {
            case "QUARTER_HOUR":
                return dao.getPulseByMinutes(day.year, day.month, day.day, 15);
            case "HALF_HOUR":
                return dao.getPulseByMinutes(day.year, day.month, day.day, 30);
            case "HOUR":
                return dao.getHourlyPulseForDay(day.year, day.month, day.day);
            default:
                return dao.getPulsesForDay(day.year, day.month, day.day);
        }
    }

    /** {min, max, sum} of the values; min starts at 255 and max at 0 as on the details screen. */
    private static int[] pulseRange(Iterable<PulseEntity> entities) {
        int[] range = {255, 0, 0};
        for (PulseEntity entity : entities) {
            range[0] = Math.min(range[0], entity.value);
            range[1] = Math.max(range[1], entity.value);
            range[2] += entity.value;
        }
        return range;
    }

    private static Object pulseDay(DailyPeriodModel period, String normalizeMode, HealthDao dao) {
        PulseDailyData data = new PulseDailyData();
        data.dailyPeriodModel = period;
        data.pulseEntries = pulsesForDay(dao, normalizeMode, period);
        int[] range = pulseRange(data.pulseEntries);
        data.minIndex = range[0];
        data.maxIndex = range[1];
        if (!data.pulseEntries.isEmpty()) {
            data.minTitle = String.valueOf(range[0]);
            data.maxTitle = String.valueOf(range[1]);
            data.avgTitle = String.valueOf(Math.round(range[2] / data.pulseEntries.size()));
        }
        return data;
    }

    /** The week's daily averages, keyed by DAY_OF_WEEK as the weekly chart reads them. */
    private static Object pulseWeek(WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        PulseWeeklyData data = new PulseWeeklyData();
        data.weeklyPeriodModel = period;
        HashMap<Integer, PulseEntity> entries = new HashMap<>(7);
        for (PulseEntity entity : dao.getDailyPulse(period.timeStart, period.timeEnd)) {
            calendar.setTimeInMillis(entity.time);
            entries.put(calendar.get(Calendar.DAY_OF_WEEK), entity);
        }
        data.pulseEntries = entries;
        int[] range = pulseRange(entries.values());
        data.minIndex = range[0];
        data.maxIndex = range[1];
        if (!entries.isEmpty()) {
            data.minTitle = String.valueOf(range[0]);
            data.maxTitle = String.valueOf(range[1]);
            data.avgTitle = String.valueOf(Math.round(range[2] / entries.size()));
        }
        return data;
    }

    /**
     * The month's daily averages keyed by the day's midnight, and per WEEK_OF_YEAR the week's
     * average (lookup) and its lowest day (labels), as the monthly chart reads them.
     */
    private static Object pulseMonth(MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        PulseSummaryData data = new PulseSummaryData();
        data.monthlyPeriod = period;
        HashMap<Long, PulseEntity> entries = new HashMap<>();
        HashMap<Integer, PulseEntity> weekMin = new HashMap<>();
        HashMap<Integer, int[]> weekSums = new HashMap<>();
        HashMap<Integer, PulseEntity> weekAvg = new HashMap<>();
        for (PulseEntity entity : dao.getDailyPulse(period.timeStart, period.timeEnd)) {
            entity.time = startOfDay(calendar, entity.time);
            entries.put(entity.time, entity);
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            PulseEntity min = weekMin.get(week);
            if (min == null || entity.value < min.value) {
                weekMin.put(week, entity);
            }
            int[] sum = weekSums.get(week);
            if (sum == null) {
                weekSums.put(week, sum = new int[2]);
            }
            sum[0] += entity.value;
            sum[1]++;
        }
        for (Integer week : weekSums.keySet()) {
            PulseEntity min = weekMin.get(week);
            int[] sum = weekSums.get(week);
            weekAvg.put(week, new PulseEntity(0L, min.time, min.year, week, min.month, min.day, 0, 0,
                    Math.round(sum[0] / sum[1]), false));
        }
        data.entries = entries;
        data.labels = weekMin;
        data.lookup = weekAvg;
        int[] range = pulseRange(entries.values());
        data.minIndex = range[0];
        data.maxIndex = range[1];
        if (!entries.isEmpty()) {
            data.minTitle = String.valueOf(range[0]);
            data.maxTitle = String.valueOf(range[1]);
            data.avgTitle = String.valueOf(Math.round(range[2] / entries.size()));
        }
        return data;
    }

    /** The year's monthly averages (of the daily averages), keyed by Calendar.MONTH (0 to 11). */
    private static Object pulseYear(WeekPeriod period, HealthDao dao, Calendar calendar) {
        yearBounds(period, calendar);
        PulseWeeklyDataAlt data = new PulseWeeklyDataAlt();
        data.periodModel = period;
        HashMap<Integer, int[]> sums = new HashMap<>(12);
        HashMap<Integer, PulseEntity> first = new HashMap<>(12);
        for (PulseEntity entity : dao.getDailyPulse(period.timeStart, period.timeEnd)) {
            int month = entity.month - 1;
            int[] sum = sums.get(month);
            if (sum == null) {
                sums.put(month, sum = new int[2]);
                first.put(month, entity);
            }
            sum[0] += entity.value;
            sum[1]++;
        }
        HashMap<Integer, PulseEntity> entries = new HashMap<>(12);
        for (Integer month : sums.keySet()) {
            PulseEntity entity = first.get(month);
            int[] sum = sums.get(month);
            entries.put(month, new PulseEntity(0L, entity.time, entity.year, 0, entity.month, 0, 0, 0,
                    Math.round(sum[0] / sum[1]), false));
        }
        data.pulseEntries = entries;
        int[] range = pulseRange(entries.values());
        data.minIndex = range[0];
        data.maxIndex = range[1];
        if (!entries.isEmpty()) {
            data.minTitle = String.valueOf(range[0]);
            data.maxTitle = String.valueOf(range[1]);
            data.avgTitle = String.valueOf(Math.round(range[2] / entries.size()));
        }
        return data;
    }
}
