/*
 * Shows one card per day of step data in a RecyclerView, with rows built from the dailyPeriods
 * data of a StepViewModel that is scoped to the parent fragment. onCreateView gets the view model
 * and binding, onViewCreated sets up the list and attaches a DailyAdapter, and onDestroyView
 * detaches that adapter and clears what it holds. The adapter keeps only a weak reference to the
 * fragment and reads settings once, in its constructor. Changed settings therefore take effect
 * only through a new adapter, which setupAdapter builds. Tapping a card can open a details screen,
 * and DailyLoader submits DailyLoadTask pages to a database executor.
 */
package hu.selronia.tibowa.ui.step;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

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

import unnamed.DailyLoadTask;
import unnamed.NavigationHelper;
import unnamed.DailyRowBinding;
import unnamed.DailyMenuListener;
import unnamed.LayoutResources;
import unnamed.MenuResources;
import unnamed.DailyItem;
import unnamed.DailyDetailsArgs;
import unnamed.RecyclerUtils;
import unnamed.LoaderBase;
import unnamed.ChangeEvent;
import unnamed.ListAdapterBase;
import unnamed.LoadRequest;
import unnamed.LoadResult;
import unnamed.ViewUtils;
import unnamed.StringResources;
import unnamed.IdResources;
import unnamed.StepDailyBinding;
import unnamed.StepViewModel;
import unnamed.UserProfile;
import unnamed.App;
import unnamed.DailyRefreshObserver;
import unnamed.DailyAdRunnable;

/**
 * Day page of the step charts.
 */
public final class StepDailyFragment extends BaseFragmentAbstract {

	/**
	 * Generates list items for daily chart view.
	 */
	public static class DailyAdapter extends ListAdapterBase<DailyItem, RecyclerView.ViewHolder> {

		// View holder for Ad item
		public class DailyAdHolder extends RecyclerView.ViewHolder {

			// Container for the ad banner
			public ViewGroup adBannerContainer;

			/**
			 * Finds the banner container once, so each bind only has to post work to it.
			 */
			public DailyAdHolder(View view) {
				super(view);

				adBannerContainer = view.findViewById(IdResources.ad_banner_anchor_container);
			}
		}

		// View holder for list item
		public class DailyRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			/**
			 * getItemViewType returns this for every position, so onCreateViewHolder always takes
			 * its row branch and never its -9999 branch.
			 */
			public static final int VIEW_TYPE_ITEM = 0;

			public DailyRowBinding binding;


			/**
			 * The card and its menu button share the onClick below, which tells them apart by view
			 * id.
			 */
			public DailyRowHolder(DailyRowBinding binding) {
				super(binding.getRoot());
				this.binding = binding;

				this.binding.card.setOnClickListener(this);
				this.binding.buttonMenu.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				int id = view.getId();

				// Details open only when f() is above -1 and the shared period list has entries,
				// so openDetails never calls get on an empty list.
				if (id == IdResources.pulse_row_card) {
					if (f() > -1 && !fragmentRef.get().viewModel.dailyPeriods.d().isEmpty()) {
						openDetails();
					}

				} else if (id == IdResources.pulse_card_button_menu) {
					// The popup is anchored to the tapped button and built from the fragment's
					// context. Its item clicks go to a DailyMenuListener that wraps this holder.
					PopupMenu popup = new PopupMenu(fragmentRef.get().getContext(), view);

					popup.inflate(MenuResources.menu_popup_step);

					// setForceShowIcon needs API 29
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						popup.setForceShowIcon(true);
					}

					popup.setOnMenuItemClickListener(new DailyMenuListener(this, 1));
					popup.show();
				}
			}

