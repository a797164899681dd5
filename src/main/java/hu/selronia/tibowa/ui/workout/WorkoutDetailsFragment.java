/*
 * Shows the details of one workout. onViewCreated reads a DailyPeriodModel from the fragment
 * arguments and builds a WorkoutDetailsAdapter that holds two Nul_2 lists of WorkoutValueEntity.
 * It then loads the WorkoutEntity on the database executor and binds a WorkoutDailyData presenter
 * to the layout. updateCharts(true) only starts a DetailsLoadTask. updateCharts(false) reloads
 * entries from the adapter, refills both lists and pushes the same data to the detail chart, the
 * daily chart and the heart-rate zone view. The fragment is also its own menu provider: its items
 * store a sort key in preferences and redraw the charts, and onDestroyView releases the adapter
 * and then the binding.
 */
package hu.selronia.tibowa.ui.workout;

import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import app.binding.WorkoutDetailsBinding;

import app.ads.AdFragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.Con_2;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Nul_2;

import com.bumptech.glide.prN_2;

import app.stats.DispatchRunnable;

import app.bloodoxygen.DetailsLoadTask;

import app.di.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.workout.WorkoutDailyData;
import app.workout.WorkoutDetailsAdapter;
import app.workout.WorkoutDetailsArgs;
import app.workout.SortingDiffCallback;
import app.workout.FragmentClickListener;

/**
 * Con_2 is the type handed to addMenuProvider in onViewCreated: while_ inflates the menu, package_
 * updates the sort item and return_ handles item clicks.
 */
public final class WorkoutDetailsFragment extends AdFragment implements Con_2 {

    /**
     * Estimated from the user's age in onViewCreated. The zone view uses it as its 100% reference,
     * and it is shown as heartRateLabel.
     */
    public int maxHeartRate;
    /**
     * Comes from the fragment arguments, and its id selects the workout row. Only onDestroy clears
     * it.
     */
    public DailyPeriodModel period;
    /**
     * Written by the database task in onViewCreated and read on the main thread once the wait for
     * that task returns.
     */
    public WorkoutEntity workout;
    public WorkoutDetailsBinding binding;
    public WorkoutDetailsAdapter adapter;
    /**
     * The presenter bound to the layout. The detail chart, the daily chart and the zone view all
     * receive this same object.
     */
    public WorkoutDailyData chartData;

    @NonNull
    public final ArrayList<WorkoutValueEntity> getSamples() {
        // Copies the step list's current items, in their present order, into a new list sized to
        // its static_ count. The caller gets a separate list that is not changed when updateCharts
        // clears and refills the Nul_2 list.
        ArrayList<WorkoutValueEntity> samples = new ArrayList<>(adapter.stepAdapter.static_);
        for (int i = 0; i < adapter.stepAdapter.static_; i++) {
            samples.add((WorkoutValueEntity) adapter.stepAdapter.switch_(i));
        }
        return samples;
    }

