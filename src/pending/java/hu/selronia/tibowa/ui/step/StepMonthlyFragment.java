/*
 * Shows one chart per month of step data in a RecyclerView, with rows built from the
 * monthlyPeriods data of a StepViewModel scoped to the parent fragment. The MonthlyAdapter reads
 * chart type, tracker type, unit system and step target once, in its constructor, and turns the
 * target into a chart scale for the chosen measure. An app-bar menu switches between CALENDAR and
 * COMPACT charts. It stores the choice in preferences, refreshes the menu icon, and rebuilds the
 * adapter through setupAdapter so that the new row height and chart type apply. MonthlyLoader
 * submits MonthlyLoadTask pages to a database executor, and onDestroyView detaches the adapter and
 * clears what it holds.
 */
package hu.selronia.tibowa.ui.step;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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

import unnamed.MonthlyLoadTask;
import unnamed.DimenResources;
import unnamed.LayoutResources;
import unnamed.UserProfile;
import unnamed.DrawableResources;
import unnamed.MenuResources;
import unnamed.RecyclerUtils;
import unnamed.LoaderBase;
import unnamed.ChangeEvent;
import unnamed.ListAdapterBase;
import unnamed.LoadRequest;
import unnamed.LoadResult;
import unnamed.StringResources;
import unnamed.MonthlyItem;
import unnamed.IdResources;
import unnamed.StepViewModel;
import unnamed.CalendarUtils;
import unnamed.App;
import unnamed.MonthlyRefreshObserver;
import unnamed.MonthlyRowBinding;
import unnamed.StepMonthlyBinding;

/**
 * Monthly page of the step charts.
 */
public final class StepMonthlyFragment extends BaseFragmentAbstract {

	/**
	 * Generates list items for monthly chart view.
	 */
	public static class MonthlyAdapter extends ListAdapterBase<MonthlyItem, RecyclerView.ViewHolder> {

		// View holder for list item
		public class MonthlyRowHolder extends RecyclerView.ViewHolder {

			public MonthlyRowBinding binding;


			public MonthlyRowHolder(MonthlyRowBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}
		}


		/**
		 * Held weakly so the adapter does not keep the fragment alive. onDestroyView clears and
		 * nulls it.
		 */
		public WeakReference<StepMonthlyFragment> fragmentRef;


		public String chartType;
		public String trackerType;
		public String unitSystem;
		public UserProfile userProfile;
		/**
		 * Starts as the step target and is converted in the constructor when the tracker measures
		 * distance or calories.
		 */
		public float chartScale;

		public Calendar calendar;
		public String[] dayNames;


