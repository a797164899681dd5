/*
 * Shows a vertical list of weekly workout charts, one row per week, inside a parent fragment that
 * owns the shared WorkoutViewModel. onCreateView gets the view model from the parent and inflates
 * the layout, onViewCreated attaches a WeeklyAdapter to the RecyclerView, and onInitData starts
 * observing the weekly periods only when they are not yet loaded. WeeklyLoader turns each paging
 * key into a WeeklyLoadTask run on the database executor. onBindViewHolder pairs each paged
 * WeeklyItem with the period at the same position in the fragment's periods list. The adapter
 * reaches the fragment only through a weak reference, which teardown clears.
 */
package hu.selronia.tibowa.ui.workout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.BindingComponent;
import unnamed.BindingComponentHolder;
import unnamed.CalendarUtils;
import unnamed.FragmentBloodOxygenWeeklyBinding;
import unnamed.InitData;
import unnamed.LayoutResources;
import unnamed.ListenableFuturePagingSource;
import unnamed.LoadRequest;
import unnamed.PagingDataAdapterBase;
import unnamed.PagingState;
import unnamed.PeriodsObserver;
import unnamed.RowWorkoutWeeklyBinding;
import app.di.ServiceLocator;
import unnamed.ViewUtils;
import unnamed.WeeklyItem;
import unnamed.WeeklyLoadTask;
import unnamed.WorkoutViewModel;

public final class WorkoutWeeklyFragment extends BaseFragmentAbstract {

    /**
     * Period list the adapter reads by position. It survives view recreation because only
     * onDestroy clears it, and after that it is null, so readers must check for null.
     */
    @Nullable
    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    public FragmentBloodOxygenWeeklyBinding binding;
    public WorkoutViewModel viewModel;
    @Nullable
    public WeeklyAdapter adapter;

    @Override
    public boolean usesBottomNav() {
        return false;
    }

    @Override
    public boolean usesAppBar() {
        return false;
    }

    @Override
    public boolean usesFab() {
        return false;
    }

    @Override
    public boolean usesSwipeRefresh() {
        return false;
    }

