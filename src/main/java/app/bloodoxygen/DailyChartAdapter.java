/*
 * Binds one row per day of blood oxygen data into a paged list. The constructor keeps only a weak
 * reference to the chart fragment, reads the normalize preference (default "MINUTE") and fixes the
 * visible count at 90; both go to every row's chart. Binding reads the day list from the
 * fragment's viewModel.dailyDates, formats the row's day through a reused Date, and pushes the
 * row's data object into the binding and chart view. Rows bind nothing once the fragment is gone.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenChartsBinding;
import app.binding.BloodOxygenDetailsBinding;
import app.alarm.ItemDiffCallback;
import app.dispatch2.TaskDispatcher;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class DailyChartAdapter extends cOm3_2 {

    public final String normalizeMode;
    public final int visibleCount;
    public WeakReference fragmentRef;
    /**
     * Scratch Date reused by each bind instead of allocating one per row.
     */
    public Date date;

    public DailyChartAdapter(BloodOxygenChartFragment fragment) {
        super(new ItemDiffCallback(2));

        this.fragmentRef = new WeakReference<>(fragment);
        this.normalizeMode = fragment.getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
        this.visibleCount = 90;
        this.date = new Date();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so onCreateViewHolder takes the details-binding path.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -9999) {
            var view = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
            view.setVisibility(View.VISIBLE);
            var vh = new ContainerViewHolder(view);
            vh.container = (ViewGroup) view.findViewById(R.id.empty_stub);

            return vh;
        }

        var binding = (BloodOxygenDetailsBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(parent.getContext()), 2131558739, parent, false, null);
        binding.throw_(((BloodOxygenChartFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new DailyPeriodHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (this.fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        if (holder instanceof ContainerViewHolder) {
            var containerHolder = (ContainerViewHolder) holder;
            containerHolder.container.post(new TaskDispatcher(8, this, containerHolder));

        } else {
            var fragment = (BloodOxygenChartFragment) fragmentRef.get();
            var dailyModels = (List) ((BloodOxygenChartFragment) fragmentRef.get()).viewModel.dailyDates.getValue();
            // Bounds come from the fragment's list, not the adapter's items, so a position past
            // its end is skipped.
            if (dailyModels == null || position >= dailyModels.size()) {
                return;
            }
            var vm = (BloodOxygenDailyData) this.catch_(position);
            // A missing item still gets a fresh data object, so the row shows its date label.
            if (vm == null) {
                vm = new BloodOxygenDailyData();
            }

            var item = (DailyPeriodModel) dailyModels.get(position);

            // Setting day 1 first keeps the year and month changes from rolling over: if the
            // reused Date holds day 31 and the row's month has 30 days, setting the month first
            // would land in the next month. Year is stored minus 1900 and month is zero-based, so
            // row month 1 becomes 0.
            date.setDate(1);
            date.setYear(item.year - 1900);
            date.setMonth(item.month - 1);
            date.setDate(item.day);

            vm.label = DateUtils.formatDateTime(fragment.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY);
            var viewHolder = (DailyPeriodHolder) holder;

            var binding = (BloodOxygenChartsBinding) viewHolder.binding;
            binding.viewModel = vm;
            synchronized (binding) {
                binding.mDirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(4);
            binding.extends_();
            viewHolder.binding.chartView.setChartData(vm.entries, viewHolder.adapter.normalizeMode, viewHolder.adapter.visibleCount, 0, vm.minValue, vm.maxValue);
            viewHolder.binding.const_();


        }

    }
}
