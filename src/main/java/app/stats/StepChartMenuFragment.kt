/*
 * Shows a list of step charts inside a parent fragment and adds a menu that switches the monthly
 * chart type between calendar and compact. The view model is shared through the parent fragment.
 * onViewCreated wires the RecyclerView, the adapter and the menu provider. onStart(owner) attaches
 * a PeriodObserver to monthWeeks. Choosing a menu item saves the type to preferences, refreshes
 * the menu and calls setUpList to rebuild the adapter and resubscribe. onDestroyView detaches the
 * adapter and drops its references.
 */
package app.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.ListItemBinding
import hu.selronia.tibowa.R

class StepChartMenuFragment : AdFragment(), MenuProvider {

	@JvmField
	var viewModel: PeriodListViewModel? = null
	@JvmField
	var binding: ListItemBinding? = null
	@JvmField
	var adapter: StepChartAdapter? = null
	// The paging stream the period list built last (PeriodObserver stops observing it when it
	// builds the next one).
	@JvmField
	var pages: LiveData<Any>? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model is scoped to parentFragment, so every child fragment under the same
		// parent gets the same PeriodListViewModel instance; a fragment without a parent throws
		// here.
		viewModel = ViewModelProvider(parentFragment!!)[PeriodListViewModel::class.java]
		binding = ListItemBinding.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}

	/**
	 * The adapter is detached from the RecyclerView before its references are cleared, so the
	 * list never binds through a cleared adapter.
	 */
	override fun onDestroyView() {
		adapter?.also {
			binding!!.recyclerView.adapter = null
			it.fragmentRef!!.clear()
			it.fragmentRef = null
			it.calendar = null
			adapter = null
		}
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupViews(view, savedInstanceState, false, false)
		// Bound to viewLifecycleOwner at RESUMED, so the menu items appear only while the view is
		// resumed and are removed with the view, which is why onDestroyView never removes the
		// provider.
		requireActivity().addMenuProvider(
			this,
			viewLifecycleOwner,
			Lifecycle.State.RESUMED
		)
		val layoutManager = LinearLayoutManager(context)
		binding!!.recyclerView.run {
			setLayoutManager(layoutManager)
			@Suppress("DEPRECATION")
			setPreserveFocusAfterLayout(true)
			setItemViewCacheSize(5)
			setHasFixedSize(true)
		}
		adapter = StepChartAdapter(this)
		adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		binding!!.recyclerView.setAdapter(adapter)
	}

	// Rebuilds the adapter and resubscribes to freshly reset view model data
	fun setUpList() {
		if (binding != null) {
			adapter = StepChartAdapter(this)
			binding!!.recyclerView.setAdapter(adapter)
			// Observers come off the old monthWeeks before the field is nulled; once nulled, the
			// fragment keeps no handle through which to detach them.
			viewModel!!.monthWeeks.removeObservers(viewLifecycleOwner)
			viewModel!!.monthWeeks = null
			viewModel!!.onCreate(null)
			// monthWeeks is read again after onCreate(null). The check keeps the view owner to a
			// single PeriodObserver.
			if (!viewModel!!.monthWeeks.hasObservers()
			) viewModel!!.monthWeeks.observe(viewLifecycleOwner, PeriodObserver(this, 0))
		}
	}

	/**
	 * Guarded by hasObservers, so starting again without a stop in between never stacks a second
	 * PeriodObserver on monthWeeks.
	 */
	override fun onStart(owner: LifecycleOwner) {
		if (!viewModel!!.monthWeeks.hasObservers()
		) viewModel!!.monthWeeks.observe(viewLifecycleOwner, PeriodObserver(this, 0))
	}

	override val isNativeAdEnabled: Boolean
		get() = false

	override val isBannerAdEnabled: Boolean
		get() = false

	override val isInterstitialEnabled: Boolean
		get() = false

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.step_chart_type, menu)
	}

	override fun onPrepareMenu(menu: Menu) {
		// A missing preference reads as "CALENDAR"; any stored value other than the two matched
		// below leaves the item with its inflated icon and title.
		val type = preferences!!.getString(
			"pref_step_chart_monthly_type",
			"CALENDAR"
		)
		val item = menu.findItem(R.id.menuMonthlyStepChart)
		when (type) {
			"CALENDAR" -> {
				item.setIcon(R.drawable.ic_pref_step_chart_monthly_type_calendar)
				item.setTitle(getString(R.string.menu_title_monthly_type_calendar))
			}

			"COMPACT" -> {
				item.setIcon(R.drawable.ic_pref_step_chart_monthly_type_compact)
				item.setTitle(getString(R.string.menu_title_monthly_type_compact))
			}
		}
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		when (menuItem.itemId) {
			R.id.menuMonthlyTypeCalendar -> {
				preferences!!.edit()
					.putString(
						"pref_step_chart_monthly_type",
						"CALENDAR"
					)
					.apply()
				// The preference is written first so that the onPrepareMenu run triggered by this
				// invalidation reads the new type. The list is rebuilt only after that.
				activity!!.invalidateOptionsMenu()
				setUpList()
				return true
			}

			R.id.menuMonthlyTypeCompact -> {
				preferences!!.edit()
					.putString(
						"pref_step_chart_monthly_type",
						"COMPACT"
					)
					.apply()
				activity!!.invalidateOptionsMenu()
				setUpList()
				return true
			}
		}
		// Returning false for unmatched ids lets other menu providers or the activity handle them.
		return false
	}

	override fun onMenuClosed(menu: Menu) {
	}
}
