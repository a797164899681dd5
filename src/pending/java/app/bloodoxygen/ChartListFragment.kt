package app.bloodoxygen

import app.ads.AdFragment
import app.alarm.ItemDiffCallback
import app.binding.ListItemBinding2
import app.date.DateUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.Calendar

class ChartListFragment : AdFragment() {
    lateinit var viewModel: BloodOxygenChartViewModel
    var binding: ListItemBinding2? = null
    var adapter: PeriodChartAdapter? = null
    var items: java.util.ArrayList<Any>? = java.util.ArrayList()
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(parentFragment!!)[BloodOxygenChartViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.calendar = null
            this.adapter = null
        }
        if (items != null) {
            items!!.clear()
            items = null
        }
        super.onDestroyView()
        // Clear binding
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!viewModel.dailyDetails.hasActiveObservers()) {
            viewModel.dailyDetails.observe(
                viewLifecycleOwner, WeeklyDataObserver(this, 0)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply common setup first
        setupView(view, savedInstanceState, false, false)
        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.isPreserveFocusAfterLayout = true
        // Set item view cache size
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        // Initialize adapter
        adapter = PeriodChartAdapter(ItemDiffCallback(4), 0)
        adapter!!.fragmentRef = WeakReference(this)
        val calendar = Calendar.getInstance()
        adapter!!.calendar = calendar
        // Reset the time of day to midnight
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
        adapter!!.start = DateUtils.startOf(calendar)
        adapter!!.end = DateUtils.endOf(calendar)
        adapter!!.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }
}
