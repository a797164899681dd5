package app.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.ListItemBinding2

import java.util.ArrayList

class StepChartListFragment : AdFragment() {

	/**
	 * This list is owned by the fragment and is emptied and released in onDestroyView.
	 */
	@JvmField
	var items: ArrayList<Any?>? = ArrayList()
	@JvmField
	var viewModel: PeriodListViewModel? = null
	@JvmField
	var binding: ListItemBinding2? = null
	@JvmField
	var adapter: StepChartAdapter? = null
	// The paging stream the period list built last (WeeklyPeriodObserver stops observing it when it
	// builds the next one).
	@JvmField
	var pages: LiveData<Any>? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model is shared through the parent fragment, so siblings see the same data.
		viewModel = ViewModelProvider(parentFragment!!)[PeriodListViewModel::class.java]
		binding = ListItemBinding2.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}

	/**
	 * The adapter is unhooked from the list before its references are cleared, so no bind runs
	 * through a cleared adapter.
	 */
	override fun onDestroyView() {
		adapter?.also {
			binding!!.list.adapter = null
			it.fragmentRef!!.clear()
			it.fragmentRef = null
			it.calendar = null
			adapter = null
		}
		// The fragment's own items are released with the view, so this list is null after the view
		// is destroyed.
		items?.also {
			it.clear()
			items = null
		}
		super.onDestroyView()
		// The binding is nulled last, after super, so base teardown can still use the views.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupViews(view, savedInstanceState, false, false)
		val layoutManager = LinearLayoutManager(context)
		binding!!.list.run {
			setLayoutManager(layoutManager)
			@Suppress("DEPRECATION")
			setPreserveFocusAfterLayout(true)
			setItemViewCacheSize(10)
			setHasFixedSize(true)
		}
		adapter = StepChartAdapter(this)
		// Scroll position is restored only once the adapter has items.
		adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		binding!!.list.setAdapter(adapter)
	}

	// Rebuilds the adapter and resubscribes to freshly reset view model data
	fun setUpList() {
		if (binding != null) {
			adapter = StepChartAdapter(this)
			binding!!.list.setAdapter(adapter)
			// The observers are removed first so none remain on the replaced dailyPeriodsAlt.
			viewModel!!.dailyPeriodsAlt.removeObservers(viewLifecycleOwner)
			viewModel!!.dailyPeriodsAlt = null
			viewModel!!.onCreate(null)
			// dailyPeriodsAlt is read again after onCreate(null). The check keeps a single
			// WeeklyPeriodObserver per view owner.
			if (!viewModel!!.dailyPeriodsAlt.hasObservers()
			) viewModel!!.dailyPeriodsAlt.observe(viewLifecycleOwner, WeeklyPeriodObserver(this, 0))
		}
	}

	/**
	 * This observes only if setUpList has not already attached an observer.
	 */
	override fun onStart(owner: LifecycleOwner) {
		if (!viewModel!!.dailyPeriodsAlt.hasObservers()
		) viewModel!!.dailyPeriodsAlt.observe(viewLifecycleOwner, WeeklyPeriodObserver(this, 0))
	}

	override val isNativeAdEnabled: Boolean
		get() = false

	override val isBannerAdEnabled: Boolean
		get() = false

	override val isInterstitialEnabled: Boolean
		get() = false
}
