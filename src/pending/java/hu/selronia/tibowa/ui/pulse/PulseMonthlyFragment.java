/*
 * Shows pulse readings as one chart row per month in a RecyclerView, with a menu that switches
 * every row between a full-height calendar chart and a compact chart. The fragment shares
 * PulseViewModel with its parent fragment and observes its monthlyPeriods list. MonthlyAdapter
 * takes each row's year and month from that list and its chart values from its own paged items at
 * the same position. The chart type is stored in the pref_pulse_chart_monthly_type preference and
 * read once per adapter, so a change goes through setupAdapter, which builds a new adapter and
 * resets the view-model source. MonthlyPeriodLoader runs MonthlyLoadTask on a database executor
 * and uses periodId as the refresh key.
 */
package hu.selronia.tibowa.ui.pulse;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.MonthlyLoadTask;
import unnamed.DimensionResources;
import unnamed.LayoutResources;
import unnamed.RecyclerViewHelper;
import unnamed.MonthlyPeriod;
import unnamed.PeriodLoaderBase;
import unnamed.PeriodAdapterBase;
import unnamed.ChangeObserver;
import unnamed.LoaderRequest;
import unnamed.LoaderItem;
import unnamed.StringResources;
import unnamed.IdResources;
import unnamed.DateHelper;
import unnamed.RowPulseMonthlyBinding;
import core.AppContainer;
import unnamed.ChangeEvent;
import unnamed.PulseViewModel;
import unnamed.DrawableResources;
import unnamed.MenuResources;
import unnamed.FragmentPulseMonthlyBinding;

public final class PulseMonthlyFragment extends BaseFragmentAbstract {

    public FragmentPulseMonthlyBinding binding;
    public PulseViewModel viewModel;
    public MonthlyAdapter adapter;

    @Override
    public void onChangeEvent(ChangeEvent event) {
        // Every change event re-runs observePeriods, which attaches a new observer only when
        // monthlyPeriods.e() returns false.
        observePeriods();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResources.menu_app_bar_pulse_monthly, menu);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The view model is shared with the parent fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(PulseViewModel.class);

        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentPulseMonthlyBinding.inflate(inflater, container, false);

