/*
 * Shows yearly step history as a RecyclerView list with one chart row per year. onCreateView takes
 * the StepViewModel from the parent fragment, and onViewCreated sets up the list and attaches a
 * StepYearlyAdapter. The adapter reads chart type, unit system, user profile and month names once,
 * in its constructor. Each bind reaches the fragment through a weak reference, checks the index
 * against the view model's data and pushes these values into the row's chart view. setupList
 * rebuilds the adapter and the observation, and YearlyLoader submits a YearlyLoadTask at a
 * key-derived offset to the database executor.
 */
package hu.selronia.tibowa.ui.step;

import android.os.Bundle;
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
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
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
import unnamed.YearlyLoadTask;
import unnamed.StepViewModel;
import unnamed.FragmentListener;
import unnamed.YearlyPeriod;
import unnamed.App;
import unnamed.FragmentBloodOxygenYearlyBinding;
import unnamed.RowStepYearlyBinding;
import unnamed.YearlyEntry;

/**
 * Yearly step history, one chart per year, sharing the parent fragment's StepViewModel.
 */
public final class StepYearlyFragment extends BaseFragmentAbstract {

    /**
     * Null from onDestroyView until the next onCreateView; setupList checks it so nothing runs
     * against a destroyed view.
     */
    public FragmentBloodOxygenYearlyBinding binding;
    /**
     * setupList can replace this reference, and onDestroyView disposes whichever adapter it holds
     * at that moment.
     */
    public StepYearlyAdapter adapter;
    public StepViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for an options menu even though isOptionsEnabled returns false.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needs a parent fragment, because the view model comes from the parent's store rather
        // than this fragment's.
        viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
        binding = FragmentBloodOxygenYearlyBinding.inflate(layoutInflater, viewGroup, false);
        // Binding updates follow the view lifecycle, so they stop when the view is destroyed even
        // if the fragment object lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detach before dispose so no bind runs against the cleared adapter fields.
        if (adapter != null) {
            binding.recyclerView.setAdapter(null);
            adapter.dispose();
            // Nulled so that a repeated teardown skips this block.
            adapter = null;
        }
        // Cleared only after the adapter is detached, because detaching goes through
        // binding.recyclerView.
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
        binding.recyclerView.setItemViewCacheSize(10);
        // Keeps up to ten off-screen rows without rebinding, and lets RecyclerView skip measuring
        // itself again when only adapter content changes.
        binding.recyclerView.setHasFixedSize(true);

