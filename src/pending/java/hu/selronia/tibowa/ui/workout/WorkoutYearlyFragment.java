/*
 * Shows a vertical list of yearly workout charts, one row per year, using the WorkoutViewModel
 * owned by the parent fragment. onCreateView and onViewCreated set up the binding and a
 * YearlyAdapter, and onInitData observes the yearly periods only while they are not loaded.
 * YearlyLoader submits a YearlyLoadTask per paging key to the database executor. onBindViewHolder
 * reads the view model's current period list, labels each row with the year of its period's start,
 * and hands the item to the chart with the month names. Both onDestroyView and onDestroy release
 * the adapter's references to the fragment.
 */
package hu.selronia.tibowa.ui.workout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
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

import unnamed.BindingComponent;
import unnamed.BindingComponentHolder;
import unnamed.CalendarUtils;
import unnamed.FragmentBloodOxygenYearlyBinding;
import unnamed.FragmentObserver;
import unnamed.InitData;
import unnamed.LayoutResources;
import unnamed.ListenableFuturePagingSource;
import unnamed.LoadRequest;
import unnamed.PagingDataAdapterBase;
import unnamed.PagingState;
import unnamed.RowWorkoutYearlyBinding;
import app.di.ServiceLocator;
import unnamed.ViewUtils;
import unnamed.WorkoutViewModel;
import unnamed.YearlyItem;
import unnamed.YearlyLoadTask;
import unnamed.YearlyPeriodModel;

public final class WorkoutYearlyFragment extends BaseFragmentAbstract {

    public FragmentBloodOxygenYearlyBinding binding;
    public WorkoutViewModel viewModel;
    @Nullable
    public YearlyAdapter adapter;

    @Override
    public boolean usesAppBar() {
        return false;
    }

    @Override
    public boolean usesFab() {
        return false;
    }

    @Override
    public boolean usesBottomNav() {
        return false;
    }

    @Override
    public boolean usesSwipeRefresh() {
        return false;
    }