    /**
     * Native ads are off for this screen; isInterstitialEnabled and isBannerAdEnabled below return
     * false as well.
     */
    @Override
    public final boolean isNativeAdEnabled() {
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = WorkoutDetailsBinding.inflate(inflater, container, false);
        // Data-binding observers follow the view lifecycle, so they stop when the view is
        // destroyed even if the fragment instance lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        prN_2.n(getLifecycle(), binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // Cleared only here because onViewCreated reads period again from the arguments each time
        // a view is created.
        period = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // adapter is still null if the view is destroyed before onViewCreated has built it.
        if (adapter != null) {
            // The adapter is detached first so the RecyclerView stops calling into it while its
            // lists and helpers are released below.
            binding.recyclerView.setAdapter(null);
            adapter.formatBuilder.setLength(0);
            adapter.formatBuilder = null;
            adapter.calendar = null;
            // public_() is called on each Nul_2 list before its reference is dropped, in the same
            // way updateCharts calls it before refilling.
            adapter.pulseAdapter.public_();
            adapter.pulseAdapter = null;
            adapter.stepAdapter.public_();
            adapter.stepAdapter = null;
            adapter = null;
        }
        super.onDestroyView();
        // binding is kept until super.onDestroyView returns and is then dropped, so no view is
        // held past the view lifecycle.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {

        setupViews(view, savedInstanceState, true, true);

        // The provider is active only while the view lifecycle is at least STARTED, and it is
        // removed when the view is destroyed, so menu callbacks do not run against a null binding.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);

        WorkoutDetailsArgs args = WorkoutDetailsArgs.fromBundle(getArguments());
        period = args.getDailyPeriodModel();

        // The integer given to FragmentClickListener selects which action of this fragment runs: 0
        // for the back button and 1 for the daily chart.
        binding.backButton.setOnClickListener(new FragmentClickListener(this, 0));
        binding.detailsChart.setShowLegend(true);

        binding.dailyChart.setOnClickListener(new FragmentClickListener(this, 1));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Up to 14 off-screen item views stay cached, so scrolling back to them does not rebind.
        binding.recyclerView.setItemViewCacheSize(14);

        // Age-based maximum heart rate, 211 minus 0.64 times the age, truncated by the int cast.
        // For example, age 40 gives 211 - 25.6 = 185.4, stored as 185.
        maxHeartRate = (int) (211 - 0.64f * getAdConfig().getUserAge());

        Class<WorkoutValueEntity> valueClass = WorkoutValueEntity.class;
        WorkoutDetailsAdapter newAdapter = new WorkoutDetailsAdapter();
        // Both Nul_2 lists hold WorkoutValueEntity, and both callbacks point back at the same
        // adapter. The second SortingDiffCallback argument, 0 or 1, separates the pulse list from
        // the step list.
        newAdapter.pulseAdapter = new Nul_2(valueClass, new SortingDiffCallback(newAdapter, 0));
        newAdapter.stepAdapter = new Nul_2(WorkoutValueEntity.class, new SortingDiffCallback(newAdapter, 1));
        // Starts at -1, which is not a valid row position.
        newAdapter.selectedPosition = -1;
        newAdapter.fragmentRef = new WeakReference<>(this);
        newAdapter.formatBuilder = new StringBuilder(50);
        new Formatter(newAdapter.formatBuilder, Locale.getDefault());
        // Low and high bounds are read from preferences, with defaults 72 and 142, only when the
        // heart-rate flag is on; otherwise both are 0. These are the values updateCharts passes to
        // both charts.
        if (getAdConfig().getBoolean(PreferenceStore.heartRateEnabledKey, false)) {
            newAdapter.heartRateLow = getAdConfig().getInt("pref_workout_heart_rate_low", 72);
            newAdapter.heartRateHigh = getAdConfig().getInt("pref_workout_heart_rate_high", 142);
        } else {
            newAdapter.heartRateLow = 0;
            newAdapter.heartRateHigh = 0;
        }
        newAdapter.calendar = Calendar.getInstance();
        adapter = newAdapter;
        // Must come before setAdapter, because RecyclerView.Adapter throws if stable ids change
        // after observers are registered.
        newAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(adapter);

        chartData = new WorkoutDailyData();
        chartData.dailyPeriodModel = period;

        ServiceLocator.getInstance().getDatabase();
        // The workout row is fetched on the database executor. The task fills both workout and
        // chartData.summary, and the lines after the wait read both.
        Future<?> future = ((ExecutorService) AppDatabase.appExecutors.if__2).submit(
                () -> {
                    workout = ServiceLocator.getInstance().getDatabase().getHealthDao().getWorkoutById(period.id);
                    chartData.summary = workout;
                }
        );
        try {
            // Blocks the main thread for at most 5 seconds. On a timeout, an interruption or a
            // failing query, the exception is only logged and setup continues with whatever the
            // task has set.
            future.get(5L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            ServiceLocator.getInstance().logException("WorkoutDetailsFragment.onViewCreated()", e);
        }
        chartData.type = chartData.summary.getTypeEnum();
        // Formats workout.timeStart in the device locale as weekday, date with abbreviated month,
        // and time.
        chartData.dateLabel = DateUtils.formatDateTime(getContext(), workout.timeStart,
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);

        binding.setPresenter(chartData);

        // The presenter is bound before the asynchronous load. With true, updateCharts only starts
        // the load task and does not fill the lists.
        updateCharts(true);
    }

    @Override
    public final void while_(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(2131689505, menu);
    }

    @Override
    public final void package_(@NonNull Menu menu) {
        // If the preference is missing, the sort falls back to SORT_TIME_ASC, so the
        // time-ascending icon and title are shown.
        final String sort = getPreferences().getString("pref_workout_chart_sort", "SORT_TIME_ASC");
        MenuItem item;
        // Only this one item reflects the current sort. A value outside the four cases leaves its
        // icon and title unchanged.
        item = menu.findItem(2131361862);

        switch (sort) {
            case "SORT_VALUE_ASC":
                item.setIcon(2131231059);
                item.setTitle(getString(2132017208));
                break;
            case "SORT_VALUE_DESC":
                item.setIcon(2131231060);
                item.setTitle(getString(2132017209));
                break;
            case "SORT_TIME_ASC":
                item.setIcon(2131231065);
                item.setTitle(getString(2132017214));
                break;
            case "SORT_TIME_DESC":
                item.setIcon(2131231066);
                item.setTitle(getString(2132017215));
                break;
        }
    }

    @Override
    public final boolean return_(@NonNull MenuItem item) {
        final int itemID = item.getItemId();
        // All four sort items follow one pattern. If isModeFlagEnabled is true, the key is saved,
        // the menu is invalidated so package_ refreshes the item, and updateCharts(false) rebuilds
        // the lists. Otherwise a message is shown and nothing changes.
        boolean alertEnabled = getAdConfig().isModeFlagEnabled();

        if (itemID == R.id.workout_details_menu_time_asc) {

            if (alertEnabled) {
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new value when package_ and updateCharts read it.
                getPreferences().edit().putString("pref_workout_chart_sort", "SORT_TIME_ASC").apply();
                getActivity().invalidateOptionsMenu();
                updateCharts(false);
            } else {
                try {
                    // The message resource is looked up by the name StringDecoder.decodeString
                    // returns and shown with PRn.H on rootLayout. Any exception from the lookup or
                    // the display is ignored.
                    int id = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    com.bumptech.glide.PRn.H(binding.rootLayout,
                            id).switch_();

                } catch (Exception e) {
                    // ignore
                }
            }
            // Returns true whether or not the sort changed, so the click counts as handled either
            // way.
            return true;

        } else if (itemID == R.id.workout_details_menu_time_desc) {
            if (alertEnabled) {
                getPreferences().edit().putString("pref_workout_chart_sort", "SORT_TIME_DESC").apply();
                getActivity().invalidateOptionsMenu();
                updateCharts(false);

            } else {
                try {
                    int id = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    com.bumptech.glide.PRn.H(binding.rootLayout,
                            id).switch_();

                } catch (Exception e) {
                    // ignore
                }
            }
            return true;

        } else if (itemID == R.id.workout_details_menu_value_asc) {
            if (alertEnabled) {
                getPreferences().edit().putString("pref_workout_chart_sort", "SORT_VALUE_ASC").apply();
                getActivity().invalidateOptionsMenu();
                updateCharts(false);

            } else {
                try {
                    int id = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    com.bumptech.glide.PRn.H(binding.rootLayout,
                            id).switch_();

                } catch (Exception e) {
                    // ignore
                }
            }
            return true;

        } else if (itemID == R.id.workout_details_menu_value_desc) {
            if (alertEnabled) {
                getPreferences().edit().putString("pref_workout_chart_sort", "SORT_VALUE_DESC").apply();
                getActivity().invalidateOptionsMenu();
                updateCharts(false);
            } else {
                try {
                    int id = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    com.bumptech.glide.PRn.H(binding.rootLayout,
                            id).switch_();

                } catch (Exception e) {
                    // ignore
                }
            }
            return true;

        }
        // Items not handled here return false, leaving them to other menu handlers.
        return false;
    }

    @Override
    public final void super_(@NonNull Menu menu) {}

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }

