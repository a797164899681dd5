/*
 * Pages daily step charts, one page per entry of the host fragment's daily period list. Chart type
 * and distance unit are fixed once from preferences and ad config. Each bind turns the period's
 * year, month and day into a label, stores the item in the page's data binding, and passes the
 * same item, type and unit to the chart view. The fragment is held weakly, and binds stop once it
 * is gone.
 */
package app.stats;

import app.binding.StepChartsBinding;
import app.binding.StepFragmentBinding;
import app.alarm.ItemDiffCallback;
import app.chart.label.UserProfile;
import app.chart.paint.Utils;
import app.sleep.chart.UiUpdateRunnable;

import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class StepDailyPagingAdapter extends cOm3_2 {

    public WeakReference fragmentRef;
    public final int trackerId;
    /**
     * Defaults to STEP when the preference is absent, and is forced to STEP while Utils.isReady()
     * is false; bound pages read it back through their holder's owner.
     */
    public String trackerType;
    public String unitLabel;
    public Date date;

    public StepDailyPagingAdapter(StepChartHostFragment fragment) {
        super(new ItemDiffCallback(23));
        fragmentRef = new WeakReference<>(fragment);
        date = new Date();
        trackerId = fragment.getAdConfig().getStepGoal();
        trackerType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        if (!Utils.isReady()) trackerType = "STEP";
        unitLabel = ((StepChartHostFragment) fragmentRef.get()).getAdConfig().getDistanceUnit();
        ArrayMap<String, Object> userProfileMap = ((StepChartHostFragment) fragmentRef.get()).getAdConfig().getUserInfoMap();
        new UserProfile((String) userProfileMap.get("pref_user_gender"), (Integer) userProfileMap.get("pref_user_height"), (Integer) userProfileMap.get("pref_user_weight"), (Integer) userProfileMap.get("pref_user_birthday_years_old"));
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragmentRef == null || fragmentRef.get() == null) return;
        if (holder instanceof ContainerViewHolder) {
            ViewGroup container = ((ContainerViewHolder) holder).container;
            // Container rows defer their update by posting it to the container's message queue
            // instead of running it inside the bind.
            container.post(new UiUpdateRunnable(1, this, (ContainerViewHolder) holder));
        } else {
            StepChartHostFragment stepChartHostFragment = (StepChartHostFragment) fragmentRef.get();
            List<DailyPeriodModel> usedPeriods = (List<DailyPeriodModel>) ((StepChartHostFragment) fragmentRef.get()).viewModel.dailyPeriods.getValue();
            // Pages past the end of the period list, or bound before any list is loaded, stay
            // unbound.
            if (usedPeriods == null || position >= usedPeriods.size()) return;
            StepDailyData data = (StepDailyData) catch_(position);
            // A missing paged item gets a fresh record that is used only for this bind.
            if (data == null) {
                data = new StepDailyData();
            }
            DailyPeriodModel periodModel = usedPeriods.get(position);
            // Setting day 1 first stops month overflow: from the 31st, switching straight to a
            // 30-day month gives day 31, which Date rolls into the following month, and the later
            // setDate would then land in that wrong month.
            date.setDate(1);
            // Date counts years from 1900 and months from 0, so a period with month 3 becomes
            // month 2 and its year is reduced by 1900.
            date.setYear(periodModel.year - 1900);
            date.setMonth(periodModel.month - 1);
            date.setDate(periodModel.day);
            data.dateText = DateUtils.formatDateTime(stepChartHostFragment.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
            StepDayViewHolder stepDayViewHolder = (StepDayViewHolder) holder;
            StepChartsBinding binding = stepDayViewHolder.binding;
            // This cast holds only if every StepChartsBinding inflated here is a
            // StepFragmentBinding.
            StepFragmentBinding bindingImpl = (StepFragmentBinding) binding;
            // store the item in the binding, mark it dirty and schedule a rebind
            bindingImpl.viewModel = data;
            synchronized (bindingImpl) {
                bindingImpl.mDirtyFlags |= 1L;
            }
            bindingImpl.notifyPropertyChanged(4);
            bindingImpl.extends_();
            binding.chartsView.setData(data);
            binding.chartsView.chartType = stepDayViewHolder.owner.trackerType;
            binding.chartsView.unit = stepDayViewHolder.owner.unitLabel;
            binding.const_();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -9999 inflates the progress card and exposes its empty_stub view as the
        // container; any other type yields a day page.
        if (viewType == -9999) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_step_progress, parent, false);
            view.setVisibility(View.VISIBLE);
            ContainerViewHolder containerViewHolder = new ContainerViewHolder(view);
            containerViewHolder.container = view.findViewById(R.id.empty_stub);
            return containerViewHolder;
        }
        StepChartsBinding binding = StepChartsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The fragment must still be reachable here, because its view lifecycle owner scopes the
        // binding's LiveData observation.
        binding.setLifecycleOwner(((StepChartHostFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new StepDayViewHolder(this, binding);
    }
}
