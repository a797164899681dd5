/*
 * Runs one Paging load for a screen. It recovers the screen's adapter from the PageLoader it was
 * given, follows the adapter's reference to its fragment and reads the fragment's current list. It
 * then cuts a window that starts at startPosition and is at most the requested size, and turns
 * each element into a row. List and watch-face kinds pass elements through, while chart kinds
 * query HealthDao and fold the readings through the Readings helpers into maps, ranges and titles.
 * Keys are plain indexes into that same list, and all rows of one page share one dao and one
 * Calendar, which the helpers keep repositioning.
 */
package app.alarm;

import androidx.fragment.app.Fragment;
import androidx.paging.COM4_2;
import androidx.paging.CoM4_2;
import androidx.paging.LPt4;

import androidx.lifecycle.Lifecycle;
import androidx.room.LPT2;

import android.text.SpannableString;

import app.bloodoxygen.BloodOxygenChartFragment;
import app.bloodoxygen.BloodOxygenChartFragment2;
import app.bloodoxygen.BloodOxygenDailyData;
import app.bloodoxygen.BloodOxygenWeeklyData;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import app.bloodoxygen.CalendarPagerAdapter;
import app.bloodoxygen.ChartListFragment;
import app.bloodoxygen.DailyChartAdapter;
import app.bloodoxygen.DayChartFragment;
import app.bloodoxygen.MonthlyPeriodData;
import app.bloodpressure.chart.BloodPressureChartFragment;
import app.bloodpressure.chart.BloodPressureChartFragment2;
import app.bloodpressure.chart.BloodPressureDailyAdapter;
import app.bloodpressure.chart.BloodPressureDailyData;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.ChartLabels;
import app.bloodpressure.chart.DayHistoryFragment;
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
import android.text.format.DateUtils;

import app.ads.AdFragment;
import app.chart.paint.Utils;
import app.sleep.chart.DayFragment;
import app.sleep.chart.MonthlyFragment;
import app.sleep.chart.RecordsFragment;
import app.sleep.chart.SleepDailyAdapter;
import app.sleep.chart.SleepDailyData;
import app.sleep.chart.SleepPeriodData;
import app.sleep.chart.SleepWeeklyData;
import app.sleep.chart.SleepWeeklySummary;
import app.sleep.chart.WeekFragment;
import app.stats.MonthlyStepData;
import app.stats.StepChartAdapter;
import app.stats.StepChartBaseFragment;
import app.stats.StepChartHostFragment;
import app.stats.StepChartListFragment;
import app.stats.StepChartMenuFragment;
import app.stats.StepDailyData;
import app.stats.StepDailyPagingAdapter;
import app.stats.StepDayData;
import app.stats.StepWeeklyData;
import app.stats.StepYearlyChartsAdapter;
import app.util2.CalendarDateUtils;
import app.workout.MonthlyChartMenuFragment;
import app.workout.WorkoutDailyAdapter;
import app.workout.WorkoutDailyData;
import app.workout.WorkoutIcons;
import app.workout.WorkoutMonthlyData;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter3;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads one page for a PageLoader; the kind is the PageLoader's kind and picks the list the page
 * is cut from. Kind 0 pages the alarms, 9 the do-not-disturb entries and 14 the reminders, each
 * from its screen's live list. The chart kinds page their fragment's list of periods (days,
 * weeks, months, years) and build one row of chart data per period from the health database:
 * 1 to 4 the blood oxygen pages (day, month, week, year), 5 to 8 the blood pressure pages (day,
 * month, week, year), 10 to 13 the pulse pages (day, month, week, year), 15 to 18 the sleep pages
 * (day, month, week, year), 19 to 22 the step pages (day, month, week, year),
 * 27 and 28 the workout pages (day, month).
 */
public final class PageLoadCallable implements Callable {
    /**
     * Same numbering that FragmentSupplier hands to PageLoader; it fixes both the class the
     * adapter is cast to and which row builder runs, so the two must agree or call throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Cast to PageLoader in call to reach the adapter it holds; any other LPt4 fails the load with
     * ClassCastException.
     */
    public final LPt4 source;
    /**
     * Index into the screen's list of the first element of this page; 0 or below gives a null
     * prevKey.
     */
    public final int startPosition;
    /**
     * Only its catch_ field is read, as the largest number of elements the page may hold.
     */
    public final CoM4_2 loadParams;

    public PageLoadCallable(LPt4 source, int startPosition, CoM4_2 loadParams, int kind) {
        this.kind = kind;
        this.source = source;
        this.startPosition = startPosition;
        this.loadParams = loadParams;
    }

    /** Builds the chart row of one period. */
    private interface RowBuilder {
        /**
         * Called once per element, in list order, with the page's shared dao and Calendar;
         * builders that take the Calendar leave it moved, so none may rely on its state from an
         * earlier row.
         */
        Object build(Object period, HealthDao dao, Calendar calendar);
    }

