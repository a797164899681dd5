/*
 * A paging adapter with two modes, fixed by which constructor runs. Built from a
 * StepChartMenuFragment, it has chartType 0 and renders monthly chart rows. Built from a
 * StepChartListFragment, it has chartType 1 and renders weekly chart rows. Each constructor reads
 * preferences and ad config to set a style, a data or unit string and a goal, and it builds a
 * calendar set to the start of today for day names. Binding pairs each paged item with the period
 * model at the same index in the fragment's own list. The fragment is held weakly, and binding
 * does nothing if it is gone or the index is past that list.
 */
package app.stats;

import app.binding.MonthlyChartsBindingImpl;
import app.binding.StepMonthlyChartsBinding;
import app.binding.WeeklyChartsBinding;
import app.binding.WeeklyChartsBindingImpl;
import app.alarm.ItemDiffCallback;
import app.chart.label.UserProfile;
import app.util.CalendarDateUtils;
import app.chart.paint.Utils;

import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.PrN;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;
import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StepChartAdapter extends androidx.paging.cOm3_2 {
    /**
     * Shared and changed while binding. The monthly bind moves it to the first of each row's
     * month, so it no longer holds today after any bind.
     */
    public Calendar calendar;
    /**
     * The meaning depends on the mode. From the menu fragment it is the monthly layout style,
     * defaulting to CALENDAR. From the list fragment it is the tracker type, defaulting to STEP.
     */
    public String chartStyle;
    public final int chartType;
    /**
     * From the menu fragment this holds the distance unit String. From the list fragment it holds
     * the result of getDayOfWeek, which the weekly bind casts to int[].
     */
    public Serializable weekdayInfo;
    public WeakReference fragmentRef;
    public final String[] dayNames;
    /**
     * Starts as the step goal. CALORIE switches it to the calorie goal. DISTANCE converts the
     * distance goal: 5000 gives 5.0 under METRIC and about 3.107 under IMPERIAL. Any other unit
     * keeps the step goal.
     */
    public float targetValue;
    /**
     * From the menu fragment this is the tracker type. From the list fragment it is the distance
     * unit.
     */
    public String trackerType;

    public StepChartAdapter(StepChartListFragment stepChartListFragment) {
        super(new ItemDiffCallback(25));
        chartType = 1;
        StepChartAdapter.this.fragmentRef = new WeakReference<>(stepChartListFragment);
        this.chartStyle = stepChartListFragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        // When Utils.isReady() is false, the tracker style is forced to STEP, so the goal below
        // stays the step goal.
        if (!Utils.isReady()) {
            this.chartStyle = "STEP";
        }
        StepChartAdapter.this.trackerType = ((StepChartListFragment)StepChartAdapter.this.fragmentRef.get()).getAdConfig().getDistanceUnit();
        ArrayMap hashMap = ((StepChartListFragment)StepChartAdapter.this.fragmentRef.get()).getAdConfig().getUserInfoMap();
        new UserProfile((String)hashMap.get("pref_user_gender"), (Integer) hashMap.get("pref_user_height"), (Integer)hashMap.get("pref_user_weight"), (Integer)hashMap.get("pref_user_birthday_years_old"));
        StepChartAdapter.this.targetValue = stepChartListFragment.getAdConfig().getStepGoal();
        String chartStyle = this.chartStyle;
        if (!chartStyle.equals("DISTANCE")) {
            if (chartStyle.equals("CALORIE")) {
                StepChartAdapter.this.targetValue = stepChartListFragment.getAdConfig().getCaloriesGoal();
            }
        } else {
            String trackerType = this.trackerType;
            if (!trackerType.equals("METRIC")) {
                if (trackerType.equals("IMPERIAL")) {
                    StepChartAdapter.this.targetValue = ((StepChartListFragment)StepChartAdapter.this.fragmentRef.get()).getAdConfig().getStepGoalDistance() * 0.0006213712f;
                }
            } else {
                StepChartAdapter.this.targetValue = ((StepChartListFragment)StepChartAdapter.this.fragmentRef.get()).getAdConfig().getStepGoalDistance() / 1000.0f;
            }
        }
        StepChartAdapter.this.calendar = Calendar.getInstance();
        // Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND. Together with the
        // hour, they move the calendar to the start of today before the day names are taken.
        StepChartAdapter.this.calendar.set(Calendar.HOUR_OF_DAY, StepChartAdapter.this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        StepChartAdapter.this.calendar.set(12, StepChartAdapter.this.calendar.getActualMinimum(12));
        StepChartAdapter.this.calendar.set(13, StepChartAdapter.this.calendar.getActualMinimum(13));
        StepChartAdapter.this.calendar.set(14, StepChartAdapter.this.calendar.getActualMinimum(14));
        this.dayNames = CalendarDateUtils.getDayNames(StepChartAdapter.this.calendar);
        StepChartAdapter.this.weekdayInfo = CalendarDateUtils.getDayOfWeek(StepChartAdapter.this.calendar);
    }

    public StepChartAdapter(StepChartMenuFragment stepchartmenufragment) {
        super(new ItemDiffCallback(24));
        chartType = 0;
        fragmentRef = new WeakReference<>(stepchartmenufragment);
        chartStyle = stepchartmenufragment.getPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
        trackerType = stepchartmenufragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        // In this mode the tracker type lives in trackerType, so that is the field isReady resets.
        if (!Utils.isReady()) {
            trackerType = "STEP";
        }
        weekdayInfo = ((StepChartMenuFragment)fragmentRef.get()).getAdConfig().getDistanceUnit();
        ArrayMap arrayMap = ((StepChartMenuFragment)fragmentRef.get()).getAdConfig().getUserInfoMap();
        new UserProfile((String)arrayMap.get("pref_user_gender"), (Integer)arrayMap.get("pref_user_height"), (Integer)arrayMap.get("pref_user_weight"), (Integer)arrayMap.get("pref_user_birthday_years_old"));
        targetValue = stepchartmenufragment.getAdConfig().getStepGoal();
        String s = trackerType;
        // The same goal selection as the list constructor, but it is keyed on trackerType and uses
        // weekdayInfo as the unit.
        if (!s.equals("DISTANCE")) {
            if (s.equals("CALORIE")) {
                targetValue = stepchartmenufragment.getAdConfig().getCaloriesGoal();
            }
        } else {
            String unitSystem = (String)weekdayInfo;
            if (!unitSystem.equals("METRIC")) {
                if (unitSystem.equals("IMPERIAL")) {
                    targetValue = ((StepChartMenuFragment)fragmentRef.get()).getAdConfig().getStepGoalDistance() * 0.0006213712f;
                }
            } else {
                targetValue = ((StepChartMenuFragment)fragmentRef.get()).getAdConfig().getStepGoalDistance() / 1000.0f;
            }
        }
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(12, calendar.getActualMinimum(12));
        calendar.set(13, calendar.getActualMinimum(13));
        calendar.set(14, calendar.getActualMinimum(14));
        // weekdayInfo is not set to a day of week here, because the monthly rows never read it as
        // one.
        dayNames = CalendarDateUtils.getDayNames(calendar);
    }

    /**
     * Fills a monthly row from the paged item and from the MonthlyPeriodModel at the same index in
     * the view model's monthWeeks list. If the fragment is gone, or the index is at or beyond that
     * list's size, the holder keeps whatever it showed before.
     */
    private void bindMonthlyItem(RecyclerView.ViewHolder holder, int n) {
        WeeklyViewHolder monthlyViewHolder = (WeeklyViewHolder)holder;
        if (fragmentRef != null) {
            if (fragmentRef.get() != null) {
                StepChartMenuFragment stepchartmenufragment = (StepChartMenuFragment)fragmentRef.get();
                List list = (List)stepchartmenufragment.viewModel.monthWeeks.getValue();
                if (list != null && n < list.size()) {
                    MonthlyStepData monthlyStepData = (MonthlyStepData)getItem(n);
                    // A null item, such as a not-yet-loaded page slot, is replaced by an empty
                    // MonthlyStepData, so the row still gets its month label.
                    if (monthlyStepData == null) {
                        monthlyStepData = new MonthlyStepData();
                    }
                    MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel)list.get(n);
                    // Model months are 1-based and Calendar months are 0-based. A model month of 3
                    // becomes 2, which is March, on day 1.
                    calendar.set(monthlyPeriodModel.year, monthlyPeriodModel.month - 1, 1);
                    monthlyStepData.unit = DateUtils.formatDateTime(stepchartmenufragment.getContext(), calendar.getTimeInMillis(), 48);
                    MonthlyChartsBindingImpl monthlyChartsBinding = (MonthlyChartsBindingImpl)monthlyViewHolder.binding;
                    monthlyChartsBinding.chartRenderer = monthlyStepData;
                    // The dirty flag is set under the binding's lock before the property is
                    // notified, so the next binding pass picks up the new variable.
                    synchronized (monthlyChartsBinding) {
                        monthlyChartsBinding.dirtyFlags |= 1L;
                    }
                    monthlyChartsBinding.notifyPropertyChanged(4);
                    monthlyChartsBinding.extends_();
                    monthlyViewHolder.binding.chartView.setData(monthlyStepData);
                    StepMonthlyChartsView stepMonthCharts = monthlyViewHolder.binding.chartView;
                    StepChartAdapter stepChartAdapter = monthlyViewHolder.parent;
                    // In this mode the view's chartType takes the layout style, its dataType takes
                    // the tracker type, and its unitSystem takes the distance unit held in
                    // weekdayInfo.
                    stepMonthCharts.chartType = stepChartAdapter.chartStyle;
                    stepMonthCharts.dataType = stepChartAdapter.trackerType;
                    stepMonthCharts.unitSystem = (String)stepChartAdapter.weekdayInfo;
                    stepMonthCharts.thresholdValue = stepChartAdapter.targetValue;
                    stepMonthCharts.setDayNames(stepChartAdapter.dayNames);
                    monthlyViewHolder.binding.const_();
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int n) {
        // chartType is fixed by the constructor, so a given adapter always binds and creates one
        // kind of holder.
        switch (chartType) {
            case 0:
                bindMonthlyItem(holder, n);
                return;
            default:
                YearlyViewHolder yearlyViewHolder = (YearlyViewHolder)holder;
                if (fragmentRef != null) {
                    if (fragmentRef.get() != null) {
                        StepChartListFragment stepchartlistfragment = (StepChartListFragment)fragmentRef.get();
                        // Weekly rows are matched against the fragment's items list, not the view
                        // model. An index at or beyond its size leaves the holder unchanged.
                        ArrayList arrayList = stepchartlistfragment.items;
                        if (arrayList != null && n < arrayList.size()) {
                            StepWeeklyData weeklyStepData = (StepWeeklyData)getItem(n);
                            if (weeklyStepData == null) {
                                weeklyStepData = new StepWeeklyData();
                            }
                            WeeklyPeriodModel weeklyPeriodModel = (WeeklyPeriodModel)arrayList.get(n);
                            // The row label is a date range built from the model's start and end
                            // times.
                            weeklyStepData.label = DateUtils.formatDateRange(stepchartlistfragment.getContext(), weeklyPeriodModel.timeStart, weeklyPeriodModel.timeEnd, 524304);
                            WeeklyChartsBindingImpl weeklyChartsBinding = (WeeklyChartsBindingImpl) yearlyViewHolder.binding;
                            weeklyChartsBinding.mState = weeklyStepData;
                            synchronized (weeklyChartsBinding) {
                                weeklyChartsBinding.dirtyFlags |= 1L;
                            }
                            weeklyChartsBinding.notifyPropertyChanged(4);
                            weeklyChartsBinding.extends_();
                            yearlyViewHolder.binding.chartsView.setData(weeklyStepData);
                            yearlyViewHolder.binding.chartsView.setDayNames(yearlyViewHolder.parent.dayNames);
                            // The cast succeeds only because the list constructor stored
                            // getDayOfWeek's result in weekdayInfo.
                            yearlyViewHolder.binding.chartsView.setDayOfWeek((int[])yearlyViewHolder.parent.weekdayInfo);
                            WeeklyChartsBinding weeklyChartsBinding2 = yearlyViewHolder.binding;
                            StepWeeklyChartsView stepWeeklyCharts = weeklyChartsBinding2.chartsView;
                            StepChartAdapter stepChartAdapter = yearlyViewHolder.parent;
                            // The weekly view gets the adapter's chartStyle as its dataType and
                            // the adapter's trackerType as its unitSystem.
                            stepWeeklyCharts.dataType = stepChartAdapter.chartStyle;
                            stepWeeklyCharts.unitSystem = stepChartAdapter.trackerType;
                            // The weekly view receives the goal chosen in the constructor as its
                            // selectedValue.
                            stepWeeklyCharts.selectedValue = stepChartAdapter.targetValue;
                            weeklyChartsBinding2.const_();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        switch (chartType) {
            case 0:
                StepChartAdapter stepchartadapter = StepChartAdapter.this;
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                int layoutIndex = StepMonthlyChartsBinding.LAYOUT_INDEX;
                DataBinderMapperImpl mapper = PrN.catch_;
                StepMonthlyChartsBinding stepMonthlyChartsBinding = (StepMonthlyChartsBinding) AUX_2.public_(from, 2131558772, viewGroup, false, null);
                // The row's binding is bound to the fragment's view lifecycle, which is read
                // through the weak reference at creation time.
                stepMonthlyChartsBinding.throw_(((StepChartMenuFragment)stepchartadapter.fragmentRef.get()).getViewLifecycleOwner());
                WeeklyViewHolder monthlyViewHolder = new WeeklyViewHolder(stepchartadapter, stepMonthlyChartsBinding);
                String chartStyle = stepchartadapter.chartStyle;
                // CALENDAR and COMPACT rows get fixed heights from two dimension resources. Any
                // other style keeps the height from the inflated layout.
                if (!chartStyle.equals("CALENDAR")) {
                    if (chartStyle.equals("COMPACT")) {
                        ViewGroup.MarginLayoutParams compactParams = (RecyclerView.LayoutParams)monthlyViewHolder.itemView.getLayoutParams();
                        compactParams.height = Math.round(((StepChartMenuFragment)stepchartadapter.fragmentRef.get()).getResources().getDimension(2131165401));
                        monthlyViewHolder.itemView.setLayoutParams(compactParams);
                    }
                } else {
                    ViewGroup.MarginLayoutParams calendarParams = (RecyclerView.LayoutParams)monthlyViewHolder.itemView.getLayoutParams();
                    calendarParams.height = Math.round(((StepChartMenuFragment)stepchartadapter.fragmentRef.get()).getResources().getDimension(2131165403));
                    monthlyViewHolder.itemView.setLayoutParams(calendarParams);
                }
                return monthlyViewHolder;
            default:
                StepChartAdapter weeklyAdapter = StepChartAdapter.this;
                LayoutInflater weeklyInflater = LayoutInflater.from(viewGroup.getContext());
                int weeklyLayoutIndex = WeeklyChartsBinding.LAYOUT_INDEX;
                DataBinderMapperImpl weeklyMapper = PrN.catch_;
                WeeklyChartsBinding weeklyChartsBinding = (WeeklyChartsBinding) AUX_2.public_(weeklyInflater, 2131558773, viewGroup, false, null);
                // Weekly rows keep the inflated height and only bind to the list fragment's view
                // lifecycle.
                weeklyChartsBinding.throw_(((StepChartListFragment)weeklyAdapter.fragmentRef.get()).getViewLifecycleOwner());
                return new YearlyViewHolder(weeklyAdapter, weeklyChartsBinding);
        }
    }
}
