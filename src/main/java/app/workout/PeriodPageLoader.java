/*
 * Builds one page of chart rows for a pager as a Callable. Kind 0 makes yearly rows from the
 * DayChartFragment's year list, and any other kind makes weekly rows from the HourChartFragment's
 * week list. For each period in the requested window it reads workout summaries, keys them by
 * month or by weekday, totals duration, calories and steps, and formats titles with the fragment's
 * strings. The adapter's calendar is shared and changed in place for every row. The returned page
 * holds the rows plus a previous key and a next key, both integer positions.
 */
package app.workout;

import app.bloodoxygen.CalendarPagerAdapter;
import app.bloodoxygen.PeriodChartAdapter;
import app.chart.label.WeekPeriod;
import app.di.ServiceLocator;

import android.database.Cursor;
import android.text.SpannableString;
import android.text.format.DateUtils;

import androidx.paging.COM4_2;
import androidx.paging.CoM4_2;
import androidx.paging.LPt4;
import androidx.room.RoomSQLiteQuery;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class PeriodPageLoader implements Callable {
	public final int kind;
	public final LPt4 source;
	public final int startPosition;
	public final CoM4_2 loadParams;

	public PeriodPageLoader(LPt4 source, int startPosition, CoM4_2 loadParams, int kind) {
		this.kind = kind;
		this.source = source;
		this.startPosition = startPosition;
		this.loadParams = loadParams;
	}

	@Override
	public final Object call() {
		switch (kind) {
			case 0: {
				final int position = this.startPosition;
				// loadParams.catch_ serves as the page size here. Rows are built from
				// startPosition for that many periods, cut off at the end of the list.
				final int loadSize = this.loadParams.catch_;
				final CalendarPagerAdapter adapter = (CalendarPagerAdapter) ((LoadingSource) this.source).source;
				final List<WorkoutWeeklyDataHolder> data = new ArrayList<>(loadSize);
				// If the fragment is gone or not yet CREATED, no rows are built, but the keys
				// below are still computed, so the pager gets an empty page.
				if (adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
					DayChartFragment fragment = (DayChartFragment) adapter.fragmentRef.get();
					if (fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
						List<WeekPeriod> source = (List<WeekPeriod>) fragment.viewModel.yearlyCounts.getValue();
						int endPosition = position + loadSize;
						endPosition = Math.min(source.size(), endPosition);
						WeekPeriod use_key;
						for (int i = position; i < endPosition; ++i) {
							use_key = source.get(i);
							// A year without computed bounds spans the whole calendar year.
							if (use_key.monthCounter == -1) {
								// Month is set before day so that getActualMaximum(DAY_OF_MONTH)
								// uses December's 31 days. The bounds then run from 1 January
								// 00:00:00.000 to 31 December 23:59:59.999 of that year.
								adapter.calendar.set(Calendar.YEAR, use_key.year);
								adapter.calendar.set(Calendar.MONTH, adapter.calendar.getActualMinimum(Calendar.MONTH));
								adapter.calendar.set(Calendar.DAY_OF_MONTH, adapter.calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
								adapter.calendar.set(Calendar.HOUR_OF_DAY, adapter.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
								adapter.calendar.set(Calendar.MINUTE, adapter.calendar.getActualMinimum(Calendar.MINUTE));
								adapter.calendar.set(Calendar.SECOND, adapter.calendar.getActualMinimum(Calendar.SECOND));
								adapter.calendar.set(Calendar.MILLISECOND, adapter.calendar.getActualMinimum(Calendar.MILLISECOND));
								use_key.timeStart = adapter.calendar.getTimeInMillis();
								adapter.calendar.set(Calendar.MONTH, adapter.calendar.getActualMaximum(Calendar.MONTH));
								adapter.calendar.set(Calendar.DAY_OF_MONTH, adapter.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
								adapter.calendar.set(Calendar.HOUR_OF_DAY, adapter.calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
								adapter.calendar.set(Calendar.MINUTE, adapter.calendar.getActualMaximum(Calendar.MINUTE));
								adapter.calendar.set(Calendar.SECOND, adapter.calendar.getActualMaximum(Calendar.SECOND));
								adapter.calendar.set(Calendar.MILLISECOND, adapter.calendar.getActualMaximum(Calendar.MILLISECOND));
								use_key.timeEnd = adapter.calendar.getTimeInMillis();
								// Setting monthCounter to 1 stores the bounds on the WeekPeriod
								// itself, so later loads of the same year skip this block.
								use_key.monthCounter = 1;
							}
							WorkoutWeeklyDataHolder holder = new WorkoutWeeklyDataHolder();
							HealthDao dao = ServiceLocator.getComponent().getDatabase().getHealthDao();
							long timeStart = use_key.timeStart;
							long timeEnd = use_key.timeEnd;
							Calendar calendar = adapter.calendar;
							// Grouping by year and month makes each result row the totals of one
							// calendar month. Both bounds are inclusive and are compared against
							// time_start.
							RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
									"SELECT MIN(`time`) time, SUM(`time_end` - `time_start`) duration,SUM(`calorie`) calorie, SUM(`step`) step, SUM(`distance`) distance, MIN(`heart_rate_min`) heart_rate_min, MAX(`heart_rate_max`) heart_rate_max, AVG(`heart_rate_avg`) heart_rate_avg  FROM hh_workout WHERE `time_start` >=? AND `time_start` <=? GROUP BY `year`, `month`", 2);
							query.bindLong(1, timeStart);
							query.bindLong(2, timeEnd);
							androidx.room.RoomDatabase database = dao.database;
							// This is Room's check that this blocking read is not running inside a
							// suspending transaction.
							database.assertNotSuspendingTransaction();
							Cursor cursor = com.bumptech.glide.prN_2.g(database, query, false);
							ArrayList<WorkoutEntityWeekMonthYearModel> periodSummaries;
							try {
								periodSummaries = new ArrayList<>(cursor.getCount());
								while (cursor.moveToNext()) {
									long time = cursor.getLong(0);
									long totalTime = cursor.getLong(1);
									int calorie = cursor.getInt(2);
									int step = cursor.getInt(3);
									int distance = cursor.getInt(4);
									int heartRateMin = cursor.getInt(5);
									int heartRateMax = cursor.getInt(6);
									int heartRateAvg = cursor.getInt(7);
									periodSummaries.add(new WorkoutEntityWeekMonthYearModel(time, totalTime, step, distance,
											calorie, heartRateMin, heartRateMax, heartRateAvg));
								}
							} finally {
								// The cursor is closed and the query is released back to Room even
								// if reading a row throws.
								cursor.close();
								query.release();
							}
							// Keys are Calendar.MONTH values, 0 for January through 11 for
							// December. If two rows fall in the same month, the later one replaces
							// the earlier.
							HashMap<Integer, WorkoutEntityWeekMonthYearModel> pulseEntries = new HashMap<>(12);
							for (WorkoutEntityWeekMonthYearModel summary : periodSummaries) {
								calendar.setTimeInMillis(summary.time);
								pulseEntries.put(calendar.get(Calendar.MONTH), summary);
							}
							holder.periodModel = use_key;
							holder.pulseEntries = pulseEntries;
							int heartRateSum = 0;
							// minDuration starts at Long.MAX_VALUE so the first month's duration
							// replaces it. With no months it stays at that value and maxDuration
							// stays at 0.
							long minDuration = Long.MAX_VALUE;
							long steps = 0L;
							long calories = 0L;
							long totalDuration = 0L;
							long maxDuration = 0L;
							for (WorkoutEntityWeekMonthYearModel summary : pulseEntries.values()) {
								long duration = summary.duration;
								if (duration <= minDuration) {
									minDuration = duration;
								}
								if (duration >= maxDuration) {
									maxDuration = duration;
								}
								totalDuration += duration;
								calories += (long) summary.calorie;
								steps += (long) summary.step;
								heartRateSum += summary.heartRateAvg;
							}
							// startTime and endTime receive the shortest and longest monthly
							// duration in milliseconds, not clock times.
							holder.startTime = minDuration;
							holder.endTime = maxDuration;
							if (steps > 0L) {
								holder.stepTitle = SpannableString.valueOf(fragment.getString(R.string.app_daily_step, new Object[]{steps}));
							}
							if (calories > 0L) {
								// Calories are divided by 1000 and truncated, so 2500 becomes 2.
								String calorie = fragment.getString(R.string.app_daily_calorie, new Object[]{(int) (calories / 1000L)});
								String kcal = fragment.getString(R.string.unit_calorie_kcal);
								holder.calorieTitle = com.bumptech.glide.prN_2.default__2(fragment.getContext(), calorie, kcal);
							}
							// totalDuration is in milliseconds, so 3,725,000 becomes 3725 seconds
							// and is shown as 1:02:05.
							holder.elapsedTitle = DateUtils.formatElapsedTime(totalDuration / 1000L);
							if (!pulseEntries.isEmpty()) {
								// This is integer division before Math.round: averages of 70, 71
								// and 74 sum to 215, and 215 / 3 gives 71. The empty check avoids
								// dividing by zero.
								holder.subtitle = String.valueOf(Math.round(heartRateSum / pulseEntries.size()));
							}
							data.add(holder);
						}
					}
				}
				int nextPos = position + loadSize;
				// The previous key is one position before startPosition, not a full page back. A
				// page starting at 0 has no previous key.
				Integer key = position <= 0 ? null : position - 1;
				int listSize;
				// This reads the fragment again; when it is gone the list counts as empty, so the
				// page carries no next key.
				DayChartFragment keyFragment = adapter.fragmentRef != null ? (DayChartFragment) adapter.fragmentRef.get() : null;
				listSize = keyFragment != null ? ((List<WeekPeriod>) keyFragment.viewModel.yearlyCounts.getValue()).size() : 0;
				--listSize;
				// With 10 periods, a page at 6 of size 3 gets next key 9, because 9 does not
				// exceed the last index 9. The page at 9 would get 12, which exceeds 9, so that
				// page has no next key.
				Integer next_key = listSize >= nextPos ? nextPos : null;
				return new COM4_2(data, key, next_key, Integer.MIN_VALUE, Integer.MIN_VALUE);
			}
			default: {
				final int position = this.startPosition;
				final int loadSize = this.loadParams.catch_;
				// The weekly branch repeats the yearly steps with three differences. Periods come
				// from fragment.items, summaries come from getWorkoutSummaries, and the summaries
				// are keyed by weekday.
				final PeriodChartAdapter adapter = (PeriodChartAdapter) ((LoadingSource) this.source).source;
				final List<WorkoutWeeklyData> data = new ArrayList<>(loadSize);
				if (adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
					HourChartFragment fragment = (HourChartFragment) adapter.fragmentRef.get();
					if (fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
						List<WeeklyPeriodModel> source = (List) fragment.items;
						int endPosition = position + loadSize;
						endPosition = Math.min(source.size(), endPosition);
						WeeklyPeriodModel use_key;
						for (int i = position; i < endPosition; ++i) {
							use_key = source.get(i);
							WorkoutWeeklyData holder = new WorkoutWeeklyData();
							HealthDao dao = ServiceLocator.getComponent().getDatabase().getHealthDao();
							long timeStart = use_key.timeStart;
							long timeEnd = use_key.timeEnd;
							Calendar calendar = adapter.calendar;
							List<WorkoutEntityWeekMonthYearModel> periodSummaries = dao.getWorkoutSummaries(timeStart, timeEnd);
							HashMap<Integer, WorkoutEntityWeekMonthYearModel> pulseEntries = new HashMap<>(7);
							for (WorkoutEntityWeekMonthYearModel summary : periodSummaries) {
								calendar.setTimeInMillis(summary.time);
								// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a week
								// holds at most seven entries. A later summary on the same weekday
								// replaces an earlier one.
								pulseEntries.put(calendar.get(Calendar.DAY_OF_WEEK), summary);
							}
							holder.periodModel = use_key;
							holder.pulseEntries = pulseEntries;
							int heartRateSum = 0;
							long maxDuration = 0L;
							long steps = 0L;
							long minDuration = Long.MAX_VALUE;
							long calories = 0L;
							long totalDuration = 0L;
							for (WorkoutEntityWeekMonthYearModel summary : pulseEntries.values()) {
								long duration = summary.duration;
								if (duration <= minDuration) {
									minDuration = duration;
								}
								if (duration >= maxDuration) {
									maxDuration = duration;
								}
								totalDuration += duration;
								calories += (long) summary.calorie;
								steps += (long) summary.step;
								heartRateSum += summary.heartRateAvg;
							}
							// Only startTime is set in this branch, and it receives the longest
							// daily duration. endTime is not assigned here.
							holder.startTime = maxDuration;
							if (steps > 0L) {
								holder.stepTitle = SpannableString.valueOf(fragment.getString(R.string.app_daily_step, new Object[]{steps}));
							}
							if (calories > 0L) {
								String calorie = fragment.getString(R.string.app_daily_calorie, new Object[]{(int) (calories / 1000L)});
								String kcal = fragment.getString(R.string.unit_calorie_kcal);
								holder.calorieTitle = com.bumptech.glide.prN_2.default__2(fragment.getContext(), calorie, kcal);
							}
							holder.elapsedTitle = DateUtils.formatElapsedTime(totalDuration / 1000L);
							if (!pulseEntries.isEmpty()) {
								holder.subtitle = String.valueOf(Math.round(heartRateSum / pulseEntries.size()));
							}
							data.add(holder);
						}
					}
				}
				int nextPos = position + loadSize;
				Integer key = position <= 0 ? null : position - 1;
				HourChartFragment keyFragment = adapter.fragmentRef != null ? (HourChartFragment) adapter.fragmentRef.get() : null;
				// The key rule matches the yearly branch, but positions are measured against
				// fragment.items.
				int listSize = keyFragment != null ? keyFragment.items.size() : 0;
				--listSize;
				Integer next_key = listSize >= nextPos ? nextPos : null;
				return new COM4_2(data, key, next_key, Integer.MIN_VALUE, Integer.MIN_VALUE);
			}
		}
	}
}
