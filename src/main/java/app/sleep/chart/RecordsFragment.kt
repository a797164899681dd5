/*
 * Shows the list of daily sleep records. onViewCreated builds a SleepDailyAdapter that holds a
 * weak reference to this fragment and the current time. onStart(LifecycleOwner) feeds
 * viewModel.dailyDates to it through a SleepDailyDataObserver bound to the view lifecycle.
 * onDestroyView detaches the adapter and clears its fragment reference and date before dropping
 * the binding.
 */
package app.sleep.chart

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
import app.alarm.ItemDiffCallback
import app.binding.ListItemBinding3
import java.lang.ref.WeakReference
import java.util.Date

class RecordsFragment : AdFragment() {
    lateinit var viewModel: SleepViewModel
    @JvmField
    var binding: ListItemBinding3? = null
    @JvmField
    var adapter: SleepDailyAdapter? = null
    // The paging stream the period list built last (SleepDailyDataObserver stops observing it when
    // it builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled = false
    override val isBannerAdEnabled = false
    override val isInterstitialEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The SleepViewModel comes from the parent fragment's scope, so it is shared with the
        // sibling tabs.
        viewModel = ViewModelProvider(parentFragment!!).get(SleepViewModel::class.java)
        binding = ListItemBinding3.inflate(inflater, container).also {
            it.setLifecycleOwner(viewLifecycleOwner)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        if (adapter != null) {
            // Detaching the adapter before nulling its fields stops the list from holding it while
            // it is cleared.
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.date = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * The plain lifecycle start only defers to the base class; observation is set up in the
     * LifecycleOwner overload below.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)

        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = SleepDailyAdapter(
            ItemDiffCallback(19)
        ).also {
            // With a weak reference, the adapter alone does not keep this fragment in memory.
            it.fragmentRef = WeakReference(this)
            // Unlike the day and week tabs, this time is not truncated to the start of the day.
            it.date = Date()
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.recyclerView.adapter = adapter
    }

    override fun onStart(lifecycle: LifecycleOwner) {
        // Registers only when nothing observes dailyDates yet, so repeated starts do not add a
        // second observer.
        if (!viewModel.dailyDates.hasObservers())
            viewModel.dailyDates.observe(viewLifecycleOwner, SleepDailyDataObserver(this, 0))

    }
}
