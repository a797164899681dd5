/*
 * Shows pulse readings as one chart row per week in a RecyclerView. The view model is shared with
 * the parent fragment, and each change event registers a FragmentObserver on the view model's
 * weeklyPeriods. WeeklyAdapter labels each row with a date range from the fragment's own periods
 * list and takes chart values from its paged WeeklyPeriod items at the same position.
 * WeeklyPeriodLoader submits WeeklyLoadTask to a database executor and uses periodId as the
 * refresh key. The periods list is released in onDestroy and the adapter in onDestroyView.
 */
package hu.selronia.tibowa.ui.pulse;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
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
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.LayoutResources;
import unnamed.RecyclerViewHelper;
import unnamed.PeriodLoaderBase;
import unnamed.PeriodAdapterBase;
import unnamed.FragmentObserver;
import unnamed.WeeklyLoadTask;
import unnamed.LoaderRequest;
import unnamed.LoaderItem;
import unnamed.WeeklyPeriod;
import unnamed.RowPulseWeeklyBinding;
import unnamed.DateHelper;
import core.AppContainer;
import unnamed.ChangeEvent;
import unnamed.PulseViewModel;
import unnamed.FragmentBloodOxygenWeeklyBinding;

public final class PulseWeeklyFragment extends BaseFragmentAbstract {

    public FragmentBloodOxygenWeeklyBinding binding;
    public PulseViewModel viewModel;
    public WeeklyAdapter adapter;
    /**
     * Starts empty; onBindViewHolder reads it for row labels and skips any position at or beyond
     * its size.
     */
    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    @Override
    public void onChangeEvent(ChangeEvent event) {
        // Registers a FragmentObserver on the view lifecycle only when weeklyPeriods.e() returns
        // false; it is removed when the view is destroyed.
        if (!viewModel.weeklyPeriods.e()) {
            viewModel.weeklyPeriods.observe(getViewLifecycleOwner(), new FragmentObserver(this, 10));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The view model is shared with the parent fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(PulseViewModel.class);

        binding = FragmentBloodOxygenWeeklyBinding.inflate(inflater, container, false);

        // Binding observation follows the view lifecycle rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        // The periods list belongs to the fragment instance rather than its view, so it is
        // released here; once it is null, onBindViewHolder stops at its null check.
        if (periods != null) {
            periods.clear();
            periods = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The adapter is released before binding is nulled because binding.recyclerView is used
        // here; clearing fragmentRef makes later binds return early.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerViewHelper.setupRecyclerView(binding.recyclerView);

        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to ten off-screen rows bound; setHasFixedSize(true) tells the RecyclerView that
        // content changes do not alter its own size, so it does not re-measure for them.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        // A new adapter is built for each view, since onDestroyView releases the previous one.
        adapter = new WeeklyAdapter(this);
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

    public static class WeeklyAdapter extends PeriodAdapterBase {

        public WeakReference<PulseWeeklyFragment> fragmentRef;
        public Calendar calendar;
        public String[] dayNames;
        /**
         * Computed once per adapter from the zeroed calendar and passed, along with dayNames, to
         * every row chart.
         */
        public int[] dayOfWeek;

        public WeeklyAdapter(PulseWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());

            this.fragmentRef = new WeakReference<>(fragment);

            this.calendar = GregorianCalendar.getInstance();

            // Zero out the hour, minutes, seconds and milliseconds
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));

            //Get days of week
            this.dayNames = DateHelper.getDayNames(this.calendar);
            this.dayOfWeek = DateHelper.getDaysOfWeek(this.calendar);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowPulseWeeklyBinding binding = (RowPulseWeeklyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_pulse_weekly, parent, false, null);

            // Unlike the monthly rows, weekly rows keep the height set in the row layout.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new WeeklyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            WeeklyAdapter.WeeklyViewHolder holder = (WeeklyAdapter.WeeklyViewHolder) viewHolder;

            //The fragment does not exist anymore
            if (fragmentRef == null || fragmentRef.get() == null)
                return;

            PulseWeeklyFragment fragment = fragmentRef.get();

            // Labels come from the fragment's periods list, not the view model; its positions must
            // match getItem so that each label fits its chart.
            List<WeeklyPeriodModel> periods = fragment.periods;

            if (periods == null || position >= periods.size())
                return;

            WeeklyPeriod period = (WeeklyPeriod) getItem(position);
            // A placeholder position gets a new WeeklyPeriod, so the row shows default chart
            // values with a real date-range label.
            if (period == null)
                period = new WeeklyPeriod();

            WeeklyPeriodModel data = periods.get(position);
            // The range runs from timeStart to timeEnd in milliseconds; FORMAT_ABBREV_ALL shortens
            // month and weekday names, and no time of day appears because FORMAT_SHOW_TIME is not
            // set.
            period.label = DateUtils.formatDateRange(
                    fragment.getContext(),
                    data.timeStart,
                    data.timeEnd,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            holder.binding.setPeriod(period);

            //We must set non-bindable properties

            int chartMax = period.chartMax;
            int chartMin = period.chartMin;

            // The chart takes the day values and bounds without a period id, then dayNames and the
            // dayOfWeek array, on every bind, since a recycled holder may have shown another week.
            holder.binding.chartsView.init(period.dayValues, chartMax, chartMin);
            holder.binding.chartsView.setDayNames(dayNames);
            holder.binding.chartsView.setDayOfWeek(dayOfWeek);

            // Apply the bindings right away
            holder.binding.e();
        }

        public class WeeklyViewHolder extends RecyclerView.ViewHolder {

            public RowPulseWeeklyBinding binding;

            public WeeklyViewHolder(RowPulseWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Supplies weekly periods to the paging adapter by submitting a WeeklyLoadTask to a database
     * executor.
     */
    public static class WeeklyPeriodLoader extends PeriodLoaderBase {

        public final WeeklyAdapter adapter;

        public WeeklyPeriodLoader(WeeklyAdapter adapter) {
            super();

            this.adapter = adapter;
        }

        @Override
        public ListenableFuture loadFuture(final LoaderRequest.Args args) {

            // A missing key loads with request id 0; a key that is not an Integer throws
            // ClassCastException here.
            Integer loadRequestId = args.getKey() != null ? (Integer) args.getKey() : 0;
            WeeklyLoadTask task = new WeeklyLoadTask(this, loadRequestId, args, 2);
            // Throws NullPointerException before submitting if the app container returns no
            // database.
            Objects.requireNonNull(AppContainer.getInstance().getDatabase());
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
        }

        @Override
        public Object getRefreshKey(LoaderItem item) {
            // The refresh key is the item's periodId, the same id WeeklyDiffCallback matches on.
            return item.periodId;
        }
    }

    /**
     * The WeeklyDiffCallback extends DiffUtil.ItemCallback and
     * implements the methods to determine whether two items represent
     * the same item and whether their data is equal.
     */
    public static class WeeklyDiffCallback extends DiffUtil.ItemCallback<WeeklyPeriod> {
        @Override
        public boolean a(WeeklyPeriod oldItem, WeeklyPeriod newItem) {
            return oldItem.periodId == newItem.periodId;
        }

        @Override
        public boolean b(WeeklyPeriod oldItem, WeeklyPeriod newItem) {
            // Contents are judged by periodId alone, the same test as identity, so changed chart
            // values under the same id do not by themselves make DiffUtil rebind the row.
            return oldItem.periodId == newItem.periodId;
        }
    }
}
