/*
 * Shows a scrollable list of daily workout periods inside a parent fragment, and each row draws a
 * chart for one period. The fragment takes its PulseViewModel from the parent fragment and builds
 * the RecyclerView and its DailyAdapter once the view exists. It registers a DailyObserver on
 * dailyPeriods when observeData runs, which onRefresh triggers. DailyAdapter reaches the fragment
 * only through a weak reference and reads the period list from the view model at bind time.
 * onDestroyView clears that reference, so later binds return early. DailySource loads pages on the
 * database query executor, and a row tap either opens a detail screen or shows a premium-only
 * message.
 */
package hu.selronia.tibowa.ui.workout;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.DefaultsHolder;
import unnamed.DailyLoadTask;
import unnamed.Defaults;
import unnamed.NavigationUtils;
import unnamed.RowWorkoutDailyBinding;
import unnamed.LayoutResources;
import unnamed.MenuResources;
import unnamed.RecyclerUtils;
import unnamed.FutureDataSource;
import unnamed.RefreshEvent;
import unnamed.BaseListAdapter;
import unnamed.DailyObserver;
import unnamed.ViewUtils;
import unnamed.CacheKey;
import unnamed.DataRequest;
import unnamed.StringResources;
import unnamed.DailyItem;
import unnamed.IdResources;
import core.AppContainer;
import unnamed.MenuItemClickListener;
import unnamed.DailyDetailArgs;
import unnamed.AdBannerRunnable;
import unnamed.PulseViewModel;
import unnamed.WorkoutDailyBinding;

public final class WorkoutDailyFragment extends BaseFragmentAbstract
{
    /**
     * Scoped to the parent fragment, so this fragment shares one PulseViewModel, and its period
     * lists, with every other child of that parent.
     */
    public PulseViewModel            viewModel;
    public WorkoutDailyBinding       binding;
    /**
     * Set in onViewCreated and set back to null in onDestroyView, so it only exists while the view
     * does.
     */
    public DailyAdapter          adapter;
    
    /**
     * Skips registration when the e() check on dailyPeriods is true. The observer is tied to the
     * view lifecycle owner, so it follows the view's lifetime rather than the fragment's.
     */
    public final void observeData()
    {
        if (!this.viewModel.dailyPeriods.e()) {
            this.viewModel.dailyPeriods.f(this.getViewLifecycleOwner(), new DailyObserver(this, 19));
        }
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, @Nullable final Intent intent) {
        super.onActivityResult(n, n2, intent);
    }
    
