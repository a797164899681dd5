/*
 * Shows one row per year of pulse data in a RecyclerView, reading the loaded list from a view
 * model shared through the parent fragment. onCreateView fetches that view model and inflates the
 * binding, and onViewCreated then attaches a layout manager and a YearAdapter, so the binding must
 * exist before onViewCreated runs. The adapter keeps only a weak reference to the fragment. It
 * takes each row's item from its own paged items and uses the view model's list only as a bound on
 * the position. YearDataSource submits the load for each year page to a shared executor.
 * onDestroyView detaches and clears the adapter before dropping the binding.
 */
package hu.selronia.tibowa.ui.pulse;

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

import unnamed.FragmentBloodOxygenYearlyBinding;
import unnamed.YearLoadTask;
import unnamed.YearSummary;
import unnamed.LayoutResources;
import unnamed.RecyclerUtils;
import unnamed.PagedDataSource;
import unnamed.ObserveParams;
import unnamed.PagingAdapter;
import unnamed.PulseYearlyViewModel;
import unnamed.YearItem;
import unnamed.LoadParams;
import unnamed.ItemKey;
import unnamed.CalendarUtils;
import unnamed.AppHolder;
import unnamed.FragmentRowPulseYearlyBinding;
import unnamed.YearObserver;

/**
 * fragment for the yearly pulse rows
 */
public final class PulseYearlyFragment extends BaseFragmentAbstract {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and onDestroyView use it
     * without a null check.
     */
    public FragmentBloodOxygenYearlyBinding binding;
    /**
     * Scoped to the parent fragment, so every child of the same parent that asks for this class
     * gets the same instance.
     */
    public PulseYearlyViewModel viewModel;
    /**
     * Created in onViewCreated and reset to null in onDestroyView.
     */
    public YearAdapter adapter;

    @Override
    public boolean shouldShowAdBanner() {

        return false;
    }

