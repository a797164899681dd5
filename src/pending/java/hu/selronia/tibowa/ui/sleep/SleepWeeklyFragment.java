/*
 * Shows one chart row per week of sleep data. Each row is bound from the adapter's WeeklySleepItem
 * at that position, paired with the WeeklyPeriodModel at the same index in the fragment's own
 * periods list, which supplies the start and end times for the row's date-range title. The
 * weeklyData of the shared SleepViewModel is observed on lifecycle changes, while periods is a
 * field of the fragment that is cleared in onDestroy. Localized day names and the day-of-week
 * order are computed once per adapter and passed to every chart. PeriodDataSource submits page
 * loads to networkIO.
 */
package hu.selronia.tibowa.ui.sleep;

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
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.AppCore;
import unnamed.CalendarUtils;
import unnamed.FragmentBloodOxygenWeeklyBinding;
import unnamed.FuturePageSource;
import unnamed.LayoutResources;
import unnamed.MVCSimpleListAdapter;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.RecyclerViewCompat;
import unnamed.RowSleepWeeklyBinding;
import unnamed.SelectorObserver;
import unnamed.SelectorTask;
import unnamed.SleepViewModel;
import unnamed.StateChange;
import unnamed.WeeklySleepItem;

public final class SleepWeeklyFragment extends BaseFragmentAbstract {
    // weekly periods
    public List<WeeklyPeriodModel> periods = new ArrayList<>();
    // viewmodel
    public SleepViewModel viewModel;
    // binding
    public FragmentBloodOxygenWeeklyBinding binding;
    // adapter
    public ChartAdapter adapter;

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public boolean isNavigationVisible() {
        return false;
    }

    @Override
    public boolean isSearchVisible() {
        return false;
    }

    @Override
    public boolean isFilterVisible() {
        return false;
    }

