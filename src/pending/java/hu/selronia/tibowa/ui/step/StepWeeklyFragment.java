/*
 * Shows a list of weekly step periods inside a parent fragment and shares that parent's
 * StepViewModel. onCreateView inflates the binding, onViewCreated wires the RecyclerView to a
 * StepWeeklyAdapter, and a data change makes observe() attach a FragmentObserver to
 * viewModel.weeklyPeriods, subject to a check on that object. When built, the adapter reads the
 * chart type, unit system, user profile and step goal, and converts the goal into the chart's
 * unit. It then binds each row by index from the fragment's periods list and labels it with that
 * period's date range. WeeklyDiffCallback matches rows by model identity, and WeeklyLoader runs a
 * WeeklyLoadTask per page key on the database executor.
 */
package hu.selronia.tibowa.ui.step;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.Calendars;
import unnamed.UserProfile;
import unnamed.RecyclerUtils;
import unnamed.ListLoader;
import unnamed.DataChangeEvent;
import unnamed.BaseListAdapter;
import unnamed.LoadParams;
import unnamed.Item;
import unnamed.WeeklyLoadTask;
import unnamed.StepViewModel;
import unnamed.FragmentObserver;
import unnamed.WeeklyPeriod;
import unnamed.App;
import unnamed.FragmentBloodOxygenWeeklyBinding;
import unnamed.RowStepWeeklyBinding;

public final class StepWeeklyFragment extends BaseFragmentAbstract {

    public FragmentBloodOxygenWeeklyBinding binding;
    public StepWeeklyAdapter adapter;
    public StepViewModel viewModel;
    /**
     * The adapter reads this list by row index. onDestroy sets it to null, so every read has to
     * allow for null.
     */
    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Scoping to the parent fragment means sibling fragments under the same parent get the
        // same StepViewModel. This fragment must therefore be hosted inside another fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
        binding = FragmentBloodOxygenWeeklyBinding.inflate(layoutInflater, viewGroup, false);
        // Tying the binding to the view lifecycle rather than the fragment stops binding updates
        // once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs after onDestroyView. A bind that still reaches the adapter afterwards
        // finds periods null and skips the row.
        if (periods != null) {
            periods.clear();
            periods = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the RecyclerView before dispose() clears its fields, so no
        // row is bound against a disposed adapter.
        if (adapter != null) {
            binding.recyclerView.setAdapter(null);
            adapter.dispose();
            adapter = null;
        }
        // setupList checks binding for null, so calling it after the view is gone does nothing.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, false, false);

        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerUtils.configure(binding.recyclerView);

        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Up to ten off-screen rows stay bound and are reused without running onBindViewHolder
        // again.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new StepWeeklyAdapter(this);
        adapter.setRestorePolicy(2);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * All four of these toggles return false, so refresh, options, date filter and period selector
     * are all turned off for this list.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isOptionsEnabled() {
        return false;
    }

    @Override
    public boolean isDateFilterEnabled() {
        return false;
    }

    @Override
    public boolean isPeriodSelectorEnabled() {
        return false;
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        observe();
    }

    public final void observe() {
        if (!viewModel.weeklyPeriods.e()) {
            viewModel.weeklyPeriods.f(getViewLifecycleOwner(), new FragmentObserver(this, 16));
        }
    }

    /**
     * Rebuilds the list with a fresh adapter, which reads preferences and the step goal again.
     * weeklyPeriods.l is called before the field is nulled, because the old object cannot be
     * reached afterwards. observe() then dereferences weeklyPeriods, so refresh(null) must leave
     * it non-null.
     */
    public void setupList() {
        if (binding != null) {
            adapter = new StepWeeklyAdapter(this);
            binding.recyclerView.setAdapter(adapter);
            viewModel.weeklyPeriods.l(getViewLifecycleOwner());
            viewModel.weeklyPeriods = null;
            viewModel.refresh(null);
            observe();
        }
    }

    public static class StepWeeklyAdapter extends BaseListAdapter {
        /**
         * A weak reference lets the fragment be collected even while the adapter is still alive.
         * Every use checks or dereferences get().
         */
        public WeakReference<StepWeeklyFragment> fragmentRef;
        public String chartType;
        public String unitSystem;
        public UserProfile userProfile;
        public String[] dayNames;
        public int[] dayOfWeek;
        public Calendar calendar;
        public float totalValue;

        public StepWeeklyAdapter(StepWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            // The chart type defaults to STEP when the preference is absent, and is forced back to
            // STEP whenever the step component is unavailable.
            this.chartType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
            if (!App.getInstance().components.stepComponent.isAvailable()) {
                this.chartType = "STEP";
            }
            this.unitSystem = this.fragmentRef.get().getSettings().getUnitSystem();
            ArrayMap<String, Object> map = this.fragmentRef.get().getSettings().getUserProfileMap();
            this.userProfile = new UserProfile((String) map.get("pref_user_gender"), (Integer) map.get("pref_user_height"),
                    (Integer) map.get("pref_user_weight"), (Integer) map.get("pref_user_birthday_years_old"));
            // totalValue starts as the step goal, and the cast below truncates it to an int. For
            // CALORIE, a calculator result of 250000 becomes 250. For STEP, or for a unit system
            // other than IMPERIAL or METRIC, the raw goal is kept.
            this.totalValue = fragment.getSettings().getStepGoal();
            switch (this.chartType) {
                case "CALORIE":
                    this.totalValue = App.getInstance().components.stepComponent.getCalculator().calculateCalories((int) this.totalValue, this.userProfile.gender, this.userProfile.height, this.userProfile.weight) / 1000F;
                    break;
                case "DISTANCE":
                    switch (unitSystem) {
                        case "IMPERIAL":
                            this.totalValue = App.getInstance().components.stepComponent.getCalculator().calculateDistance((int) this.totalValue, this.userProfile.gender, this.userProfile.height, this.userProfile.weight);
                            // kilometres to miles
                            this.totalValue = this.totalValue / 1000F * 0.6213712F;
                            break;
                        case "METRIC":
                            this.totalValue = App.getInstance().components.stepComponent.getCalculator().calculateDistance((int) this.totalValue, this.userProfile.gender, this.userProfile.height, this.userProfile.weight);
                            this.totalValue = this.totalValue / 1000F;
                            break;
                    }
                    break;
            }
            // The calendar is moved to the start of today, because the actual minimum of each
            // field set here is 0. Day names and day-of-week values are taken from this date.
            this.calendar = GregorianCalendar.getInstance();
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));
            this.dayNames = Calendars.getDayNames(this.calendar);
            this.dayOfWeek = Calendars.getDaysOfWeek(this.calendar);
        }

