/*
 * Shows a chart list fed by the monthlyDates stream of the ViewModel that the parent fragment
 * shares with the sibling chart fragments. onViewCreated sets up a CalendarPagerAdapter with a
 * weak reference to this fragment, a calendar reset to today's midnight, and month names derived
 * from it. PagingObserver is attached to monthlyDates when the lifecycle starts, but only if
 * nothing observes it yet. onDestroyView clears the adapter's links before the binding is dropped.
 */
package app.bloodoxygen

import app.alarm.ItemDiffCallback
import app.binding.ItemBinding
import app.ads.AdFragment
import app.util.CalendarDateUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.Calendar

class DayChartFragment : AdFragment() {
    lateinit var viewModel: BloodOxygenChartViewModel
    @JvmField
    var binding: ItemBinding? = null
    @JvmField
    var adapter: CalendarPagerAdapter? = null
    // The paging stream the period list built last (PagingObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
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
        // Throws if there is no parent fragment; the parent's store gives back the ViewModel the
        // other chart fragments share.
        viewModel = ViewModelProvider(parentFragment!!)[BloodOxygenChartViewModel::class.java]
        binding = ItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches the RecyclerView first, then clears the adapter's fragment reference, month
        // names and calendar so the adapter holds nothing tied to this view.
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.monthNames = null
            adapter.calendar = null
            this.adapter = null
        }
        super.onDestroyView()
        // Clear binding
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Registers only when monthlyDates has no observer, so repeated starts never stack
        // observers.
        if (!viewModel.monthlyDates.hasObservers()) {
            viewModel.monthlyDates.observe(
                viewLifecycleOwner, PagingObserver(
                    this, 0
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply common setup first
        setupViews(view, savedInstanceState, false, false)
        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.preserveFocusAfterLayout = true
        // Set item view cache size
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        // Initialize adapter
        adapter = CalendarPagerAdapter(ItemDiffCallback(5), 0)
        // A weak reference lets the adapter reach the fragment without keeping it alive;
        // onDestroyView clears it.
        adapter!!.fragmentRef = WeakReference(this)
        val calendar = Calendar.getInstance()
        // The same calendar object is reset below, so the adapter sees midnight; for example,
        // 09:05:30.250 becomes 00:00:00.000 on the same date.
        adapter!!.calendar = calendar
        // Reset the time of day to midnight
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
        // Computed from the reset calendar, so the names follow the current date.
        adapter!!.monthNames = CalendarDateUtils.getMonthNames(calendar)
        adapter!!.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }
}