    /**
     * Dispatch runs in two stages: chart and watch-face kinds return through page() from the first
     * switch, and only kinds 0, 9 and 14 reach the second. An unknown kind first has its adapter
     * cast to RecordAdapter, so it throws ClassCastException unless that adapter is a
     * RecordAdapter, and IllegalArgumentException otherwise.
     */
    @Override
    public final Object call() {
        // PageLoader stores the adapter that FragmentSupplier read from the fragment; its class
        // depends on kind, so every branch below casts it for itself.
        Object adapter = ((PageLoader) this.source).source;
        switch (kind) {
            case 10: {
                // Kept in a local so the row lambda reads the adapter's normalizeMode as each row
                // is built, rather than once for the page.
                PulseDailyAdapter pulseAdapter = (PulseDailyAdapter) adapter;
                PulseNormalizeMenuFragment fragment = (PulseNormalizeMenuFragment) get(pulseAdapter.fragmentRef);
                // The fragment null check only guards the viewModel read; page() itself turns a
                // null fragment or a null list into an empty page that still has keys.
                return page(fragment, fragment != null ? (List) fragment.viewModel.dailyDates.getValue() : null,
                        (period, dao, calendar) -> pulseDay((DailyPeriodModel) period, pulseAdapter.normalizeMode, dao));
            }
            case 11: {
                // This screen keeps its month periods under the view model's weeklyDates; each
                // element is cast to MonthlyPeriodModel in the builder.
                PulseMonthlyMenuFragment fragment = (PulseMonthlyMenuFragment) get(((MonthlyChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.weeklyDates.getValue() : null,
                        (period, dao, calendar) -> pulseMonth((MonthlyPeriodModel) period, dao, calendar));
            }
            case 12: {
                PulseDailyChartFragment fragment = (PulseDailyChartFragment) get(((PeriodChartAdapter) adapter).fragmentRef);
                // This screen keeps its periods in a plain items list on the fragment rather than
                // in its view model.
                return page(fragment, fragment != null ? fragment.items : null,
                        (period, dao, calendar) -> pulseWeek((WeeklyPeriodModel) period, dao, calendar));
            }
            case 13: {
                PulseHourlyChartFragment fragment = (PulseHourlyChartFragment) get(((CalendarPagerAdapter) adapter).fragmentRef);
                // Year pages take WeekPeriod elements, which yearBounds completes when their
                // monthCounter is -1.
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyDates.getValue() : null,
                        (period, dao, calendar) -> pulseYear((WeekPeriod) period, dao, calendar));
            }
            case 1: {
                DailyChartAdapter oxygenAdapter = (DailyChartAdapter) adapter;
                BloodOxygenChartFragment fragment = (BloodOxygenChartFragment) get(oxygenAdapter.fragmentRef);
                // Unlike the pulse builders, the oxygen builders take the fragment, whose context
                // percentTitles needs when it adds the percent unit.
                return page(fragment, fragment != null ? (List) fragment.viewModel.dailyDates.getValue() : null,
                        (period, dao, calendar) -> oxygenDay(fragment, (DailyPeriodModel) period, oxygenAdapter.normalizeMode, dao));
            }
            case 2: {
                BloodOxygenChartFragment2 fragment = (BloodOxygenChartFragment2) get(((MonthlyChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.weeklyDates.getValue() : null,
                        (period, dao, calendar) -> oxygenMonth(fragment, (MonthlyPeriodModel) period, dao, calendar));
            }
            case 3: {
                ChartListFragment fragment = (ChartListFragment) get(((PeriodChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? fragment.items : null,
                        (period, dao, calendar) -> oxygenWeek(fragment, (WeeklyPeriodModel) period, dao, calendar));
            }
            case 4: {
                DayChartFragment fragment = (DayChartFragment) get(((CalendarPagerAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyDates.getValue() : null,
                        (period, dao, calendar) -> oxygenYear(fragment, (WeekPeriod) period, dao, calendar));
            }
            case 5: {
                BloodPressureDailyAdapter pressureAdapter = (BloodPressureDailyAdapter) adapter;
                BloodPressureChartFragment2 fragment = (BloodPressureChartFragment2) get(pressureAdapter.fragmentRef);
                // This screen's view model may be null, so it is checked before dailyPeriods is
                // read; a null here also yields an empty page.
                return page(fragment, fragment != null && fragment.viewModel != null ? (List) fragment.viewModel.dailyPeriods.getValue() : null,
                        (period, dao, calendar) -> pressureDay((DailyPeriodModel) period, pressureAdapter.normalizeMode, dao));
            }
            case 6: {
                BloodPressureChartFragment fragment = (BloodPressureChartFragment) get(((MonthlyChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyPeriods.getValue() : null,
                        (period, dao, calendar) -> pressureMonth((MonthlyPeriodModel) period, dao, calendar));
            }
            case 7: {
                app.bloodpressure.chart.DayChartFragment fragment = (app.bloodpressure.chart.DayChartFragment) get(((PeriodChartAdapter) adapter).fragmentRef);
                // The week periods of this screen are read from the fragment's pendingDays list.
                return page(fragment, fragment != null ? fragment.pendingDays : null,
                        (period, dao, calendar) -> pressureWeek((WeeklyPeriodModel) period, dao, calendar));
            }
            case 8: {
                DayHistoryFragment fragment = (DayHistoryFragment) get(((CalendarPagerAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.yearlyPeriods.getValue() : null,
                        (period, dao, calendar) -> pressureYear((WeekPeriod) period, dao, calendar));
            }
            case 15: {
                RecordsFragment fragment = (RecordsFragment) get(((SleepDailyAdapter) adapter).fragmentRef);
                // The sleep builders take the fragment for the context that formatDuration uses.
                return page(fragment, fragment != null ? (List) fragment.viewModel.dailyDates.getValue() : null,
                        (period, dao, calendar) -> sleepDay(fragment, (DailyPeriodModel) period, dao));
            }
            case 16: {
                MonthlyFragment fragment = (MonthlyFragment) get(((MonthlyChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.weeklyPeriods.getValue() : null,
                        (period, dao, calendar) -> sleepMonth(fragment, (MonthlyPeriodModel) period, dao, calendar));
            }
            case 17: {
                WeekFragment fragment = (WeekFragment) get(((PeriodChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? fragment.items : null,
                        (period, dao, calendar) -> sleepWeek(fragment, (WeeklyPeriodModel) period, dao, calendar));
            }
            case 18: {
                DayFragment fragment = (DayFragment) get(((CalendarPagerAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyPeriods.getValue() : null,
                        (period, dao, calendar) -> sleepYear(fragment, (WeekPeriod) period, dao, calendar));
            }
            case 19: {
                StepChartHostFragment fragment = (StepChartHostFragment) get(((StepDailyPagingAdapter) adapter).fragmentRef);
                // The step builders take the typed fragment because they read its preferences and
                // ad config for the tracker type, distance unit and step goal.
                return page(fragment, fragment != null && fragment.viewModel != null ? (List) fragment.viewModel.dailyPeriods.getValue() : null,
                        (period, dao, calendar) -> stepDay(fragment, (DailyPeriodModel) period, dao));
            }
            case 20: {
                StepChartMenuFragment fragment = (StepChartMenuFragment) get(((StepChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null && fragment.viewModel != null ? (List) fragment.viewModel.monthWeeks.getValue() : null,
                        (period, dao, calendar) -> stepMonth(fragment, (MonthlyPeriodModel) period, dao, calendar));
            }
            case 21: {
                StepChartListFragment fragment = (StepChartListFragment) get(((StepChartAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? fragment.items : null,
                        (period, dao, calendar) -> stepWeek(fragment, (WeeklyPeriodModel) period, dao, calendar));
            }
            case 22: {
                // This adapter's reference field is named fragment rather than fragmentRef.
                StepChartBaseFragment fragment = (StepChartBaseFragment) get(((StepYearlyChartsAdapter) adapter).fragment);
                return page(fragment, fragment != null && fragment.viewModel != null ? (List) fragment.viewModel.yearMonths.getValue() : null,
                        (period, dao, calendar) -> stepYear(fragment, (WeekPeriod) period, dao, calendar));
            }
            case 27: {
                app.workout.ChartListFragment fragment = (app.workout.ChartListFragment) get(((WorkoutDailyAdapter) adapter).fragmentRef);
                // The workout day rows take the fragment for the string resources of their titles.
                return page(fragment, fragment != null ? (List) fragment.viewModel.workoutDays.getValue() : null,
                        (period, dao, calendar) -> workoutDay(fragment, (DailyPeriodModel) period, dao));
            }
            case 28: {
                MonthlyChartMenuFragment fragment = (MonthlyChartMenuFragment) get(((MonthlyChartAdapter) adapter).fragmentRef);
                // monthlyCounts holds this screen's month periods, each cast to MonthlyPeriodModel
                // per row.
                return page(fragment, fragment != null ? (List) fragment.viewModel.monthlyCounts.getValue() : null,
                        (period, dao, calendar) -> workoutMonth(fragment, (MonthlyPeriodModel) period, dao, calendar));
            }
            // The watch-face kinds page their screen's face list as it stands: 23 the .bin faces
            // stored on the phone, 24 the templates for a new face, 25 the stored .tbwf faces, 26
            // the faces to download.
            case 23: {
                WatchFaceCustomFragment fragment = (WatchFaceCustomFragment) get(((WatchFaceCustomFragment.WatchFaceAdapter) adapter).fragmentRef);
                // Rows are the face list's own elements; page() still opens the dao and Calendar
                // for a page with rows, but this builder ignores them.
                return page(fragment, fragment != null ? (List) fragment.viewModel.binFiles.getValue() : null,
                        (face, dao, calendar) -> face);
            }
            case 24: {
                // Elements are read as Map.Entry and their keys as String asset names; each row
                // pairs the key with the model read from that asset, so every row built here calls
                // readWatchFaceModelAsset.
                WatchFaceEditNewFragment fragment = (WatchFaceEditNewFragment) get(((WatchFaceListAdapter3) adapter).fragmentRef);
                // The templates are listed by asset name; each row gets the template's model read
                // from its asset, which its preview shows.
                return page(fragment, fragment != null ? (List) fragment.viewModel.watchFaces.getValue() : null,
                        (face, dao, calendar) -> new java.util.AbstractMap.SimpleEntry(((java.util.Map.Entry) face).getKey(),
                                app.support.WatchFaceRenderer.readWatchFaceModelAsset((String) ((java.util.Map.Entry) face).getKey())));
            }
            case 25: {
                WatchFaceDetailFragment fragment = (WatchFaceDetailFragment) get(((WatchFaceDetailFragment.WatchFaceAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.tbwfFiles.getValue() : null,
                        (face, dao, calendar) -> face);
            }
            case 26: {
                WatchFaceListFragment fragment = (WatchFaceListFragment) get(((WatchFaceListFragment.WatchFaceAdapter) adapter).fragmentRef);
                return page(fragment, fragment != null ? (List) fragment.viewModel.watchFaces.getValue() : null,
                        (face, dao, calendar) -> face);
            }
            // Falls out of the switch so the list kinds share the code below.
            default:
                break;
        }
        // Kinds 0, 9 and 14 share RecordAdapter and its fragmentRef; which fragment class stands
        // behind it is decided by kind in the next switch.
        RecordAdapter recordAdapter = (RecordAdapter) adapter;
        // A missing or cleared reference gives null, which leaves listData null and the page
        // empty.
        Object fragment = recordAdapter.fragmentRef != null ? recordAdapter.fragmentRef.get() : null;
        LPT2 listData;
        switch (kind) {
            case 0:
                // Each list kind takes its live list straight from its view model; the list's own
                // element objects become the page.
                listData = fragment != null ? ((AlarmFragment) fragment).viewModel.itemList : null;
                break;
            case 9:
                listData = fragment != null ? ((DndFragment) fragment).viewModel.dndList : null;
                break;
            case 14:
                // The reminder view model is also checked for null before its list is read.
                listData = fragment != null && ((ReminderFragment) fragment).viewModel != null
                        ? ((ReminderFragment) fragment).viewModel.reminderList : null;
                break;
            default:
                // Reached only by a kind that no branch of either switch handles.
                throw new IllegalArgumentException("No page loader for kind " + kind);
        }
        // Starts from an empty list so that every path below, a gone screen included, computes its
        // keys with the same window code.
        List items = Collections.emptyList();
        // A screen that is gone or not yet CREATED gets an empty page that still carries its keys.
        if (listData != null && listData.getValue() != null
                && ((androidx.fragment.app.Fragment) fragment).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // The list cast here is the one indexed below; its elements go into the page as they
            // are.
            items = (List) listData.getValue();
        }
        int position = this.startPosition;
        // Clamped to the list's size, so the last page can be short: 25 items, startPosition 20
        // and catch_ 10 give endPosition 25 and a page of items 20 to 24.
        int endPosition = Math.min(items.size(), position + this.loadParams.catch_);
        // Math.max keeps the capacity from going negative when startPosition is already past the
        // end, for example an empty list with startPosition 5; the loop then adds nothing.
        List data = new ArrayList(Math.max(0, endPosition - position));
        for (int i = position; i < endPosition; ++i) {
            data.add(items.get(i));
        }
        // The previous key is the single index before the page, 19 for a page starting at 20, and
        // null for a page starting at 0.
        Integer prevKey = position <= 0 ? null : position - 1;
        // The next key is the first index not loaded, 25 when items 20 to 24 of 30 were taken, and
        // null once the list is used up; an empty page past the end also gives null.
        Integer nextKey = endPosition < items.size() ? endPosition : null;
        // Both trailing arguments are Integer.MIN_VALUE on every page this class returns, for list
        // and chart kinds alike.
        return new COM4_2(data, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private static Object get(Reference reference) {
        // Null when there is no reference or it has been cleared; callers pass the result on to
        // page(), which treats both cases like a screen that is gone.
        return reference != null ? reference.get() : null;
    }

    /**
     * Cuts the page from the fragment's periods and builds its rows; a screen that is gone or not
     * yet CREATED gets an empty page that still carries its keys, as the list kinds do.
     */
    private COM4_2 page(Fragment fragment, List periods, RowBuilder builder) {
        // The lifecycle is checked once, before any row is built; a screen that drops below
        // CREATED while its rows are being built still gets the full page.
        if (periods == null || fragment == null
                || !fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            periods = Collections.emptyList();
        }
        int position = this.startPosition;
        // Same window arithmetic as the list kinds: clamped to the list size, and an empty page
        // when startPosition is past the end.
        int endPosition = Math.min(periods.size(), position + this.loadParams.catch_);
        List data = new ArrayList(Math.max(0, endPosition - position));
        // The database and Calendar are obtained only for a page with rows, so an empty page or a
        // gone screen costs no database work.
        if (endPosition > position) {
            HealthDao dao = ServiceLocator.getComponent().getDatabase().getHealthDao();
            // One Calendar in the default zone and locale serves every row; the helpers below set
            // it to a time before reading fields from it.
            Calendar calendar = Calendar.getInstance();
            for (int i = position; i < endPosition; ++i) {
                // Rows are built synchronously in list order; an exception from any builder
                // propagates out of call and fails the whole page, with no row skipped.
                data.add(builder.build(periods.get(i), dao, calendar));
            }
        }
        Integer prevKey = position <= 0 ? null : position - 1;
        Integer nextKey = endPosition < periods.size() ? endPosition : null;
        return new COM4_2(data, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** Midnight of the calendar's day. */
    private static long startOfDay(Calendar calendar, long time) {
        // Leaves the calendar at the returned midnight, which byDayAndWeek and sleepMonth rely on
        // when they read WEEK_OF_YEAR right after. Example: 14:30:05.250 becomes 00:00:00.000 of
        // the same day in the calendar's zone.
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
        // Only the -1 marker triggers the computation; because the results are written onto the
        // period itself, a period loaded a second time keeps its first bounds and skips this.
        if (period.weekCounter != -1) {
            return;
        }
        // clear() drops fields left by earlier rows, so set() starts from the given date alone.
        calendar.clear();
        // The model's month is 1-based and Calendar's is 0-based: month 3 becomes Calendar.MARCH,
        // which is 2.
        calendar.set(period.year, period.month - 1, 1, 0, 0, 0);
        period.timeStart = calendar.getTimeInMillis();
        // The number of calendar weeks the month touches, minus one: a month spread over 5 weeks
        // gives weekCounter 4. The count depends on the calendar's first day of the week.
        period.weekCounter = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) - 1;
        calendar.add(Calendar.MONTH, 1);
        // timeEnd is inclusive, one millisecond before midnight on the first day of the next
        // month.
        period.timeEnd = calendar.getTimeInMillis() - 1L;
    }

    /** A year read with -1 months gets the bounds of the calendar year, as PeriodPageLoader does. */
    private static void yearBounds(WeekPeriod period, Calendar calendar) {
        // Same marker rule as monthBounds: a year whose monthCounter is not -1 is left as it is.
        if (period.monthCounter != -1) {
            return;
        }
        calendar.clear();
        // January 1 at 00:00:00 of period.year after clear(), so no leftover hour or millisecond
        // shifts timeStart.
        calendar.set(period.year, Calendar.JANUARY, 1, 0, 0, 0);
        period.timeStart = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        period.timeEnd = calendar.getTimeInMillis() - 1L;
        // Set to 1, not a count of months; that is enough to make later calls skip the
        // computation.
        period.monthCounter = 1;
    }

    /**
     * What the period rows need to know of one kind of reading: the value they rank by, a second
     * value (the diastolic of a blood pressure reading, else the value again), and how to make the
     * reading that stands for an average.
     */
    private interface Readings<E> {
        /**
         * The value a period ranks by: it picks the lowest reading of a week in byDayAndWeek and,
         * together with second, the lowest and highest in range.
         */
        int value(E reading);

        int second(E reading);

        long time(E reading);

        /**
         * byDayAndWeek uses this to move a reading's time to its day's midnight in place, on the
         * object the dao returned.
         */
        void setTime(E reading, long time);

        /**
         * like lends time, year, month and day to the new reading; week goes into the slot after
         * the year, and byMonth passes 0 there.
         */
        E average(E like, int week, int value, int second);
    }

    private static final Readings<PulseEntity> PULSE = new Readings<PulseEntity>() {
        public int value(PulseEntity reading) { return reading.value; }
        // Pulse has a single value, so second repeats it and range's lowest and highest come from
        // that one number.
        public int second(PulseEntity reading) { return reading.value; }
        public long time(PulseEntity reading) { return reading.time; }
        public void setTime(PulseEntity reading, long time) { reading.time = time; }
        // The average reading gets id 0, zeros in the two fields after the day and false at the
        // end; only time, date, week and value come from the arguments.
        public PulseEntity average(PulseEntity like, int week, int value, int second) {
            return new PulseEntity(0L, like.time, like.year, week, like.month, like.day, 0, 0, value, false);
        }
    };

    private static final Readings<BloodOxygenEntity> OXYGEN = new Readings<BloodOxygenEntity>() {
        public int value(BloodOxygenEntity reading) { return reading.value; }
        public int second(BloodOxygenEntity reading) { return reading.value; }
        public long time(BloodOxygenEntity reading) { return reading.time; }
        public void setTime(BloodOxygenEntity reading, long time) { reading.time = time; }
        // Same pattern as the pulse average, without the leading id argument.
        public BloodOxygenEntity average(BloodOxygenEntity like, int week, int value, int second) {
            return new BloodOxygenEntity(like.time, like.year, week, like.month, like.day, 0, 0, value, false);
        }
    };

    private static final Readings<BloodPressureEntity> PRESSURE = new Readings<BloodPressureEntity>() {
        public int value(BloodPressureEntity reading) { return reading.valueSystolic; }
        // Diastolic is the second value, so blood pressure averages keep both sides, and range's
        // lowest can come from a diastolic value.
        public int second(BloodPressureEntity reading) { return reading.valueDiastolic; }
        public long time(BloodPressureEntity reading) { return reading.time; }
        public void setTime(BloodPressureEntity reading, long time) { reading.time = time; }
        public BloodPressureEntity average(BloodPressureEntity like, int week, int value, int second) {
            return new BloodPressureEntity(like.time, like.year, week, like.month, like.day, 0, 0, value, second, false);
        }
    };

    /**
     * {lowest, highest, sum of values, sum of second values, count}; lowest starts at 255 and
     * highest at 0 as on the details screens, and both take the two values of a reading.
     */
    private static <E> int[] range(Iterable<E> readings, Readings<E> kind) {
        // An empty list returns {255, 0, 0, 0, 0}, and those first two numbers become the row's
        // range for a period without readings. Example for pressure readings 120/80 and 130/85:
        // lowest 80, highest 130, sums 250 and 165, count 2.
        int[] range = {255, 0, 0, 0, 0};
        for (E reading : readings) {
            int value = kind.value(reading);
            int second = kind.second(reading);
            // Both values of a reading compete for lowest and highest, so for blood pressure the
            // range spans from diastolic to systolic.
            range[0] = Math.min(range[0], Math.min(value, second));
            range[1] = Math.max(range[1], Math.max(value, second));
            // The sums are ints; titles and averages divide them by the count at index 4.
            range[2] += value;
            range[3] += second;
            range[4]++;
        }
        return range;
    }

    /** The readings keyed by DAY_OF_WEEK, as the weekly charts read them. */
    private static <E> HashMap<Integer, E> byWeekday(List<E> readings, Readings<E> kind, Calendar calendar) {
        // At most seven entries, keyed 1 (Calendar.SUNDAY) to 7 (Calendar.SATURDAY).
        HashMap<Integer, E> entries = new HashMap<>(7);
        for (E reading : readings) {
            calendar.setTimeInMillis(kind.time(reading));
            // A later reading on the same weekday replaces the earlier one, so the map keeps
            // whichever came last in the dao's order, and range over its values counts each
            // weekday once.
            entries.put(calendar.get(Calendar.DAY_OF_WEEK), reading);
        }
        return entries;
    }

    /**
     * The month's daily readings keyed by the day's midnight, then per WEEK_OF_YEAR the week's
     * average and its lowest day, as the monthly charts read them.
     */
    private static <E> HashMap[] byDayAndWeek(List<E> readings, Readings<E> kind, Calendar calendar) {
        HashMap<Long, E> entries = new HashMap<>();
        HashMap<Integer, E> weekMin = new HashMap<>();
        HashMap<Integer, int[]> weekSums = new HashMap<>();
        for (E reading : readings) {
            // Moves the reading's time to its day's midnight on the dao's object. This must come
            // before the WEEK_OF_YEAR read below, which uses the calendar that startOfDay leaves
            // on that midnight.
            kind.setTime(reading, startOfDay(calendar, kind.time(reading)));
            // Two readings on one day share the midnight key and the later one wins the map,
            // although both still count in the week's sums and its lowest.
            entries.put(kind.time(reading), reading);
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            E min = weekMin.get(week);
            // Strict less-than keeps the first reading when two tie for the week's lowest value.
            if (min == null || kind.value(reading) < kind.value(min)) {
                weekMin.put(week, reading);
            }
            int[] sum = weekSums.get(week);
            if (sum == null) {
                weekSums.put(week, sum = new int[3]);
            }
            sum[0] += kind.value(reading);
            sum[1] += kind.second(reading);
            sum[2]++;
        }
        HashMap<Integer, E> weekAvg = new HashMap<>();
        for (Integer week : weekSums.keySet()) {
            int[] sum = weekSums.get(week);
            // sum[0] / sum[2] is int division, so Math.round gets an already truncated int: values
            // 97 and 98 give 97. The week's lowest reading lends its date fields to the average
            // reading.
            weekAvg.put(week, kind.average(weekMin.get(week), week, Math.round(sum[0] / sum[2]), Math.round(sum[1] / sum[2])));
        }
        // Fixed order that the monthly builders index: [0] days by midnight, [1] week averages,
        // [2] week lowest readings, the last two keyed by WEEK_OF_YEAR.
        return new HashMap[]{entries, weekAvg, weekMin};
    }

    /** The year's monthly averages (of the daily averages), keyed by Calendar.MONTH (0 to 11). */
    private static <E> HashMap<Integer, E> byMonth(List<E> readings, Readings<E> kind, Calendar calendar) {
        HashMap<Integer, int[]> sums = new HashMap<>(12);
        HashMap<Integer, E> first = new HashMap<>(12);
        for (E reading : readings) {
            // The reading's own time picks its month; unlike in byDayAndWeek, the reading is not
            // changed.
            calendar.setTimeInMillis(kind.time(reading));
            int month = calendar.get(Calendar.MONTH);
            int[] sum = sums.get(month);
            if (sum == null) {
                sums.put(month, sum = new int[3]);
                // The first reading seen for a month, in the dao's order, lends its date fields to
                // that month's average.
                first.put(month, reading);
            }
            sum[0] += kind.value(reading);
            sum[1] += kind.second(reading);
            sum[2]++;
        }
        HashMap<Integer, E> entries = new HashMap<>(12);
        for (Integer month : sums.keySet()) {
            int[] sum = sums.get(month);
            // 0 fills the week slot of the average; truncation works as in byDayAndWeek, so 97 and
            // 98 give 97.
            entries.put(month, kind.average(first.get(month), 0, Math.round(sum[0] / sum[2]), Math.round(sum[1] / sum[2])));
        }
        return entries;
    }

    /** Lowest, highest and average as plain text, or null when the period has no readings. */
    private static String[] titles(int[] range) {
        // A period with no readings gives an array of three nulls rather than null, so callers can
        // index it without a check.
        if (range[4] == 0) {
            return new String[3];
        }
        // The average uses only the first values, index 2 over the count at index 4, with int
        // division: a sum of 251 over 2 gives "125".
        return new String[]{String.valueOf(range[0]), String.valueOf(range[1]), String.valueOf(Math.round(range[2] / range[4]))};
    }

    /** Blood oxygen titles carry the percent unit, as on the details screen. */
    private static SpannableString[] percentTitles(Fragment fragment, int[] range) {
        // Built on titles(), so an empty period gives three nulls here too.
        String[] titles = titles(range);
        SpannableString[] out = new SpannableString[3];
        for (int i = 0; i < 3; i++) {
            // Each present title is passed with "%" and the fragment's context to
            // prN_2.default__2; null titles stay null, so empty periods show no text.
            out[i] = titles[i] != null ? com.bumptech.glide.prN_2.default__2(fragment.getContext(), titles[i], "%") : null;
        }
        return out;
    }

    /** Blood pressure titles give systolic/diastolic: lowest, highest and average of each. */
    private static SpannableString[] pressureTitles(Iterable<BloodPressureEntity> readings) {
        // Unlike range, systolic and diastolic are tracked apart here, and each side's lowest
        // starts at 255.
        int[] sys = {255, 0, 0};
        int[] dia = {255, 0, 0};
        int count = 0;
        for (BloodPressureEntity reading : readings) {
            sys[0] = Math.min(sys[0], reading.valueSystolic);
            sys[1] = Math.max(sys[1], reading.valueSystolic);
            sys[2] += reading.valueSystolic;
            dia[0] = Math.min(dia[0], reading.valueDiastolic);
            dia[1] = Math.max(dia[1], reading.valueDiastolic);
            dia[2] += reading.valueDiastolic;
            count++;
        }
        // With no readings the three titles are null, matching titles() for the other kinds.
        if (count == 0) {
            return new SpannableString[3];
        }
        // The lowest pairs the lowest systolic with the lowest diastolic, which may come from
        // different readings: 120/85 and 130/80 give "120/80", "130/85" and "125/82", the averages
        // truncated by int division.
        return new SpannableString[]{SpannableString.valueOf(sys[0] + "/" + dia[0]), SpannableString.valueOf(sys[1] + "/" + dia[1]),
                SpannableString.valueOf(Math.round(sys[2] / count) + "/" + Math.round(dia[2] / count))};
    }

    /** One day's pulse readings at the screen's normalize step, as the details screen reads them. */
    private static ArrayList<PulseEntity> pulsesForDay(HealthDao dao, String normalizeMode, DailyPeriodModel day) {
        // A null mode counts as MINUTE, and MINUTE or any unknown string reads the day through
        // getPulsesForDay; the other modes pass 15 or 30 to getPulseByMinutes or use the hourly
        // query.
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

    /**
     * Same mode mapping as pulsesForDay, against the blood oxygen queries.
     */
    private static ArrayList<BloodOxygenEntity> oxygenForDay(HealthDao dao, String normalizeMode, DailyPeriodModel day) {
        switch (normalizeMode != null ? normalizeMode : "MINUTE") {
            case "QUARTER_HOUR":
                return dao.getBloodOxygenByMinutes(day.year, day.month, day.day, 15);
            case "HALF_HOUR":
                return dao.getBloodOxygenByMinutes(day.year, day.month, day.day, 30);
            case "HOUR":
                return dao.getHourlyBloodOxygenForDay(day.year, day.month, day.day);
            default:
                return dao.getBloodOxygensForDay(day.year, day.month, day.day);
        }
    }

    /**
     * Same mode mapping again, against the blood pressure queries.
     */
    private static ArrayList<BloodPressureEntity> pressureForDay(HealthDao dao, String normalizeMode, DailyPeriodModel day) {
        switch (normalizeMode != null ? normalizeMode : "MINUTE") {
            case "QUARTER_HOUR":
                return dao.getBloodPressureByMinutes(day.year, day.month, day.day, 15);
            case "HALF_HOUR":
                return dao.getBloodPressureByMinutes(day.year, day.month, day.day, 30);
            case "HOUR":
                return dao.getHourlyBloodPressureForDay(day.year, day.month, day.day);
            default:
                return dao.getBloodPressuresForDay(day.year, day.month, day.day);
        }
    }

    // Pulse (kinds 10 to 13)

    private static Object pulseDay(DailyPeriodModel period, String normalizeMode, HealthDao dao) {
        // The row's minIndex and maxIndex receive the lowest and highest values, 255 and 0 for a
        // day without readings, in which case the titles are null.
        PulseDailyData data = new PulseDailyData();
        data.dailyPeriodModel = period;
        data.pulseEntries = pulsesForDay(dao, normalizeMode, period);
        int[] range = range(data.pulseEntries, PULSE);
        data.minIndex = range[0];
        data.maxIndex = range[1];
        String[] titles = titles(range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * Daily pulse values between the week's bounds are keyed by weekday; the range and titles are
     * taken from the map, so a weekday that appears twice counts once.
     */
    private static Object pulseWeek(WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        PulseWeeklyData data = new PulseWeeklyData();
        data.weeklyPeriodModel = period;
        data.pulseEntries = byWeekday(dao.getDailyPulse(period.timeStart, period.timeEnd), PULSE, calendar);
        int[] range = range(data.pulseEntries.values(), PULSE);
        data.minIndex = range[0];
        data.maxIndex = range[1];
        String[] titles = titles(range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * monthBounds must run before the query because it fills the timeStart and timeEnd that a -1
     * month still lacks. maps[1] becomes lookup (week averages) and maps[2] labels (week lowest
     * readings).
     */
    private static Object pulseMonth(MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        PulseSummaryData data = new PulseSummaryData();
        data.monthlyPeriod = period;
        HashMap[] maps = byDayAndWeek(dao.getDailyPulse(period.timeStart, period.timeEnd), PULSE, calendar);
        data.entries = maps[0];
        data.lookup = maps[1];
        data.labels = maps[2];
        // The range covers the days only, not the week averages.
        int[] range = range(data.entries.values(), PULSE);
        data.minIndex = range[0];
        data.maxIndex = range[1];
        String[] titles = titles(range);
        // The row's minTitle holds the month's name (MonthlyChartAdapter sets it); the lowest
        // shows in the row's last text.
        data.unit = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * yearBounds must run first for the same reason; the range then spans the monthly averages,
     * not the single days.
     */
    private static Object pulseYear(WeekPeriod period, HealthDao dao, Calendar calendar) {
        yearBounds(period, calendar);
        PulseWeeklyDataAlt data = new PulseWeeklyDataAlt();
        data.periodModel = period;
        data.pulseEntries = byMonth(dao.getDailyPulse(period.timeStart, period.timeEnd), PULSE, calendar);
        int[] range = range(data.pulseEntries.values(), PULSE);
        data.minIndex = range[0];
        data.maxIndex = range[1];
        String[] titles = titles(range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    // Blood oxygen (kinds 1 to 4)

    private static Object oxygenDay(Fragment fragment, DailyPeriodModel period, String normalizeMode, HealthDao dao) {
        // Same shape as pulseDay, but the lowest and highest go to minValue and maxValue and the
        // titles carry the percent unit.
        BloodOxygenDailyData data = new BloodOxygenDailyData();
        data.dailyPeriodModel = period;
        data.entries = oxygenForDay(dao, normalizeMode, period);
        int[] range = range(data.entries, OXYGEN);
        data.minValue = range[0];
        data.maxValue = range[1];
        SpannableString[] titles = percentTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * pulseEntries here holds blood oxygen readings keyed by weekday, as the row class names its
     * field.
     */
    private static Object oxygenWeek(Fragment fragment, WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        BloodOxygenWeeklyData2 data = new BloodOxygenWeeklyData2();
        data.weeklyPeriodModel = period;
        data.pulseEntries = byWeekday(dao.getDailyBloodOxygen(period.timeStart, period.timeEnd), OXYGEN, calendar);
        int[] range = range(data.pulseEntries.values(), OXYGEN);
        data.minValue = range[0];
        data.maxValue = range[1];
        SpannableString[] titles = percentTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * maps[1] goes into stepEntries and maps[2] into sleepEntries: the week averages and the week
     * lowest readings, whatever the field names say.
     */
    private static Object oxygenMonth(Fragment fragment, MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        MonthlyPeriodData data = new MonthlyPeriodData();
        data.monthlyPeriodModel = period;
        HashMap[] maps = byDayAndWeek(dao.getDailyBloodOxygen(period.timeStart, period.timeEnd), OXYGEN, calendar);
        data.pulseEntries = maps[0];
        data.stepEntries = maps[1];
        data.sleepEntries = maps[2];
        int[] range = range(data.pulseEntries.values(), OXYGEN);
        data.minValue = range[0];
        data.maxValue = range[1];
        SpannableString[] titles = percentTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * startHour and endHour receive the lowest and highest of the monthly averages.
     */
    private static Object oxygenYear(Fragment fragment, WeekPeriod period, HealthDao dao, Calendar calendar) {
        yearBounds(period, calendar);
        BloodOxygenWeeklyData data = new BloodOxygenWeeklyData();
        data.weeklyPeriodModel = period;
        data.pulseEntries = byMonth(dao.getDailyBloodOxygen(period.timeStart, period.timeEnd), OXYGEN, calendar);
        int[] range = range(data.pulseEntries.values(), OXYGEN);
        data.startHour = range[0];
        data.endHour = range[1];
        SpannableString[] titles = percentTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    // Blood pressure (kinds 5 to 8)

    private static Object pressureDay(DailyPeriodModel period, String normalizeMode, HealthDao dao) {
        // firstIndex and lastIndex receive the combined lowest and highest over systolic and
        // diastolic, while the titles keep the two sides apart.
        BloodPressureDailyData data = new BloodPressureDailyData();
        data.dailyPeriodModel = period;
        data.bloodPressureEntries = pressureForDay(dao, normalizeMode, period);
        int[] range = range(data.bloodPressureEntries, PRESSURE);
        data.firstIndex = range[0];
        data.lastIndex = range[1];
        SpannableString[] titles = pressureTitles(data.bloodPressureEntries);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * Weekday keying as for pulse; the titles come from the same map values as the range.
     */
    private static Object pressureWeek(WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        BloodPressureWeeklyData data = new BloodPressureWeeklyData();
        data.weeklyPeriodModel = period;
        data.pulseEntries = byWeekday(dao.getDailyBloodPressure(period.timeStart, period.timeEnd), PRESSURE, calendar);
        int[] range = range(data.pulseEntries.values(), PRESSURE);
        data.firstIndex = range[0];
        data.lastIndex = range[1];
        SpannableString[] titles = pressureTitles(data.pulseEntries.values());
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * The row fields are filled by position: weekdayValues gets days by midnight, hourlyValues the
     * week averages, weeklyValues the week lowest readings, and rowCount and tickCount the lowest
     * and highest.
     */
    private static Object pressureMonth(MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        ChartLabels data = new ChartLabels();
        data.period = period;
        HashMap[] maps = byDayAndWeek(dao.getDailyBloodPressure(period.timeStart, period.timeEnd), PRESSURE, calendar);
        data.weekdayValues = maps[0];
        data.hourlyValues = maps[1];
        data.weeklyValues = maps[2];
        int[] range = range(data.weekdayValues.values(), PRESSURE);
        data.rowCount = range[0];
        data.tickCount = range[1];
        SpannableString[] titles = pressureTitles(data.weekdayValues.values());
        data.minLabel = titles[0];
        data.maxLabel = titles[1];
        data.averageLabel = titles[2];
        return data;
    }

    /**
     * periodDays and weekIndex receive the lowest and highest of the monthly averages.
     */
    private static Object pressureYear(WeekPeriod period, HealthDao dao, Calendar calendar) {
        yearBounds(period, calendar);
        BloodPressureWeeklyData2 data = new BloodPressureWeeklyData2();
        data.weeklyPeriodModel = period;
        data.pulseEntries = byMonth(dao.getDailyBloodPressure(period.timeStart, period.timeEnd), PRESSURE, calendar);
        int[] range = range(data.pulseEntries.values(), PRESSURE);
        data.periodDays = range[0];
        data.weekIndex = range[1];
        SpannableString[] titles = pressureTitles(data.pulseEntries.values());
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    // Sleep (kinds 15 to 18)

    /** A day's sleep record: its stages, its span and the time spent in each stage, as on the details screen. */
    private static Object sleepDay(Fragment fragment, DailyPeriodModel period, HealthDao dao) {
        // period.id selects the sleep record whose stages are loaded.
        SleepDailyData data = new SleepDailyData();
        data.dailyPeriodModel = period;
        data.entities = dao.getSleepValues(period.id);
        // With stages present, the period's bounds are overwritten in place from the first and
        // last elements as the dao lists them; with none, the period keeps the bounds it had and
        // the summary uses those.
        if (!data.entities.isEmpty()) {
            period.timeStart = data.entities.get(0).time;
            SleepValueEntity last = data.entities.get(data.entities.size() - 1);
            period.timeEnd = last.time + last.duration;
        }
        long awake = 0L;
        long light = 0L;
        long deep = 0L;
        for (SleepValueEntity entity : data.entities) {
            // Stages other than LIGHT, DEEP and AWAKE add to no total, although they stay inside
            // the overall span.
            switch (SleepStage.valueOf(entity.value)) {
                case LIGHT:
                    light += entity.duration;
                    break;
                case DEEP:
                    deep += entity.duration;
                    break;
                case AWAKE:
                    awake += entity.duration;
                    break;
                default:
                    break;
            }
        }
        // The summary is the span from the first start to the last end, not the sum of the three
        // totals: stages from 23:00 to 07:00 give 8 hours, with gaps and other stages included.
        data.summaryTitle = CalendarDateUtils.formatDuration(fragment.getContext(), period.timeEnd - period.timeStart, false);
        data.deepTitle = CalendarDateUtils.formatDuration(fragment.getContext(), deep, false);
        data.lightTitle = CalendarDateUtils.formatDuration(fragment.getContext(), light, false);
        data.awakeTitle = CalendarDateUtils.formatDuration(fragment.getContext(), awake, false);
        return data;
    }

    /** {shortest, longest, total} sleep of the days; shortest is 0 when there are none. */
    private static long[] sleepRange(Iterable<SleepEntityWeekMonthYearModel> days) {
        // A fourth slot counts the days, so the result is {shortest, longest, total, count}:
        // nights of 6 h and 8 h give {6 h, 8 h, 14 h, 2}.
        long[] range = {Long.MAX_VALUE, 0L, 0L, 0L};
        for (SleepEntityWeekMonthYearModel day : days) {
            range[0] = Math.min(range[0], day.duration);
            range[1] = Math.max(range[1], day.duration);
            range[2] += day.duration;
            range[3]++;
        }
        if (range[3] == 0L) {
            // Without this, Long.MAX_VALUE would reach the row as the shortest night.
            range[0] = 0L;
        }
        return range;
    }

    /** Shortest, longest and average sleep as durations, or nulls when there are no days. */
    private static String[] sleepTitles(Fragment fragment, long[] range) {
        // Empty input gives three nulls, matching titles() for the other chart kinds.
        if (range[3] == 0L) {
            return new String[3];
        }
        // The average is the total divided by the count in long division, truncated to the
        // millisecond before formatting.
        return new String[]{CalendarDateUtils.formatDuration(fragment.getContext(), range[0], false),
                CalendarDateUtils.formatDuration(fragment.getContext(), range[1], false),
                CalendarDateUtils.formatDuration(fragment.getContext(), range[2] / range[3], false)};
    }

    /** The week's nightly sleep keyed by DAY_OF_WEEK, with the shortest and longest night. */
    private static Object sleepWeek(Fragment fragment, WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        // Each night is keyed by the weekday of its own time; a later night on the same weekday
        // replaces the earlier one.
        SleepWeeklyData data = new SleepWeeklyData();
        data.weeklyPeriodModel = period;
        HashMap<Integer, SleepEntityWeekMonthYearModel> entries = new HashMap<>(7);
        for (SleepEntityWeekMonthYearModel day : dao.getSleepDurations(period.timeStart, period.timeEnd)) {
            calendar.setTimeInMillis(day.time);
            entries.put(calendar.get(Calendar.DAY_OF_WEEK), day);
        }
        data.entries = entries;
        long[] range = sleepRange(entries.values());
        data.startTime = range[0];
        data.endTime = range[1];
        String[] titles = sleepTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    /**
     * The month's nightly sleep keyed by the day's midnight, and per WEEK_OF_YEAR the week's total,
     * average and shortest night.
     */
    private static Object sleepMonth(Fragment fragment, MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        SleepPeriodData data = new SleepPeriodData();
        data.monthlyPeriod = period;
        // A LinkedHashMap keeps the days in the order the dao returns them.
        LinkedHashMap<Long, SleepEntityWeekMonthYearModel> days = new LinkedHashMap<>();
        HashMap<Integer, Long> weekSum = new HashMap<>();
        HashMap<Integer, Long> weekMin = new HashMap<>();
        HashMap<Integer, Long> weekCount = new HashMap<>();
        for (SleepEntityWeekMonthYearModel day : dao.getSleepDurations(period.timeStart, period.timeEnd)) {
            // startOfDay leaves the calendar on that midnight, so the WEEK_OF_YEAR read below
            // belongs to the night's day.
            long midnight = startOfDay(calendar, day.time);
            // A new model with the midnight time is stored, so the dao's objects keep their own
            // times. A second night on the same day replaces the first in days but still counts in
            // the week's totals.
            days.put(midnight, new SleepEntityWeekMonthYearModel(midnight, day.duration));
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            weekSum.merge(week, day.duration, Long::sum);
            weekMin.merge(week, day.duration, Math::min);
            weekCount.merge(week, 1L, Long::sum);
        }
        HashMap<Integer, Long> weekAvg = new HashMap<>();
        for (Integer week : weekSum.keySet()) {
            // Week average in long division: nights of 7 h and 8 h give 7.5 h, and any leftover
            // fraction of a millisecond is dropped.
            weekAvg.put(week, weekSum.get(week) / weekCount.get(week));
        }
        data.entitiesByPeriod = days;
        // weeklyMap receives the week totals, dailyMap the week averages and monthlyMap the week
        // shortest nights.
        data.weeklyMap = weekSum;
        data.dailyMap = weekAvg;
        data.monthlyMap = weekMin;
        long[] range = sleepRange(days.values());
        data.startTime = range[0];
        data.endTime = range[1];
        String[] titles = sleepTitles(fragment, range);
        // titleThird holds the shortest night, titleFourth the longest and titleSecond the
        // average.
        data.titleThird = titles[0];
        data.titleFourth = titles[1];
        data.titleSecond = titles[2];
        return data;
    }

    /** The year's average night per month, keyed by Calendar.MONTH (0 to 11). */
    private static Object sleepYear(Fragment fragment, WeekPeriod period, HealthDao dao, Calendar calendar) {
        yearBounds(period, calendar);
        SleepWeeklySummary data = new SleepWeeklySummary();
        data.weeklyPeriodModel = period;
        HashMap<Integer, long[]> sums = new HashMap<>(12);
        for (SleepEntityWeekMonthYearModel day : dao.getSleepDurations(period.timeStart, period.timeEnd)) {
            calendar.setTimeInMillis(day.time);
            // Each month's array holds {first night's time, total duration, count}; the first
            // night seen lends its time to the month's entry.
            long[] sum = sums.computeIfAbsent(calendar.get(Calendar.MONTH), month -> new long[]{day.time, 0L, 0L});
            sum[1] += day.duration;
            sum[2]++;
        }
        HashMap<Integer, SleepEntityWeekMonthYearModel> entries = new HashMap<>(12);
        for (Integer month : sums.keySet()) {
            long[] sum = sums.get(month);
            // The month average is computed in long division, and the range and titles are then
            // taken over these averages, not over single nights.
            entries.put(month, new SleepEntityWeekMonthYearModel(sum[0], sum[1] / sum[2]));
        }
        data.entries = entries;
        long[] range = sleepRange(entries.values());
        data.startTime = range[0];
        data.endTime = range[1];
        String[] titles = sleepTitles(fragment, range);
        data.minTitle = titles[0];
        data.maxTitle = titles[1];
        data.avgTitle = titles[2];
        return data;
    }

    // Steps (kinds 19 to 22)

    /** The tracker the step charts show (steps unless tracker types are on), as the step screens read it. */
    private static String trackerType(AdFragment fragment) {
        // The STEP default also covers a missing preference key.
        return Utils.isReady() ? fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP") : "STEP";
    }

    /** The tracker's icon, shown beside the totals. */
    private static int trackerIcon(String trackerType) {
        // Any type other than DISTANCE or CALORIE, STEP included, takes the last icon.
        return "DISTANCE".equals(trackerType) ? 2131231459 : "CALORIE".equals(trackerType) ? 2131231458 : 2131231460;
    }

    /** An activity's value in the tracker's unit: steps, kilometres or miles, or kcal. */
    private static float trackerValue(ActivityEntity activity, String trackerType, String unitSystem) {
        switch (trackerType) {
            case "DISTANCE":
                // Distance is divided by 1000 for kilometres or multiplied by the factor for
                // miles: 5000 gives 5.0 km or about 3.107 mi.
                return "IMPERIAL".equals(unitSystem) ? activity.distance * 0.0006213712F : activity.distance / 1000.0F;
            case "CALORIE":
                // Calorie is kept in thousandths here too: 250000 gives 250.
                return activity.calorie / 1000.0F;
            default:
                // Any other type, STEP included, uses the step count value.
                return activity.value;
        }
    }

    /** A value in the tracker's unit as the step screens write it (steps, 1.23 km, 2 kcal). */
    private static SpannableString trackerTitle(AdFragment fragment, float value, String trackerType, String unitSystem) {
        // Distance keeps its fraction in the format; calories and steps are cast to int first, so
        // 2.9 kcal shows as 2.
        switch (trackerType) {
            case "DISTANCE":
                return com.bumptech.glide.prN_2.default__2(fragment.getContext(), fragment.getString(2132017409, value),
                        fragment.getString("IMPERIAL".equals(unitSystem) ? 2132017421 : 2132017419));
            case "CALORIE":
                return com.bumptech.glide.prN_2.default__2(fragment.getContext(), fragment.getString(2132017408, (int) value),
                        fragment.getString(2132017417));
            default:
                return SpannableString.valueOf(fragment.getString(2132017734, (int) value));
        }
    }

    /** {lowest, highest, total, count} of the activities' tracker values. */
    private static float[] trackerRange(Iterable<ActivityEntity> activities, String trackerType, String unitSystem) {
        // Lowest starts at Float.MAX_VALUE and is reset to 0 for an empty set. Count is a float,
        // and callers test range[3] > 0 before they build titles.
        float[] range = {Float.MAX_VALUE, 0F, 0F, 0F};
        for (ActivityEntity activity : activities) {
            float value = trackerValue(activity, trackerType, unitSystem);
            range[0] = Math.min(range[0], value);
            range[1] = Math.max(range[1], value);
            range[2] += value;
            range[3]++;
        }
        if (range[3] == 0F) {
            range[0] = 0F;
        }
        return range;
    }

    /**
     * A day's activity rows with their total and the share of the step goal, as the details
     * screen sums them (rows without a value for the tracker are left out).
     */
    private static Object stepDay(StepChartHostFragment fragment, DailyPeriodModel period, HealthDao dao) {
        // The three settings are read from the fragment once per row.
        String trackerType = trackerType(fragment);
        String unitSystem = fragment.getAdConfig().getDistanceUnit();
        int goal = fragment.getAdConfig().getStepGoal();
        StepDailyData data = new StepDailyData();
        data.dailyPeriodModel = period;
        List<ActivityEntity> activities = dao.getActivitiesForDay(period.year, period.month, period.day);
        float sum = 0F;
        float max = 0F;
        int steps = 0;
        // An explicit iterator lets rows be removed while they are being summed.
        for (java.util.Iterator<ActivityEntity> it = activities.iterator(); it.hasNext(); ) {
            ActivityEntity activity = it.next();
            float value = trackerValue(activity, trackerType, unitSystem);
            max = Math.max(max, value);
            sum += value;
            // Steps always come from activity.value, so the goal share follows steps even when the
            // chart shows distance or calories; a row removed for zero distance still adds its
            // steps.
            steps += activity.value;
            if (value == 0F) {
                // Removal changes the list the dao returned, which then becomes the row's
                // activityEntities.
                it.remove();
            }
        }
        data.activityEntities = activities;
        data.sumIconRes = trackerIcon(trackerType);
        // barFraction holds the day's largest single value in the tracker's unit.
        data.barFraction = max;
        data.sumTitle = trackerTitle(fragment, sum, trackerType, unitSystem);
        // Example: 7500 steps with a goal of 10000 give 75, and 12000 steps give 120, because
        // nothing caps the share; a zero goal or zero steps give 0 without dividing.
        data.goal = goal == 0 || steps == 0 ? 0 : (int) (steps * 100f / goal);
        data.goalTitle = com.bumptech.glide.prN_2.default__2(fragment.getContext(), fragment.getString(2132017408, data.goal), "%");
        return data;
    }

    /** The week's daily activity keyed by DAY_OF_WEEK, with the lowest, highest and average day. */
    private static Object stepWeek(StepChartListFragment fragment, WeeklyPeriodModel period, HealthDao dao, Calendar calendar) {
        // Same settings as stepDay except the step goal, which the week row does not use.
        String trackerType = trackerType(fragment);
        String unitSystem = fragment.getAdConfig().getDistanceUnit();
        StepWeeklyData data = new StepWeeklyData();
        data.periodModel = period;
        data.entries = HealthDao.getActivityByWeekday(dao, period.timeStart, period.timeEnd, calendar);
        float[] range = trackerRange(data.entries.values(), trackerType, unitSystem);
        data.minValue = range[0];
        data.maxValue = range[1];
        // dayCount receives the tracker's icon resource.
        data.dayCount = trackerIcon(trackerType);
        // With no days the four titles are not set, so they keep the row class's defaults.
        if (range[3] > 0F) {
            data.minTitle = trackerTitle(fragment, range[0], trackerType, unitSystem);
            data.maxTitle = trackerTitle(fragment, range[1], trackerType, unitSystem);
            data.avgTitle = trackerTitle(fragment, range[2] / range[3], trackerType, unitSystem);
            // extraTitle holds the week's total in the tracker's unit.
            data.extraTitle = trackerTitle(fragment, range[2], trackerType, unitSystem);
        }
        return data;
    }

    /**
     * The month's daily activity keyed by the day's midnight, and per WEEK_OF_YEAR the week's
     * total value (lookup) and summed activity (labels).
     */
    private static Object stepMonth(StepChartMenuFragment fragment, MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        // monthBounds runs first so the query sees the month's bounds.
        monthBounds(period, calendar);
        String trackerType = trackerType(fragment);
        String unitSystem = fragment.getAdConfig().getDistanceUnit();
        MonthlyStepData data = new MonthlyStepData();
        data.periodModel = period;
        data.entries = HealthDao.getActivityByHour(dao, period.timeStart, period.timeEnd, calendar);
        HashMap<Integer, Float> weekValues = new HashMap<>();
        HashMap<Integer, ActivityEntity> weekSums = new HashMap<>();
        // Each entry value is cast to ActivityEntity, and its time picks the WEEK_OF_YEAR it is
        // added to.
        for (Object entry : data.entries.values()) {
            ActivityEntity activity = (ActivityEntity) entry;
            calendar.setTimeInMillis(activity.time);
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            weekValues.merge(week, trackerValue(activity, trackerType, unitSystem), Float::sum);
            ActivityEntity sum = weekSums.get(week);
            if (sum == null) {
                // A week's first activity is copied into a new entity, with the week in the slot
                // after the year, so the later sums change only the copy.
                weekSums.put(week, new ActivityEntity(0L, activity.time, activity.year, week, activity.month, activity.day, 0, 0,
                        activity.value, activity.distance, activity.calorie));
            } else {
                sum.value += activity.value;
                sum.distance += activity.distance;
                sum.calorie += activity.calorie;
            }
        }
        data.lookup = weekValues;
        data.labels = weekSums;
        float[] range = trackerRange(data.entries.values(), trackerType, unitSystem);
        // total receives the lowest day value and average the highest; the titles below carry the
        // real average and total.
        data.total = range[0];
        data.average = range[1];
        data.dayCount = trackerIcon(trackerType);
        if (range[3] > 0F) {
            data.minTitle = trackerTitle(fragment, range[0], trackerType, unitSystem);
            data.maxTitle = trackerTitle(fragment, range[1], trackerType, unitSystem);
            data.avgTitle = trackerTitle(fragment, range[2] / range[3], trackerType, unitSystem);
            data.totalTitle = trackerTitle(fragment, range[2], trackerType, unitSystem);
        }
        return data;
    }

    /** The year's monthly activity keyed by Calendar.MONTH (0 to 11). */
    private static Object stepYear(StepChartBaseFragment fragment, WeekPeriod period, HealthDao dao, Calendar calendar) {
        // Same shape as stepMonth without the weekly maps; the entries come keyed by
        // Calendar.MONTH.
        yearBounds(period, calendar);
        String trackerType = trackerType(fragment);
        String unitSystem = fragment.getAdConfig().getDistanceUnit();
        StepDayData data = new StepDayData();
        data.stats = period;
        data.entries = HealthDao.getActivityByMonth(dao, period.timeStart, period.timeEnd, calendar);
        float[] range = trackerRange(data.entries.values(), trackerType, unitSystem);
        data.minValue = range[0];
        data.maxValue = range[1];
        data.dayCount = trackerIcon(trackerType);
        if (range[3] > 0F) {
            data.minTitle = trackerTitle(fragment, range[0], trackerType, unitSystem);
            data.maxTitle = trackerTitle(fragment, range[1], trackerType, unitSystem);
            data.avgTitle = trackerTitle(fragment, range[2] / range[3], trackerType, unitSystem);
            data.totalTitle = trackerTitle(fragment, range[2], trackerType, unitSystem);
        }
        return data;
    }

    // Workouts (kinds 27 and 28; the week and year pages are PeriodPageLoader's)

    /** Steps and calories as the workout rows write them (calories are kept in thousandths). */
    private static void workoutTitles(Fragment fragment, long steps, long calories, java.util.function.Consumer<SpannableString> stepTitle,
                                      java.util.function.Consumer<SpannableString> calorieTitle) {
        // A total of zero leaves its consumer uncalled, so that title stays as the row had it.
        if (steps > 0L) {
            stepTitle.accept(SpannableString.valueOf(fragment.getString(R.string.app_daily_step, steps)));
        }
        if (calories > 0L) {
            // Calories are divided by 1000 and truncated: 2750 gives 2 kcal.
            calorieTitle.accept(com.bumptech.glide.prN_2.default__2(fragment.getContext(),
                    fragment.getString(R.string.app_daily_calorie, (int) (calories / 1000L)), fragment.getString(R.string.unit_calorie_kcal)));
        }
    }

    /** One workout (the period's id) with its heart-rate samples, as the details screen reads it. */
    private static Object workoutDay(Fragment fragment, DailyPeriodModel period, HealthDao dao) {
        WorkoutDailyData data = new WorkoutDailyData();
        data.dailyPeriodModel = period;
        // period.id is the workout's id, used for both the summary and its heart-rate values.
        data.summary = dao.getWorkoutById(period.id);
        data.type = data.summary.getTypeEnum();
        data.pulseEntries = dao.getWorkoutValues(period.id, MeasurementType.HEART_RATE);
        // The row's icon: the workout type's (the binding resolves it as a drawable).
        data.iconRes = WorkoutIcons.getIconRes(data.type);
        data.calories = data.summary.calorie;
        data.stepCount = data.summary.step;
        // The span from timeStart to timeEnd is in milliseconds and is turned into seconds:
        // 3,725,000 ms gives "1:02:05".
        data.elapsedTitle = DateUtils.formatElapsedTime((data.summary.timeEnd - data.summary.timeStart) / 1000L);
        // An average heart rate of zero leaves the label unset.
        if (data.summary.heartRateAvg > 0) {
            data.averagePulseLabel = String.valueOf(data.summary.heartRateAvg);
        }
        workoutTitles(fragment, data.summary.step, data.summary.calorie, title -> data.stepTitle = title, title -> data.calorieTitle = title);
        return data;
    }

    /**
     * The month's workout days keyed by the day's midnight, and per WEEK_OF_YEAR the week's total
     * time (monthEntries) and its shortest day (weekEntries), with the shortest and longest day.
     */
    private static Object workoutMonth(Fragment fragment, MonthlyPeriodModel period, HealthDao dao, Calendar calendar) {
        monthBounds(period, calendar);
        WorkoutMonthlyData data = new WorkoutMonthlyData();
        data.monthlyPeriod = period;
        HashMap<Long, WorkoutEntityWeekMonthYearModel> days = new HashMap<>();
        HashMap<Integer, Long> weekSum = new HashMap<>();
        HashMap<Integer, WorkoutEntityWeekMonthYearModel> weekMin = new HashMap<>();
        long steps = 0L;
        long calories = 0L;
        long total = 0L;
        long shortest = Long.MAX_VALUE;
        long longest = 0L;
        for (WorkoutEntityWeekMonthYearModel day : dao.getWorkoutSummaries(period.timeStart, period.timeEnd)) {
            long midnight = startOfDay(calendar, day.time);
            // A copy keyed by midnight is stored, so the dao's summaries keep their own times.
            WorkoutEntityWeekMonthYearModel keyed = new WorkoutEntityWeekMonthYearModel(midnight, day.duration, day.step, day.distance,
                    day.calorie, day.heartRateMin, day.heartRateMax, day.heartRateAvg);
            // A second workout on the same day replaces the first in days, but it still counts in
            // the week's sum and in the month's totals.
            days.put(midnight, keyed);
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            weekSum.merge(week, day.duration, Long::sum);
            WorkoutEntityWeekMonthYearModel min = weekMin.get(week);
            // Strict less-than keeps the first workout when two tie for the week's shortest.
            if (min == null || day.duration < min.duration) {
                weekMin.put(week, keyed);
            }
            shortest = Math.min(shortest, day.duration);
            longest = Math.max(longest, day.duration);
            total += day.duration;
            steps += day.step;
            calories += day.calorie;
        }
        data.dayEntries = days;
        data.monthEntries = weekSum;
        data.weekEntries = weekMin;
        // With no workouts, shortest would still be Long.MAX_VALUE, so 0 is stored instead.
        data.startTime = days.isEmpty() ? 0L : shortest;
        data.endTime = longest;
        // total is in milliseconds and is divided by 1000 for formatElapsedTime.
        data.elapsedTitle = SpannableString.valueOf(DateUtils.formatElapsedTime(total / 1000L));
        // Only the step title is set on this row; the calorie consumer does nothing.
        workoutTitles(fragment, steps, calories, title -> data.stepTitle = title, title -> { });
        return data;
    }
}
