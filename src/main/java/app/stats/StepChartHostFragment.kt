package app.stats

import android.content.Intent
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
import app.binding.ListItemBinding3

class StepChartHostFragment : AdFragment() {

	@JvmField
	var viewModel: PeriodListViewModel? = null
	@JvmField
	var binding: ListItemBinding3? = null
	@JvmField
	var adapter: StepDailyPagingAdapter? = null
	// The paging stream the period list built last (StepFragmentObserver stops observing it when it
	// builds the next one).
	@JvmField
	var pages: LiveData<Any>? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model comes from the parent fragment, so it outlives this view and is shared
		// with siblings.
		viewModel = ViewModelProvider(parentFragment!!)[PeriodListViewModel::class.java]
		binding = ListItemBinding3.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}

	/**
	 * The adapter is detached from the RecyclerView before its references are cleared, so nothing
	 * binds through a cleared adapter.
	 */
	override fun onDestroyView() {
		adapter?.also {
			binding!!.recyclerView.adapter = null
			it.fragmentRef!!.clear()
			it.fragmentRef = null
			it.date = null
			adapter = null
		}
		super.onDestroyView()
		// The binding is nulled after super so base-class teardown can still reach the views.
		binding = null
	}

	public override fun onStart() {
		super.onStart()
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
		adapter = StepDailyPagingAdapter(this)
		// Saved scroll state is applied only after the paging adapter has items.
		adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
		binding!!.recyclerView.setAdapter(adapter)
	}

	// Rebuilds the adapter and resubscribes to freshly reset view model data
	fun setUpList() {
		if (binding != null) {
			adapter = StepDailyPagingAdapter(this)
			binding!!.recyclerView.setAdapter(adapter)
			// Observers on the old dailyPeriods are removed before it is replaced.
			viewModel!!.dailyPeriods.removeObservers(viewLifecycleOwner)
			viewModel!!.dailyPeriods = null
			viewModel!!.onCreate(null)
			// dailyPeriods is read again after onCreate(null). The check prevents a duplicate
			// StepFragmentObserver.
			if (!viewModel!!.dailyPeriods.hasObservers()
			) viewModel!!.dailyPeriods.observe(viewLifecycleOwner, StepFragmentObserver(this, 0))
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
	}

	/**
	 * This subscribes only when no observer exists yet, for example when setUpList already ran.
	 */
	override fun onStart(owner: LifecycleOwner) {
		if (!viewModel!!.dailyPeriods.hasObservers()
		) viewModel!!.dailyPeriods.observe(viewLifecycleOwner, StepFragmentObserver(this, 0))
	}

	override val isNativeAdEnabled: Boolean
		get() = false

	override val isBannerAdEnabled: Boolean
		get() = false

	override val isInterstitialEnabled: Boolean
		get() = false
}
