/*
 * Shows daily sleep periods as a RecyclerView list whose rows can open a detail screen or a popup
 * menu. The view model comes from the parent fragment and the binding lives from onCreateView to
 * onDestroyView, with the adapter created in onViewCreated. When binding a row, the adapter takes
 * the item from its own paged items but builds the date label from the view model's
 * DailyPeriodModel at the same index, so the two lists must line up by position. Tapping the card
 * navigates to details only for users who pass both premium checks; otherwise a snackbar is shown.
 * SleepDataSource submits page loads to a shared executor.
 */
package hu.selronia.tibowa.ui.sleep;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import unnamed.SleepViewModel;
import unnamed.SleepLoadTask;
import unnamed.e5;
import unnamed.LayoutResources;
import unnamed.MenuResources;
import unnamed.ObserveParams;
import unnamed.PagedDataSource;
import unnamed.PagingAdapter;
import unnamed.LoadParams;
import unnamed.ItemKey;
import unnamed.SleepObserver;
import unnamed.RecyclerUtils;
import unnamed.IdResources;
import unnamed.StringResources;
import unnamed.FragmentSleepDailyBinding;
import unnamed.FragmentRowSleepDailyBinding;
import unnamed.SleepDayItem;
import unnamed.AppHolder;
import unnamed.AppContext;
import unnamed.ViewUtils;
import unnamed.BindRowTask;
import unnamed.MenuItemListener;
import unnamed.SleepDetailsArgs;

/**
 * fragment for daily sleep periods
 */
public final class SleepDailyFragment extends BaseFragmentAbstract {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public FragmentSleepDailyBinding binding;
    /**
     * Shared with other children of the same parent fragment.
     */
    public SleepViewModel viewModel;
    public SleepAdapter adapter;

    @Override
    public boolean shouldShowAdBanner() {

        return false;
    }

    @Override
    public void observeData(final ObserveParams o) {

        // The observer is added only when pages.e() is false, and it goes away with the view
        // lifecycle.
        if (!this.viewModel.pages.e()) {
            this.viewModel.pages.observe(this.getViewLifecycleOwner(), new SleepObserver(this, 9));
        }
    }

    @Override
    public boolean isSwipeRefreshEnabled() {

        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        // Requires a parent fragment, because the provider needs a non-null owner.
        this.viewModel = new ViewModelProvider(this.getParentFragment()).get(SleepViewModel.class);

        this.viewModel.pages.getValue();

        this.binding =  FragmentSleepDailyBinding.inflate(inflater, container, false);
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());

        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        if (this.adapter != null) {
            // The adapter is detached before its weak reference is cleared, so onCreateViewHolder,
            // which does not check the reference, is not called afterwards.
            this.binding.recyclerView.setAdapter(null);
            this.adapter.onFragmentDestroyed();
            this.adapter = null;
        }

        // Nulled after the adapter step, which still needs the recycler view.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        setUpView(view, savedInstanceState, false, false);

        final var presetLayoutManager = new LinearLayoutManager(this.getContext());
        this.binding.recyclerView.setLayoutManager(presetLayoutManager);
        RecyclerUtils.configure(this.binding.recyclerView);

        this.binding.recyclerView.setPreserveFocusAfterLayout(true);
        this.binding.recyclerView.setItemViewCacheSize(10);
        // False, so the RecyclerView re-measures itself when the adapter's contents change.
        this.binding.recyclerView.setHasFixedSize(false);

        this.adapter = new SleepAdapter(this);
        this.adapter.q(2);
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean isFullScreen() {

        return false;
    }

    @Override
    public boolean keepsScreenOn() {

        return false;
    }

    public static class SleepAdapter extends PagingAdapter<SleepDayItem, RecyclerView.ViewHolder> {

        public WeakReference<SleepDailyFragment> fragment;
        /**
         * A single Date is reused and changed on every bind to avoid creating one per row; it is
         * not safe to share across threads.
         */
        public Date date;

