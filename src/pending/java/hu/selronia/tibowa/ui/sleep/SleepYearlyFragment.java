/*
 * Shows one chart row per year of sleep data from the shared SleepViewModel's yearlyData. Each
 * row's YearlySleepItem gets a title of the year taken from its key's timeStart, and its chart
 * receives localized month names computed once per adapter. The adapter is detached and its
 * references are cleared in onDestroyView, and onViewCreated builds a new adapter for every new
 * view. PeriodDataSource submits page loads to networkIO.
 */
package hu.selronia.tibowa.ui.sleep;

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

import unnamed.AppCore;
import unnamed.CalendarUtils;
import unnamed.FragmentBloodOxygenYearlyBinding;
import unnamed.FragmentObserver;
import unnamed.FuturePageSource;
import unnamed.IndexedTask;
import unnamed.LayoutResources;
import unnamed.MVCSimpleListAdapter;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.RecyclerViewCompat;
import unnamed.RowSleepYearlyBinding;
import unnamed.SleepViewModel;
import unnamed.StateChange;
import unnamed.YearlySleepItem;
import unnamed.YearlySleepPeriod;

public final class SleepYearlyFragment extends BaseFragmentAbstract {
    // viewmodel
    public SleepViewModel viewModel;
    // binding
    public FragmentBloodOxygenYearlyBinding binding;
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
     * Adds a FragmentObserver to yearlyData, tied to the view lifecycle, only while yearlyData
     * reports no value, so repeated state changes attach at most one observer per empty period.
     */
    @Override
    public void onStateChanged(@NonNull StateChange source) {
        if (!viewModel.yearlyData.hasValue()) {
            viewModel.yearlyData.observe(
                    getViewLifecycleOwner(),
                    new FragmentObserver(
                            this,
                            14
                    )
            );
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the parent fragment so that it is shared with the other sleep pages
        viewModel = new ViewModelProvider(getParentFragment()).get(SleepViewModel.class);
        // Inflate the layout for this fragment using data binding
        binding = FragmentBloodOxygenYearlyBinding.inflate(inflater, container, false );

        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached and its calendar, month names and fragment reference are dropped
        // while binding is still set, because binding is nulled right after.
        if (adapter != null) {
            binding.recyclerView.setAdapter(null);
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter.monthNames = null;
            adapter = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.setupBase(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        // Apply default settings
        RecyclerViewCompat.applyDefaults(binding.recyclerView);

        binding.recyclerView.setPreserveFocusAfterLayout(true);

        // Keeps up to ten off-screen year rows bound. setHasFixedSize(true) tells the RecyclerView
        // that its own size does not depend on item changes.
        binding.recyclerView.setItemViewCacheSize(10);

        binding.recyclerView.setHasFixedSize(true);

        adapter = new ChartAdapter(this);
        adapter.setPolicy(2);
        binding.recyclerView.setAdapter(adapter);

    }

    public static class ChartAdapter extends MVCSimpleListAdapter {
        public WeakReference<SleepYearlyFragment> fragmentRef;
        public Calendar calendar;
        public String[] monthNames;

        /**
         * Month names come from a calendar whose time fields have first been reset. The calendar
         * is not used again when binding.
         */
        public ChartAdapter(@NonNull SleepYearlyFragment fragment) {
            super(new DiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            calendar = GregorianCalendar.getInstance();
            // Make sure calendar's time minimal
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            // Localized month names
            monthNames = CalendarUtils.getMonthNames(calendar);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
            ChartViewHolder holder = (ChartViewHolder) viewHolder;
            // Binding is skipped when the fragment is gone, and the row keeps its previous
            // content.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            // The list from yearlyData is used only for the bounds check. The row's content comes
            // from the adapter's own item.
            List<YearlySleepPeriod> list = fragmentRef.get().viewModel.yearlyData.getValue();
            if (list == null || sectionIndex >= list.size()) {
                return;
            }
            YearlySleepItem data = (YearlySleepItem) getItem(sectionIndex);
            // A missing item is replaced with an empty YearlySleepItem. Its key is then null, so
            // no title is set below.
            if (data == null) {
                data = new YearlySleepItem();
            }
            if (data.key != null) {
                // %tY renders the year of timeStart with at least four digits. For example, a
                // timeStart inside the year 2023 gives "2023". An item without a key keeps
                // whatever title it already has.
                data.title = String.format("%tY", data.key.timeStart);
            }
            // executePendingBindings applies the model, the data and the month names before the
            // row is drawn, so a recycled row does not show the previous year.
            holder.binding.setModel(data);
            holder.binding.chart.setData(data);
            holder.binding.chart.setMonthNames(monthNames);
            holder.binding.executePendingBindings();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The row is inflated against the parent without attaching it, leaving RecyclerView to
            // add it. Year rows keep the height from their layout.
            RowSleepYearlyBinding binding = (RowSleepYearlyBinding) ViewDataBinding.inflateInternal(
                    layoutInflater,
                    LayoutResources.row_sleep_yearly,
                    parent,
                    false,
                    null
            );
            // Use the fragment's view lifecycle owner so that the binding can observe LiveData updates
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new ChartViewHolder(binding);
        }

        public class ChartViewHolder extends RecyclerView.ViewHolder {

            public RowSleepYearlyBinding binding;

            public ChartViewHolder(RowSleepYearlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }


        }

    }

    /**
     * Wraps a page load in an IndexedTask and submits it to networkIO, returning the future of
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
            // A null key means offset 0. Any non-Integer key makes the cast throw
            // ClassCastException.
            final int offset = params.key() != null ? (int) params.key() : 0;
            IndexedTask task = new IndexedTask(this, offset, params, 3);
            // Throws NullPointerException before submitting if no DAO is available.
            Objects.requireNonNull(AppCore.getInstance().getDao());
            return Futures.submit(
                    task,
                    (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO
            );
        }

    }

    /**
     * Both checks compare only the keys with ==. Items whose keys match that test count as the
     * same and unchanged, so a diff does not rebind them.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<YearlySleepItem> {

        @Override
        public boolean areItemsTheSame(@NonNull YearlySleepItem oldItem, @NonNull YearlySleepItem newItem) {
            return oldItem.key == newItem.key;
        }

        @Override
        public boolean areContentsTheSame(@NonNull YearlySleepItem oldItem, @NonNull YearlySleepItem newItem) {
            return oldItem.key == newItem.key;
        }

    }

}
