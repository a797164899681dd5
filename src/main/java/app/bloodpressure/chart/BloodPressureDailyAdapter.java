/*
 * Turns the fragment's list of daily periods into RecyclerView rows, each showing one day's date
 * heading and blood pressure chart. On bind it takes the DailyPeriodModel at the same position in
 * the view model's dailyPeriods and formats that day's date into the item's data object. It then
 * hands the data's entries, with this adapter's normalize mode and 80/120 bounds, to the row's
 * chart view. The fragment is held weakly, so each bind first checks it is still reachable.
 */
package app.bloodpressure.chart;

import app.alarm.ItemDiffCallback;
import app.binding.BloodPressureDetailsBinding;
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

public final class BloodPressureDailyAdapter extends cOm3_2 {

    /**
     * Read once at construction, defaulting to MINUTE, and final afterwards, so a later preference
     * change only reaches a newly built adapter.
     */
    public final String normalizeMode;

    /**
     * Fixed at 80 and 120 and passed unchanged as the third and fourth arguments to every row's
     * setChartData.
     */
    public final int lowNormal;
    public final int highNormal;
    /**
     * Weak, so the adapter does not keep a destroyed fragment reachable; callers must handle get()
     * returning null.
     */
    public WeakReference<BloodPressureChartFragment2> fragmentRef;
    public Date date;

    public BloodPressureDailyAdapter(@NonNull BloodPressureChartFragment2 fragment) {
        super(new ItemDiffCallback(6));

        this.fragmentRef = new WeakReference<>(fragment);
        this.normalizeMode = fragment.getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");
        this.lowNormal = 80;
        this.highNormal = 120;

        // One Date is shared by all binds and overwritten on each one, so its value only holds for
        // the bind in progress.
        date = new Date();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -9999 marks the summary container row
        if (viewType == -9999) {

            View container = LayoutInflater.from(parent.getContext())
                    .inflate(2131558432, parent, false);
            container.setVisibility(View.VISIBLE);
            ContainerViewHolder holder = new ContainerViewHolder(container);
            // The empty_stub view found here is the view onBindViewHolder later posts work onto.
            holder.container = container.findViewById(R.id.empty_stub);
            return holder;

        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BloodPressureDetailsBinding binding =
                    BloodPressureDetailsBinding.inflate(inflater, parent, false);
            // Uses the fragment's view lifecycle, so LiveData bound in the layout is observed only
            // while that view exists.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new DailyPeriodViewHolder(this, binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // If the fragment has been collected, the row is left as it was rather than bound.
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }

        if (holder instanceof ContainerViewHolder) {

            ContainerViewHolder currentHolder = (ContainerViewHolder) holder;

            // View.post queues the TaskDispatcher on the UI thread's message queue instead of
            // running it inside the bind.
            currentHolder.container.post(new TaskDispatcher(9, this, currentHolder));

        } else {


            BloodPressureChartFragment2 fragment = fragmentRef.get();
            List<DailyPeriodModel> dailyPeriodModels =
                    (List<DailyPeriodModel>) fragmentRef.get().viewModel.dailyPeriods.getValue();

            // Rows are matched to dailyPeriods by position, so a position past the end of that
            // list, or a list not yet loaded, leaves the row unbound.
            if (dailyPeriodModels == null || position >= dailyPeriodModels.size()) {
                return;
            }

            // Whatever catch_ returns for this position is used as the row's data; when it is
            // null, a fresh empty BloodPressureDailyData stands in, with no entries.
            BloodPressureDailyData dailyData = (BloodPressureDailyData) catch_(position);
            if (dailyData == null) {
                dailyData = new BloodPressureDailyData();
            }

            DailyPeriodModel dailyPeriodModel = dailyPeriodModels.get(position);

            // Day is set to 1 before the year and month change, so the reused date cannot roll
            // over. For example, Jan 31 moved to April would become April 31, which is May 1. Date
            // stores the year relative to 1900 and the month from 0, so year 2024, month 3 becomes
            // setYear(124), setMonth(2).
            date.setDate(1);
            date.setYear(dailyPeriodModel.year - 1900);
            date.setMonth(dailyPeriodModel.month - 1);
            date.setDate(dailyPeriodModel.day);

            // Written into the data object that is bound next, so the heading shows the weekday,
            // the date and an abbreviated month.
            dailyData.dateTitle = DateUtils.formatDateTime(
                    fragment.getContext(),
                    date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
            );

            DailyPeriodViewHolder currentHolder = (DailyPeriodViewHolder) holder;
            currentHolder.binding.setData(dailyData);

            BloodPressureDailyAdapter adapter = currentHolder.owner;
            // The chart receives the day's entries and their first and last indexes from the data
            // object, plus the adapter-wide normalize mode and bounds.
            currentHolder.binding.chartView.setChartData(
                    dailyData.bloodPressureEntries,
                    adapter.normalizeMode,
                    adapter.lowNormal,
                    adapter.highNormal,
                    dailyData.firstIndex,
                    dailyData.lastIndex
            );
            // Applies the binding now instead of on the next frame, so a recycled row never shows
            // the previous item's values.
            currentHolder.binding.executePendingBindings();
        }
    }

}