        public SleepAdapter(final SleepDailyFragment f) {

            super(new SleepDailyFragment.SleepDiffCallback());

            this.fragment = new WeakReference<>(f);

            // Starts at the current instant; each bind replaces only year, month and day, so the
            // time of day stays the construction time.
            this.date = new Date();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

            // fragment is needed, and should be existing yet
            if (this.fragment == null || this.fragment.get() == null) { return; }

            // Banner rows do not read the list and are bound later through a task posted to their
            // container.
            if (holder instanceof AdBannerViewHolder) {
                final var adHolder = (AdBannerViewHolder) holder;
                // the banner row is bound in a task posted to its container
                adHolder.adContainer.post(new BindRowTask(this, adHolder, 13));
            } else {
                final var f = this.fragment.get();

                // the loaded list is needed
                final List<DailyPeriodModel> list = f.viewModel.pages.getValue();
                if (list == null) {
                    return;
                }

                // A position beyond the view model's list leaves the row unbound.
                if (position >= list.size()) {
                    return;
                }

                var item = this.p(position);
                if (item == null) {
                    // placeholder while the item is not loaded
                    item = new SleepDayItem();
                }

                // The view model's list supplies the calendar day at the same index as the adapter
                // item.
                final var day = list.get(position);
                // Setting the day to 1 first prevents rollover. If the Date is on 31 January and
                // setMonth(1) runs directly, it rolls into March. Likewise, 29 February with
                // setYear to a non-leap year becomes 1 March.
                this.date.setDate(1);
                // Date counts years from 1900 and months from zero: day 2024-03-15 gives
                // setYear(124), setMonth(2), setDate(15).
                this.date.setYear(day.year - 1900);
                this.date.setMonth(day.month - 1);
                this.date.setDate(day.day);
                // The label shows the weekday, the date and an abbreviated month name; the exact
                // text follows the device locale.
                item.label = DateUtils.formatDateTime(
                    f.getContext(),
                    this.date.getTime(), DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                );

                // row view
                final var viewHolder = (SleepViewHolder) holder;
                viewHolder.binding.setItem(item);
                viewHolder.binding.dayView.setData(item);
                viewHolder.binding.e();
            }
        }

        @Override
        public int getItemViewType(final int position) {

            // Every position reports type 0, so onCreateViewHolder builds sleep rows for them.
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

            // Type -9999 inflates the banner container instead of a sleep row.
            if (viewType == -9999) {
                final var adRow = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.ad_banner_anchor_container, parent, false);
                adRow.setVisibility(View.VISIBLE);
                return new AdBannerViewHolder(adRow);
            }

            final var inflater = LayoutInflater.from(parent.getContext());
            final var binding = (FragmentRowSleepDailyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_sleep_daily, parent, false, null);
            // The fragment is assumed alive, which holds while the adapter is still attached.
            binding.setLifecycleOwner(this.fragment.get().getViewLifecycleOwner());
            return new SleepViewHolder(binding);
        }

        private void onFragmentDestroyed() {

            // nullify the reference
            this.fragment.clear();
            // After this, onBindViewHolder returns early because the reference is null.
            this.fragment = null;

            // clean references
            this.date = null;
        }

        public class SleepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public FragmentRowSleepDailyBinding binding;

            public SleepViewHolder(@NonNull final FragmentRowSleepDailyBinding b) {

                super(b.getRoot());

                this.binding = b;

                // The card and the menu button share one listener and are told apart by view id in
                // onClick.
                this.binding.card.setOnClickListener(this);
                this.binding.menuButton.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {

                final var currentItem = view.getId();
                if (currentItem == IdResources.pulse_row_card) {
                    // Both guards must pass before openDetails runs, since it indexes the view
                    // model's list with this.f(). The list value is assumed non-null here, unlike
                    // in onBindViewHolder.
                    if (this.f() > -1) {
                        if (!SleepDailyFragment.SleepAdapter.this.fragment.get().viewModel.pages.getValue().isEmpty()) {
                            this.openDetails();
                        }
                    }
                } else if (currentItem == IdResources.pulse_card_button_menu) {
                    // The popup is anchored to the tapped menu button.
                    final var popup = new PopupMenu(SleepDailyFragment.SleepAdapter.this.fragment.get().getContext(), view);
                    popup.inflate(MenuResources.menu_popup_sleep);
                    // PopupMenu.setForceShowIcon exists only from API 29, so older devices show
                    // the menu without icons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        popup.setForceShowIcon(true);
                    }

                    // Menu selections are handled by a listener that holds this view holder.
                    popup.setOnMenuItemClickListener(new MenuItemListener(this, 0));
                    popup.show();
                }
            }

