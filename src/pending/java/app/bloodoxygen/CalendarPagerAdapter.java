package app.bloodoxygen;

import app.binding.BaseYearlyChartsBinding;
import app.binding.BloodPressureYearlyBinding;
import app.binding.BloodPressureYearlyChartsBinding;
import app.binding.PulseWeeklyBinding;
import app.binding.PulseWeeklyBindingImpl;
import app.binding.SleepYearlyChartsBinding;
import app.binding.SleepYearlyChartsBindingImpl;
import app.binding.YearlyChartsBinding;
import app.binding.YearlyChartsBinding2;
import app.binding.YearlyChartsBindingImpl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.prN_2;

import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.DayHistoryFragment;
import app.bloodpressure.chart.PeriodItemHolder;
import app.pulse.PulseHourlyChartFragment;
import app.pulse.PulseWeeklyDataAlt;
import app.pulse.WeeklyPeriodViewHolder;
import app.sleep.chart.ActivityItemViewHolder;
import app.sleep.chart.DayFragment;
import app.sleep.chart.SleepWeeklySummary;
import app.workout.ChartItemHolder;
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
    public WeakReference fragmentRef;
    public String[] monthNames;
    public Calendar calendar;
    public final int viewType;

    /**
     *
     * @param itemCallback the diffcallback
     * @param viewType selects the chart kind that is created and bound
     */
    public CalendarPagerAdapter(prN_2 itemCallback, int viewType) {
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

        switch (viewType) {
            case 0:
                {
                    ChartViewHolder chartHolder = (ChartViewHolder) holder;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List oxygen = (List) ((OxygenWeeklyChartFragment) fragmentRef.get()).viewModel.calendarPeriods.getValue();
                        if (oxygen != null && position < oxygen.size()) {
                            OxygenWeeklyData data = (OxygenWeeklyData) catch_(position);
                            if (data == null)
                                data = new OxygenWeeklyData();

                            data.title = String.format("", data.periodModel.timeStart);
                            YearlyChartsBindingImpl binding = (YearlyChartsBindingImpl) chartHolder.binding;
                            binding.data = data;
                            synchronized (binding) {
                                binding.dirtyFlags |= 1L;
                            }
                            binding.notifyPropertyChanged(4);
                            binding.requestRebind();
                            chartHolder.binding.chartView.setData(data);
                            chartHolder.binding.chartView.setMonthNames(chartHolder.adapter.monthNames);
                            chartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 1:
                {
                    WeeklyPeriodViewHolder weekHolder = (WeeklyPeriodViewHolder) holder;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List pulse = (List) ((PulseHourlyChartFragment) fragmentRef.get()).viewModel.calendarPeriods.getValue();
                        if (pulse != null && position < pulse.size()) {
                            PulseWeeklyDataAlt data = (PulseWeeklyDataAlt) catch_(position);
                            if (data == null)
                                data = new PulseWeeklyDataAlt();

                            data.title = String.format("", data.periodModel.timeStart);
                            PulseWeeklyBindingImpl bindingPulse = (PulseWeeklyBindingImpl) weekHolder.binding;
                            bindingPulse.data = data;
                            synchronized (bindingPulse) {
                                bindingPulse.dirtyFlags |= 1L;
                            }
                            bindingPulse.notifyPropertyChanged(4);
                            bindingPulse.requestRebind();
                            weekHolder.binding.chartView.setData(data);
                            weekHolder.binding.chartView.setMonthNames(weekHolder.adapter.monthNames);
                            weekHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 2:
                {
                    BloodPressureYearlyChartsBinding bindingBP;
                    PeriodItemHolder bpChartHolder = (PeriodItemHolder) holder;

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List bloodPressure = (List) ((DayHistoryFragment) fragmentRef.get()).viewModel.calendarPeriods.getValue();

                        if (bloodPressure != null && position < bloodPressure.size()) {
                            BloodPressureWeeklyData2 data = (BloodPressureWeeklyData2) catch_(position);
                            if (data == null)
                                data = new BloodPressureWeeklyData2();

                            data.title = String.format("", data.periodModel.timeStart);
                            bindingBP = (BloodPressureYearlyChartsBinding) bpChartHolder.binding;
                            bindingBP.data = data;
                            synchronized (bindingBP) {
                                bindingBP.dirtyFlags |= 1L;
                            }
                            bindingBP.notifyPropertyChanged(4);
                            bindingBP.requestRebind();
                            bpChartHolder.binding.chartView.setData(data);
                            bpChartHolder.binding.chartView.setMonthNames(bpChartHolder.adapter.monthNames);
                            bpChartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            case 3:
                {
                    ActivityItemViewHolder sleepChartHolder = (ActivityItemViewHolder) holder;
                    SleepYearlyChartsBindingImpl bindingSleep;

                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List sleep = (List) ((DayFragment) fragmentRef.get()).viewModel.calendarPeriods.getValue();

                        if (sleep != null && position < sleep.size()) {
                            SleepWeeklySummary data = (SleepWeeklySummary) catch_(position);
                            if (data == null)
                                data = new SleepWeeklySummary();

                            data.title = String.format("", data.periodModel.timeStart);
                            bindingSleep = (SleepYearlyChartsBindingImpl) sleepChartHolder.binding;
                            bindingSleep.data = data;
                            synchronized (bindingSleep) {
                                bindingSleep.dirtyFlags |= 1L;
                            }
                            bindingSleep.notifyPropertyChanged(4);
                            bindingSleep.requestRebind();
                            sleepChartHolder.binding.chartView.setData(data);
                            sleepChartHolder.binding.chartView.setMonthNames(sleepChartHolder.adapter.monthNames);
                            sleepChartHolder.binding.executePendingBindings();
                        }
                    }
                    return;
                }
            default:
                {
                    ChartItemHolder holder1 = (ChartItemHolder) holder;
                    YearlyChartsBinding2 bindingOther;
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        final List otherData = (List) ((DayChartFragment) fragmentRef.get()).viewModel.calendarPeriods.getValue();

                        if (otherData != null && position < otherData.size()) {
                            WorkoutWeeklyDataHolder data = (WorkoutWeeklyDataHolder) catch_(position);
                            if (data == null)
                                data = new WorkoutWeeklyDataHolder();

                            data.title = String.format("", data.periodModel.timeStart);
                            bindingOther = (YearlyChartsBinding2) holder1.binding;
                            bindingOther.data = data;
                            synchronized (bindingOther) {
                                bindingOther.dirtyFlags |= 1L;
                            }
                            bindingOther.notifyPropertyChanged(4);
                            bindingOther.requestRebind();
                            holder1.binding.chartView.setData(data);
                            holder1.binding.chartView.setMonthNames(holder1.adapter.monthNames);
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

        if (this.viewType == 0) {
            ChartViewHolder chartHolder = null;
            YearlyChartsBinding binding = (YearlyChartsBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.patters_year_chart, parent, false, null);
            binding.setLifecycleOwner(((OxygenWeeklyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
            chartHolder = new ChartViewHolder(this, binding);
            return chartHolder;
        }
        else if (this.viewType == 1)
        {
            WeeklyPeriodViewHolder weekHolder = null;
            PulseWeeklyBinding binding2 = (PulseWeeklyBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.pulse_oxymeter_weekly, parent, false, null);
            binding2.setLifecycleOwner(((PulseHourlyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
            weekHolder = new WeeklyPeriodViewHolder(this, binding2);
            return weekHolder;
        }
        else if (this.viewType == 2)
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
                            R.layout.sleep_year_chart, parent, false, null);
            sleepBinding.setLifecycleOwner(((DayFragment) fragmentRef.get()).getViewLifecycleOwner());
            itemHolder = new ActivityItemViewHolder(this, sleepBinding);
            return itemHolder;
        }
        else {
            ChartItemHolder chartHolder = null;
            BaseYearlyChartsBinding binding = (BaseYearlyChartsBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.base_year_line_charts, parent, false, null);

            binding.setLifecycleOwner(((DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());

            chartHolder = new ChartItemHolder(this, binding);

            return chartHolder;
        }
    }
}
