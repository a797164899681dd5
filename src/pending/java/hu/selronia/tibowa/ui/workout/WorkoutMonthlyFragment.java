/*
 * Shows a list of monthly workout periods, and each row draws a month chart in a CALENDAR or
 * COMPACT style taken from a stored preference. PulseViewModel comes from the parent fragment.
 * MonthlyAdapter reads the period list from monthlyPeriods at bind time through a weak fragment
 * reference and builds every row title with one shared Calendar. Picking a style in the app bar
 * menu writes the preference, refreshes the menu icon and calls resetAdapter, because the adapter
 * reads the style only when it is constructed. resetAdapter then rebuilds monthlyPeriods and
 * observes it again, and MonthlySource loads pages on the database query executor.
 */
package hu.selronia.tibowa.ui.workout;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p;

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

import unnamed.DefaultsHolder;
import unnamed.DimenResources;
import unnamed.Defaults;
import unnamed.MonthlyLoadTask;
import unnamed.RowWorkoutMonthlyBinding;
import unnamed.LayoutResources;
import unnamed.DrawableResources;
import unnamed.MenuResources;
import unnamed.RecyclerUtils;
import unnamed.FutureDataSource;
import unnamed.RefreshEvent;
import unnamed.BaseListAdapter;
import unnamed.DataRequest;
import unnamed.CacheKey;
import unnamed.MonthlyObserver;
import unnamed.StringResources;
import unnamed.IdResources;
import core.AppContainer;
import unnamed.CalendarUtils;
import unnamed.MonthlyItem;
import unnamed.WorkoutMonthlyBinding;
import unnamed.PulseViewModel;

public final class WorkoutMonthlyFragment extends BaseFragmentAbstract {
    /**
     * Shared through the parent fragment with that parent's other children.
     */
    public PulseViewModel viewModel;
    public WorkoutMonthlyBinding binding;
    public MonthlyAdapter adapter;

    /**
     * Skips registration when the e() check on monthlyPeriods is true. Otherwise it attaches a
     * MonthlyObserver tied to the view lifecycle owner.
     */
    public void observeData() {
        if (!this.viewModel.monthlyPeriods.e()) {
            this.viewModel.monthlyPeriods.f(this.getViewLifecycleOwner(), new MonthlyObserver(this, 26));
        }
    }


    /**
     * Does nothing when there is no view binding. It swaps in a new adapter so the current chart
     * type is read again. It removes this view's observers from monthlyPeriods with l before
     * dropping the field, calls initMonthlyPeriods, and then observes whatever that call left in
     * place.
     */
    public final void resetAdapter() {
        if (this.binding == null) {
            return;
        }
        this.adapter = new MonthlyAdapter(this);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.viewModel.monthlyPeriods.l(this.getViewLifecycleOwner());
        this.viewModel.monthlyPeriods = null;
        this.viewModel.initMonthlyPeriods(null);
        this.observeData();
    }


    /**
     * Only re-runs observeData, under the same e() check.
     */
    @Override
    public void onRefresh(final RefreshEvent refreshEvent) {
        this.observeData();
    }