			/**
			 * ViewUtils.isClickAllowed gates the whole action. Navigation needs both the
			 * activity's premium flag and the premium-mode setting. The period model at f() is
			 * wrapped in DailyDetailsArgs with a null second argument, and prepareNavigation runs
			 * before the navigation controller takes it. Otherwise a premium-only snackbar is
			 * shown, or nothing at all if the activity has no coordinator layout.
			 */
			public final void openDetails() {
				if (ViewUtils.isClickAllowed()) {
					MainActivity activity = fragmentRef.get().getMainActivity();

					if (activity.isPremium() && fragmentRef.get().getSettings().isPremiumMode()) {
						DailyPeriodModel stepChartBean = (DailyPeriodModel) fragmentRef.get().viewModel.dailyPeriods.d().get(f());
						DailyDetailsArgs arguments = new DailyDetailsArgs(stepChartBean, null);

						fragmentRef.get().prepareNavigation();
						NavigationHelper.findNavController(fragmentRef.get().getView())
							.p(arguments);

					} else {
						CoordinatorLayout coordinatorLayout = activity.getCoordinatorLayout();

						if (coordinatorLayout != null) {
							ViewUtils.makeSnackbar(coordinatorLayout,
								StringResources.message_premium_mode_only)
								.m();
						}
					}
				}
			}
		}


		/**
		 * Held weakly so the adapter does not keep the fragment alive. onDestroyView clears and
		 * nulls it, after which onBindViewHolder returns early.
		 */
		public WeakReference<StepDailyFragment> fragmentRef;


		public int dataYear;
		public String trackerType;
		public String unitSystem;
		public UserProfile userProfile;

		/**
		 * One Date is reused by every bind, which overwrites its fields for each row.
		 */
		public Date today;


		/**
		 * trackerType falls back to STEP and is forced to STEP when the device lacks tracker
		 * support, whatever the stored preference says. Each profile value is cast from the
		 * preference map. A missing key yields null, and a value of another type throws
		 * ClassCastException.
		 */
		public DailyAdapter(StepDailyFragment fragment) {
			super(new DailyDiffCallback());
			this.fragmentRef = new WeakReference<>(fragment);
			this.today = new Date();
			this.dataYear = fragmentRef.get().getSettings().getStepTarget();
			this.trackerType = fragmentRef.get().getPreferences().getString("pref_step_chart_tracker_type", "STEP");
			if (!App.getInstance().deviceService.device.supportsTrackers()) {
				trackerType = "STEP";
			}
			this.unitSystem = fragmentRef.get().getSettings().getUnitSystem();

			ArrayMap<String, Object> userPrefMap = fragmentRef.get().getSettings().getUserPreferences();
			this.userProfile = new UserProfile(
				(String)userPrefMap.get("pref_user_gender"),
				(Integer)userPrefMap.get("pref_user_height"),
				(Integer)userPrefMap.get("pref_user_weight"),
				(Integer)userPrefMap.get("pref_user_birthday_years_old")
			);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Ad banner row
			if (viewType == -9999) {
				// Inflated without attaching to the parent, because RecyclerView attaches holder
				// views itself. The view is made visible before it is wrapped.
				View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.ad_banner_anchor_container, parent, false);
				view.setVisibility(View.VISIBLE);

				return new DailyAdHolder(view);
			}

			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			DailyRowBinding itemBinding = (DailyRowBinding) ViewDataBinding.k(inflater, LayoutResources.row_step_daily, parent, false, null);
			// Row bindings follow the fragment's view lifecycle, not the fragment's own lifecycle.
			itemBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

			return new DailyRowHolder(itemBinding);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Skips binds that arrive after onDestroyView has cleared the weak reference.
			if (fragmentRef == null || fragmentRef.get() == null) {
				return;
			}

			if (holder instanceof DailyAdHolder) {
				DailyAdHolder adHolder = (DailyAdHolder) holder;

				// Posting defers the ad work to the container's message queue, so it runs after
				// this bind returns.
				adHolder.adBannerContainer.post(new DailyAdRunnable(this, adHolder, 15));

			} else {
				StepDailyFragment fragment = fragmentRef.get();
				List<DailyPeriodModel> list = fragmentRef.get().viewModel.dailyPeriods.d();

				// Rows come from the view model's period list, not from the adapter's items. A
				// position past the end of that list leaves the holder untouched. getItem only
				// supplies the row object, and a fresh DailyItem replaces a null one.
				if (list != null && position < list.size()) {
					DailyItem si = getItem(position);

					if (si == null) {
						si = new DailyItem();
					}

					DailyPeriodModel model = list.get(position);

					// The day is reset to 1 first so that changing year and month cannot roll
					// over. For example, if today is the 31st and the target month has 30 days,
					// setting the month first would spill into the next month. year - 1900 and
					// month - 1 match Date's offset year and zero-based month, so model month 3
					// becomes 2.
					today.setDate(1);
					today.setYear(model.year - 1900);
					today.setMonth(model.month - 1);
					today.setDate(model.day);
					// Produces a locale-formatted label with weekday, date and abbreviated month.
					si.dateText = DateUtils.formatDateTime(fragment.getContext(), today.getTime(),
						DateUtils.FORMAT_SHOW_WEEKDAY
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_MONTH);

					DailyRowHolder dailyHolder = (DailyRowHolder) holder;

					dailyHolder.binding.setItem(si);
					dailyHolder.binding.chart.setData(si);

					// The tracker type and unit system are written to the chart on every bind,
					// since recycled holders may carry older values.
					dailyHolder.binding.chart.trackerType = trackerType;
					dailyHolder.binding.chart.unitSystem = unitSystem;
					dailyHolder.binding.e();
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			return DailyRowHolder.VIEW_TYPE_ITEM;
		}
	}

	public static class DailyDiffCallback extends DiffUtil.ItemCallback {

		public DailyDiffCallback() {}

		@Override
		public boolean areItemsTheSame(Object oldItemObj, Object newItemObj) {
			DailyItem oldItem = (DailyItem) oldItemObj;
			DailyItem newItem =  (DailyItem) newItemObj;

			// Items count as the same when their ids are equal.
			return oldItem.id == newItem.id;
		}

		@Override
		public boolean areContentsTheSame(Object oldItemObj, Object newItemObj) {
			DailyItem oldItem = (DailyItem) oldItemObj;
			DailyItem newItem =  (DailyItem) newItemObj;

			// Contents also compare by id alone, so a row whose data changed but whose id stayed
			// the same reports no content change to DiffUtil.
			return oldItem.id == newItem.id;
		}
	}

	public static class DailyLoader extends LoaderBase {

		public final DailyAdapter adapter;

		public DailyLoader(DailyAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public Object getKey(LoadResult item) {
			return item.key;
		}

		@Override
		public ListenableFuture load(LoadRequest.Key key) {
			// A key with no value loads page 0. A non-null value must be an Integer, or the cast
			// throws.
			int page = key.getValue() != null ? (Integer) key.getValue() : 0;

			DailyLoadTask loadTask = new DailyLoadTask(this, page, key, 5);

			// Throws NullPointerException before anything is submitted if no database is
			// available. The returned future completes on the database executor.
			Objects.requireNonNull(App.getDataInstance().getDatabase());
			return Futures.submit(loadTask, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
		}
	}


	public StepViewModel viewModel;
	public StepDailyBinding binding;

	public DailyAdapter adapter;


	/** {@inheritDoc} */
	@Override
	public boolean hasFab() { return false; }

	/** {@inheritDoc} */
	@Override
	public boolean hasSearch() { return false; }

	/** {@inheritDoc} */
	@Override
	public boolean hasTabs() { return false; }

	/** {@inheritDoc} */
	@Override
	public boolean hasRefresh() { return false; }


	/**
	 * Passes the view lifecycle owner and a DailyRefreshObserver to dailyPeriods.f when
	 * dailyPeriods.e() is false. Both onChanged and setupAdapter call this.
	 */
	public final void observeData() {
		if (!viewModel.dailyPeriods.e()) {
			viewModel.dailyPeriods.f(getViewLifecycleOwner(), new DailyRefreshObserver(this, 17));
		}
	}

    /**
     * Does nothing when no view binding exists. A new adapter re-reads settings. l is called while
     * dailyPeriods still points to the old object, and then the field is nulled and update(null)
     * runs. observeData dereferences viewModel.dailyPeriods, so it depends on update(null) having
     * set the field again.
     */
    public void setupAdapter() {
        if (binding == null) {
            return;
        }

        adapter = new DailyAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        viewModel.dailyPeriods.l(getViewLifecycleOwner());

        viewModel.dailyPeriods = null;
        viewModel.update(null);
        observeData();
    }

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Scoping to the parent fragment gives every page under that parent the same StepViewModel
		// instance.
		viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
		viewModel.dailyPeriods.d();

		binding = StepDailyBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		return binding.getRoot();
	}

	/** {@inheritDoc} */
	@Override
	public void onChanged(ChangeEvent event) {
		observeData();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {
		// The adapter is detached while binding is still set, and then its fragment reference and
		// cached values are dropped so a lingering adapter holds nothing from this view. binding
		// is nulled last, which turns setupAdapter into a no-op until the next onCreateView.
		if (adapter != null) {
			binding.recyclerView.setAdapter(null);
			adapter.fragmentRef.clear();
			adapter.fragmentRef = null;
			adapter.trackerType = null;
			adapter.unitSystem = null;
			adapter.userProfile = null;
			adapter.today = null;
			adapter = null;
		}

		binding = null;
		super.onDestroyView();
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		super.onStart();
	}


	/** {@inheritDoc} */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState, false, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		RecyclerUtils.setup(binding.recyclerView);

		binding.recyclerView.setPreserveFocusAfterLayout(true);
		// Keeps up to 10 off-screen rows bound for reuse without rebinding.
		binding.recyclerView.setItemViewCacheSize(10);
		binding.recyclerView.setHasFixedSize(false);

		// Created here because binds read viewModel, which onCreateView has already set.
		adapter = new DailyAdapter(this);
		adapter.q(2);

		binding.recyclerView.setAdapter(adapter);
	}
}