        public void dispose() {
            fragmentRef.clear();
            fragmentRef = null;
            chartType = null;
            unitSystem = null;
            userProfile = null;
            calendar = null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final RowStepWeeklyBinding binding = RowStepWeeklyBinding.inflate(layoutInflater, parent, false, null);
            // Creating holders assumes the fragment is still reachable, because there is no null
            // check on get() here.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new StepWeeklyHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int index) {
            final StepWeeklyHolder h = (StepWeeklyHolder) baseHolder;
            if (fragmentRef != null && fragmentRef.get() != null) {
                final StepWeeklyFragment fragment = fragmentRef.get();
                final List<WeeklyPeriodModel> mContent = fragment.periods;
                // The index is bounded by the size of periods, not by the adapter's own item
                // count. A row beyond the list keeps whatever it showed before.
                if (mContent != null && index < mContent.size()) {
                    // getItem can return null, for example for a placeholder row. A blank
                    // WeeklyPeriod then carries the label, so the row still renders.
                    WeeklyPeriod item = (WeeklyPeriod) getItem(index);
                    if (item == null) {
                        item = new WeeklyPeriod();
                    }
                    WeeklyPeriodModel model = mContent.get(index);
                    // The label comes from the periods entry at the same index, not from
                    // item.model. It is an abbreviated date range such as a start date to an end
                    // date.
                    item.label = DateUtils.formatDateRange(fragment.getContext(), model.timeStart, model.timeEnd, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                    h.binding.setItem(item);
                    h.binding.chartsView.setData(item);
                    h.binding.chartsView.setDayNames(dayNames);
                    h.binding.chartsView.setDayOfWeek(dayOfWeek);
                    h.binding.chartsView.chartType = chartType;
                    h.binding.chartsView.unitSystem = unitSystem;
                    h.binding.chartsView.totalValue = totalValue;
                    // The binding is applied right away, so the row is measured with its new data
                    // before RecyclerView lays it out.
                    h.binding.executePendingBindings();
                }
            }
        }

        public class StepWeeklyHolder extends RecyclerView.ViewHolder {
            public RowStepWeeklyBinding binding;

            public StepWeeklyHolder(RowStepWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public static class WeeklyDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object item, Object other) {
            // Both checks compare model references. A replaced model object counts as a new row.
            // The same object counts as unchanged even if its fields were changed in place.
            return ((WeeklyPeriod) item).model == ((WeeklyPeriod) other).model;
        }

        @Override
        public boolean areContentsTheSame(Object item, Object other) {
            return ((WeeklyPeriod) item).model == ((WeeklyPeriod) other).model;
        }
    }

    public static class WeeklyLoader extends ListLoader {
        public final StepWeeklyAdapter adapter;

        public WeeklyLoader(StepWeeklyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object keyOf(Item item) {
            return item.key;
        }

        @Override
        public ListenableFuture load(LoadParams.Key key) {
            // A null key marks the first page and maps to offset 0. Otherwise the key must be an
            // Integer for the cast to succeed.
            int offset = key.getKey() != null ? (int) key.getKey() : 0;
            WeeklyLoadTask task = new WeeklyLoadTask(this, offset, key, 4);
            // This throws a NullPointerException before anything is submitted if the data manager
            // has no database yet.
            Objects.requireNonNull(App.getDataManager().getDatabase());
            // The task runs on the app executor held in if__2. The returned future completes with
            // the task's result, or fails with the task's exception.
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
        }
    }
}
