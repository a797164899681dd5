/*
 * Shows one chart row per month of sleep data from the shared SleepViewModel, drawn in either a
 * calendar or a compact style picked from the app bar menu. The style lives in the preference
 * "pref_sleep_chart_monthly_type" (default "CALENDAR"). The menu reads it to pick its icon and
 * title, and each ChartAdapter reads it once in its constructor, so a change of style goes through
 * resetAdapter, which builds a new adapter and restarts observation of monthlyData. When a row is
 * bound, the adapter pairs its own MonthlySleepItem at that position with the MonthlyPeriodModel
 * at the same index in viewModel.monthlyData, which supplies the month for the title.
 * PeriodDataSource hands page loads to a task run on the database's networkIO executor.
 */
package hu.selronia.tibowa.ui.sleep;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.AppCore;
import unnamed.CalendarUtils;
import unnamed.DimenResources;
import unnamed.DispatchObserver;
import unnamed.DispatchTask;
import unnamed.DrawableResources;
import unnamed.FragmentSleepMonthlyBinding;
import unnamed.FuturePageSource;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MVCSimpleListAdapter;
import unnamed.MenuResources;
import unnamed.MonthlySleepItem;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.RecyclerViewCompat;
import unnamed.RowSleepMonthlyBinding;
import unnamed.SleepViewModel;
import unnamed.StateChange;
import unnamed.StringResources;

public final class SleepMonthlyFragment extends BaseFragmentAbstract {
    // viewmodel
    public SleepViewModel viewModel;
    // binding
    public FragmentSleepMonthlyBinding binding;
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
     * Every lifecycle state change goes through observeData, whose hasValue guard keeps an
     * observer from being added once monthlyData already holds data.
     */
    @Override
    public void onStateChanged(@NonNull StateChange source) {
        observeData();
    }