        adapter = new StepYearlyAdapter(this);
        adapter.setRestorePolicy(2);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * These four overrides all return false, so this fragment turns off refresh, options, date
     * filter and period selector for the base class.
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
        // Every data change event calls observe, which relies on its guard to avoid stacking
        // observers.
        observe();
    }

    /**
     * Registers the observer only when none is already attached.
     */
    public void observe() {
        if (!viewModel.yearlyPeriods.e()) {
            viewModel.yearlyPeriods.f(getViewLifecycleOwner(), new FragmentListener(this, 19));
        }
    }

    /**
     * Full reset: new adapter, the old observer removed before the LiveData is nulled, refresh,
     * then observe again.
     */
    public void setupList() {
        if (binding != null) {
            adapter = new StepYearlyAdapter(this);
            // The new adapter picks up current preference values, because its constructor reads
            // them.
            binding.recyclerView.setAdapter(adapter);
            viewModel.yearlyPeriods.l(getViewLifecycleOwner());
            viewModel.yearlyPeriods = null;
            viewModel.refresh(null);
            // Runs after refresh because observe dereferences yearlyPeriods again, so the field
            // must have a value once more by this point.
            observe();
        }
    }

    /**
     * Identity on the model instance decides both sameness and content equality.
     */
    public static class YearlyDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object item, Object other) {
            // Uses reference comparison, not equals, so two wrappers match only when they share
            // one model object; two null models also match.
            return ((YearlyPeriod) item).model == ((YearlyPeriod) other).model;
        }

        @Override
        public boolean areContentsTheSame(Object item, Object other) {
            // This is the same test as sameness, so an item that counts as the same never counts
            // as changed; a new model instance replaces the row instead.
            return ((YearlyPeriod) item).model == ((YearlyPeriod) other).model;
        }
    }

    public static class StepYearlyAdapter extends BaseListAdapter {
        public WeakReference<StepYearlyFragment> fragmentRef;
        public String chartType;
        public String unitSystem;
        public UserProfile userProfile;
        /**
         * Computed once and handed to every row's chart.
         */
        public String[] monthNames;
        public Calendar calendar;

        /**
         * Unlike the weekly adapter, no goal is derived; the yearly chart gets baseValue 0
         * instead.
         */
        public StepYearlyAdapter(StepYearlyFragment fragment) {
            super(new YearlyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            // Falls back to STEP when the preference key is absent.
            this.chartType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
            // Falls back to STEP when the step component is unavailable.
            if (!App.getInstance().components.stepComponent.isAvailable()) {
                this.chartType = "STEP";
            }
            // get() cannot be null here, because the constructor parameter still holds the
            // fragment strongly.
            this.unitSystem = this.fragmentRef.get().getSettings().getUnitSystem();
            ArrayMap<String, Object> map = this.fragmentRef.get().getSettings().getUserProfileMap();
            // A map value of another type throws ClassCastException at these casts.
            this.userProfile = new UserProfile((String) map.get("pref_user_gender"), (Integer) map.get("pref_user_height"),
                    (Integer) map.get("pref_user_weight"), (Integer) map.get("pref_user_birthday_years_old"));
            // Set to midnight so month names come from a calendar with no time-of-day part.
            this.calendar = GregorianCalendar.getInstance();
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));
            this.monthNames = Calendars.getMonthNames(this.calendar);
        }

        public void dispose() {
            // After this, onBindViewHolder returns early, but onCreateViewHolder must not run,
            // since it dereferences fragmentRef unchecked.
            fragmentRef.clear();
            fragmentRef = null;
            chartType = null;
            unitSystem = null;
            userProfile = null;
            calendar = null;
            monthNames = null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final RowStepYearlyBinding binding = RowStepYearlyBinding.inflate(layoutInflater, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new StepYearlyHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int index) {
            StepYearlyHolder h = (StepYearlyHolder) baseHolder;
            // Binds nothing once the fragment is gone or the index is past the view model's
            // current data.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            // The bound is the view model's list, while the item comes from the adapter's own list
            // through getItem; the check keeps index inside the view model list only.
            final List<YearlyEntry> mContent = fragmentRef.get().viewModel.yearlyPeriods.d();
            if (mContent == null || index >= mContent.size()) {
                return;
            }
            YearlyPeriod item = (YearlyPeriod) getItem(index);
            if (item == null) {
                // A fresh YearlyPeriod has no model, so the label step below is skipped for it.
                item = new YearlyPeriod();
            }
            // Label is the four-digit year of the period start, for example "2023".
            if (item.model != null) {
                // %tY formats a millisecond time in the default time zone, so the year shown
                // follows the device's zone.
                item.label = String.format("%tY", item.model.timeStart);
            }
            h.binding.setItem(item);
            h.binding.chartsView.setData(item);
            h.binding.chartsView.chartType = chartType;
            h.binding.chartsView.unitSystem = unitSystem;
            // Bars are drawn from zero, with no goal line.
            h.binding.chartsView.baseValue = 0F;
            h.binding.chartsView.setMonthNames(monthNames);
            // Applies the new item now rather than on the next frame, so the recycled row never
            // shows the previous year.
            h.binding.executePendingBindings();
        }

        public class StepYearlyHolder extends RecyclerView.ViewHolder {
            public RowStepYearlyBinding binding;

            public StepYearlyHolder(RowStepYearlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Holds the adapter it was created with; load only starts work and returns a future.
     */
    public static class YearlyLoader extends ListLoader {
        public final StepYearlyAdapter adapter;

        public YearlyLoader(StepYearlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object keyOf(Item item) {
            return item.key;
        }

        @Override
        public ListenableFuture load(LoadParams.Key key) {
            // A null key loads from offset 0.
            int offset = key.getKey() != null ? (int) key.getKey() : 0;
            // The task gets this loader, the offset, the original key and the value 6 as it
            // stands.
            YearlyLoadTask task = new YearlyLoadTask(this, offset, key, 6);
            // Checks the database exists before queuing work on the database executor.
            Objects.requireNonNull(App.getDataManager().getDatabase());
            // Guava runs the task on the executor; the returned future completes with the task's
            // result or fails with its exception.
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
        }
    }
}