    @Override
    public void onInitData(@NonNull InitData appInitData) {
        // The check avoids adding another observer when the view is recreated after the periods
        // have loaded.
        if (!viewModel.yearlyPeriods.isLoaded()) {
            viewModel.yearlyPeriods.observe(
                    getViewLifecycleOwner(),
                    new FragmentObserver(this, 22)
            );
        }
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Every child of the same parent fragment shares this WorkoutViewModel. A fragment without
        // a parent cannot create it.
        viewModel = new ViewModelProvider(getParentFragment()).get(WorkoutViewModel.class);

        binding = FragmentBloodOxygenYearlyBinding.inflate(inflater, container, false);
        // Layout LiveData expressions follow the view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // This block runs only if onDestroyView did not already release the adapter. In the normal
        // order the adapter is null here, so it is skipped.
        if (null != adapter) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.monthNames = null;
            adapter.calendar = null;
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the RecyclerView before its references are cleared.
        // Clearing the weak reference makes later binds no-ops. binding is dropped last because
        // this block still reads it.
        if (null != adapter) {
            binding.recyclerView.setAdapter(null);
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.monthNames = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        ViewUtils.setupRecyclerView(binding.recyclerView);
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        binding.recyclerView.setItemViewCacheSize(10);
        // The RecyclerView's own size does not depend on adapter contents, so item updates skip a
        // full relayout.
        binding.recyclerView.setHasFixedSize(true);

        adapter = new YearlyAdapter(this);
        // The saved scroll position is restored only once paged rows exist.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    public static class YearlyLoader extends ListenableFuturePagingSource {

        public final YearlyAdapter adapter;

        public YearlyLoader(
                @NonNull YearlyAdapter adapter
        ) {
            super();

            this.adapter = adapter;
        }

        @Nullable
        @Override
        public Object getRefreshKey(@NonNull PagingState state) {
            // A refresh restarts from the paging state's anchor key.
            return state.anchorKey;
        }

        @NonNull
        @Override
        public ListenableFuture load(@NonNull final LoadRequest.Key key) {
            // The first load has a null key, which becomes 0. Any other key must be an Integer, or
            // the cast fails.
            int id = key.getKey() != null ? (int) key.getKey() : 0;
            YearlyLoadTask task = new YearlyLoadTask(
                    this,
                    id,
                    key,
                    6
            );
            // A missing database makes load throw immediately, instead of failing inside the
            // executor.
            Objects.requireNonNull(ServiceLocator.getInstance().getDatabase());
            // The future resolves with the task's result, or fails with its exception, on the
            // database executor.
            return Futures.submit(
                    task,
                    AppDatabase.executors.executor
            );
        }
    }

    public static class YearlyAdapter extends PagingDataAdapterBase {

        public WeakReference<WorkoutYearlyFragment> fragmentRef;
        public String[] monthNames;
        public Calendar calendar;

        public YearlyAdapter(@NonNull WorkoutYearlyFragment fragment) {
            super(new YearlyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);

            // Truncates to today's midnight. Month names are derived once from this calendar and
            // reused for every row.
            calendar = GregorianCalendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            monthNames = CalendarUtils.getMonthNames(calendar);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            YearlyViewHolder holder = (YearlyViewHolder) viewHolder;
            // With no fragment left to read from, the row keeps whatever it showed before.
            if(null != fragmentRef && null != fragmentRef.get()) {
                WorkoutYearlyFragment fragment = fragmentRef.get();
                // Periods come from the view model's current value. Before the first load this is
                // null, and nothing is bound.
                List<YearlyPeriodModel> list = fragment.viewModel.yearlyPeriods.getValue();
                // Positions beyond the period list are not bound.
                if (null != list && position < list.size()) {
                    String label;
                    YearlyItem item = (YearlyItem) getItem(position);
                    // Placeholder positions give null, so an empty item is bound instead.
                    if (null == item) {
                        item = new YearlyItem();
                    }
                    // %tY on the long start time gives the year, padded to at least four digits,
                    // in the default time zone. An item with no period keeps its existing label.
                    if (item.period != null) {
                        label = String.format(
                                "%tY",
                                item.period.timeStart
                        );

                        item.label = label;
                    }
                    holder.binding.setItem(item);

                    // The chart receives the whole item, and the month names are applied after it.
                    holder.binding.chartView.setData(item);
                    holder.binding.chartView.setMonthNames(monthNames);

                    // Flushes bindings at once, so a recycled row never shows stale data.
                    holder.binding.executePendingBindings();
                }
            }
        }

        @NonNull
        @Override
        public YearlyViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int viewType
        ) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            int unusedValue = RowWorkoutYearlyBinding.d;
            BindingComponent unusedComponent = BindingComponentHolder.defaultComponent;
            // The row view is not attached to the parent, because the RecyclerView attaches it. A
            // null component selects the default binding component.
            RowWorkoutYearlyBinding binding = (RowWorkoutYearlyBinding) ViewDataBinding.inflateInternal(
                    layoutInflater,
                    LayoutResources.row_workout_yearly,
                    parent,
                    false,
                    null
            );

            // Row LiveData bindings stop together with the fragment's view.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new YearlyViewHolder(binding);
        }

        public class YearlyViewHolder extends RecyclerView.ViewHolder {

            public RowWorkoutYearlyBinding binding;

            public YearlyViewHolder(@NonNull RowWorkoutYearlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }

    /**
     * Items match when they hold the same period object, and both methods use that same test.
     * Changes inside a period object do not cause a rebind on their own.
     */
    public static class YearlyDiffCallback extends DiffUtil.ItemCallback<YearlyItem> {

        @Override
        public boolean areItemsTheSame(
                @NonNull YearlyItem oldItem,
                @NonNull YearlyItem newItem) {
            return oldItem.period == newItem.period;
        }

        /**
         * Silences the lint warning for comparing by identity in a contents check.
         */
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(
                @NonNull YearlyItem oldItem,
                @NonNull YearlyItem newItem) {
            return oldItem.period == newItem.period;
        }
    }
}