    /**
     * A SelectorObserver is attached to weeklyData, tied to the view lifecycle, only while
     * weeklyData reports no value, so repeated state changes do not stack observers.
     */
    @Override
    public void onStateChanged(@NonNull StateChange source) {
        if (!viewModel.weeklyData.hasValue()) {
            viewModel.weeklyData.observe(
                    getViewLifecycleOwner(),
                    new SelectorObserver(this, 10)
            );
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the parent fragment so that it is shared with the other sleep pages
        viewModel = new ViewModelProvider(getParentFragment()).get(SleepViewModel.class);
        // Inflate the layout for this fragment using data binding
        binding = FragmentBloodOxygenWeeklyBinding.inflate(inflater, container, false );

        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    /**
     * The adapter and periods are released only when the fragment itself is destroyed, not when
     * its view is. Each call to onViewCreated replaces the adapter field with a new one.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }
        if (periods != null) {
            periods.clear();
            periods = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the binding is dropped here. The adapter keeps its fragment reference until
        // onDestroy.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.setupBase(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        // Apply default settings
        RecyclerViewCompat.applyDefaults(binding.recyclerView);

        binding.recyclerView.setPreserveFocusAfterLayout(true);

        // Keeps up to ten off-screen week rows bound. setHasFixedSize(true) tells the RecyclerView
        // that its own size does not change as items change.
        binding.recyclerView.setItemViewCacheSize(10);

        binding.recyclerView.setHasFixedSize(true);

        adapter = new ChartAdapter(this);
        adapter.setPolicy(2);
        binding.recyclerView.setAdapter(adapter);

    }

    public static class ChartAdapter extends MVCSimpleListAdapter {
        public WeakReference<SleepWeeklyFragment> fragmentRef;
        public Calendar calendar;
        public String[] dayNames;
        public int[] dayOfWeek;

        /**
         * The calendar is used only to derive the day names and day order. Its time fields are
         * reset first, as in the other sleep chart adapters.
         */
        public ChartAdapter(@NonNull SleepWeeklyFragment fragment) {
            super(new DiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            calendar = GregorianCalendar.getInstance();
            // Make sure calendar's time minimal
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            // Localized day names
            dayNames = CalendarUtils.getWeekDayNames(calendar);
            // Localized day-of-week ordering
            dayOfWeek = CalendarUtils.getWeekDayIndices(calendar);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
            ChartViewHolder holder = (ChartViewHolder) viewHolder;
            // Binding is skipped when the fragment is gone, and the row keeps its previous
            // content.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            SleepWeeklyFragment fragment = fragmentRef.get();
            List<WeeklyPeriodModel> list = fragment.periods;
            // Bounds are checked against periods, not against the adapter's items. A row beyond
            // the end of periods is left unbound.
            if (list == null || sectionIndex >= list.size()) {
                return;
            }
            WeeklySleepItem data = (WeeklySleepItem) getItem(sectionIndex);
            // A missing item is replaced with an empty WeeklySleepItem so the title and chart
            // still receive an object.
            if (data == null) {
                data = new WeeklySleepItem();
            }
            WeeklyPeriodModel model = list.get(sectionIndex);
            // Formats the range from timeStart to timeEnd as localized dates with abbreviated
            // month names. Both values are epoch milliseconds, which is what DateUtils expects.
            data.title = DateUtils.formatDateRange(
                    fragment.getContext(),
                    model.timeStart,
                    model.timeEnd,
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE
            );
            // The item drives both the layout model and the chart. The same dayNames and dayOfWeek
            // arrays go to every row. executePendingBindings applies everything before the row is
            // drawn.
            holder.binding.setModel(data);
            holder.binding.chart.setData(data);
            holder.binding.chart.setDayNames(dayNames);
            holder.binding.chart.setDayOfWeek(dayOfWeek);
            holder.binding.executePendingBindings();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The row is inflated against the parent without attaching it, leaving RecyclerView to
            // add it.
            RowSleepWeeklyBinding binding = (RowSleepWeeklyBinding) ViewDataBinding.inflateInternal(
                    layoutInflater,
                    LayoutResources.row_sleep_weekly,
                    parent,
                    false,
                    null
            );
            // Use the fragment's view lifecycle owner so that the binding can observe LiveData updates
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            // Week rows keep the height given by their layout.
            return new ChartViewHolder(binding);
        }

        public class ChartViewHolder extends RecyclerView.ViewHolder {

            public RowSleepWeeklyBinding binding;

            public ChartViewHolder(RowSleepWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }


        }

    }

    /**
     * Wraps a page load in a SelectorTask and submits it to networkIO, returning the future of
     * that submission.
     */
    public static class PeriodDataSource extends FuturePageSource {
        public final ChartAdapter adapter;

        public PeriodDataSource(final ChartAdapter _adapter) {
            adapter = _adapter;
        }

        @Override
        public Object getKey(PageState item) {
            return item.key;
        }

        @Override
        public ListenableFuture loadPage(PageSource.LoadRequest params) {
            // A null key starts at offset 0. Otherwise the key must be an Integer, or the cast
            // throws ClassCastException.
            final int offset = params.key() != null ? (int) params.key() : 0;
            SelectorTask task = new SelectorTask(this, offset, params, 5);
            // Stops with NullPointerException before submitting if no DAO is available.
            Objects.requireNonNull(AppCore.getInstance().getDao());
            return Futures.submit(
                    task,
                    (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO
            );
        }

    }

    /**
     * Items are the same week when their keys match; their contents are compared with equals, so
     * a week reloaded with new values under the same key is rebound.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<WeeklySleepItem> {

        @Override
        public boolean areItemsTheSame(@NonNull WeeklySleepItem oldItem, @NonNull WeeklySleepItem newItem) {
            return oldItem.key == newItem.key;
        }

        @Override
        public boolean areContentsTheSame(@NonNull WeeklySleepItem oldItem, @NonNull WeeklySleepItem newItem) {
            return oldItem.equals(newItem);
        }

    }

}