        // Ties data-binding observation to the view lifecycle, which ends in onDestroyView even
        // though the fragment instance may live on.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The adapter is released before binding is nulled because binding.recyclerView is used
        // here; after the weak reference is cleared, onBindViewHolder finds a null fragmentRef and
        // returns without binding.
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
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both chart-type actions take the same steps: store the choice, invalidate the menu so
        // onPrepareOptionsMenu swaps the icon and title, then rebuild the adapter, because
        // MonthlyAdapter reads the preference only in its constructor.
        if (id == IdResources.action_chart_monthly_calendar) {
            getPreferences().edit().putString("pref_pulse_chart_monthly_type", "CALENDAR").apply();
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        } else if (id == IdResources.action_chart_monthly_compact) {
            getPreferences().edit().putString("pref_pulse_chart_monthly_type", "COMPACT").apply();
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Defaults to CALENDAR when nothing is stored, the same default MonthlyAdapter uses; a
        // stored value other than the two handled cases leaves the menu item's icon and title as
        // inflated.
        String chartType = getPreferences().getString("pref_pulse_chart_monthly_type", "CALENDAR");

        MenuItem chartTypeMenuItem = menu.findItem(IdResources.action_chart_monthly);
        switch (chartType) {
            case "CALENDAR":
                chartTypeMenuItem.setIcon(DrawableResources.ic_action_chart_monthly_calendar);
                chartTypeMenuItem.setTitle(getString(StringResources.action_chart_monthly_calendar));
                break;
            case "COMPACT":
                chartTypeMenuItem.setIcon(DrawableResources.ic_action_chart_monthly_compact);
                chartTypeMenuItem.setTitle(getString(StringResources.action_chart_monthly_compact));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerViewHelper.setupRecyclerView(binding.recyclerView);

        // Keeps up to five off-screen rows bound for reuse; setHasFixedSize(false) lets the
        // RecyclerView re-measure itself when the adapter's contents change.
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        binding.recyclerView.setItemViewCacheSize(5);
        binding.recyclerView.setHasFixedSize(false);

        // A new adapter is built for each view, since onDestroyView releases the previous one.
        adapter = new MonthlyAdapter(this);

        adapter.q(2);

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public boolean hasTabLayout() {
        return false;
    }

    @Override
    public boolean hasAppBarScroll() {
        return false;
    }

    public void observePeriods() {
        // Registers a ChangeObserver on the view lifecycle only when monthlyPeriods.e() returns
        // false; a lifecycle-bound observer is removed when the view is destroyed.
        if (!viewModel.monthlyPeriods.e()) {
            viewModel.monthlyPeriods.observe(getViewLifecycleOwner(), new ChangeObserver(this, 6));
        }
    }

    public final void setupAdapter() {

        // Returns early once onDestroyView has cleared binding, because the new adapter would have
        // no RecyclerView to attach to.
        if (binding == null)
            return;

        // The replacement adapter re-reads the chart-type preference, so new rows get the matching
        // height and chart type.
        adapter = new MonthlyAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        /*
         * Reset the data source.
         */
        viewModel.monthlyPeriods.removeObservers(getViewLifecycleOwner());
        // Observers are removed before the field is nulled, because removeObservers needs the old
        // source; initMonthlyPeriods(null) then builds a new source, and observePeriods subscribes
        // to it.
        viewModel.monthlyPeriods = null;
        viewModel.initMonthlyPeriods(null);

        observePeriods();
    }

    /**
     * Each row is built from two lists: a paged MonthlyPeriod item for chart data and the view
     * model's MonthlyPeriodModel at the same position for its label, so the two lists must line up
     * by position.
     */
    public static class MonthlyAdapter extends PeriodAdapterBase {

        /**
         * Weak, so the adapter alone does not keep the fragment reachable; onDestroyView clears it
         * and sets it to null.
         */
        public WeakReference<PulseMonthlyFragment> fragmentRef;
        public String[] dayNames;
        /**
         * Fixed at construction from the preference; it sets both the row height and the chart's
         * monthly type.
         */
        public String chartType;
        /**
         * One shared calendar is reused by every bind; its time-of-day fields stay zeroed, and
         * each row resets only year, month and day.
         */
        public Calendar calendar;

        public MonthlyAdapter(PulseMonthlyFragment fragment) {
            super(new MonthlyDiffCallback());

            this.fragmentRef = new WeakReference<>(fragment);
            this.chartType = fragment.getPreferences().getString("pref_pulse_chart_monthly_type", "CALENDAR");

            this.calendar = GregorianCalendar.getInstance();

            // Zero out the hour, minutes, seconds and milliseconds
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));

            //Get days of week
            this.dayNames = DateHelper.getDayNames(this.calendar);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowPulseMonthlyBinding binding = (RowPulseMonthlyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_pulse_monthly, parent, false, null);

            // Row bindings use the fragment's view lifecycle, the same owner the fragment's own
            // binding uses.
            binding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());

            MonthlyViewHolder holder = new MonthlyViewHolder(binding);

            // getDimension returns a pixel size as a float, which is rounded to whole pixels for
            // the row height; any chart type other than the two cases keeps the height from the
            // row layout.
            switch (chartType) {
                case "CALENDAR":
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = Math.round(fragmentRef.get().getResources().getDimension(DimensionResources.height_chart_full));
                    holder.itemView.setLayoutParams(layoutParams);
                    break;
                case "COMPACT":
                    layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.height = Math.round(fragmentRef.get().getResources().getDimension(DimensionResources.height_chart_compact));
                    holder.itemView.setLayoutParams(layoutParams);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            MonthlyAdapter.MonthlyViewHolder holder = (MonthlyAdapter.MonthlyViewHolder) viewHolder;

            //The fragment does not exist anymore
            if (this.fragmentRef == null || this.fragmentRef.get() == null)
                return;

            PulseMonthlyFragment fragment = this.fragmentRef.get();

            // Labels come from the view model's list, while chart values come from getItem below;
            // a position outside the model list skips binding and leaves the holder's earlier
            // content in place.
            List<MonthlyPeriodModel> periods = fragment.viewModel.monthlyPeriods.getValue();

            if (periods == null || position >= periods.size())
                return;

            MonthlyPeriod period = (MonthlyPeriod) getItem(position);
            // A placeholder position gets a new MonthlyPeriod, so the row is bound with default
            // chart values but a real month label.
            if (period == null)
                period = new MonthlyPeriod();

            MonthlyPeriodModel data = periods.get(position);

            //A valid date (year and month combination) is a must to build a label properly.
            calendar.set(data.year,
                    data.month - 1,
                    1);

            // Calendar months are zero-based, so data.month 3 becomes index 2 (March) on day 1;
            // FORMAT_SHOW_DATE with FORMAT_NO_MONTH_DAY gives a month-and-year label without the
            // day.
            String formattedDate = DateUtils.formatDateTime(
                    fragment.getContext(),
                    calendar.getTimeInMillis(),
                    DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE);

            period.label = formattedDate;

            holder.binding.setPeriod(period);

            //We must set non-bindable properties

            int chartMax = period.chartMax;
            int chartMin = period.chartMin;

            // The chart is initialised and given its type, entries and day names on every bind,
            // because a recycled holder may have shown a different month or chart type.
            holder.binding.chartsView.init(period.periodId, period.pulseValues, chartMax, chartMin);
            holder.binding.chartsView.setChartMonthlyType(chartType);
            holder.binding.chartsView.setWeekAvgPulseEntries(period.avgEntries);
            holder.binding.chartsView.setWeekMinPulseEntries(period.minEntries);
            holder.binding.chartsView.setDayNames(dayNames);

            // Apply the bindings right away
            holder.binding.e();
        }

        /**
         * Holds the row binding so onBindViewHolder can reach setPeriod and chartsView directly.
         */
        public class MonthlyViewHolder extends RecyclerView.ViewHolder {

            public RowPulseMonthlyBinding binding;

            public MonthlyViewHolder(RowPulseMonthlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * The MonthlyDiffCallback extends DiffUtil.ItemCallback and
     * implements the methods to determine whether two items represent
     * the same item and whether their data is equal.
     */
    public static class MonthlyDiffCallback extends DiffUtil.ItemCallback<MonthlyPeriod> {
        /**
         * Items are the same when periodId matches; contents also compare pulse values and chart
         * data, so an item whose values change under the same id is rebound.
         */
        @Override
        public boolean a(MonthlyPeriod oldItem, MonthlyPeriod newItem) {
            return oldItem.periodId == newItem.periodId;
        }

        @Override
        public boolean b(MonthlyPeriod oldItem, MonthlyPeriod newItem) {
            // Objects.deepEquals compares array arguments element by element and boxes the int
            // bounds, so any differing field makes DiffUtil treat the row as changed and rebind
            // it.
            return oldItem.periodId == newItem.periodId
                    && Objects.deepEquals(oldItem.pulseValues, newItem.pulseValues)
                    && Objects.deepEquals(oldItem.chartMax, newItem.chartMax)
                    && Objects.deepEquals(oldItem.chartMin, newItem.chartMin)
                    && Objects.deepEquals(oldItem.avgEntries, newItem.avgEntries)
                    && Objects.deepEquals(oldItem.minEntries, newItem.minEntries);
        }
    }

    /**
     * Supplies monthly periods to the paging adapter by submitting a MonthlyLoadTask to a database
     * executor.
     */
    public static class MonthlyPeriodLoader extends PeriodLoaderBase {

        public final MonthlyAdapter adapter;

        public MonthlyPeriodLoader(MonthlyAdapter adapter) {
            super();

            this.adapter = adapter;
        }

        @Override
        public ListenableFuture loadFuture(final LoaderRequest.Args args) {

            // A missing key loads with request id 0; a key that is not an Integer throws
            // ClassCastException here.
            Integer loadRequestId = args.getKey() != null ? (Integer) args.getKey() : 0;

            MonthlyLoadTask task = new MonthlyLoadTask(this, loadRequestId, args, 2);
            // Throws NullPointerException before anything is submitted if the app container
            // returns no database.
            Objects.requireNonNull(AppContainer.getInstance().getDatabase());
            // The returned ListenableFuture completes when the task finishes on that executor.
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
        }

        @Override
        public Object getRefreshKey(LoaderItem item) {
            // The refresh key is the item's periodId, the same id MonthlyDiffCallback uses to
            // match items.
            return item.periodId;
        }
    }
}