            public final void openDetails() {

                // Nothing happens when ViewUtils.canOpen() returns false.
                if (ViewUtils.canOpen()) {
                    final MainActivity activity = SleepDailyFragment.SleepAdapter.this.fragment.get().getMainActivity();
                    // Navigation needs both the activity's premium flag and an active premium
                    // status; failing either check falls through to the snackbar.
                    if (activity.isPremium() && SleepDailyFragment.SleepAdapter.this.fragment.get().getPremiumStatus().isActive()) {
                        try {
                            // The row index this.f() selects the day in the view model's list.
                            final DailyPeriodModel dayData = SleepDailyFragment.SleepAdapter.this.fragment.get().viewModel.pages.getValue().get(this.f());
                            final var direction = new SleepDetailsArgs(dayData, null);
                            // prepareNavigation runs before the navigation call.
                            SleepDailyFragment.SleepAdapter.this.fragment.get().prepareNavigation();
                            e5.Z(SleepDailyFragment.SleepAdapter.this.fragment.get().getView()).p(direction);
                        } catch (final Exception e) {
                            final AppContext appContext = AppHolder.get();
                            appContext.report("SleepDailyFragment.openDetails", e);
                        }
                    } else {
                        final CoordinatorLayout coordinator = activity.getCoordinatorLayout();
                        // With no coordinator layout, the premium message is not shown.
                        if (coordinator != null) {
                            ViewUtils.showSnackbar(coordinator, StringResources.message_premium_mode_only).show();
                        }
                    }
                }
            }
        }

        public class AdBannerViewHolder extends RecyclerView.ViewHolder {

            public ViewGroup adContainer;

            public AdBannerViewHolder(@NonNull final View v) {

                super(v);

                // The container is looked up by id inside the inflated banner layout.
                this.adContainer = v.findViewById(IdResources.ad_banner_anchor_container);
            }
        }
    }

    public static class SleepDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull final Object oldItem, @NonNull final Object newItem) {

            // Items match by dayId. areContentsTheSame repeats the same test, so an item with the
            // same dayId is not reported as changed even if its other fields differ.
            return ((SleepDayItem) oldItem).dayId == ((SleepDayItem) newItem).dayId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull final Object oldItem, @NonNull final Object newItem) {

            return ((SleepDayItem) oldItem).dayId == ((SleepDayItem) newItem).dayId;
        }
    }

    public static class SleepDataSource extends PagedDataSource {

        public final SleepDailyFragment.SleepAdapter adapter;

        public SleepDataSource(final SleepDailyFragment.SleepAdapter adapter) {

            super();

            this.adapter = adapter;
        }

        @Override
        public Object getKey(@NonNull final ItemKey key) {

            // The paging key is the key object's value field.
            return key.value;
        }


        @Override
        public ListenableFuture load(@NonNull final LoadParams.Params args) {

            final var ds = this;
            var pageNumber = 0;
            // A null key means the first load, page 0; later keys must be Integer or the cast
            // throws.
            if (args.key() != null) {
                pageNumber = (Integer) args.key();
            }
            final var page = pageNumber;
            final var task = new SleepLoadTask(ds, page, args, 4);

            // Fails with NullPointerException before submission if the database is not available.
            Objects.requireNonNull(AppHolder.get().getDatabase());
            // The future completes with the load task's result or failure, produced on the
            // networkIO executor.
            final var future = Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO);

            return future;
        }
    }
}