    /**
     * The observer is registered with the view lifecycle owner, not the fragment, so it is tied to
     * the current view and not to the fragment instance. It is attached only while monthlyData
     * reports no value.
     */
    public void observeData() {
        if (!viewModel.monthlyData.hasValue()) {
            viewModel.monthlyData.observe(
                    getViewLifecycleOwner(),
                    new DispatchObserver(this, 15)
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(MenuResources.menu_app_bar_sleep_monthly, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Both branches follow the same order. They store the chosen type, then call
        // invalidateOptionsMenu so onPrepareOptionsMenu refreshes the icon and title, then call
        // resetAdapter so the rows use the new type. apply() writes to disk later, but the
        // in-memory value changes at once, so the new adapter already reads the new type.
        if (itemId == IdResources.action_chart_monthly_calendar) {
            getPreferences()
                    .edit()
                    .putString("pref_sleep_chart_monthly_type", "CALENDAR")
                    .apply();
            getActivity().invalidateOptionsMenu();
            resetAdapter();
            return true;
        }
        else if (itemId == IdResources.action_chart_monthly_compact) {
            getPreferences()
                    .edit()
                    .putString("pref_sleep_chart_monthly_type", "COMPACT")
                    .apply();
            getActivity().invalidateOptionsMenu();
            resetAdapter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String type = getPreferences()
                .getString("pref_sleep_chart_monthly_type", "CALENDAR");
        MenuItem item = menu.findItem(IdResources.action_chart_monthly);
        // A stored value other than the two known types leaves the menu item's icon and title as
        // inflated.
        switch (Objects.requireNonNull(type)) {
            case "CALENDAR":
                item.setIcon(DrawableResources.ic_action_chart_monthly_calendar);
                item.setTitle(getString(StringResources.action_chart_monthly_calendar));
                break;
            case "COMPACT":
                item.setIcon(DrawableResources.ic_action_chart_monthly_compact);
                item.setTitle(getString(StringResources.action_chart_monthly_compact));
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the parent fragment so that it is shared with the other sleep pages
        viewModel = new ViewModelProvider(getParentFragment()).get(SleepViewModel.class);
        // Inflate the layout for this fragment using data binding
        binding = FragmentSleepMonthlyBinding.inflate(inflater, container, false);

        // Lets binding expressions that observe LiveData follow the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the RecyclerView and its references are cleared while
        // binding is still set, because binding is nulled right after. onViewCreated creates a
        // fresh adapter for each new view.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.setupBase(view, savedInstanceState, false, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        // Apply default settings
        RecyclerViewCompat.applyDefaults(binding.recyclerView);

        binding.recyclerView.setPreserveFocusAfterLayout(true);

        // Keeps up to five off-screen rows bound, so scrolling back over a few months does not
        // rebind them.
        binding.recyclerView.setItemViewCacheSize(5);

        binding.recyclerView.setHasFixedSize(false);

        adapter = new ChartAdapter(this);
        adapter.setPolicy(2);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The order matters. The new adapter reads the current chart type in its constructor. The old
     * observers are removed while the old monthlyData holder is still referenced, and observeData
     * then attaches to whatever monthlyData is after setFilter(null).
     */
    public final void resetAdapter() {
        // Recreate the adapter so that the newly selected chart type is applied to the rows
        adapter = new ChartAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        viewModel.monthlyData.removeObservers(getViewLifecycleOwner());
        viewModel.monthlyData = null;
        viewModel.setFilter(null);
        observeData();
    }

    public static class ChartAdapter extends MVCSimpleListAdapter {
        public WeakReference<SleepMonthlyFragment> fragmentRef;
        public String chartType;
        public Calendar calendar;
        public String[] dayNames;

        /**
         * Each adapter fixes its chart type, its reusable calendar and its day names when it is
         * constructed. Nothing re-reads the preference afterwards.
         */
        public ChartAdapter(@NonNull SleepMonthlyFragment fragment) {
            super(new DiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            chartType = fragment.getPreferences()
                    .getString("pref_sleep_chart_monthly_type", "CALENDAR");
            // The calendar starts at the current date with every time field set to its minimum, so
            // later set(year, month, day) calls in onBindViewHolder point to the start of a day.
            calendar = GregorianCalendar.getInstance();
            // Make sure calendar's time minimal
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            // Localized day names
            dayNames = CalendarUtils.getWeekDayNames(calendar);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
            ChartViewHolder holder = (ChartViewHolder) viewHolder;
            // If the fragment has been collected or its reference cleared in onDestroyView, the
            // row is left as it was last bound.
            if (fragmentRef != null && fragmentRef.get() != null) {
                SleepMonthlyFragment fragment = fragmentRef.get();
                List<MonthlyPeriodModel> list = fragment.viewModel.monthlyData.getValue();
                // The adapter's own item list and monthlyData are separate lists. A row whose
                // index has no matching period model is not bound.
                if (list == null || sectionIndex >= list.size()) {
                    return;
                }
                MonthlySleepItem data = (MonthlySleepItem) getItem(sectionIndex);
                // A missing item is replaced with an empty MonthlySleepItem so the chart still
                // receives an object. The week lists passed below are then whatever that class
                // starts with.
                if (data == null) {
                    data = new MonthlySleepItem();
                }
                MonthlyPeriodModel model = list.get(sectionIndex);
                // MonthlyPeriodModel months are 1-based and Calendar months are 0-based. For
                // example, month 3 becomes Calendar index 2, which is March, on day 1.
                calendar.set(model.year, model.month - 1, 1);
                // FORMAT_SHOW_DATE together with FORMAT_NO_MONTH_DAY yields a localized month and
                // year with no day.
                data.title = DateUtils.formatDateTime(
                        fragment.getContext(),
                        calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                );
                // The same item feeds both the layout's model and the chart, along with this
                // adapter's chart type and day names. executePendingBindings applies them
                // immediately rather than on the next frame, so a recycled row never shows the
                // previous month.
                holder.binding.setModel(data);
                holder.binding.chart.setData(data);
                holder.binding.chart.setChartMonthlyType(chartType);
                holder.binding.chart.setWeekSumActivityPeriodModels(data.weekSum);
                holder.binding.chart.setWeekAvgActivityPeriodModels(data.weekAvg);
                holder.binding.chart.setWeekMinActivityPeriodModels(data.weekMin);
                holder.binding.chart.setDayNames(dayNames);
                holder.binding.executePendingBindings();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToParent is false because RecyclerView attaches the row itself. Inflating
            // against the parent still gives the root RecyclerView.LayoutParams, which the cast
            // below relies on.
            RowSleepMonthlyBinding binding = (RowSleepMonthlyBinding) ViewDataBinding.inflateInternal(
                    layoutInflater,
                    LayoutResources.row_sleep_monthly,
                    parent,
                    false,
                    null
            );
            // Use the fragment's view lifecycle owner so that the binding can observe LiveData updates
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            ChartViewHolder holder = new ChartViewHolder(binding);
            // Row height is fixed when the holder is created, from height_chart_full or
            // height_chart_compact rounded to whole pixels. Because chartType never changes within
            // an adapter, heights change only when resetAdapter builds a new one. An unknown type
            // keeps the layout's own height.
            switch (Objects.requireNonNull(chartType)) {
                case "CALENDAR":
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.height = Math.round(fragmentRef
                            .get().getResources()
                            .getDimension(DimenResources.height_chart_full));
                    holder.itemView.setLayoutParams(params);

                    break;
                case "COMPACT":
                    params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.height = Math.round(fragmentRef
                            .get().getResources()
                            .getDimension(DimenResources.height_chart_compact));
                    holder.itemView.setLayoutParams(params);

                    break;
            }
            return holder;
        }

        public class ChartViewHolder extends RecyclerView.ViewHolder {

            public RowSleepMonthlyBinding binding;

            public ChartViewHolder(RowSleepMonthlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }


        }

    }

    /**
     * Wraps a page load in a DispatchTask and submits it to networkIO, returning the Guava future
     * of that submission.
     */
    public static class PeriodDataSource extends FuturePageSource {
        public final ChartAdapter adapter;

        public PeriodDataSource(ChartAdapter _adapter) {
            adapter = _adapter;
        }

        @Override
        public Object getKey(PageState item) {
            return item.key;
        }

        @Override
        public ListenableFuture loadPage(PageSource.LoadRequest params) {
            // The page key is an Integer offset, and a null key means the first page at offset 0.
            // Any other key type makes the cast throw ClassCastException.
            final int offset = params.key() != null ? (int) params.key() : 0;
            DispatchTask task = new DispatchTask(this, offset, params, 4);
            // Fails with NullPointerException before anything is queued if the app has no DAO yet.
            Objects.requireNonNull(AppCore.getInstance().getDao());
            return Futures.submit(
                    task,
                    (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO
            );
        }

    }

    /**
     * Both checks use only the key compared with ==. Any two items whose keys match that test
     * count as the same item with unchanged contents, so a diff does not rebind them.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<MonthlySleepItem> {

        @Override
        public boolean areItemsTheSame(@NonNull MonthlySleepItem oldItem, @NonNull MonthlySleepItem newItem) {
            return oldItem.key == newItem.key;
        }

        @Override
        public boolean areContentsTheSame(@NonNull MonthlySleepItem oldItem, @NonNull MonthlySleepItem newItem) {
            return oldItem.key == newItem.key;
        }

    }

}
