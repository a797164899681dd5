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
import app.binding.ItemBinding

class StepChartBaseFragment : AdFragment() {

	@JvmField
	var viewModel: PeriodListViewModel? = null
	@JvmField
	var binding: ItemBinding? = null
	@JvmField
	var adapter: StepYearlyChartsAdapter? = null
	// The paging stream the period list built last (PagingObserver stops observing it when it
	// builds the next one).
	@JvmField
	var pages: LiveData<Any>? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model is scoped to the parent fragment and shared with siblings under the same
		// parent.
		viewModel = ViewModelProvider(parentFragment!!)[PeriodListViewModel::class.java]
		binding = ItemBinding.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}

	/**
	 * The adapter is detached before its references are cleared, so the RecyclerView never binds
	 * through a cleared adapter.
	 */
	override fun onDestroyView() {
		adapter?.also {
			binding!!.recyclerView.adapter = null
			it.fragment!!.clear()
			it.fragment = null
			it.startOfToday = null
			it.monthNames = null
			adapter = null
		}
		super.onDestroyView()
		// The binding is cleared after super so base-class teardown can still reach the views.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupViews(view, savedInstanceState, false, false)
		val layoutManager = LinearLayoutManager(context)
		binding!!.recyclerView.run {
			setLayoutManager(layoutManager)
			@Suppress("DEPRECATION")
			setPreserveFocusAfterLayout(true)
			setItemViewCacheSize(10)
			setHasFixedSize(true)
		}
		adapter = StepYearlyChartsAdapter(this)
		// Scroll restoration is deferred until the adapter holds items.
		adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		binding!!.recyclerView.setAdapter(adapter)
	}

	// Rebuilds the adapter and resubscribes to freshly reset view model data
	fun setUpList() {
		if (binding != null) {
			adapter = StepYearlyChartsAdapter(this)
			binding!!.recyclerView.setAdapter(adapter)
			// The old observers are dropped before yearMonths is replaced.
			viewModel!!.yearMonths.removeObservers(viewLifecycleOwner)
			viewModel!!.yearMonths = null
			viewModel!!.onCreate(null)
			// yearMonths is read again after onCreate(null). The check avoids attaching a second
			// PagingObserver.
			if (!viewModel!!.yearMonths.hasObservers()
			) viewModel!!.yearMonths.observe(viewLifecycleOwner, PagingObserver(this, 0))
		}
	}

	/**
	 * This subscribes only when setUpList has not already done so.
	 */
	override fun onStart(owner: LifecycleOwner) {
		if (!viewModel!!.yearMonths.hasObservers()
		) viewModel!!.yearMonths.observe(viewLifecycleOwner, PagingObserver(this, 0))
	}

	override val isNativeAdEnabled: Boolean
		get() = false

	override val isBannerAdEnabled: Boolean
		get() = false

	override val isInterstitialEnabled: Boolean
		get() = false
}
