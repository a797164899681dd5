package app.workout;

import app.binding.WorkoutDailyAndDetailsBinding;
import app.sleep.chart.UiUpdateRunnable;
import app.watch.PreferenceStore;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Paged list adapter for workout days. The fragment is held weakly, so every bind first checks
 * that it is still alive.
 */
public final class WorkoutDailyAdapter extends cOm3_2 {
    public WeakReference fragmentRef;
    public final int heartRateLow;
    public final int heartRateHigh;

    public WorkoutDailyAdapter(ChartListFragment chartListFragment) {
        super(new WatchFaceDiffCallback(5));
        this.fragmentRef = new WeakReference<>(chartListFragment);
        // The heart-rate limits are read only when the limits preference is on. Otherwise both
        // limits stay 0, and the charts receive 0 for both bounds.
        final boolean workout = chartListFragment.getPreferences().getBoolean(PreferenceStore.heartRateEnabledKey, false);
        if (workout) {
            heartRateLow = chartListFragment.getPreferences().getInt("pref_workout_heart_rate_low", 72);
            heartRateHigh = chartListFragment.getPreferences().getInt("pref_workout_heart_rate_high", 142);
        } else {
            heartRateLow = 0;
            heartRateHigh = 0;
        }
        new Date();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A fragment that has been collected or never set makes the bind a no-op, and the holder
        // keeps its old content.
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        // Empty-view holders are filled later, on the container's message queue, rather than
        // during the bind.
        if (viewHolder instanceof ContainerViewHolder) {
            var containerHolder = (ContainerViewHolder) viewHolder;
            containerHolder.container.post(new UiUpdateRunnable(10, this, containerHolder));
            return;
        }

        var fragment = (ChartListFragment) fragmentRef.get();

        List days = (List) ((ChartListFragment) fragmentRef.get()).viewModel.workoutDays.getValue();
        // A position past the end of the current day list is skipped. This can happen while the
        // list is being refreshed.
        if (days == null || position >= days.size()) {
            return;
        }
        // A missing item is replaced by a blank data object, but that object has no summary, so
        // the date formatting below is skipped for it.
        var data = (WorkoutDailyData) catch_(position);
        if (data == null) {
            data = new WorkoutDailyData();
        }
        // Shows time, weekday and date with an abbreviated month, formatted for the fragment's
        // locale.
        if (data.summary != null) {
            data.dateLabel = DateUtils.formatDateTime(fragment.getContext(), data.summary.timeStart, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        }

        var holder = (DailyHolder) viewHolder;
        holder.binding.setViewModel(data);
        // The limits come from the adapter that owns the holder. Both are 0 when heart-rate limits
        // are off. A blank object has no summary or samples, so the chart gets null and shows no data.
        holder.binding.chartsView.setWorkoutData(data.summary != null ? data : null, holder.adapter.heartRateLow, holder.adapter.heartRateHigh, data.calories, data.stepCount);
        holder.binding.const_();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var fragment = (ChartListFragment) fragmentRef.get();

        // -9999 selects the ad card layout. getItemViewType always returns 0, so this branch is
        // reached only if another caller asks for that view type.
        if (viewType == -9999) {
            var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_step_progress, parent, false);
            view.setVisibility(View.VISIBLE);
            var containerHolder = new ContainerViewHolder(view);
            containerHolder.container = (ViewGroup) view.findViewById(R.id.empty_stub);
            return containerHolder;
        }

        var binding = (WorkoutDailyAndDetailsBinding) AUX_2.public_(LayoutInflater.from(parent.getContext()),
                R.layout.workout_daily_item, parent, false, null);
        // Ties the binding to the view's lifecycle, not the fragment's, so LiveData updates stop
        // once the view is destroyed.
        binding.throw_(fragment.getViewLifecycleOwner());
        return new DailyHolder(this, binding);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