    @Override
    public void onInitData(@NonNull InitData appInitData) {
        // The guard keeps a second observer from being registered when the view is recreated and
        // the periods have already loaded.
        if (!viewModel.weeklyPeriods.isLoaded()) {
            viewModel.weeklyPeriods.observe(
                    getViewLifecycleOwner(),
                    new PeriodsObserver(this, 20)
            );
        }
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Scoping to getParentFragment() gives every child fragment of the same parent one
        // WorkoutViewModel instance. The fragment must be hosted as a child, because a null owner
        // fails here.
        viewModel = new ViewModelProvider(getParentFragment()).get(WorkoutViewModel.class);

        binding = FragmentBloodOxygenWeeklyBinding.inflate(inflater, container, false);
        // Ties LiveData expressions in the layout to the view lifecycle rather than the fragment
        // lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy harmless, since the first call leaves periods
        // null.
        if (periods != null) {
            periods.clear();
            periods = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the RecyclerView first, so the view stops using it.
        // Clearing the weak reference then makes any late bind find no fragment and do nothing.
        // This block reads binding, so binding is nulled only afterwards.
        if (null != adapter) {
            binding.recyclerView.setAdapter(null);
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, false, false);

        // setHasFixedSize promises that adapter updates never change the RecyclerView's own size,
        // so item changes do not trigger a relayout of the list itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        ViewUtils.setupRecyclerView(binding.recyclerView);
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new WeeklyAdapter(this);
        // PREVENT_WHEN_EMPTY holds back restoring the scroll position until paged rows exist, so a
        // restore is not lost on an empty first frame.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Paging source for weekly rows. Each load runs off the main thread and returns a future.
     */
    public static class WeeklyLoader extends ListenableFuturePagingSource {

        public final WeeklyAdapter adapter;

        public WeeklyLoader(
                @NonNull WeeklyAdapter adapter
        ) {
            super();

            this.adapter = adapter;
        }

        @Nullable
        @Override
        public Object getRefreshKey(@NonNull PagingState state) {
            // A refresh resumes at the key the paging state is anchored to.
            return state.anchorKey;
        }

        @NonNull
        @Override
        public ListenableFuture load(@NonNull final LoadRequest.Key key) {
            // A null key on the first load becomes 0. A non-null key must be an Integer, or the
            // cast throws.
            int id = key.getKey() != null ? (int) key.getKey() : 0;
            WeeklyLoadTask task = new WeeklyLoadTask(
                    this,
                    id,
                    key,
                    10
            );
            // An unavailable database throws here, synchronously inside load, before any task is
            // queued.
            Objects.requireNonNull(ServiceLocator.getInstance().getDatabase());
            // The returned future completes with the task's result, or fails with its exception,
            // on the database executor.
            return Futures.submit(
                    task,
                    AppDatabase.executors.executor
            );
        }
    }

    public static class WeeklyAdapter extends PagingDataAdapterBase {

        public WeakReference<WorkoutWeeklyFragment> fragmentRef;
        public String[] dayNames;
        public int[] dayOfWeek;
        public Calendar calendar;

        public WeeklyAdapter(@NonNull WorkoutWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);

            // Truncates to the start of the current day, because the minimum of each time field is
            // 0. Day names and order are computed once from this calendar and shared by every row.
            calendar = GregorianCalendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            dayNames = CalendarUtils.getDayNames(calendar);
            dayOfWeek = CalendarUtils.getDayOrder(calendar);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            WeeklyViewHolder holder = (WeeklyViewHolder) viewHolder;
            // When the fragment is gone, the row is left untouched.
            if(null != fragmentRef && null != fragmentRef.get()) {
                WorkoutWeeklyFragment fragment = fragmentRef.get();
                List<WeeklyPeriodModel> list = fragment.periods;
                // Rows past the end of periods are skipped. For example, with 15 paged items and
                // 12 periods, positions 12 to 14 are not bound.
                if (null != list && position < list.size()) {
                    String label;
                    WeeklyItem item = (WeeklyItem) getItem(position);
                    // A placeholder position gives null, and an empty item stands in so the label
                    // still shows.
                    if (null == item) {
                        item = new WeeklyItem();
                    }
                    WeeklyPeriodModel period = list.get(position);
                    // The label is the abbreviated date range of the period at the same position,
                    // formatted for the fragment's context locale.
                    label = DateUtils.formatDateRange(
                            fragment.getContext(),
                            period.timeStart,
                            period.timeEnd,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
                    );

                    // The paged item is changed in place before setItem, so the binding reads the
                    // new label.
                    item.label = label;
                    holder.binding.setItem(item);

                    Map<Integer, WorkoutEntityWeekMonthYearModel> workouts = item.workouts;
                    long timeStart = item.id;
                    long timeEnd = item.id;
                    // The chart gets its data as plain field writes, followed by the day names and
                    // the day order.
                    holder.binding.chartView.workouts = workouts;
                    holder.binding.chartView.startMillis = timeStart;
                    holder.binding.chartView.endMillis = timeEnd;

                    holder.binding.chartView.setDayNames(dayNames);
                    holder.binding.chartView.setDayOfWeek(dayOfWeek);

                    // Applies bindings now, so a recycled row does not show the previous item for
                    // a frame.
                    holder.binding.executePendingBindings();
                }
            }
        }

        @NonNull
        @Override
        public WeeklyViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int viewType
        ) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            int unusedValue = RowWorkoutWeeklyBinding.d;
            BindingComponent unusedComponent = BindingComponentHolder.defaultComponent;
            // attachToParent is false because the RecyclerView attaches row views itself. A null
            // component means the default binding component.
            RowWorkoutWeeklyBinding binding = (RowWorkoutWeeklyBinding) ViewDataBinding.inflateInternal(
                    layoutInflater,
                    LayoutResources.row_workout_weekly,
                    parent,
                    false,
                    null
            );

            // Row bindings follow the fragment's view lifecycle, so row LiveData stops when the
            // view is destroyed.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new WeeklyViewHolder(binding);
        }

        public class WeeklyViewHolder extends RecyclerView.ViewHolder {

            public RowWorkoutWeeklyBinding binding;

            public WeeklyViewHolder(@NonNull RowWorkoutWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }

    /**
     * Both checks compare period references. An item whose period object is unchanged therefore
     * counts as the same and unchanged, and is not rebound.
     */
    public static class WeeklyDiffCallback extends DiffUtil.ItemCallback<WeeklyItem> {

        @Override
        public boolean areItemsTheSame(
                @NonNull WeeklyItem oldItem,
                @NonNull WeeklyItem newItem) {
            return oldItem.period == newItem.period;
        }

        /**
         * Suppresses the lint warning about identity comparison in a contents check.
         */
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(
                @NonNull WeeklyItem oldItem,
                @NonNull WeeklyItem newItem) {
            return oldItem.period == newItem.period;
        }
    }
}
