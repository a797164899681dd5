/*
 * Paged list adapter that draws one pulse chart per day. The constructor reads the chart normalize
 * mode and, only when a flag in the getAdConfig settings is set, the low and high heart-rate
 * limits; each row later reads these back through its holder's adapter. onBindViewHolder takes the
 * day at the same position from the fragment's view model dailyDates list and formats it into a
 * title on a reused Date. It then pushes the item into the row binding and hands the entries to
 * the row's chart. The fragment is held weakly, and binding does nothing once it is gone.
 */
package app.pulse;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.lpT3;

import app.alarm.ItemDiffCallback;
import app.binding.PulseDailyItemBinding;
import app.binding.PulseDailyItemBindingImpl;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class PulseDailyAdapter extends cOm3_2 {
    /**
     * Limits handed to every row's chart. Both stay 0 unless PreferenceStore.keyThrow is true in
     * the getAdConfig settings; then they default to 62 and 102 when unset.
     */
    public final int heartRateHigh;
    public final int heartRateLow;
    public final String normalizeMode;
    /**
     * Weak reference to the fragment; onBindViewHolder returns early when it has been cleared.
     */
    public WeakReference fragmentRef;
    /**
     * One Date shared by every bind, so each bind overwrites its year, month and day.
     */
    public Date date;

    public PulseDailyAdapter(PulseNormalizeMenuFragment fragment) {
        super(new ItemDiffCallback(14));
        this.fragmentRef = new WeakReference(fragment);
        // Falls back to "MINUTE" when the preference is unset.
        this.normalizeMode = fragment.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
        if (fragment.getAdConfig().getBoolean(PreferenceStore.keyThrow, false)) {
            this.heartRateLow = fragment.getAdConfig().getInt("pref_pulse_heart_rate_low", 62);
            this.heartRateHigh = fragment.getAdConfig().getInt("pref_pulse_heart_rate_high", 102);
        } else {
            this.heartRateHigh = 0;
            this.heartRateLow = 0;
        }
        this.date = new Date();
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Reference reference = this.fragmentRef;
        if (!(reference == null || reference.get() == null)) {
            if (holder instanceof PulseHeaderViewHolder) {
                PulseHeaderViewHolder viewHolder = (PulseHeaderViewHolder) holder;
                // Header rows get no data binding here; a Runnable built from this adapter and the
                // holder is posted to the header's container instead.
                viewHolder.container.post(new lpT3(7, this, viewHolder));
                return;
            }
            PulseNormalizeMenuFragment fragment = (PulseNormalizeMenuFragment) this.fragmentRef.get();
            List<DailyPeriodModel> dailyDatesList = (List<DailyPeriodModel>) ((PulseNormalizeMenuFragment) this.fragmentRef.get()).viewModel.dailyDates.getValue();
            // Positions past the end of the current day list leave the row as it was.
            if (dailyDatesList != null && i < dailyDatesList.size()) {
                PulseDailyData pulseDailyData = (PulseDailyData) catch_(i);
                // catch_(i) can return null; an empty PulseDailyData is then used so the title and
                // chart are still set.
                if (pulseDailyData == null) {
                    pulseDailyData = new PulseDailyData();
                }
                DailyPeriodModel dailyPeriodModel = dailyDatesList.get(i);
                // Day goes to 1 first so changing the month cannot roll over. If the reused date
                // is on the 31st of January and the month is set to April, that gives 31 April,
                // which becomes 1 May; with day 1 it becomes 1 April, and the real day is set
                // afterwards.
                this.date.setDate(1);
                // Date counts years from 1900 and months from 0, so a model month of 5 becomes
                // Date month 4.
                this.date.setYear(dailyPeriodModel.year - 1900);
                this.date.setMonth(dailyPeriodModel.month - 1);
                this.date.setDate(dailyPeriodModel.day);
                // The day is formatted with the fragment's context and a fixed DateUtils flag set.
                pulseDailyData.dateTitle = DateUtils.formatDateTime(fragment.getContext(), this.date.getTime(), 65554);
                DailyPeriodViewHolder viewHolder = (DailyPeriodViewHolder) holder;
                // Set the binding's model, mark it dirty and request a rebind
                PulseDailyItemBindingImpl bindingImpl = (PulseDailyItemBindingImpl) viewHolder.binding;
                bindingImpl.mModel = pulseDailyData;
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.notifyPropertyChanged(4);
                bindingImpl.extends_();
                // Holders built in onCreateViewHolder carry this adapter, so the chart gets this
                // adapter's mode and limits plus the item's min and max indices.
                viewHolder.binding.chart.setChartData(pulseDailyData.pulseEntries, viewHolder.adapter.normalizeMode, viewHolder.adapter.heartRateLow, viewHolder.adapter.heartRateHigh, pulseDailyData.minIndex, pulseDailyData.maxIndex);
                viewHolder.binding.const_();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type -9999 builds a header row whose container is looked up in the inflated layout;
        // every other type builds a day row through data binding.
        if (i == -9999) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false);
            view.setVisibility(View.VISIBLE);
            PulseHeaderViewHolder viewHolder = new PulseHeaderViewHolder(view);
            viewHolder.container = (ViewGroup) view.findViewById(2131361950);
            return viewHolder;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int r = PulseDailyItemBinding.r;
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        PulseDailyItemBinding binding = (PulseDailyItemBinding) androidx.databinding.AUX_2.public_(inflater, 2131558759, viewGroup, false, null);
        // The weak fragment reference is read without a check here, so the fragment must still be
        // held when rows are created; the binding then follows the fragment's view lifecycle.
        binding.throw_(((PulseNormalizeMenuFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new DailyPeriodViewHolder(this, binding);
    }
}
