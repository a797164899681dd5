/*
 * Shows blood oxygen readings as a scrolling list of yearly chart rows, hosted inside a parent
 * fragment. The fragment shares OxygenViewModel through its parent and observes yearlyData once
 * per view. It gives the RecyclerView a YearlyAdapter that holds the fragment weakly and checks
 * the view model's current yearly list before binding each row. Each row gets a year title, and
 * its chart gets the row item and month names computed once per adapter. YearDataSource loads
 * pages on the database's disk executor, and onDestroyView detaches the adapter and clears its
 * references.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import android.os.Bundle;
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
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.YearlyRowItem;
import unnamed.FragmentBloodOxygenYearlyBinding;
import unnamed.DefaultsHolder;
import unnamed.YearlyPageTask;
import unnamed.Defaults;
import unnamed.RowBloodOxygenYearlyBinding;
import unnamed.YearSummary;
import unnamed.LayoutResources;
import unnamed.RecyclerViewUtil;
import unnamed.FuturePageSource;
import unnamed.ScreenState;
import unnamed.PageAdapter;
import unnamed.SummaryObserver;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.CalendarUtils;
import unnamed.App;
import unnamed.OxygenViewModel;

public final class BloodOxygenYearlyFragment extends BaseFragmentAbstract {

    /**
     * Scoped to the parent fragment, so every child of that parent asking for OxygenViewModel
     * shares this instance and its yearlyData.
     */
    public OxygenViewModel viewModel;
    public FragmentBloodOxygenYearlyBinding binding;
    /**
     * Exists only between onViewCreated and onDestroyView.
     */
    public YearlyAdapter adapter;

    /**
     * Refresh, search, filter and sort are all turned off for this screen.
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
        // The check covers any observer of yearlyData, so calling this again, or calling it while
        // another observer is attached, adds no second SummaryObserver.
        if (!viewModel.yearlyData.hasObservers()) {
            viewModel.yearlyData.observe(getViewLifecycleOwner(), new SummaryObserver(this, 2));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must sit inside a parent fragment, because the view model is taken from the
        // parent's scope.
        viewModel = new ViewModelProvider(getParentFragment()).get(OxygenViewModel.class);
        binding = FragmentBloodOxygenYearlyBinding.inflate(inflater, container, false);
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

        // Up to ten rows leaving the screen are kept ready to return without rebinding; the
        // fixed-size flag means item changes do not remeasure the list.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new YearlyAdapter(this);
        adapter.setRestorationPolicy(2);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The list lets go of the adapter before its references are cleared. A bind after this
        // point finds fragmentRef null and returns early. The binding is nulled last, after
        // detaching.
        if (adapter != null) {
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds paged YearlyRowItem rows against the fragment's view model rather than a list kept on
     * the fragment.
     */
    public static class YearlyAdapter extends PageAdapter<YearlyRowItem, YearlyAdapter.RowViewHolder> {

        /**
         * Held weakly so the adapter does not keep a destroyed fragment reachable, and set to null
         * in onDestroyView.
         */
        public WeakReference<BloodOxygenYearlyFragment> fragmentRef;
        /**
         * Computed once in the constructor and passed unchanged to every row's chart.
         */
        public String[] monthNames;
        public Calendar calendar;

        public class RowViewHolder extends RecyclerView.ViewHolder {
            public RowBloodOxygenYearlyBinding binding;

            public RowViewHolder(RowBloodOxygenYearlyBinding binding) {
                super(binding.mRoot);
                this.binding = binding;
            }
        }

        public YearlyAdapter(BloodOxygenYearlyFragment fragment) {
            super(new YearlyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            // Takes the current moment in the default time zone, and the sets below truncate it to
            // the start of today before the month names are built from it.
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

            monthNames = CalendarUtils.getMonthNames(calendar);
        }

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            int sdkInt = RowBloodOxygenYearlyBinding.SDK_INT;
            DefaultsHolder component = Defaults.defaultComponent;
            RowBloodOxygenYearlyBinding binding = (RowBloodOxygenYearlyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_blood_oxygen_yearly, parent, false, null
            );
            // Row bindings follow the fragment's view lifecycle, so their observations end with
            // the fragment's view.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new RowViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
            // Stops when the fragment is gone or torn down. Binding also needs the view model's
            // current yearly list to cover this position.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            OxygenViewModel viewModel = fragmentRef.get().viewModel;

            // The live value is read at bind time, so rows past the end of the latest yearly list
            // are left as they are.
            List<YearSummary> data = viewModel.yearlyData.getValue();
            if (data == null || position >= data.size()) {
                return;
            }

            // A row that is not loaded yet comes back as null and is bound as a blank item.
            YearlyRowItem item = getItem(position);
            if (item == null) {
                item = new YearlyRowItem();
            }

            // The title is the four-digit year of the period start. A new placeholder item has no
            // period here, so it keeps no title until its period is set.
            if (item.period != null) {
                item.title = String.format("%tY", item.period.timeStart);
            }

            holder.binding.setItem(item);
            // The chart reads from the whole row item.
            holder.binding.chartsView.setData(item);
            holder.binding.chartsView.setMonthNames(monthNames);

            holder.binding.e();
        }
    }

    public static class YearlyDiffCallback extends DiffUtil.ItemCallback<YearlyRowItem> {
        @Override
        public boolean a(@NonNull YearlyRowItem oldItem, @NonNull YearlyRowItem newItem) {
            // Both checks are identity comparisons on the period, so items only match when they
            // share one period object.
            return oldItem.period == newItem.period;
        }

        @Override
        public boolean b(@NonNull YearlyRowItem oldItem, @NonNull YearlyRowItem newItem) {
            return oldItem.period == newItem.period;
        }
    }

    public static class YearDataSource extends FuturePageSource {

        public final YearlyAdapter adapter;

        public YearDataSource(YearlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getRefreshKey(@NonNull PageState state) {
            // Refresh loads resume at the list's anchor position.
            return state.anchorPosition;
        }

        @Override
        public ListenableFuture loadFuture(@NonNull PageSource.LoadParams params) {
            // A missing key means the first load, which starts at page 0.
            int page = (params.getKey() != null) ? (int) params.getKey() : 0;
            YearlyPageTask task = new YearlyPageTask(
                    this, page, params, 0
            );
            // Throws straight away when no database is available, so the task is never queued
            // without one.
            Objects.requireNonNull(App.get().getDatabase());
            // Queues the page task on the database's disk I/O executor and returns its Guava
            // future.
            return Futures.submit(
                    task, AppDatabase.executors.diskIO
            );
        }
    }
}