		/**
		 * chartType falls back to CALENDAR and trackerType to STEP, and trackerType is forced to
		 * STEP when the device lacks tracker support. Each profile value is cast from the
		 * preference map, so a missing key gives null and a value of another type throws
		 * ClassCastException.
		 */
		public MonthlyAdapter(StepMonthlyFragment fragment) {
			super(new MonthlyDiffCallback());
			this.fragmentRef = new WeakReference<>(fragment);
			this.chartType = fragment.getPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
			this.trackerType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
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

			this.chartScale = fragment.getSettings().getStepTarget();

			// For DISTANCE, the calculator's value for the target is divided by 1000. IMPERIAL
			// then multiplies by 0.6213712, the mile-per-kilometre factor. For example, a
			// calculator result of 8000 gives 8.0 for METRIC and about 4.97 for IMPERIAL. Any
			// other unit system leaves the raw step target.
			Objects.requireNonNull(trackerType);
			if (trackerType.equals("DISTANCE")) {
				Objects.requireNonNull(unitSystem);
				if (unitSystem.equals("METRIC")) {
					this.chartScale = App.getInstance().deviceService.device.getStepCalculator().getDistance((int) chartScale,
							userProfile.gender,
							userProfile.height,
							userProfile.weight) / 1000f;

				} else if (unitSystem.equals("IMPERIAL")) {
					this.chartScale = App.getInstance().deviceService.device.getStepCalculator().getDistance((int) chartScale,
							userProfile.gender,
							userProfile.height,
							userProfile.weight) / 1000f * 0.6213712f;
				}

			} else if (trackerType.equals("CALORIE")) {
				// CALORIE divides the calculator's value by 1000, so a result of 350000 gives
				// 350.0. STEP and unknown types keep the step target.
				this.chartScale = App.getInstance().deviceService.device.getStepCalculator().getCalories((int) chartScale,
						userProfile.gender,
						userProfile.height,
						userProfile.weight) / 1000f;
			}

			// Every time-of-day field is set to its minimum, so each later bind that sets only the
			// date gets the start of that day. dayNames is derived once from this calendar.
			this.calendar = GregorianCalendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
			calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
			calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
			this.dayNames =  CalendarUtils.getDayNames(calendar);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			MonthlyRowBinding itemBinding = (MonthlyRowBinding) ViewDataBinding.k(inflater, LayoutResources.row_step_monthly, parent, false, null);
			itemBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

			RecyclerView.ViewHolder viewHolder = new MonthlyRowHolder(itemBinding);

			// Row height follows chartType: the full chart height for CALENDAR, the compact one
			// for COMPACT, and the inflated layout height for any other value. Changing the type
			// therefore needs new holders, which a new adapter provides.
			Objects.requireNonNull(chartType);
			if (chartType.equals("CALENDAR")) {
				ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
				layoutParams.height = Math.round(fragmentRef.get().getResources().getDimension(DimenResources.height_chart_full));

				viewHolder.itemView.setLayoutParams(layoutParams);

			} else if (chartType.equals("COMPACT")) {
				ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
				layoutParams.height = Math.round(fragmentRef.get().getResources().getDimension(DimenResources.height_chart_compact));

				viewHolder.itemView.setLayoutParams(layoutParams);
			}

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MonthlyRowHolder r = (MonthlyRowHolder) holder;

			// Skips binds that arrive after onDestroyView has cleared the weak reference.
			if (fragmentRef == null || fragmentRef.get() == null) {
				return;
			}

			StepMonthlyFragment fragment = fragmentRef.get();
			List<MonthlyPeriodModel> list = fragmentRef.get().viewModel.monthlyPeriods.d();

			// Rows come from the view model's monthly list. A position past its end leaves the
			// holder untouched, and a null getItem result is replaced by a fresh MonthlyItem.
			if (list != null && position < list.size()) {
				MonthlyItem si = getItem(position);

				if (si == null) {
					si = new MonthlyItem();
				}

				MonthlyPeriodModel model = list.get(position);

				// Month is made zero-based and the day pinned to 1, so model month 7 becomes 6.
				// The time stays at the constructor's minimums. The label shows month and year
				// without a day.
				calendar.set(model.year, model.month - 1, 1);
				si.dateText = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(),
						DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_NO_MONTH_DAY);

				r.binding.setItem(si);
				r.binding.chart.setData(si);

				// Every cached setting is written to the chart on each bind, so recycled holders
				// never keep another adapter's values.
				r.binding.chart.chartType = chartType;
				r.binding.chart.trackerType = trackerType;
				r.binding.chart.unitSystem = unitSystem;
				r.binding.chart.chartScale = chartScale;
				r.binding.chart.setDayNames(dayNames);
				r.binding.e();
			}
		}
	}

	public static class MonthlyDiffCallback extends DiffUtil.ItemCallback {

		public MonthlyDiffCallback() {}

		@Override
		public boolean areItemsTheSame(Object oldItemObj, Object newItemObj) {
			MonthlyItem oldItem = (MonthlyItem) oldItemObj;
			MonthlyItem newItem =  (MonthlyItem) newItemObj;

			// Items count as the same when their ids are equal.
			return oldItem.id == newItem.id;
		}

		@Override
		public boolean areContentsTheSame(Object oldItemObj, Object newItemObj) {
			MonthlyItem oldItem = (MonthlyItem) oldItemObj;
			MonthlyItem newItem =  (MonthlyItem) newItemObj;

			// Contents compare by id alone, so changed data under an unchanged id reports no
			// content change to DiffUtil.
			return oldItem.id == newItem.id;
		}
	}

	public static class MonthlyLoader extends LoaderBase {

		public final MonthlyAdapter adapter;

		public MonthlyLoader(MonthlyAdapter adapter) {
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

			MonthlyLoadTask loadTask = new MonthlyLoadTask(this, page, key, 6);

			// Throws NullPointerException before submitting if no database is available. The
			// future completes on the database executor.
			Objects.requireNonNull(App.getDataInstance().getDatabase());
			return Futures.submit(loadTask, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.if__2);
		}
	}


	public StepViewModel viewModel;
	public StepMonthlyBinding binding;

	public MonthlyAdapter adapter;


	/**
	 * Passes the view lifecycle owner and a MonthlyRefreshObserver to monthlyPeriods.f when
	 * monthlyPeriods.e() is false. Both onChanged and setupAdapter call this.
	 */
	public void observeData() {
		if (!viewModel.monthlyPeriods.e()) {
			viewModel.monthlyPeriods.f(getViewLifecycleOwner(), new MonthlyRefreshObserver(this, 12));
		}
	}

    /**
     * Does nothing without a view binding. l is called while monthlyPeriods still points to the
     * old object, and then the field is nulled and update(null) runs. observeData dereferences
     * viewModel.monthlyPeriods, so it relies on update(null) having set the field again.
     */
    public void setupAdapter() {
        if (binding == null) {
            return;
        }

        adapter = new MonthlyAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        viewModel.monthlyPeriods.l(getViewLifecycleOwner());

        viewModel.monthlyPeriods = null;
        viewModel.update(null);
        observeData();
    }

	/** {@inheritDoc} */
	@Override
	public void onChanged(ChangeEvent event) {
		observeData();
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Required for onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected to be
		// called for this fragment.
		setHasOptionsMenu(true);
	}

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

	/** {@inheritDoc} */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(MenuResources.menu_app_bar_step_monthly, menu);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Scoping to the parent fragment shares one StepViewModel with the parent's other pages.
		viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);

		binding = StepMonthlyBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		return binding.getRoot();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {

		// The adapter is detached while binding still exists, and then its fragment reference and
		// cached values are dropped. Nulling binding afterwards makes setupAdapter a no-op until
		// the view is recreated.
		if (adapter != null) {
			binding.recyclerView.setAdapter(null);
			adapter.fragmentRef.clear();
			adapter.fragmentRef = null;
			adapter.chartType = null;
			adapter.trackerType = null;
			adapter.unitSystem = null;
			adapter.userProfile = null;
			adapter.calendar = null;
			adapter = null;
		}

		binding = null;
		super.onDestroyView();
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each choice is saved with apply, which updates the in-memory preferences at once, so the
		// adapter built by setupAdapter reads the new type. invalidateOptionsMenu makes
		// onPrepareOptionsMenu refresh the icon and title.
		int itemId = item.getItemId();

		if (itemId == IdResources.action_chart_monthly_calendar) {
			getPreferences().edit().putString("pref_step_chart_monthly_type", "CALENDAR").apply();
			getActivity().invalidateOptionsMenu();
			this.setupAdapter();
			return true;

		} else if (itemId == IdResources.action_chart_monthly_compact) {
			getPreferences().edit().putString("pref_step_chart_monthly_type", "COMPACT").apply();
			getActivity().invalidateOptionsMenu();
			this.setupAdapter();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** {@inheritDoc} */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Rereads the stored type so the app-bar item shows the current mode. A value other than
		// CALENDAR or COMPACT leaves the item as inflated.
		String currentChartType = getPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
		MenuItem item = menu.findItem(IdResources.action_chart_monthly);

		Objects.requireNonNull(currentChartType);
		if (currentChartType.equals("CALENDAR")) {
			item.setIcon(DrawableResources.ic_action_chart_monthly_calendar);
			item.setTitle(getString(StringResources.action_chart_monthly_calendar));

		} else if (currentChartType.equals("COMPACT")) {
			item.setIcon(DrawableResources.ic_action_chart_monthly_compact);
			item.setTitle(getString(StringResources.action_chart_monthly_compact));
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState, false, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		RecyclerUtils.setup(binding.recyclerView);

		binding.recyclerView.setPreserveFocusAfterLayout(true);
		// Keeps up to 5 off-screen rows bound, which is fewer than the daily page because monthly
		// rows can be full-height charts.
		binding.recyclerView.setItemViewCacheSize(5);
		binding.recyclerView.setHasFixedSize(false);

		// Created after onCreateView has set viewModel, which binds read through the weak fragment
		// reference.
		adapter = new MonthlyAdapter(this);
		adapter.q(2);

		binding.recyclerView.setAdapter(adapter);
	}
}
