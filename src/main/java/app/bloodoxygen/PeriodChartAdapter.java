/*
 * Binds weekly chart rows for five screens from one class: the viewType given at construction, not
 * RecyclerView's view type, picks the layout, binding, holder and binder. Each binder returns
 * early while the fragment is gone or the position lies past the fragment's own week list, takes
 * the row's data object or a fresh one, and titles it with the week's formatted date range. It
 * then marks the binding changed and pushes the values into its chart view. The fragment reference
 * and the day name and order arrays are set from outside before rows are created and bound.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenBinding;
import app.binding.BloodPressureWeeklyBinding;
import app.binding.BloodPressureWeeklyBindingImpl;
import app.binding.PulseWeeklyBinding;
import app.binding.PulseWeeklyBindingImpl;
import app.binding.SleepWeeklyBinding;
import app.binding.SleepWeeklyChartsBindingImpl;
import app.binding.WeeklyChartsBinding;
import app.binding.WeeklyChartsBinding2;
import app.binding.WeeklyChartsBindingImpl2;
import app.binding.WeeklyOxygenBinding;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.bloodpressure.chart.BloodPressureChartViewHolder;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.DayChartFragment;
import app.pulse.PeriodViewHolder;
import app.pulse.PulseDailyChartFragment;
import app.pulse.PulseWeeklyData;
import app.sleep.chart.ChartItemViewHolder;
import app.sleep.chart.SleepWeeklyData;
import app.sleep.chart.WeekFragment;
import app.workout.ChartEntryViewHolder;
import app.workout.HourChartFragment;
import app.workout.WorkoutWeeklyData;

import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class PeriodChartAdapter extends cOm3_2 {
    /**
     * Set from outside; the blood oxygen, blood pressure and workout binders pass it and dayNames
     * to their chart views, while pulse and sleep read these from their holders.
     */
    public int[] dayOfWeek;
    public String[] dayNames;
    public Calendar calendar;
    /**
     * 0 blood oxygen, 1 blood pressure, 2 pulse, 3 sleep; 4 and any other value the workout chart.
     */
    public final int viewType;
    /**
     * Must be set before the first onCreateViewHolder, which dereferences it unchecked, and must
     * point at the fragment class that the viewType branch casts to.
     */
    public WeakReference fragmentRef;

    /**
     * config is the diff callback handed to the paging base class; fragmentRef stays null until
     * assigned.
     */
    public PeriodChartAdapter(DiffUtil.ItemCallback<Object> config, int viewType) {
        super(config);
        this.viewType = viewType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parameter is ignored, so every row of one adapter shares a layout.
        switch (this.viewType) {
            case 0: {
                // Blood oxygen rows use BindingHolder, and the ChartListFragment's view lifecycle
                // owner is handed to the binding.
                var binding = (WeeklyOxygenBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558742, parent, false, null);
                binding.throw_(((ChartListFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new BindingHolder(this, binding);
            }
            case 1: {
                var binding = (BloodPressureWeeklyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558747, parent, false, null);
                binding.throw_(((DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new BloodPressureChartViewHolder(this, binding);
            }
            case 2: {
                var binding = (PulseWeeklyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558762, parent, false, null);
                binding.throw_(((PulseDailyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new PeriodViewHolder(this, binding);
            }
            case 3: {
                var binding = (SleepWeeklyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558768, parent, false, null);
                binding.throw_(((WeekFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new ChartItemViewHolder(this, binding);
            }
            // Case 4 and unknown codes share the workout layout.
            case 4:
            default: {
                var binding = (WeeklyChartsBinding2) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558788, parent, false, null);
                binding.throw_(((HourChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new ChartEntryViewHolder(this, binding);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same split as onCreateViewHolder, so each holder cast matches the holder created for
        // this viewType.
        switch (viewType) {
            case 0:
                bindBloodOxygenWeek(holder, position);
                break;
            case 1:
                bindBloodPressureWeek(holder, position);
                break;
            case 2:
                bindPulseWeek(holder, position);
                break;
            case 3:
                bindSleepWeek(holder, position);
                break;
            case 4:
            default: {
                var viewHolder = (ChartEntryViewHolder) holder;
                if (this.fragmentRef == null || fragmentRef.get() == null) {
                    break;
                }
                var fragment = ((HourChartFragment) fragmentRef.get());
                var weeklyModels = fragment.items;
                // The fragment's items list, not the adapter's, bounds the position.
                if (weeklyModels == null || position >= weeklyModels.size()) {
                    break;
                }
                // A missing item binds as an empty data object that still carries the date range
                // title.
                var vm = (WorkoutWeeklyData) this.catch_(position);
                if (vm == null) {
                    vm = new WorkoutWeeklyData();
                }
                var weeklyModel = (WeeklyPeriodModel) weeklyModels.get(position);
                // Dates render abbreviated with FORMAT_ABBREV_ALL, from timeStart to timeEnd of
                // the row's model.
                vm.summaryTitle = DateUtils.formatDateRange(fragment.getContext(), weeklyModel.timeStart, weeklyModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                var binding = (WeeklyChartsBindingImpl2) viewHolder.binding;
                binding.weeklyData = vm;
                // Mark the binding's data slot changed under its lock before notifying property 4,
                // matching the other binders.
                synchronized (binding) {
                    binding.mDirtyFlags |= 1L;
                }
                binding.notifyPropertyChanged(4);
                binding.extends_();
                // Workout charts take the data fields directly; no grid rounding is done here.
                WorkoutWeeklyChartsView chartView = viewHolder.binding.weeklyChart;
                chartView.dataMap = vm.pulseEntries;
                chartView.maxDuration = vm.startTime;
                chartView.baseDuration = vm.startTime;
                chartView.setDayNames(viewHolder.adapter.dayNames);
                // Day names and order are set after the data fields, from this adapter's arrays.
                viewHolder.binding.weeklyChart.setDayOfWeek(viewHolder.adapter.dayOfWeek);

                viewHolder.binding.const_();
            }

        }
    }

    /**
     * Blood oxygen week: after the common title and binding steps, rounds the chart's value range
     * to multiples of ten and adds grid steps while there are fewer than three.
     */
    private void bindBloodOxygenWeek(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (BindingHolder) holder;
        if (this.fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        var fragment = ((ChartListFragment) fragmentRef.get());
        var weeklyModels = fragment.items;
        if (weeklyModels == null || position >= weeklyModels.size()) {
            return;
        }
        var vm = (BloodOxygenWeeklyData2) this.catch_(position);
        if (vm == null) {
            vm = new BloodOxygenWeeklyData2();
        }
        var weeklyModel = (WeeklyPeriodModel) weeklyModels.get(position);
        // Title is the week's start-to-end range, as in every weekly binder.
        vm.dateRange = DateUtils.formatDateRange(fragment.getContext(), weeklyModel.timeStart, weeklyModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        var binding = (BloodOxygenBinding) viewHolder.binding;
        binding.handler = vm;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(4);
        binding.extends_();
        // Round the value range to whole tens and keep at least three grid steps
        BloodOxygenWeeklyChartsView chartView = viewHolder.binding.chartView;
        // Values go in raw; only the bounds are adjusted below.
        chartView.values = vm.pulseEntries;
        chartView.minValue = vm.minValue;
        // Worked case: minValue 87 and maxValue 98 give a top of ceil(9.8) times 10 = 100 and a
        // floor of 80, so steps = 2; the first check lifts the top to 110 and steps to 3, and the
        // second check then leaves them alone.
        chartView.maxValue = (int) (Math.ceil(vm.maxValue / 10.0F) * 10.0);
        int lowerBound = (int) (Math.floor(chartView.minValue / 10.0F) * 10.0);
        int upperBound = chartView.maxValue;
        // Both bounds are multiples of ten, so the integer division is exact before it widens to
        // float.
        float steps = (upperBound - lowerBound) / 10;
        chartView.gridSteps = steps;
        // Fewer than three steps raises the top by one ten and adds one step.
        if (steps < 3.0F) {
            upperBound += 10;
            chartView.maxValue = upperBound;
            chartView.gridSteps = steps + 1.0F;
        }
        float stepCount = chartView.gridSteps;
        // Adds one more step when the first raise still left fewer than three, as when the bounds
        // start equal and steps is 0.
        if (stepCount < 3.0F) {
            chartView.gridSteps = stepCount + 1.0F;
        }
        viewHolder.binding.chartView.setDayNames(viewHolder.adapter.dayNames);
        viewHolder.binding.chartView.setDayOfWeek(viewHolder.adapter.dayOfWeek);

        viewHolder.binding.const_();
    }

    /**
     * Blood pressure week: the same flow as the blood oxygen binder, but the list is the
     * fragment's pendingDays and the chart range comes from the data's firstIndex and lastIndex.
     */
    private void bindBloodPressureWeek(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (BloodPressureChartViewHolder) holder;
        if (this.fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        var fragment = ((DayChartFragment) fragmentRef.get());
        var weeklyModels = fragment.pendingDays;
        if (weeklyModels == null || position >= weeklyModels.size()) {
            return;
        }
        var vm = (BloodPressureWeeklyData) this.catch_(position);
        if (vm == null) {
            vm = new BloodPressureWeeklyData();
        }
        // pendingDays is read without a cast, unlike the other fragments' lists.
        var weeklyModel = weeklyModels.get(position);
        vm.dateTitle = DateUtils.formatDateRange(fragment.getContext(), weeklyModel.timeStart, weeklyModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        var binding = (BloodPressureWeeklyBindingImpl) viewHolder.binding;
        binding.viewModel = vm;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(4);
        binding.extends_();
        // Round the value range to whole tens and keep at least three grid steps
        BloodPressureWeeklyChartsView chartView = viewHolder.binding.chartView;
        chartView.dailyValues = vm.pulseEntries;
        chartView.minValue = vm.firstIndex;
        // lastIndex is rounded up to the next ten; firstIndex stays raw on the chart, and only the
        // local lower bound is rounded down.
        chartView.maxValue = (int) (Math.ceil(vm.lastIndex / 10.0F) * 10.0);
        int lowerBound = (int) (Math.floor(chartView.minValue / 10.0F) * 10.0);
        int upperBound = chartView.maxValue;
        float steps = (upperBound - lowerBound) / 10;
        chartView.gridSteps = steps;
        if (steps < 3.0F) {
            upperBound += 10;
            chartView.maxValue = upperBound;
            chartView.gridSteps = steps + 1.0F;
        }
        float stepCount = chartView.gridSteps;
        if (stepCount < 3.0F) {
            chartView.gridSteps = stepCount + 1.0F;
        }
        viewHolder.binding.chartView.setDayNames(viewHolder.adapter.dayNames);
        viewHolder.binding.chartView.setDayOfWeek(viewHolder.adapter.dayOfWeek);

        viewHolder.binding.const_();
    }

    /**
     * Pulse week: same flow and rounding, with the range from minIndex and maxIndex stored in the
     * chart's minPulse and maxValue.
     */
    private void bindPulseWeek(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (PeriodViewHolder) holder;
        if (this.fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        var fragment = ((PulseDailyChartFragment) fragmentRef.get());
        var weeklyModels = fragment.items;
        if (weeklyModels == null || position >= weeklyModels.size()) {
            return;
        }
        var vm = (PulseWeeklyData) this.catch_(position);
        if (vm == null) {
            vm = new PulseWeeklyData();
        }
        var weeklyModel = (WeeklyPeriodModel) weeklyModels.get(position);
        vm.dateRange = DateUtils.formatDateRange(fragment.getContext(), weeklyModel.timeStart, weeklyModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        var binding = (PulseWeeklyBindingImpl) viewHolder.binding;
        binding.viewModel = vm;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(4);
        binding.extends_();
        // Round the value range to whole tens and keep at least three grid steps
        PulseWeeklyChartsView chartView = viewHolder.binding.chartView;
        chartView.data = vm.pulseEntries;
        chartView.minPulse = vm.minIndex;
        chartView.maxValue = (int) (Math.ceil(vm.maxIndex / 10.0F) * 10.0);
        // Rounded only locally; minPulse on the chart keeps the raw minIndex.
        int lowerBound = (int) (Math.floor(chartView.minPulse / 10.0F) * 10.0);
        int upperBound = chartView.maxValue;
        float steps = (upperBound - lowerBound) / 10;
        chartView.gridSteps = steps;
        if (steps < 3.0F) {
            upperBound += 10;
            chartView.maxValue = upperBound;
            chartView.gridSteps = steps + 1.0F;
        }
        float stepCount = chartView.gridSteps;
        if (stepCount < 3.0F) {
            chartView.gridSteps = stepCount + 1.0F;
        }
        // Day names and order come from the holder's periodItem rather than this adapter's fields.
        viewHolder.binding.chartView.setDayNames(viewHolder.periodItem.dayNames);
        viewHolder.binding.chartView.setDayOfWeek(viewHolder.periodItem.dayOfWeek);

        viewHolder.binding.const_();
    }

    /**
     * Sleep week: the same early returns and title, then the whole data object goes to the chart
     * through setData, with no range rounding.
     */
    private void bindSleepWeek(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (ChartItemViewHolder) holder;
        if (this.fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        var fragment = ((WeekFragment) fragmentRef.get());
        var weeklyModels = fragment.items;
        if (weeklyModels == null || position >= weeklyModels.size()) {
            return;
        }
        var vm = ((SleepWeeklyData) this.catch_(position));
        if (vm == null) {
            vm = new SleepWeeklyData();
        }
        var weeklyModel = (WeeklyPeriodModel) weeklyModels.get(position);
        vm.title = DateUtils.formatDateRange(fragment.getContext(), weeklyModel.timeStart, weeklyModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        var binding = (SleepWeeklyChartsBindingImpl) viewHolder.binding;
        binding.viewModel = vm;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(4);
        binding.extends_();
        viewHolder.binding.chartView.setData(vm);
        // Day names and order come from the holder's model.
        viewHolder.binding.chartView.setDayNames(viewHolder.model.dayNames);
        viewHolder.binding.chartView.setDayOfWeek(viewHolder.model.dayOfWeek);

        viewHolder.binding.const_();
    }


}
