/*
 * Shows blood oxygen readings as a scrolling list of weekly chart rows inside a parent fragment.
 * The fragment takes the OxygenViewModel shared through its parent, observes its weekly data once
 * per view, and gives the RecyclerView a WeeklyAdapter. The adapter reaches back to the fragment
 * through a weak reference to read the periods list and the view lifecycle owner. Each bound row
 * gets a date-range title from the period at the same position, plus chart bounds rounded to tens
 * and the day names computed once in the adapter's constructor. PeriodDataSource loads pages by
 * submitting a task to the database's disk executor. Teardown clears the adapter's references in
 * onDestroyView and the periods list in onDestroy, and binding checks for both before it runs.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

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
import java.util.Map;
import java.util.Objects;

import unnamed.DefaultsHolder;
import unnamed.RowBloodOxygenWeeklyBinding;
import unnamed.Defaults;
import unnamed.WeeklyPageTask;
import unnamed.LayoutResources;
import unnamed.RecyclerViewUtil;
import unnamed.FuturePageSource;
import unnamed.ScreenState;
import unnamed.PageAdapter;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.DayValue;
import unnamed.CalendarUtils;
import unnamed.App;
import unnamed.OxygenViewModel;
import unnamed.WeeklyRowItem;
import unnamed.FragmentBloodOxygenWeeklyBinding;
import unnamed.PeriodsObserver;

public final class BloodOxygenWeeklyFragment extends BaseFragmentAbstract {

    /**
     * Obtained from the parent fragment's scope, so any other fragment asking that same parent for
     * OxygenViewModel gets this same instance.
     */
    public OxygenViewModel viewModel;
    public FragmentBloodOxygenWeeklyBinding binding;

    /**
     * Read by position in onBindViewHolder, so the adapter's items must line up with it index for
     * index; once onDestroy sets it to null, rows stop binding.
     */
    public List<WeeklyPeriodModel> periods = new ArrayList<>();
    /**
     * Created in onViewCreated and released in onDestroyView, so it is null whenever the fragment
     * has no view.
     */
    public WeeklyAdapter adapter;

    /**
     * These four overrides switch off refresh, search, filter and sort for this screen.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isFilterEnabled() {
        return false;
    }

    @Override
    public boolean isSortEnabled() {
        return false;
    }

    @Override
    public void setupObservers(ScreenState state) {
        // The guard counts every observer of weeklyData, so a repeated call, or any observer
        // already registered elsewhere, stops a second PeriodsObserver from being added.
        if (!viewModel.weeklyData.hasObservers()) {
            viewModel.weeklyData.observe(getViewLifecycleOwner(), new PeriodsObserver(this, 0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs a parent fragment: the view model's scope is that parent, not this fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(OxygenViewModel.class);
        binding = FragmentBloodOxygenWeeklyBinding.inflate(inflater, container, false);
        // Ties the layout's data-bound observations to the view lifecycle, so they stop when the
        // view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view, savedInstanceState, false, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.configure(binding.recyclerView);
        binding.recyclerView.setPreserveFocusAfterLayout(true);

        // Keeps up to ten off-screen rows that can come back without rebinding, and the fixed-size
        // flag lets item changes skip remeasuring the list itself.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new WeeklyAdapter(this);
        adapter.setRestorationPolicy(2);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the list first, and then its fragment reference and
        // calendar are cleared. Because of this, a bind that still reaches the old adapter returns
        // early instead of touching a dead fragment. The binding is only nulled after it has been
        // used to detach the adapter.
        if (adapter != null) {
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
    public void onDestroy() {
        // onBindViewHolder checks periods for null, so a row bound after this point is skipped
        // rather than failing.
        if (periods != null) {
            periods.clear();
            periods = null;
        }
        super.onDestroy();
    }

    /**
     * Binds paged WeeklyRowItem rows, and takes titles from the fragment's periods list at the
     * same index.
     */
    public static class WeeklyAdapter extends PageAdapter<WeeklyRowItem, WeeklyAdapter.RowViewHolder> {

        /**
         * Both arrays are computed once from the day-truncated calendar and handed unchanged to
         * every row's chart.
         */
        public String[] dayNames;
        public int[] dayOfWeek;
        public Calendar calendar;
        /**
         * A weak reference, so the adapter alone does not keep a destroyed fragment reachable. It
         * is also set to null in onDestroyView.
         */
        public WeakReference<BloodOxygenWeeklyFragment> fragmentRef;

        public class RowViewHolder extends RecyclerView.ViewHolder {
            public RowBloodOxygenWeeklyBinding binding;

            public RowViewHolder(RowBloodOxygenWeeklyBinding binding) {
                super(binding.mRoot);
                this.binding = binding;
            }
        }

        public WeeklyAdapter(BloodOxygenWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            // Starts at the current moment in the default time zone, and the four sets below
            // truncate it to the start of today.
            calendar = GregorianCalendar.getInstance();

            calendar.set(
                    Calendar.HOUR_OF_DAY,
                    calendar.getActualMinimum(Calendar.HOUR_OF_DAY)
            );
            calendar.set(
                    Calendar.MINUTE,
                    calendar.getActualMinimum(Calendar.MINUTE)
            );
            calendar.set(
                    Calendar.SECOND,
                    calendar.getActualMinimum(Calendar.SECOND)
            );
            calendar.set(
                    Calendar.MILLISECOND,
                    calendar.getActualMinimum(Calendar.MILLISECOND)
            );

            dayNames = CalendarUtils.getDayNames(calendar);
            dayOfWeek = CalendarUtils.getDaysOfWeek(calendar);
        }

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            int sdkInt = RowBloodOxygenWeeklyBinding.SDK_INT;
            DefaultsHolder component = Defaults.defaultComponent;
            RowBloodOxygenWeeklyBinding binding = (RowBloodOxygenWeeklyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_blood_oxygen_weekly, parent, false, null
            );
            // The row's bindings follow the fragment's view lifecycle, not the row's own
            // attachment to the list.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new RowViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
            // Returns early when the fragment is gone or has been torn down, and also when the
            // position has no matching period.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            BloodOxygenWeeklyFragment fragment = fragmentRef.get();

            if (fragment.periods == null || position >= fragment.periods.size()) {
                return;
            }

            // A paged adapter can return null for a row that is not loaded yet. In that case a
            // blank item is bound, so the row still gets a title.
            WeeklyRowItem item = getItem(position);
            if (item == null) {
                item = new WeeklyRowItem();
            }

            WeeklyPeriodModel period = fragment.periods.get(position);
            // Formats the period's start and end millis as a date range with abbreviated month and
            // weekday names.
            item.title = DateUtils.formatDateRange(
                    fragment.getContext(),
                    period.timeStart,
                    period.timeEnd,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
            );

            holder.binding.setItem(item);

            // Round the value range to whole tens and keep at least three steps on the chart
            BloodOxygenWeeklyChartsView chartsView = holder.binding.chartsView;
            Map<Integer, DayValue> dayValues = item.dayValues;
            int minValue = item.minValue;
            int maxValue = item.maxValue;
            chartsView.data = dayValues;
            chartsView.minValue = minValue;
            // Worked example with min 92 and max 97: max rounds up to 100 and the local lower
            // bound rounds down to 90, giving 1 step. The step is raised to 2 with max 110, then
            // to 3 below. The chart keeps the unrounded min of 92.
            chartsView.maxValue = (int) (Math.ceil(maxValue / 10.0F) * 10.0);
            int lowerBound = (int) (Math.floor(chartsView.minValue / 10.0F) * 10.0);
            int upperBound = chartsView.maxValue;
            // Both bounds are multiples of ten, so the integer division here is exact before the
            // result turns into a float.
            float steps = (upperBound - lowerBound) / 10;
            chartsView.stepCount = steps;
            if (steps < 3.0F) {
                upperBound += 10;
                chartsView.maxValue = upperBound;
                chartsView.stepCount = steps + 1.0F;
            }
            float stepCount = chartsView.stepCount;
            // This second raise adds a step without moving maxValue again.
            if (stepCount < 3.0F) {
                chartsView.stepCount = stepCount + 1.0F;
            }
            holder.binding.chartsView.setDayNames(dayNames);
            holder.binding.chartsView.setDayOfWeek(dayOfWeek);

            holder.binding.e();
        }
    }

    public static class WeeklyDiffCallback extends DiffUtil.ItemCallback<WeeklyRowItem> {
        @Override
        public boolean a(@NonNull WeeklyRowItem oldItem, @NonNull WeeklyRowItem newItem) {
            // Both checks compare the period by reference, so two items only match when they hold
            // the very same period object.
            return oldItem.period == newItem.period;
        }

        @Override
        public boolean b(@NonNull WeeklyRowItem oldItem, @NonNull WeeklyRowItem newItem) {
            return oldItem.period == newItem.period;
        }
    }

    public static class PeriodDataSource extends FuturePageSource {

        public final WeeklyAdapter adapter;

        public PeriodDataSource(WeeklyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getRefreshKey(@NonNull PageState state) {
            // A refresh restarts from the list's anchor position.
            return state.anchorPosition;
        }

        @Override
        public ListenableFuture loadFuture(@NonNull PageSource.LoadParams params) {
            // The first load has no key and starts at page 0.
            int page = (params.getKey() != null) ? (int) params.getKey() : 0;
            WeeklyPageTask task = new WeeklyPageTask(
                    this, page, params, 1
            );
            // Fails at once if the app has no database, before any task is queued.
            Objects.requireNonNull(App.get().getDatabase());
            // Runs the page task on the database's disk I/O executor and hands the pending result
            // back as a Guava future.
            return Futures.submit(
                    task, AppDatabase.executors.diskIO
            );
        }
    }
}
