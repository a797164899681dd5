/*
 * Adapter for the daily sleep list, where each position pairs one day from the RecordsFragment
 * view model's dailyDates with the item loaded at that position. Binding turns that day into a
 * formatted date label stored on the item, then hands the item to the row's data binding and to
 * its chart view. fragmentRef must point to the live RecordsFragment, and date must be set before
 * rows are bound, since it is only modified here. onCreateViewHolder reads the fragment without a
 * null check.
 */
package app.sleep.chart;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;
import androidx.fragment.app.Fragment;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.SleepDailyBinding;
import app.binding.SleepDailyBindingImpl;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class SleepDailyAdapter extends cOm3_2 {
    public WeakReference fragmentRef;
    public Date date;

    public SleepDailyAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WeakReference weakReference = this.fragmentRef;
        // Without a live fragment the bind is skipped, and the holder keeps what it showed before.
        if (weakReference != null && weakReference.get() != null) {
            if (holder instanceof SleepHeaderViewHolder) {
                SleepHeaderViewHolder sleepHeaderViewHolder = (SleepHeaderViewHolder) holder;
                // Header holders are filled later, on the container's message queue, by
                // UiUpdateRunnable kind 0.
                sleepHeaderViewHolder.container.post(new UiUpdateRunnable(0, this, sleepHeaderViewHolder));
                return;
            }
            Fragment fragment = (RecordsFragment) this.fragmentRef.get();
            List list = (List) ((RecordsFragment) this.fragmentRef.get()).viewModel.dailyDates.getValue();
            // A null dates list, or a position past its end, leaves the row unbound.
            if (list != null && i < list.size()) {
                SleepDailyData sleepDailyData = (SleepDailyData) catch_(i);
                // An item not yet loaded is replaced by an empty SleepDailyData, so the row still
                // gets its date label.
                if (sleepDailyData == null) {
                    sleepDailyData = new SleepDailyData();
                }
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) list.get(i);
                // Day is set to 1 before year and month so the change cannot roll over: with date
                // on the 31st, moving to a 30-day month would otherwise jump into the next month.
                // Date counts years from 1900 and months from 0, so 2024-03-15 becomes 124, 2, 15.
                this.date.setDate(1);
                this.date.setYear(dailyPeriodModel.year - 1900);
                this.date.setMonth(dailyPeriodModel.month - 1);
                this.date.setDate(dailyPeriodModel.day);
                sleepDailyData.dateLabel = DateUtils.formatDateTime(fragment.getContext(), this.date.getTime(), 65554);
                SleepDailyViewHolder sleepDailyViewHolder = (SleepDailyViewHolder) holder;
                // hand the data to the binding and schedule a rebind
                SleepDailyBindingImpl bindingImpl = (SleepDailyBindingImpl) sleepDailyViewHolder.binding;
                bindingImpl.viewModel = sleepDailyData;
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.notifyPropertyChanged(4);
                bindingImpl.extends_();
                // The chart view takes the same item directly, alongside the binding.
                sleepDailyViewHolder.binding.chartView.setData(sleepDailyData);
                sleepDailyViewHolder.binding.const_();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // -9999 marks the header row
        if (i == -9999) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false);
            view.setVisibility(View.VISIBLE);
            SleepHeaderViewHolder sleepHeaderViewHolder = new SleepHeaderViewHolder(view);
            // container is looked up once here and kept on the holder for later header updates.
            sleepHeaderViewHolder.container = (ViewGroup) view.findViewById(2131361950);
            return sleepHeaderViewHolder;
        }
        SleepDailyBinding dailyBinding = (SleepDailyBinding) AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558765, viewGroup, false, null);
        // Rows follow the fragment's view lifecycle, not the fragment's own lifecycle.
        dailyBinding.throw_(((RecordsFragment) this.fragmentRef.get()).getViewLifecycleOwner());
        return new SleepDailyViewHolder(this, dailyBinding);
    }
}