    /**
     * The binding is inflated without attaching it to the container because the fragment manager
     * adds the returned root itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        (this.viewModel = new ViewModelProvider(this.getParentFragment()).get(PulseViewModel.class)).dailyPeriods.d();
        (this.binding = WorkoutDailyBinding.inflate(layoutInflater, viewGroup, false)).w(this.getViewLifecycleOwner());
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
     * The adapter is detached while binding is still set, because binding is cleared only
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        if (this.adapter != null) {
            this.binding.recyclerView.setAdapter(null);
            final DailyAdapter adapter = this.adapter;
            // Clearing and then nulling fragmentRef makes onBindViewHolder's null check fail, so
            // any bind after this returns without touching the destroyed fragment.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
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
    
    @Override
    public boolean hasOptionsMenu() {
        return false;
    }
    
    /**
     * Only re-runs observeData, so a refresh is subject to the same e() check and adds no observer
     * when that check is true.
     */
    @Override
    public void onRefresh(final RefreshEvent refreshEvent) {
        this.observeData();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * Runs after onCreateView, so binding is non-null here. It sets up a vertical list, keeps up
     * to 10 off-screen row holders cached, and lets the RecyclerView re-measure itself when its
     * content changes.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.initView(view, bundle, false, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerUtils.configure(this.binding.recyclerView);
        this.binding.recyclerView.setPreserveFocusAfterLayout(true);
        this.binding.recyclerView.setItemViewCacheSize(10);
        this.binding.recyclerView.setHasFixedSize(false);
        // Built here rather than earlier because the adapter constructor reads the fragment's
        // settings for the chart range.
        this.adapter = new DailyAdapter(this);
        this.adapter.setPrefetchDistance(2);
        this.binding.recyclerView.setAdapter(this.adapter);
    }
    
    /**
     * Paged loader bound to one adapter; each load runs a DailyLoadTask on the database query
     * executor and hands back its future.
     */
    public static class DailySource extends FutureDataSource
    {
        public final DailyAdapter adapter;
        
        public DailySource(final DailyAdapter adapter) {
            super();
            this.adapter = adapter;
        }
        
        /**
         * Returns the key stored in the given state unchanged.
         */
        @Override
        public Object refreshKey(final CacheKey state) {
            return state.key;
        }
    
        @Override
        public ListenableFuture load(final DataRequest.Params params) {
            // A missing position starts the load at 0; for example, a null position loads from 0
            // and a position of 7 loads from 7.
            final int n = 0;
            int intValue = n;
            if (params.getPosition() != null) {
                intValue = (int)params.getPosition();
            }
            // Throws a NullPointerException here, before anything is submitted, when the database
            // is not yet available.
            Objects.requireNonNull(AppContainer.getInstance().getDatabase());
            // Futures.submit runs the task on queryExecutor and returns a ListenableFuture that
            // completes with the task's result or its exception.
            return Futures.submit(new DailyLoadTask(this, intValue, params, 9), AppDatabase.executors.queryExecutor);
        }
    }
    
    /**
     * Both a and b treat two DailyItem objects as matching exactly when their id fields are equal;
     * ids 5 and 5 match, 5 and 6 do not, and every other field is ignored.
     */
    public static class DiffCallback extends p.e
    {
        @Override
        public boolean a(final Object o, final Object obj) {
            final DailyItem dailyItem = (DailyItem)o;
            final DailyItem dailyItem2 = (DailyItem)obj;
            return dailyItem.id == dailyItem2.id;
        }
    
        @Override
        public boolean b(final Object o, final Object o2) {
            final DailyItem dailyItem = (DailyItem)o;
            final DailyItem dailyItem2 = (DailyItem)o2;
            return dailyItem.id == dailyItem2.id;
        }
    }
    
    /**
     * Holds the fragment only weakly. The chart range is copied from settings once, in the
     * constructor, so a later change to that setting only reaches a newly built adapter.
     */
    public static class DailyAdapter extends BaseListAdapter<DailyItem, RecyclerView.b0>
    {
        public WeakReference<WorkoutDailyFragment> fragmentRef;
        public int chartStartValue;
        public int chartEndValue;

        /**
         * When the chart range setting is off, both ends are 0.
         */
        public DailyAdapter(final WorkoutDailyFragment fragment) {
            super(new DiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            if (fragment.getSettings().isChartRangeEnabled()) {
                this.chartStartValue = fragment.getSettings().getChartRangeStart();
                this.chartEndValue = fragment.getSettings().getChartRangeEnd();
            } else {
                this.chartStartValue = 0;
                this.chartEndValue = 0;
            }
            new Date();
        }

        /**
         * Does nothing once the fragment is gone. Ad holders get their banner work posted to the
         * ad container's queue, so it runs after this bind returns. Other rows return early when
         * the period list is null or too short; for example, with 3 periods, position 3 returns
         * without binding.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.b0 b0, final int n) {
            if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                if (b0 instanceof AdViewHolder) {
                    final AdViewHolder adHolder = (AdViewHolder)b0;
                    adHolder.adContainer.post(new AdBannerRunnable(this, adHolder, 18));
                } else {
                    final Fragment fragment = this.fragmentRef.get();
                    final List<DailyPeriodModel> list = this.fragmentRef.get().viewModel.dailyPeriods.d();
                    if (list == null || n >= list.size()) {
                        return;
                    }
                    final DailyItem item = this.getItem(n);
                    // A missing item is replaced by a fresh DailyItem so setItem always receives a
                    // non-null value.
                    final DailyItem dailyItem = item == null ? new DailyItem() : item;
                    // The title is rebuilt on every bind from the period's dateMillis and shows
                    // the weekday, date with an abbreviated month, and time in the device's
                    // locale.
                    dailyItem.title = DateUtils.formatDateTime(fragment.getContext(), dailyItem.period.dateMillis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
                    // Any holder that is not an AdViewHolder is cast to ItemViewHolder.
                    final ItemViewHolder b2 = (ItemViewHolder)b0;
                    b2.binding.setItem(dailyItem);
                    // The chart receives the adapter-wide range (0 and 0 when disabled) together
                    // with this item's own start and end times.
                    b2.binding.chartsView.bind(dailyItem, chartStartValue, chartEndValue, dailyItem.startMillis, dailyItem.endMillis);
                    b2.binding.e();
                }
            }
        }
        
        /**
         * View type -9999 yields an ad holder whose container is visible. Any other type inflates
         * a row whose binding is tied to the fragment's view lifecycle owner, read through
         * fragmentRef.
         */
        @NonNull
        @Override
        public RecyclerView.b0 onCreateViewHolder(@NonNull final ViewGroup root, final int n) {
            // -9999 is the view type of the ad banner row
            if (n == -9999) {
                final LayoutInflater from = LayoutInflater.from(root.getContext());
                final int ad_banner_anchor_container = LayoutResources.ad_banner_anchor_container;
                final View inflate = from.inflate(ad_banner_anchor_container, root, false);
                inflate.setVisibility(View.VISIBLE);

                return new AdViewHolder(inflate);
            }
            final LayoutInflater from2 = LayoutInflater.from(root.getContext());
            final int row_workout_daily = RowWorkoutDailyBinding.d;
            final DefaultsHolder defaultsHolder = Defaults.instance;
            final RowWorkoutDailyBinding rowBinding = (RowWorkoutDailyBinding) ViewDataBinding.k(from2, LayoutResources.row_workout_daily, root, false, null);
            rowBinding.w(this.fragmentRef.get().getViewLifecycleOwner());
            return new ItemViewHolder(rowBinding);
        }

        /**
         * Returns 0 for every position, so onCreateViewHolder takes the row branch for every row.
         */
        @Override
        public int getItemViewType(final int n) {
            return 0;
        }

        /**
         * Inner class, so it can reach the adapter's fragmentRef. It handles clicks on both the
         * card and its menu button.
         */
        public class ItemViewHolder extends RecyclerView.b0 implements View.OnClickListener
        {
            /**
             * Holds 0, the same value getItemViewType returns.
             */
            public static final int DEFAULT_ROW_TYPE;
            public RowWorkoutDailyBinding binding;

            static {
                DEFAULT_ROW_TYPE = 0;
            }

            public ItemViewHolder(final RowWorkoutDailyBinding binding) {
                super(binding.root);
                this.binding = binding;
                binding.rowCard.setOnClickListener(this);
                binding.menuButton.setOnClickListener(this);
            }

            /**
             * Dispatches on the clicked view's id. The card opens the detail only when f() is
             * above -1 and the period list is not empty. The menu button shows the workout popup,
             * whose item clicks go to a MenuItemClickListener.
             */
            @Override
            public void onClick(final View view) {
                if (view.getId() == IdResources.pulse_row_card) {
                    if (f() > -1 && !DailyAdapter.this.fragmentRef.get().viewModel.dailyPeriods.d().isEmpty()) {
                        this.openPeriodDetail();
                    }
                } else if (view.getId() == IdResources.pulse_card_button_menu) {
                    final PopupMenu popupMenu = new PopupMenu(DailyAdapter.this.fragmentRef.get().getContext(), view);
                    popupMenu.inflate(MenuResources.menu_popup_workout);
                    // setForceShowIcon exists from API 29, so SDK 29 and above call it, while SDK
                    // 28 and below skip it.
                    if (Build.VERSION.SDK_INT > 28) {
                        popupMenu.setForceShowIcon(true);
                    }
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
                    popupMenu.show();
                }
            }

            /**
             * Nothing happens when ViewUtils.isClickAllowed returns false. Navigation needs both
             * an active premium state on MainActivity and premium enabled in settings. It then
             * passes the period at index f() to the detail destination. Otherwise a premium-only
             * snackbar appears, and only if the activity has a coordinator layout.
             */
            public final void openPeriodDetail() {
                if (!ViewUtils.isClickAllowed()) {
                    return;
                }
                final MainActivity mainActivity = DailyAdapter.this.fragmentRef.get().getMainActivity();
                if (mainActivity.isPremiumActive() && DailyAdapter.this.fragmentRef.get().getSettings().isPremiumEnabled()) {
                    final DailyPeriodModel periodModel = DailyAdapter.this.fragmentRef.get().viewModel.dailyPeriods.d().get(f());
                    final DailyDetailArgs detailArgs = new DailyDetailArgs(periodModel, null);
                    DailyAdapter.this.fragmentRef.get().prepareNavigation();
                    NavigationUtils.findController(DailyAdapter.this.fragmentRef.get().getView()).navigate(detailArgs);
                } else {
                    final CoordinatorLayout coordinatorLayout = mainActivity.getCoordinatorLayout();
                    if (coordinatorLayout != null) {
                        ViewUtils.makeSnackbar(coordinatorLayout, StringResources.message_premium_mode_only).show();
                    }
                }
            }
        }

        /**
         * Holds the container found by id in the inflated ad layout; onBindViewHolder posts the
         * AdBannerRunnable to this container.
         */
        public class AdViewHolder extends RecyclerView.b0
        {
            public ViewGroup adContainer;

            public AdViewHolder(final View view) {
                super(view);
                this.adContainer = (ViewGroup)view.findViewById(IdResources.ad_banner_anchor_container);
            }
        }
    }
}