    @Override
    public void observeData(final ObserveParams o) {

        // The observer is registered only when pages.e() is false, and it is tied to the view
        // lifecycle so it is removed when the view is destroyed.
        if (!this.viewModel.pages.e()) {
            this.viewModel.pages.observe(this.getViewLifecycleOwner(), new YearObserver(this, 11));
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

        // Requires this fragment to be nested in a parent fragment, because the provider needs a
        // non-null owner.
        this.viewModel = new ViewModelProvider(this.getParentFragment()).get(PulseYearlyViewModel.class);

        this.binding = FragmentBloodOxygenYearlyBinding.inflate(inflater, container, false);
        // Binding to the view lifecycle stops bound LiveData from updating a destroyed view.
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());

        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The adapter is null if onViewCreated never ran, so cleanup is skipped in that case.
        if (this.adapter != null) {
            // Detaching first stops the RecyclerView from creating rows, because
            // onCreateViewHolder dereferences the weak reference without a check once the adapter
            // has cleared it.
            this.binding.recyclerView.setAdapter(null);
            this.adapter.onFragmentDestroyed();
            this.adapter = null;
        }

        // Cleared only after the adapter step, which still reads binding.recyclerView.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        this.setUpView(view, savedInstanceState, false, false);

        final var presetLayoutManager = new LinearLayoutManager(this.getContext());
        this.binding.recyclerView.setLayoutManager(presetLayoutManager);
        RecyclerUtils.configure(this.binding.recyclerView);

        this.binding.recyclerView.setPreserveFocusAfterLayout(true);
        this.binding.recyclerView.setItemViewCacheSize(10);
        // True here because the list's contents do not change the RecyclerView's own size, so it
        // skips re-measuring on updates.
        this.binding.recyclerView.setHasFixedSize(true);

        this.adapter = new YearAdapter(this);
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

    public static class YearAdapter extends PagingAdapter {

        public WeakReference<PulseYearlyFragment> fragment;
        public Calendar calendar;

        public String[] monthNames;

        public YearAdapter(final PulseYearlyFragment f) {

            super(new YearDiffCallback());

            this.fragment = new WeakReference<>(f);

            // The time fields are moved to their minimum values, giving the start of the current
            // day; for example, 14:35:12.250 becomes 00:00:00.000.
            this.calendar = GregorianCalendar.getInstance();
            this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
            this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
            this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));

            // Computed once and handed to every bound row, instead of being rebuilt on each bind.
            this.monthNames = CalendarUtils.monthNames(this.calendar);

        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

            // fragment is needed, and should be existing yet
            if (this.fragment == null || this.fragment.get() == null) {
                // Once the fragment is gone or the reference is cleared, the row is left as it
                // was.
                return;
            }

            // the loaded list is needed
            final List<YearSummary> list = PulseYearlyFragment.YearAdapter.this.fragment.get().viewModel.pages.getValue();
            if (list == null) {
                return;
            }

            // position must be valid
            if (position >= list.size()) {
                return;
            }

            var item = (YearItem) this.p(position);
            if (item == null) {
                // placeholder while the item is not loaded
                item = new YearItem();
            }
            if (item.range != null) {
                // The label is set only when a range exists; "%tY" prints the four-digit year of
                // timeStart, so a start in 2023 gives "2023". Placeholders keep their default
                // label.
                item.label = String.format("%tY", item.range.timeStart);
            }

            final var viewHolder = (YearViewHolder) holder;
            viewHolder.binding.setItem(item);
            viewHolder.binding.yearView.setData(item);
            viewHolder.binding.yearView.setMonthNames(this.monthNames);
            viewHolder.binding.e();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

            final var inflater = LayoutInflater.from(parent.getContext());
            final var binding = (FragmentRowPulseYearlyBinding) ViewDataBinding.inflateInternal(
                    inflater, LayoutResources.row_pulse_yearly, parent, false, null);
            // The fragment is assumed alive here, which holds while the adapter is still attached
            // (see onDestroyView).
            binding.setLifecycleOwner(PulseYearlyFragment.YearAdapter.this.fragment.get().getViewLifecycleOwner());
            return new YearViewHolder(binding);
        }

        /**
         * Runs after the adapter has been detached; afterwards onBindViewHolder returns early, and
         * onCreateViewHolder would fail if it were called.
         */
        private void onFragmentDestroyed() {

            // nullify the reference
            this.fragment.clear();
            this.fragment = null;

            // clean references
            this.monthNames = null;
            this.calendar = null;
        }

        public class YearViewHolder extends RecyclerView.ViewHolder {

            public FragmentRowPulseYearlyBinding binding;

            public YearViewHolder(@NonNull final FragmentRowPulseYearlyBinding b) {

                super(b.getRoot());

                this.binding = b;
            }
        }
    }

    public static class YearDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull final Object oldItem, @NonNull final Object newItem) {

            // Compares range references, not values, so two distinct range objects with equal
            // times count as different items. Because areContentsTheSame uses the same test,
            // matched items are never reported as changed.
            return ((YearItem) oldItem).range == ((YearItem) newItem).range;
        }

        @Override
        public boolean areContentsTheSame(@NonNull final Object oldItem, @NonNull final Object newItem) {

            return ((YearItem) oldItem).range == ((YearItem) newItem).range;
        }
    }

    public static class YearDataSource extends PagedDataSource {

        public final YearAdapter adapter;

        public YearDataSource(final YearAdapter adapter) {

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
            // A null key marks the first load, which starts at page 0; later keys are cast to
            // Integer.
            if (args.key() != null) {
                pageNumber = (Integer) args.key();
            }
            final var page = pageNumber;
            final var task = new YearLoadTask(ds, page, args, 3);

            // Throws NullPointerException before anything is submitted if the database is not
            // available.
            Objects.requireNonNull(AppHolder.get().getDatabase());
            // The task runs on the networkIO executor, and the returned future completes with the
            // task's result or its failure.
            final var future = Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO);

            return future;
        }
    }
}