    /**
     * The back button's selected state is the toggle flag: unselected means the detail chart is
     * hidden.
     */
    public final void toggleChart() {
        if (!binding.backButton.isSelected()) {
            binding.backButton.setSelected(true);
            binding.backButton.setImageResource(2131231721);

            // Expanding shows detailsChart with data drawing off and removes the legend from
            // dailyChart. The DispatchRunnable is posted to scrollView, so it runs on the main
            // thread after this method returns.
            binding.detailsChart.setVisibility(View.VISIBLE);

            binding.detailsChart.setShowData(false);
            binding.detailsChart.invalidate();
            binding.dailyChart.setShowLegend(false);
            binding.dailyChart.invalidate();

            binding.scrollView.post(new DispatchRunnable(this, 3));
        } else {
            binding.backButton.setSelected(false);
            binding.backButton.setImageResource(2131231720);

            // GONE makes the detail chart take no space, and requestLayout lets dailyChart
            // remeasure with its legend back.
            binding.detailsChart.setVisibility(View.GONE);
            binding.dailyChart.setShowLegend(true);
            binding.dailyChart.requestLayout();
        }
    }

    public final void updateCharts(boolean loadEntries) {
        int[] minMax;

        if (loadEntries) {
            // With true, loading is left to a DetailsLoadTask that receives this fragment, and
            // nothing else in this method runs.
            new DetailsLoadTask(this, 5).execute();
        } else {
            // Both lists are cleared with public_() and refilled from the same entries, so they
            // always hold the same samples.
            List<WorkoutValueEntity> entries = adapter.loadEntries();
            adapter.pulseAdapter.public_();
            adapter.pulseAdapter.const_(entries);
            adapter.stepAdapter.public_();
            adapter.stepAdapter.const_(entries);
            binding.recyclerView.invalidateItemDecorations();

            // getMinMaxValues reads the pulse list, so it must come after the refill above; it
            // also updates the presenter labels.
            minMax = getMinMaxValues();
            chartData.pulseEntries = entries;
            // Both charts get the same presenter, heart-rate bounds and pulse minimum and maximum.
            binding.detailsChart.setWorkoutData(chartData, adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
            binding.dailyChart.setWorkoutData(chartData,
                    adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
            binding.detailsChart.invalidate();
            binding.dailyChart.invalidate();

            // heartRateLabel shows the age-based maximum, the same value the zone view uses as its
            // 100% mark.
            chartData.heartRateLabel = String.valueOf(maxHeartRate);
            binding.heartRateZoneView.setWorkoutData(chartData, maxHeartRate);
            // The container is made visible only here, so it stays hidden until an update with
            // loaded entries has run.
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call this AFTER "chartData" was set (entries loaded).
     *
     * @return [0] = minimum [1] = maximum
     */
    @NonNull
    public final int[] getMinMaxValues() {

        // minPulse starts at 255 and maxPulse at 0. With no samples the result is therefore {255,
        // 0}, and no label changes.
        int pulse, minPulse = 255, maxPulse = 0, sumPulse = 0;

        // Worked example: the values 90, 120 and 150 give a minimum of 90, a maximum of 150 and a
        // sum of 360.
        for (int i = 0; i < adapter.pulseAdapter.static_; i++) {
            pulse = ((WorkoutValueEntity) adapter.pulseAdapter.switch_(i)).value;
            minPulse = pulse <= minPulse ? pulse : minPulse;
            maxPulse = pulse >= maxPulse ? pulse : maxPulse;
            sumPulse += pulse;
        }

        if (adapter.pulseAdapter.static_ > 0) {
            // With samples present, durationLabel receives the minimum and averagePulseLabel the
            // maximum, as assigned here.
            chartData.durationLabel = String.valueOf(minPulse);
            chartData.averagePulseLabel = String.valueOf(maxPulse);
            if (adapter.pulseAdapter.static_ > 0) {
                // The sum is divided as ints before Math.round, so 360 / 3 gives 120 and 361 / 3
                // also gives 120.
                chartData.timeLabel = String.valueOf(Math.round(sumPulse / adapter.pulseAdapter.static_));
            }
            // Rebinding the presenter makes the layout pick up the new labels.
            binding.setPresenter(chartData);
        }

        return new int[]{minPulse, maxPulse};
    }
}
