/*
 * Pages yearly chart rows of one of five chart kinds, fixed by the viewType given at construction:
 * 0 uses the bloodoxygen DayChartFragment with YearlyOxygenChartBinding, 1 DayHistoryFragment, 2
 * PulseHourlyChartFragment, 3 the sleep DayFragment, and any other value the workout
 * DayChartFragment. Both creation and binding cast fragmentRef's referent to that kind's fragment,
 * so the fragment set there must match viewType. Binding pairs the paged item at a position with
 * the period at the same index in a LiveData list of the fragment's view model, pushes it into the
 * row's binding and chart, and runs the bindings at once.
 */
package app.bloodoxygen;

import app.binding.BaseYearlyChartsBinding;
import app.binding.BloodPressureYearlyBinding;
import app.binding.BloodPressureYearlyChartsBinding;
import app.binding.SleepYearlyChartsBinding;
import app.binding.SleepYearlyChartsBindingImpl;
import app.binding.YearlyChartsBinding;
import app.binding.YearlyChartsBinding3;
import app.binding.YearlyOxygenChartBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.DayHistoryFragment;
import app.bloodpressure.chart.PeriodItemHolder;
import app.chart.label.WeekPeriod;
import app.pulse.PulseHourlyChartFragment;
import app.pulse.PulseWeeklyDataAlt;
import app.pulse.WeeklyPeriodViewHolder;
import app.sleep.chart.ActivityItemViewHolder;
import app.sleep.chart.DayFragment;
import app.sleep.chart.SleepWeeklySummary;
import app.workout.MonthHolder;
import app.workout.DayChartFragment;
import app.workout.WorkoutWeeklyDataHolder;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * Paging adapter of the period charts. The view type selects which chart kind is
 * created and bound, the owning fragment is reached through the weak reference.
 */
public final class CalendarPagerAdapter extends cOm3_2 {
    /**
     * Weak, so the adapter does not by itself keep the fragment reachable; binding skips all work
     * when it is null or cleared, while creation dereferences it directly and so needs it set and
     * alive.
     */
    public WeakReference fragmentRef;
    public String[] monthNames;
    public Calendar calendar;
    /**
     * Fixed for the adapter's lifetime; it, not RecyclerView's per-item view type, picks the
     * layout, holder and data class for every row.
     */
    public final int viewType;

    /**
     *
     * @param itemCallback the diffcallback
     * @param viewType selects the chart kind that is created and bound
     */
    public CalendarPagerAdapter(DiffUtil.ItemCallback<Object> itemCallback, int viewType) {
        super(itemCallback);
        this.viewType = viewType;
    }