    // ACTION BAR MENU - START
    @Override
    public boolean hasOptionsMenu() {
        return false;
    }

    
    /**
     * setHasOptionsMenu(true) makes the platform call this fragment's options menu callbacks
     * below.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    
    /**
     * Inflates the menu that holds the chart style item and the two actions handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(MenuResources.menu_app_bar_pulse_monthly, menu);
    }

    
    /**
     * Both style actions take the same three steps with a different stored value. Invalidating the
     * menu reruns onPrepareOptionsMenu so the icon matches the new style, and resetAdapter
     * rebuilds the list in that style. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case IdResources.action_chart_monthly_calendar: {
                // apply updates the in-memory preferences at once, so the MonthlyAdapter built in
                // resetAdapter already reads the new value.
                this.getPreferences().edit().putString("pref_workout_chart_monthly_type", "CALENDAR").apply();
                this.getActivity().invalidateOptionsMenu();
                this.resetAdapter();
                return true;
            }
            case IdResources.action_chart_monthly_compact: {
                this.getPreferences().edit().putString("pref_workout_chart_monthly_type", "COMPACT").apply();
                this.getActivity().invalidateOptionsMenu();
                this.resetAdapter();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    /**
     * Falls back to CALENDAR when nothing is stored. Any stored value other than the two handled
     * leaves the item's icon and title as inflated.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final String s = this.getPreferences().getString("pref_workout_chart_monthly_type", "CALENDAR");
        final MenuItem item = menu.findItem(IdResources.action_chart_monthly);
        switch (s) {
            case "CALENDAR": {
                item.setIcon(DrawableResources.ic_action_chart_monthly_calendar);
                item.setTitle(this.getString(StringResources.action_chart_monthly_calendar));
                break;
            }
            case "COMPACT": {
                item.setIcon(DrawableResources.ic_action_chart_monthly_compact);
                item.setTitle(this.getString(StringResources.action_chart_monthly_compact));
                break;
            }
        }
    }

    // ACTION BAR MENU - END


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Same parent-scoped view model as the other children of the parent fragment.
        this.viewModel = new ViewModelProvider(this.getParentFragment()).get(PulseViewModel.class);
        this.binding = WorkoutMonthlyBinding.inflate(layoutInflater, viewGroup, false);
        this.binding.w(this.getViewLifecycleOwner());
        return this.binding.root;
    }

    @Override
    public boolean allowsBackNavigation() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The calendar is also dropped. Binds after this stop at the null fragmentRef before they
     * would use it.
     */
    @Override
    public void onDestroyView() {
        if (this.adapter != null) {
            this.binding.recyclerView.setAdapter(null);
            final MonthlyAdapter adapter = this.adapter;
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            this.adapter = null;
        }
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean hasBottomNav() {
        return false;
    }

    @Override
    public boolean hasFab() {
        return false;
    }

    /**
     * Runs after onCreateView, so binding is set. Same list setup as the daily view, but with at
     * most 5 cached off-screen rows.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.initView(view, bundle, false, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerUtils.configure(this.binding.recyclerView);
        this.binding.recyclerView.setPreserveFocusAfterLayout(true);
        this.binding.recyclerView.setItemViewCacheSize(5);
        this.binding.recyclerView.setHasFixedSize(false);
        this.adapter = new MonthlyAdapter(this);
        this.adapter.setPrefetchDistance(2);
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Paged loader bound to one adapter; each load runs a MonthlyLoadTask on the database query
     * executor.
     */
    public static class MonthlySource extends FutureDataSource {
        public final MonthlyAdapter adapter;

        public MonthlySource(final MonthlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object refreshKey(final CacheKey state) {
            return state.key;
        }

        @Override
        public ListenableFuture load(final DataRequest.Params params) {
            // A missing position starts at 0, and a present position is unboxed as the start; for
            // example, a position of 4 starts at 4.
            final int n = 0;
            int intValue = n;
            if (params.getPosition() != null) {
                intValue = (int) params.getPosition();
            }
            // Throws before submitting when the database is not yet available.
            Objects.requireNonNull(AppContainer.getInstance().getDatabase());
            return Futures.submit(new MonthlyLoadTask(this, intValue, params, 8), AppDatabase.executors.queryExecutor);
        }
    }

    /**
     * Both a and b match two MonthlyItem objects only by equal id and ignore every other field.
     */
    public static class DiffCallback extends p.e {
        @Override
        public boolean a(final Object o, final Object obj) {
            final MonthlyItem monthlyItem = (MonthlyItem) o;
            final MonthlyItem monthlyItem2 = (MonthlyItem) obj;
            return monthlyItem.id == monthlyItem2.id;
        }

        @Override
        public boolean b(final Object o, final Object o2) {
            final MonthlyItem monthlyItem = (MonthlyItem) o;
            final MonthlyItem monthlyItem2 = (MonthlyItem) o2;
            return monthlyItem.id == monthlyItem2.id;
        }
    }

    /**
     * Extends BaseListAdapter without type arguments, so getItem results are cast to MonthlyItem
     * at bind time.
     */
    public static class MonthlyAdapter extends BaseListAdapter {
        public WeakReference<WorkoutMonthlyFragment> fragmentRef;
        public String chartType;
        public String[] dayNames;
        public Calendar calendar;

        /**
         * The chart type is fixed for this adapter's lifetime. The calendar starts at the current
         * time with its time-of-day fields lowered to their minimum, and the day names are built
         * from it.
         */
        public MonthlyAdapter(final WorkoutMonthlyFragment fragment) {
            super(new DiffCallback());
            this.fragmentRef = new WeakReference<WorkoutMonthlyFragment>(fragment);
            this.chartType = fragment.getPreferences().getString("pref_workout_chart_monthly_type", "CALENDAR");
            this.calendar = GregorianCalendar.getInstance();
            // Each time field goes to its actual minimum, so 14:37:12.500 today becomes
            // 00:00:00.000 today.
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));
            this.dayNames = CalendarUtils.getWeekDayNames(this.calendar);
        }

        /**
         * The holder is cast before the fragment check. A missing fragment, a null list or a
         * position past the list's end skips the bind.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.b0 b0, final int n) {
            final ItemViewHolder holder = (ItemViewHolder) b0;
            if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                final WorkoutMonthlyFragment fragment = this.fragmentRef.get();
                final List<MonthlyPeriodModel> list = fragment.viewModel.monthlyPeriods.d();
                if (list == null || n >= list.size()) {
                    return;
                }
                MonthlyItem item = (MonthlyItem) this.getItem(n);
                if (item == null) {
                    item = new MonthlyItem();
                }
                // The period model is read from the view model list at the same index as the
                // adapter item.
                final MonthlyPeriodModel periodModel = list.get(n);
                // Calendar months count from 0, so month 3 becomes index 2. Setting only year,
                // month and day keeps the midnight time from the constructor, so the millis mark
                // the first instant of that month in the default time zone.
                this.calendar.set(periodModel.year, periodModel.month - 1, 1);
                // The title shows the month and year without a day of month.
                item.title = DateUtils.formatDateTime(fragment.getContext(), this.calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);
                holder.binding.setItem(item);
                holder.binding.chartsView.bind(item.id, item.periodKey, item.startMillis, item.endMillis, item.endMillis);
                // The chart also gets the adapter's fixed style, the item's weekly sum and minimum
                // entries, and the day names built once in the constructor.
                holder.binding.chartsView.setChartMonthlyType(this.chartType);
                holder.binding.chartsView.setWeekSumPulseEntries(item.weekSumPulseEntries);
                holder.binding.chartsView.setWeekMinPulseEntries(item.weekMinPulseEntries);
                holder.binding.chartsView.setDayNames(this.dayNames);
                holder.binding.e();
            }
        }

        /**
         * Rows of both styles inflate the same layout; only the row height depends on the chart
         * type.
         */
        @NonNull
        @Override
        public RecyclerView.b0 onCreateViewHolder(@NonNull final ViewGroup root, final int n) {
            final LayoutInflater from = LayoutInflater.from(root.getContext());
            final int row_workout_monthly = RowWorkoutMonthlyBinding.d;
            final DefaultsHolder defaultsHolder = Defaults.instance;
            final RowWorkoutMonthlyBinding rowBinding = (RowWorkoutMonthlyBinding) ViewDataBinding.k(from, LayoutResources.row_workout_monthly, root, false, null);
            rowBinding.w(this.fragmentRef.get().getViewLifecycleOwner());
            final ItemViewHolder holder = new ItemViewHolder(rowBinding);
            // CALENDAR rows take the full chart height and COMPACT rows the compact one, rounded
            // to whole pixels, so 240.6 becomes 241. Any other type keeps the height from the
            // layout.
            switch (this.chartType) {
                case "CALENDAR": {
                    final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n) holder.a_11.getLayoutParams();
                    layoutParams.height = Math.round(this.fragmentRef.get().getResources().getDimension(DimenResources.height_chart_full));
                    holder.a_11.setLayoutParams(layoutParams);
                    break;
                }
                case "COMPACT": {
                    final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n) holder.a_11.getLayoutParams();
                    layoutParams.height = Math.round(this.fragmentRef.get().getResources().getDimension(DimenResources.height_chart_compact));
                    holder.a_11.setLayoutParams(layoutParams);
                    break;
                }
            }
            return holder;
        }

        /**
         * Holds only the row binding and has no click handling.
         */
        public class ItemViewHolder extends RecyclerView.b0 {
            public RowWorkoutMonthlyBinding binding;

            public ItemViewHolder(final RowWorkoutMonthlyBinding binding) {
                super(binding.root);
                this.binding = binding;
            }
        }
    }
}