    /**
     * binds the item of the position with the chart of the holder, when the owning fragment still
     * has a period for that position
     * @param holder
     * @param position
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each case repeats one pattern with its own holder, fragment, list and data types; a
        // holder of the wrong class for viewType fails the cast at the top of the case.
        switch (viewType) {
            case 0:
                {
                    ChartViewHolder chartHolder = (ChartViewHolder) holder;
                    // With no fragment the row is left untouched and keeps whatever it showed
                    // before.
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List oxygen = (List) ((app.bloodoxygen.DayChartFragment) fragmentRef.get()).viewModel.monthlyDates.getValue();
                        // Positions past the end of the period list are skipped: with 12 periods,
                        // position 12 binds nothing, so paged items beyond the known periods stay
                        // as they were.
                        if (oxygen != null && position < oxygen.size()) {
                            // catch_ supplies the paged item for the position; when it yields
                            // null, a fresh empty BloodOxygenWeeklyData is bound, so the chart
                            // still gets an object.
                            BloodOxygenWeeklyData data = (BloodOxygenWeeklyData) catch_(position);
                            if (data == null)
                                data = new BloodOxygenWeeklyData();

                            data.label = String.format("", ((WeekPeriod) oxygen.get(position)).timeStart);
                            YearlyOxygenChartBinding binding = (YearlyOxygenChartBinding) chartHolder.binding;
                            binding.mViewModel = data;
                            // Bit 0 of the dirty flags is set while holding the binding's monitor,
                            // so this read-modify-write cannot interleave with other code
                            // synchronizing on the same binding.
                            synchronized (binding) {
                                binding.mDirtyFlags |= 1L;
                            }
                            // Property id 4 is announced to listeners before extends_ runs; the
                            // same id and order recur in every case below.
                            binding.notifyPropertyChanged(4);
                            binding.extends_();
                            // Besides the data binding, the chart view itself is fed the same data
                            // object and the month names held by the holder's adapter.
                            chartHolder.binding.chart.setData(data);
                            chartHolder.binding.chart.setMonthNames(chartHolder.adapter.monthNames);
                            // executePendingBindings applies the pending changes right away rather
                            // than on the next frame, so a recycled row is drawn with the new
                            // period's values.
                            chartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Same pattern for PulseHourlyChartFragment: periods from monthlyDates, items
                    // as PulseWeeklyDataAlt placed in the title and data fields of a
                    // YearlyChartsBinding.
                    WeeklyPeriodViewHolder weekHolder = (WeeklyPeriodViewHolder) holder;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List pulse = (List) ((PulseHourlyChartFragment) fragmentRef.get()).viewModel.monthlyDates.getValue();
                        if (pulse != null && position < pulse.size()) {
                            PulseWeeklyDataAlt data = (PulseWeeklyDataAlt) catch_(position);
                            if (data == null)
                                data = new PulseWeeklyDataAlt();

                            data.title = String.format("", ((WeekPeriod) pulse.get(position)).timeStart);
                            YearlyChartsBinding bindingPulse = (YearlyChartsBinding) weekHolder.binding;
                            bindingPulse.data = data;
                            synchronized (bindingPulse) {
                                bindingPulse.dirtyFlags |= 1L;
                            }
                            bindingPulse.notifyPropertyChanged(4);
                            bindingPulse.extends_();
                            weekHolder.binding.chartView.setData(data);
                            // Month names here come from the holder's weekItem rather than from an
                            // adapter field.
                            weekHolder.binding.chartView.setMonthNames(weekHolder.weekItem.monthNames);
                            weekHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 1:
                {
                    BloodPressureYearlyChartsBinding bindingBP;
                    // Blood pressure rows read yearlyPeriods rather than monthlyDates and put
                    // BloodPressureWeeklyData2 into the binding's viewModel field.
                    PeriodItemHolder bpChartHolder = (PeriodItemHolder) holder;

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List bloodPressure = (List) ((DayHistoryFragment) fragmentRef.get()).viewModel.yearlyPeriods.getValue();

                        if (bloodPressure != null && position < bloodPressure.size()) {
                            BloodPressureWeeklyData2 data = (BloodPressureWeeklyData2) catch_(position);
                            if (data == null)
                                data = new BloodPressureWeeklyData2();

                            data.subtitle = String.format("", ((WeekPeriod) bloodPressure.get(position)).timeStart);
                            bindingBP = (BloodPressureYearlyChartsBinding) bpChartHolder.binding;
                            bindingBP.viewModel = data;
                            synchronized (bindingBP) {
                                bindingBP.mDirtyFlags |= 1L;
                            }
                            bindingBP.notifyPropertyChanged(4);
                            bindingBP.extends_();
                            bpChartHolder.binding.chartView.setData(data);
                            bpChartHolder.binding.chartView.setMonthNames(bpChartHolder.adapter.monthNames);
                            bpChartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Sleep rows use DayFragment's monthlyPeriods list and a
                    // SleepYearlyChartsBindingImpl, with month names from the holder's model.
                    ActivityItemViewHolder sleepChartHolder = (ActivityItemViewHolder) holder;
                    SleepYearlyChartsBindingImpl bindingSleep;

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List sleep = (List) ((DayFragment) fragmentRef.get()).viewModel.monthlyPeriods.getValue();

                        if (sleep != null && position < sleep.size()) {
                            SleepWeeklySummary data = (SleepWeeklySummary) catch_(position);
                            if (data == null)
                                data = new SleepWeeklySummary();

                            data.title = String.format("", ((WeekPeriod) sleep.get(position)).timeStart);
                            bindingSleep = (SleepYearlyChartsBindingImpl) sleepChartHolder.binding;
                            bindingSleep.mViewModel = data;
                            synchronized (bindingSleep) {
                                bindingSleep.mDirtyFlags |= 1L;
                            }
                            bindingSleep.notifyPropertyChanged(4);
                            bindingSleep.extends_();
                            sleepChartHolder.binding.mChartsView.setData(data);
                            sleepChartHolder.binding.mChartsView.setMonthNames(sleepChartHolder.model.monthNames);
                            sleepChartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            default:
                {
                    // Any viewType other than 0 to 3 lands here: workout periods from
                    // yearlyCounts, data as WorkoutWeeklyDataHolder in a YearlyChartsBinding3.
                    MonthHolder holder1 = (MonthHolder) holder;
                    YearlyChartsBinding3 bindingOther;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List otherData = (List) ((DayChartFragment) fragmentRef.get()).viewModel.yearlyCounts.getValue();

                        if (otherData != null && position < otherData.size()) {
                            WorkoutWeeklyDataHolder data = (WorkoutWeeklyDataHolder) catch_(position);
                            if (data == null)
                                data = new WorkoutWeeklyDataHolder();

                            data.summaryTitle = String.format("", ((WeekPeriod) otherData.get(position)).timeStart);
                            bindingOther = (YearlyChartsBinding3) holder1.binding;
                            bindingOther.viewModel = data;
                            synchronized (bindingOther) {
                                bindingOther.mDirtyFlags |= 1L;
                            }
                            bindingOther.notifyPropertyChanged(4);
                            bindingOther.extends_();
                            holder1.binding.chartsView.setData(data);
                            holder1.binding.chartsView.setMonthNames(holder1.adapter.monthNames);
                            holder1.binding.executePendingBindings();
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Inflates the chart layout of the adapter's view type and creates its holder.
     *
     * @param parent parent layoutView container
     * @param viewType view type of the item
     * @return the chart holder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType argument is ignored and this.viewType decides, so one adapter inflates only
        // one layout.
        if (this.viewType == 0) {
            ChartViewHolder chartHolder = null;
            // attachToParent is false because RecyclerView adds the item view itself; attaching
            // here would give the view a parent before the holder is handed back.
            YearlyOxygenChartBinding binding = (YearlyOxygenChartBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.patters_year_chart, parent, false, null);
            // The fragment's view lifecycle owner lets LiveData-bound expressions in the layout
            // update only while the fragment's view exists.
            binding.setLifecycleOwner(((app.bloodoxygen.DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());
            chartHolder = new ChartViewHolder(this, binding);
            return chartHolder;
        }
        else if (this.viewType == 2)
        {
            WeeklyPeriodViewHolder weekHolder = null;
            YearlyChartsBinding binding2 = (YearlyChartsBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.row_pulse_yearly, parent, false, null);
            binding2.setLifecycleOwner(((PulseHourlyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
            weekHolder = new WeeklyPeriodViewHolder(this, binding2);
            return weekHolder;
        }
        else if (this.viewType == 1)
        {
            PeriodItemHolder periodHolder = null;
            BloodPressureYearlyBinding yearlyBinding = (BloodPressureYearlyBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.pressure_year_chart, parent, false, null);
            yearlyBinding.setLifecycleOwner(((DayHistoryFragment) fragmentRef.get()).getViewLifecycleOwner());
            periodHolder = new PeriodItemHolder(this, yearlyBinding);
            return periodHolder;
        } else if (this.viewType == 3)
        {
            ActivityItemViewHolder itemHolder = null;
            SleepYearlyChartsBinding sleepBinding = (SleepYearlyChartsBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.row_sleep_yearly, parent, false, null);
            sleepBinding.setLifecycleOwner(((DayFragment) fragmentRef.get()).getViewLifecycleOwner());
            itemHolder = new ActivityItemViewHolder(this, sleepBinding);
            return itemHolder;
        }
        else {
            MonthHolder chartHolder = null;
            BaseYearlyChartsBinding binding = (BaseYearlyChartsBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.base_year_line_charts, parent, false, null);

            // As in the binding path, viewType values beyond 3 expect the workout DayChartFragment
            // here.
            binding.setLifecycleOwner(((DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());

            chartHolder = new MonthHolder(this, binding);

            return chartHolder;
        }
    }
}
